// Stand-in for the banner loader that runs on the first layout (Google Mobile Ads SDK glue: picks the banner size
// and loads it into the AdView). No banner is loaded, so it does nothing.
package listeners;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public BannerLayoutListener(int kind, Activity activity) {
    }

    @Override
    public void onGlobalLayout() {
    }
}
