// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): an empty view, no banner is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
