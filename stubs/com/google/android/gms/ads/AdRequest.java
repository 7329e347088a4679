// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK), built from its builder. Holds nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    // Stand-in for com.google.android.gms.ads.AdRequest.Builder (Google Mobile Ads SDK). Holds nothing.
    public static final class Builder {
        public Builder(int kind) {
        }
    }
}
