// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK): carries the failure message.
package com.google.android.gms.ads;

public final class AdError {
    public String message;
}
