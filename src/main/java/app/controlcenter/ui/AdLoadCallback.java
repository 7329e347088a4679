package app.controlcenter.ui;

import com.calrinia.capture_control_center.MenuActivity;

public final class AdLoadCallback extends adload.LoadCallback {

    public final MenuActivity activity;

    public AdLoadCallback(MenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoaded(Object obj) {
        // If obj is not an AdLoader, this cast throws ClassCastException.
        adformats.AdLoader loader = (adformats.AdLoader) obj;
        activity.adHelper = loader;
    }

    @Override
    public void onLoadFailed(aderrors.LoadError adError) {
        // After a failure the field is cleared, so a null adHelper means there is no ad available.
        activity.adHelper = null;
    }
}
