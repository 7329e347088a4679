package app.controlcenter.ui;

/**
 * The callback that OptionDialog runs when its option is confirmed, built by OptionClickListener as
 * kind 22. The code names no work for it: nothing creates an OptionClickListener for a
 * PositionActivity, so confirming changes nothing.
 */
public final class OptionConfirmCallback implements Runnable {
    public OptionConfirmCallback(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
