/*
 * Edits the pull handle's side, width, height and transparency. onCreate reads the stored values
 * through PrefsHelper and the "control_center" preferences, checks the matching radio button and
 * sets each bar's progress. It then hands changes to PositionClickListener (kinds 0 and 1 for
 * right and left, 2 for back) and SeekBarChangeHandler (kinds 0 width, 1 height, 2 alpha).
 * onResume shows the write-settings explanation while PrefsHelper's show-dialog flag is set.
 */
package com.calrinia.capture_control_center;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.SeekBar;

import app.controlcenter.ui.BaseActivity;
import app.controlcenter.ui.PositionClickListener;
import app.controlcenter.ui.SeekBarChangeHandler;
import app.controlcenter.ui.WriteSettingsDialogListener2;
import dialogs.ChoiceDialog;
import prefs.PrefsHelper;

/**
 * Side, width, height and transparency of the pull handle. Each change is stored under the key
 * that the service's PrefsChangeListener reacts to.
 */
public class PositionActivity extends BaseActivity {

    /**
     * Screen height in pixels, taken in onCreate before the height bar's progress is computed from
     * it.
     */
    public static int screenHeight;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.position_layout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        findViewById(R.id.btn_back).setOnClickListener(new PositionClickListener(this, 2));
        RadioButton right = findViewById(R.id.radio_right);
        RadioButton left = findViewById(R.id.radio_left);
        String side = PrefsHelper.getSwipePosition(this);
        // A stored side other than "right" or "left" leaves both buttons unchecked.
        right.setChecked(side.equals("right"));
        left.setChecked(side.equals("left"));
        right.setOnClickListener(new PositionClickListener(this, 0));
        left.setOnClickListener(new PositionClickListener(this, 1));

        // The bars start from the stored values, with the service's defaults: half width, half
        // transparency and a height of 4% of the screen (the bar's full range is 6%).
        SharedPreferences preferences = getSharedPreferences("control_center", Context.MODE_PRIVATE);
        // -1 marks a height never stored; the default is then 4% of the screen, e.g. 96 px on a
        // 2400 px screen.
        int height = preferences.getInt("height_size_top", -1);
        if (height == -1) {
            height = (int) (screenHeight * 0.04);
        }
        SeekBar widthBar = findViewById(R.id.seek_width);
        // Width and alpha are stored as fractions and shown as 0..100, so 0.5 gives 50.
        widthBar.setProgress(Math.round(PrefsHelper.getSwipeWidth(this) * 100));
        widthBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(0, this));
        SeekBar heightBar = findViewById(R.id.seek_height);
        // Progress is the height as a percentage of 6% of the screen: 96 px on 2400 px gives 9600
        // / 144.0 = 66.67, rounded to 67.
        heightBar.setProgress((int) Math.round(height * 100 / (screenHeight * 0.06)));
        heightBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(1, this));
        SeekBar alphaBar = findViewById(R.id.seek_alpha);
        alphaBar.setProgress(Math.round(PrefsHelper.getSwipeAlpha(this) * 100));
        alphaBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(2, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (PrefsHelper.shouldShowDialog(this)) {
            // The flag is cleared before showing, so the dialog appears once rather than on every
            // return; listener 1 is cancel, listener 0 is allow.
            PrefsHelper.setShowDialog(this, false);
            new ChoiceDialog(this, new WriteSettingsDialogListener2(this, 1), new WriteSettingsDialogListener2(this, 0), 1).show();
        }
    }
}
