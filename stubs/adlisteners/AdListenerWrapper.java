// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), built from its builder. Holds nothing.
package adlisteners;

import adconfig.AdCallbackConfig;

public final class AdListenerWrapper {
    public AdListenerWrapper(AdCallbackConfig builder) {
    }
}
