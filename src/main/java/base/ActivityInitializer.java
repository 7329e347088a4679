package base;

import android.app.Activity;

/**
 * Created with its activity and kept by nobody; it only holds what it was given.
 */
public final class ActivityInitializer {
    public final int kind;
    public final Activity activity;

    public ActivityInitializer(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
