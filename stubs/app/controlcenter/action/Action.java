// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener (Google Mobile Ads SDK).
// MobileAds.initialize never calls it.
package app.controlcenter.action;

public interface Action {
}
