/*
 * Ads-initialization callback that ignores its kind argument and keeps no state.
 */
package app.controlcenter.ui;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NullAction implements OnInitializationCompleteListener {
    public NullAction(int kind) {
    }
}
