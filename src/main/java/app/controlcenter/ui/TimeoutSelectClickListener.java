/*
 * Turns a tap on one of seven timeout buttons into a stored and applied timeout value. Each
 * listener gets the same seven LinearLayouts and its own mode. onClick first gives every button
 * the home_button_top background, then paints the mode's button with home_button_select. It then
 * saves the value through PrefsHelper and applies it through AnimationHelper, in that order.
 */
package app.controlcenter.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.calrinia.capture_control_center.MainActivity;
import com.calrinia.capture_control_center.R;

import helpers.AnimationHelper;
import prefs.PrefsHelper;

/**
 * Click handler for the seven timeout buttons. Each instance holds all seven so that one click can
 * clear every other selection, which means every instance for the row must receive the same seven
 * buttons.
 */
public final class TimeoutSelectClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and the only input to the switch, so two listeners built with
     * the same mode set the same value.
     */
    public final int mode;
    /**
     * Serves as the Context for both saving and applying the timeout.
     */
    public final MainActivity activity;
    /**
     * The seven button fields are written only by the constructor; onClick changes their
     * backgrounds, never the references.
     */
    public final LinearLayout buttonDelay15;
    public final LinearLayout buttonDelay30;
    public final LinearLayout buttonDelay60;
    public final LinearLayout buttonDelay120;
    public final LinearLayout buttonDelay300;
    public final LinearLayout buttonDelay600;
    public final LinearLayout buttonDelay1800;

    /**
     * The mode picks the value: 0 gives 1800, 1 gives 600, 2 gives 300, 3 gives 120, 4 gives 60, 5
     * gives 30 and any other mode gives 15. Each value matches the button field whose name carries
     * that number.
     */
    public TimeoutSelectClickListener(MainActivity activity, LinearLayout buttonDelay15, LinearLayout buttonDelay30, LinearLayout buttonDelay60, LinearLayout buttonDelay120, LinearLayout buttonDelay300, LinearLayout buttonDelay600, LinearLayout buttonDelay1800, int mode) {
        // The button arguments run from 15 up to 1800 while the modes run from 1800 down. For
        // example, mode 0 selects the last button argument (buttonDelay1800), so a mode must not
        // be read as an argument position.
        this.mode = mode;
        this.activity = activity;
        this.buttonDelay15 = buttonDelay15;
        this.buttonDelay30 = buttonDelay30;
        this.buttonDelay60 = buttonDelay60;
        this.buttonDelay120 = buttonDelay120;
        this.buttonDelay300 = buttonDelay300;
        this.buttonDelay600 = buttonDelay600;
        this.buttonDelay1800 = buttonDelay1800;
    }

    // Resets all timeout buttons, highlights the chosen one and applies its timeout
    @Override
    public final void onClick(View v) {
        // The switch works only on these local copies of the fields, so each case reads the same
        // seven buttons.
        MainActivity activity = this.activity;
        LinearLayout button30 = this.buttonDelay30;
        LinearLayout button60 = this.buttonDelay60;
        LinearLayout button120 = this.buttonDelay120;
        LinearLayout button300 = this.buttonDelay300;
        LinearLayout button600 = this.buttonDelay600;
        LinearLayout button1800 = this.buttonDelay1800;
        LinearLayout button15 = this.buttonDelay15;
        // The cases differ only in which button is painted last and which value is passed. For
        // example, mode 3 paints buttonDelay120 and passes 120.
        switch (mode) {
            case 0:
                // All seven buttons are reset first and the chosen one is highlighted last, so
                // exactly one shows as selected. Moving the highlight above the reset would clear
                // it again.
                button15.setBackgroundResource(R.drawable.home_button_top);
                button30.setBackgroundResource(R.drawable.home_button_top);
                button60.setBackgroundResource(R.drawable.home_button_top);
                button120.setBackgroundResource(R.drawable.home_button_top);
                button300.setBackgroundResource(R.drawable.home_button_top);
                button600.setBackgroundResource(R.drawable.home_button_top);
                button1800.setBackgroundResource(R.drawable.home_button_top);
                // Mode 0 pairs the largest value, 1800, with buttonDelay1800.
                button1800.setBackgroundResource(R.drawable.home_button_select);
                // The value is stored before it is applied, so the preference is already saved
                // even if applying it fails.
                PrefsHelper.saveScreenTimeout(activity, 1800);
                // Applying uses the same number as saving, so the stored preference and the
                // applied timeout match.
                AnimationHelper.setScreenTimeout(activity, 1800);
                // Each case returns, so no branch falls through into the next one's resets.
                return;
            case 1:
                button15.setBackgroundResource(R.drawable.home_button_top);
                button30.setBackgroundResource(R.drawable.home_button_top);
                button60.setBackgroundResource(R.drawable.home_button_top);
                button120.setBackgroundResource(R.drawable.home_button_top);
                button300.setBackgroundResource(R.drawable.home_button_top);
                button600.setBackgroundResource(R.drawable.home_button_top);
                button1800.setBackgroundResource(R.drawable.home_button_top);
                // Mode 1 paints buttonDelay600 after its reset two lines up, leaving it the only
                // selected button.
                button600.setBackgroundResource(R.drawable.home_button_select);
                // The value 600 matches the button just painted.
                PrefsHelper.saveScreenTimeout(activity, 600);
                AnimationHelper.setScreenTimeout(activity, 600);
                return;
            case 2:
                button15.setBackgroundResource(R.drawable.home_button_top);
                button30.setBackgroundResource(R.drawable.home_button_top);
                button60.setBackgroundResource(R.drawable.home_button_top);
                button120.setBackgroundResource(R.drawable.home_button_top);
                button300.setBackgroundResource(R.drawable.home_button_top);
                button600.setBackgroundResource(R.drawable.home_button_top);
                button1800.setBackgroundResource(R.drawable.home_button_top);
                // Mode 2 selects buttonDelay300 and passes 300.
                button300.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(activity, 300);
                AnimationHelper.setScreenTimeout(activity, 300);
                return;
            case 3:
                button15.setBackgroundResource(R.drawable.home_button_top);
                button30.setBackgroundResource(R.drawable.home_button_top);
                button60.setBackgroundResource(R.drawable.home_button_top);
                button120.setBackgroundResource(R.drawable.home_button_top);
                button300.setBackgroundResource(R.drawable.home_button_top);
                button600.setBackgroundResource(R.drawable.home_button_top);
                button1800.setBackgroundResource(R.drawable.home_button_top);
                // Mode 3 selects buttonDelay120 and passes 120.
                button120.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(activity, 120);
                AnimationHelper.setScreenTimeout(activity, 120);
                return;
            case 4:
                button15.setBackgroundResource(R.drawable.home_button_top);
                button30.setBackgroundResource(R.drawable.home_button_top);
                button60.setBackgroundResource(R.drawable.home_button_top);
                button120.setBackgroundResource(R.drawable.home_button_top);
                button300.setBackgroundResource(R.drawable.home_button_top);
                button600.setBackgroundResource(R.drawable.home_button_top);
                button1800.setBackgroundResource(R.drawable.home_button_top);
                // Mode 4 selects buttonDelay60 and passes 60.
                button60.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(activity, 60);
                AnimationHelper.setScreenTimeout(activity, 60);
                return;
            case 5:
                button15.setBackgroundResource(R.drawable.home_button_top);
                button30.setBackgroundResource(R.drawable.home_button_top);
                button60.setBackgroundResource(R.drawable.home_button_top);
                button120.setBackgroundResource(R.drawable.home_button_top);
                button300.setBackgroundResource(R.drawable.home_button_top);
                button600.setBackgroundResource(R.drawable.home_button_top);
                button1800.setBackgroundResource(R.drawable.home_button_top);
                // Mode 5 selects buttonDelay30 and passes 30.
                button30.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(activity, 30);
                AnimationHelper.setScreenTimeout(activity, 30);
                return;
            // Any mode outside 0 to 5 selects buttonDelay15 and the value 15.
            default:
                button15.setBackgroundResource(R.drawable.home_button_top);
                button30.setBackgroundResource(R.drawable.home_button_top);
                button60.setBackgroundResource(R.drawable.home_button_top);
                button120.setBackgroundResource(R.drawable.home_button_top);
                button300.setBackgroundResource(R.drawable.home_button_top);
                button600.setBackgroundResource(R.drawable.home_button_top);
                button1800.setBackgroundResource(R.drawable.home_button_top);
                // The reset above also covered button15 itself, so this line alone leaves it
                // selected, as in the other cases.
                button15.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(activity, 15);
                AnimationHelper.setScreenTimeout(activity, 15);
                return;
        }
    }
}
