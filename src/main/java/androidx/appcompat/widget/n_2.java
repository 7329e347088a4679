package androidx.appcompat.widget;

/**
 * The app's own callback (not appcompat's) that OptionDialog runs when its option is confirmed,
 * built by OptionClickListener as kind 22. The code names no work for it: nothing creates an
 * OptionClickListener for a PositionActivity, so confirming changes nothing.
 */
public final class n_2 implements Runnable {
    public n_2(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
