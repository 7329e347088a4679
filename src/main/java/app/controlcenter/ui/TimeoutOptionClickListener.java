/*
 * Handles taps on the seven screen-timeout options of the floating control panel. Each listener
 * holds all seven option layouts plus a fixed selectedIndex. On click it resets every option to
 * the unselected background and then marks the chosen one. It then saves the value through
 * PrefsHelper and applies it through AnimationHelper, both with the service's application context.
 * The reset must come before the highlight so that exactly one option ends up selected.
 */
package app.controlcenter.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;
import prefs.PrefsHelper;
import helpers.AnimationHelper;

/**
 * Applies the selected screen timeout option and highlights it.
 */
public final class TimeoutOptionClickListener implements View.OnClickListener {
    /**
     * Indexes count down from the longest timeout: 0 is 1800, 1 is 600, 2 is 300, 3 is 120, 4 is
     * 60 and 5 is 30. Any other value falls to the default, which is 15.
     */
    public final int selectedIndex;
    /**
     * Only its application context is used, both for saving the choice and for applying it.
     */
    public final FloatServiceCenterControl control;
    /**
     * Every listener needs all seven layouts, not just its own, because each click must clear
     * whichever option was highlighted before.
     */
    public final LinearLayout timeOption15;
    public final LinearLayout timeOption30;
    public final LinearLayout timeOption60;
    public final LinearLayout timeOption120;
    public final LinearLayout timeOption300;
    public final LinearLayout timeOption600;
    public final LinearLayout timeOption1800;

    public TimeoutOptionClickListener(FloatServiceCenterControl control, LinearLayout timeOption15, LinearLayout timeOption30, LinearLayout timeOption60, LinearLayout timeOption120, LinearLayout timeOption300, LinearLayout timeOption600, LinearLayout timeOption1800, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.control = control;
        this.timeOption15 = timeOption15;
        this.timeOption30 = timeOption30;
        this.timeOption60 = timeOption60;
        this.timeOption120 = timeOption120;
        this.timeOption300 = timeOption300;
        this.timeOption600 = timeOption600;
        this.timeOption1800 = timeOption1800;
    }

    /**
     * Every branch repeats the same steps with a different layout and value. Adding an option
     * means a new layout field, a reset line in every branch and a new case.
     */
    public final void onClick(View view) {
        switch (this.selectedIndex) {
            // Index 0 selects the longest option, 1800.
            case 0: {
                this.timeOption15.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption30.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption60.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption120.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption300.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption600.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption1800.setBackgroundResource(R.drawable.home_button_time_out);
                // timeOption1800 was reset on the line above; setting it again right after leaves
                // it as the only highlighted option.
                this.timeOption1800.setBackgroundResource(R.drawable.home_button_select);
                // The same value goes to storage and to AnimationHelper, so the saved choice and
                // the applied timeout always match after a click.
                PrefsHelper.saveScreenTimeout(this.control.getApplicationContext(), 1800);
                AnimationHelper.applyScreenTimeout(this.control.getApplicationContext(), 1800);
                break;
            }
            // Index 1 example: the reset clears all seven, then only timeOption600 gets
            // home_button_select, and 600 is saved and applied.
            case 1: {
                this.timeOption15.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption30.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption60.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption120.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption300.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption600.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption1800.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption600.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(this.control.getApplicationContext(), 600);
                AnimationHelper.applyScreenTimeout(this.control.getApplicationContext(), 600);
                break;
            }
            // Index 2 highlights timeOption300 and passes 300 to both calls.
            case 2: {
                this.timeOption15.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption30.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption60.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption120.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption300.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption600.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption1800.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption300.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(this.control.getApplicationContext(), 300);
                AnimationHelper.applyScreenTimeout(this.control.getApplicationContext(), 300);
                break;
            }
            // Index 3 highlights timeOption120 and passes 120 to both calls.
            case 3: {
                this.timeOption15.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption30.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption60.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption120.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption300.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption600.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption1800.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption120.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(this.control.getApplicationContext(), 120);
                AnimationHelper.applyScreenTimeout(this.control.getApplicationContext(), 120);
                break;
            }
            // Index 4 highlights timeOption60 and passes 60 to both calls.
            case 4: {
                this.timeOption15.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption30.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption60.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption120.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption300.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption600.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption1800.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption60.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(this.control.getApplicationContext(), 60);
                AnimationHelper.applyScreenTimeout(this.control.getApplicationContext(), 60);
                break;
            }
            // Index 5 highlights timeOption30 and passes 30 to both calls.
            case 5: {
                this.timeOption15.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption30.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption60.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption120.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption300.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption600.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption1800.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption30.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(this.control.getApplicationContext(), 30);
                AnimationHelper.applyScreenTimeout(this.control.getApplicationContext(), 30);
                break;
            }
            // The default catches 6 and any other unlisted index, negatives included, and selects
            // the 15 option with the value 15.
            default: {
                this.timeOption15.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption30.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption60.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption120.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption300.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption600.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption1800.setBackgroundResource(R.drawable.home_button_time_out);
                this.timeOption15.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(this.control.getApplicationContext(), 15);
                AnimationHelper.applyScreenTimeout(this.control.getApplicationContext(), 15);
            }
        }
    }
}
