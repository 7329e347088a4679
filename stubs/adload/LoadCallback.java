// Stand-in for com.google.android.gms.ads.AdLoadCallback (Google Mobile Ads SDK): the result of an ad load.
// With the stand-ins only onLoadFailed is ever called.
package adload;

import aderrors.LoadError;

public abstract class LoadCallback {
    public void onLoaded(Object ad) {
    }

    public void onLoadFailed(LoadError error) {
    }
}
