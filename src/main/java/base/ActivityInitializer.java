package base;

import android.app.Activity;

/**
 * Created with its activity and kept by nobody; it has nothing to do.
 */
public final class ActivityInitializer {
    public ActivityInitializer(int kind, Activity activity) {
    }
}
