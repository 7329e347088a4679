/*
 * Handles a row of seven screen-timeout buttons, where each button gets its own listener and the
 * kind picks the timeout. A click resets every button to the normal background and marks the
 * chosen one. It then saves the timeout through PrefsHelper and applies it through
 * AnimationHelper, both with the application context. Kinds map downward: 0 is 1800, 1 is 600, 2
 * is 300, 3 is 120, 4 is 60, 5 is 30, and any other kind is 15.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calrinia.capture_control_center.R;

import prefs.PrefsHelper;
import helpers.AnimationHelper;

public final class TimeoutClickListener implements View.OnClickListener {
    /**
     * Selects which button and timeout this listener stands for. Values outside 0 to 5 fall
     * through to the 15-second case.
     */
    public final int kind;
    /**
     * Each listener holds all seven buttons because every click must restyle the whole row, not
     * just the button pressed.
     */
    public final LinearLayout button15;
    public final LinearLayout button30;
    public final LinearLayout button60;
    public final LinearLayout button120;
    public final LinearLayout button300;
    public final LinearLayout button600;
    public final LinearLayout button1800;
    public final Context context;

    /**
     * The buttons are passed in ascending timeout order, while kind counts in descending order, so
     * kind 0 matches button1800, the seventh button argument.
     */
    public TimeoutClickListener(LinearLayout button15, LinearLayout button30, LinearLayout button60, LinearLayout button120, LinearLayout button300, LinearLayout button600, LinearLayout button1800, Context context, int kind) {
        this.kind = kind;
        this.button15 = button15;
        this.button30 = button30;
        this.button60 = button60;
        this.button120 = button120;
        this.button300 = button300;
        this.button600 = button600;
        this.button1800 = button1800;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Context context = this.context;
        // The locals are typed as View because setBackgroundResource is the only call made on
        // them.
        View button1800 = this.button1800;
        View button600 = this.button600;
        View button300 = this.button300;
        View button120 = this.button120;
        View button60 = this.button60;
        View button30 = this.button30;
        View button15 = this.button15;
        // Every case clears all buttons, highlights the chosen one and stores its timeout in seconds
        switch (kind) {
            // Kind 0 selects the longest timeout, 1800 seconds, which is 30 minutes.
            case 0:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);
                // The chosen button is restyled after the reset. Reversing these steps would leave
                // every button, the chosen one included, showing the normal background.
                button1800.setBackgroundResource(R.drawable.home_button_select);
                // The value is saved before it is applied, so the stored choice is already written
                // even if applying it fails.
                PrefsHelper.saveScreenTimeout(context.getApplicationContext(), 1800);
                AnimationHelper.applyScreenTimeout(context.getApplicationContext(), 1800);
                return;
            // Kind 1 selects 600 seconds, which is 10 minutes.
            case 1:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);
                // Only this button gets the selected background, and the six others keep the
                // normal one set just above.
                button600.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(context.getApplicationContext(), 600);
                AnimationHelper.applyScreenTimeout(context.getApplicationContext(), 600);
                return;
            // Kind 2 selects 300 seconds, which is 5 minutes.
            case 2:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(context.getApplicationContext(), 300);
                AnimationHelper.applyScreenTimeout(context.getApplicationContext(), 300);
                return;
            // Kind 3 selects 120 seconds, which is 2 minutes.
            case 3:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(context.getApplicationContext(), 120);
                AnimationHelper.applyScreenTimeout(context.getApplicationContext(), 120);
                return;
            // Kind 4 selects 60 seconds, which is one minute.
            case 4:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(context.getApplicationContext(), 60);
                AnimationHelper.applyScreenTimeout(context.getApplicationContext(), 60);
                return;
            // Kind 5 selects 30 seconds.
            case 5:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(context.getApplicationContext(), 30);
                AnimationHelper.applyScreenTimeout(context.getApplicationContext(), 30);
                return;
            // Any kind outside 0 to 5, negative values included, lands here and selects 15
            // seconds, the shortest choice in the row.
            default:
                button15.setBackgroundResource(R.drawable.home_button_time_out);
                button30.setBackgroundResource(R.drawable.home_button_time_out);
                button60.setBackgroundResource(R.drawable.home_button_time_out);
                button120.setBackgroundResource(R.drawable.home_button_time_out);
                button300.setBackgroundResource(R.drawable.home_button_time_out);
                button600.setBackgroundResource(R.drawable.home_button_time_out);
                button1800.setBackgroundResource(R.drawable.home_button_time_out);
                button15.setBackgroundResource(R.drawable.home_button_select);
                PrefsHelper.saveScreenTimeout(context.getApplicationContext(), 15);
                // The saved value and the applied value are the same literal, so the stored choice
                // and the live setting agree after the click.
                AnimationHelper.applyScreenTimeout(context.getApplicationContext(), 15);
                return;
        }
    }
}
