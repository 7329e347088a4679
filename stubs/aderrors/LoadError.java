// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK): carries the failure message.
package aderrors;

public final class LoadError {
    public final Object message;

    public LoadError(String message) {
        this.message = message;
    }
}
