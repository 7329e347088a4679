// Stand-in for com.google.android.gms.ads.AdRequest.Builder (Google Mobile Ads SDK). Holds nothing.
package adconfig;

public final class AdCallbackConfig {
    public AdCallbackConfig(int kind) {
    }
}
