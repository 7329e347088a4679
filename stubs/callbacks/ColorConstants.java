// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK) under the name the
// code uses. No full-screen ad is ever shown, so nothing calls these methods.
package callbacks;

import errors.AdFailure;

public abstract class ColorConstants {
    public ColorConstants(int kind) {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdFailure error) {
    }

    public void onAdImpression() {
    }

    public void onAdShown() {
    }
}
