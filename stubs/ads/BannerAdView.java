// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): an empty view, no banner is loaded.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }
}
