// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener (Google Mobile Ads SDK).
// MobileAds.initialize never calls it.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
}
