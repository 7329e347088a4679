// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK): carries the failure message.
package errors;

public final class AdFailure {
    public Object message;
}
