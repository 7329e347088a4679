// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK).
// No load ever delivers one, so no instance exists; show() would show nothing.
package adformats;

import android.app.Activity;

import callbacks.ColorConstants;

public final class AdLoader {
    public void show(Activity activity) {
    }

    public void setCallback(ColorConstants callback) {
    }
}
