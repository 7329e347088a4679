/*
 * Builds a colour settings screen of nineteen swatches, each showing one colour read from
 * PrefsHelper. Each swatch is a near-circular CardView filled with that colour, with a label
 * showing the stored string and a reset label. Every swatch and its reset label get click
 * listeners that carry the swatch, the label and an index. The first swatch uses
 * ColorSelectClickListener with indices 0 and 1, and the rest use ColorSwatchClickListener with
 * indices 2 to 19. onCreate also starts FloatServiceCenterControl, stores the display width that
 * sizes every swatch, and adds a banner view. bindColorCircle repeats the per-swatch steps of the
 * later blocks.
 */
package com.calrinia.capture_control_center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.controlcenter.ui.ColorSelectClickListener;
import app.controlcenter.ui.ColorSwatchClickListener;

import base.ActivityClickListener;
import app.controlcenter.ui.BaseActivity;

import com.google.android.gms.ads.AdView;

import listeners.BannerLayoutListener;

import prefs.PrefsHelper;

import java.util.ArrayList;

public class ColorEnableActivity extends BaseActivity{
    public AdView adView;
    public CardView adContainer;
    /**
     * Display width in pixels from the latest onCreate; every swatch size on this screen is a
     * fraction of it, and bindColorCircle reads it, so it must be set first.
     */
    public static int screenWidth;
    public boolean colorEditing;

    public ColorEnableActivity() {
        new ArrayList<>();
    }

    @SuppressLint({"NewApi"})
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Light grey status bar with dark icons, the same as the other settings screens.
        getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.color_enable);
        Display display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics =new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Starts FloatServiceCenterControl each time this screen is created; calling startService
        // on a running service delivers another start request rather than creating a second
        // service.
        startService(new Intent(ColorEnableActivity.this,FloatServiceCenterControl.class));

        screenWidth=displayMetrics.widthPixels;
        CardView swatch=findViewById(R.id.circle_airplane);
        // The swatch is a square of 9% of the width, with a corner radius of 4.5%, so it draws as
        // a near-circle; for example, 1080 px gives 97 px sides (97.2 truncated) and a radius of
        // 48 (48.6 truncated).
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        // The LayoutParams are changed in place without calling setLayoutParams; this takes effect
        // because it happens in onCreate, before the first layout pass.
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));

        TextView txtColor=findViewById(R.id.txt_color_airplane);
        TextView txtReset=findViewById(R.id.txt_reset_airplane);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it, so each stored colour must be a valid colour string.
        String color=PrefsHelper.getAirplaneColor(this);
        swatch.setCardBackgroundColor(Color.parseColor(color));
        // This first swatch alone uses ColorSelectClickListener, with index 0 on the swatch and 1
        // on its reset label; both listeners get the same swatch and label.
        swatch.setOnClickListener(new ColorSelectClickListener(this,swatch,txtColor,0));
        txtReset.setOnClickListener(new ColorSelectClickListener(this,swatch,txtColor,1));
        // The label shows the stored string as it is; for example, a stored "#FF0000" fills the
        // swatch red and shows that text.
        txtColor.setText(color);


        // From here on each block repeats the same steps with ColorSwatchClickListener. The swatch
        // listener takes (activity, swatch, label, index) and the reset listener takes (activity,
        // index, swatch, label).
        swatch=findViewById(R.id.circle_mobile);
        txtColor=findViewById(R.id.txt_color_mobile);
        txtReset=findViewById(R.id.txt_reset_mobile);
        color=PrefsHelper.getMobileColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        // The swatch and its reset label share index 2; each later block raises the index by one,
        // in the order the blocks appear.
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,2));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,2,swatch,txtColor));

        // Reassigning swatch, txtColor and txtReset for the next block does not affect earlier
        // listeners, which were constructed with the earlier views.
        swatch=findViewById(R.id.circle_wifi);
        txtColor=findViewById(R.id.txt_color_wifi);
        txtReset=findViewById(R.id.txt_reset_wifi);
        color=PrefsHelper.getWifiColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,3));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,3,swatch,txtColor));

        // Every block calls its own PrefsHelper getter, so each swatch reads a separate stored
        // colour.
        swatch=findViewById(R.id.circle_bluetooth);
        txtColor=findViewById(R.id.txt_color_bluetooth);
        txtReset=findViewById(R.id.txt_reset_bluetooth);
        color=PrefsHelper.getBluetoothColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,4));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,4,swatch,txtColor));

        // Each index is written by hand, not computed, so adding or removing a block means
        // choosing its numbers by hand.
        swatch=findViewById(R.id.circle_rotate);
        txtColor=findViewById(R.id.txt_color_rotate);
        txtReset=findViewById(R.id.txt_reset_rotate);
        color=PrefsHelper.getRotateColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,5));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,5,swatch,txtColor));

        // Any change to the swatch size or listener wiring has to be repeated in every block and
        // in bindColorCircle, which perform the same steps.
        swatch=findViewById(R.id.circle_setting);
        txtColor=findViewById(R.id.txt_color_setting);
        txtReset=findViewById(R.id.txt_reset_setting);
        color=PrefsHelper.getSettingColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,6));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,6,swatch,txtColor));

        // Here the colour is read before the size is set, unlike the first block; the order makes
        // no difference, because all of it happens before the first layout.
        swatch=findViewById(R.id.circle_brightness);
        txtColor=findViewById(R.id.txt_color_brightness);
        txtReset=findViewById(R.id.txt_reset_brightness);
        color=PrefsHelper.getBrightnessColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,7));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,7,swatch,txtColor));

        // Index 8: the sizing and listener pairing are the same as in the blocks above.
        swatch=findViewById(R.id.circle_sound);
        txtColor=findViewById(R.id.txt_color_sound);
        txtReset=findViewById(R.id.txt_reset_sound);
        color=PrefsHelper.getSoundColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,8));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,8,swatch,txtColor));

        // The time and clock swatches use separate getters and indices 9 and 10, so each keeps its
        // own colour.
        swatch=findViewById(R.id.circle_time);
        txtColor=findViewById(R.id.txt_color_time);
        txtReset=findViewById(R.id.txt_reset_time);
        color=PrefsHelper.getTimeColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,9));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,9,swatch,txtColor));

        swatch=findViewById(R.id.circle_clock);
        txtColor=findViewById(R.id.txt_color_clock);
        txtReset=findViewById(R.id.txt_reset_clock);
        color=PrefsHelper.getClockColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,10));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,10,swatch,txtColor));

        // A colour string that fails to parse in any block stops onCreate at that block, leaving
        // later swatches without their colour or listeners.
        swatch=findViewById(R.id.circle_camera);
        txtColor=findViewById(R.id.txt_color_camera);
        txtReset=findViewById(R.id.txt_reset_camera);
        color=PrefsHelper.getCameraColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,11));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,11,swatch,txtColor));

        swatch=findViewById(R.id.circle_cacul);
        txtColor=findViewById(R.id.txt_color_cacul);
        txtReset=findViewById(R.id.txt_reset_cacul);
        color=PrefsHelper.getCalculatorColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,12));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,12,swatch,txtColor));

        // Index 13; the swatch radius and size come from the static screenWidth set earlier in
        // this method.
        swatch=findViewById(R.id.circle_flash);
        txtColor=findViewById(R.id.txt_color_flash);
        txtReset=findViewById(R.id.txt_reset_flash);
        color=PrefsHelper.getFlashColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,13));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,13,swatch,txtColor));

        // The two calendar text swatches take consecutive indices, 14 and 15, and read separate
        // stored colours.
        swatch=findViewById(R.id.circle_calender_text1);
        txtColor=findViewById(R.id.txt_color_text_canlender1);
        txtReset=findViewById(R.id.txt_reset_calender_text1);
        color=PrefsHelper.getCalendarText1Color(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,14));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,14,swatch,txtColor));

        swatch=findViewById(R.id.circle_calender_text2);
        txtColor=findViewById(R.id.txt_color_text_canlender2);
        txtReset=findViewById(R.id.txt_reset_calender_text2);
        color=PrefsHelper.getCalendarText2Color(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,15));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,15,swatch,txtColor));

        // Index 16; the reset listener again takes the index before the views, unlike the swatch
        // listener.
        swatch=findViewById(R.id.circle_lock_screen);
        txtColor=findViewById(R.id.txt_color_lock_screen);
        txtReset=findViewById(R.id.txt_reset_lock_screen);
        color=PrefsHelper.getLockScreenColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,16));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,16,swatch,txtColor));

        swatch=findViewById(R.id.circle_home);
        txtColor=findViewById(R.id.txt_color_home);
        txtReset=findViewById(R.id.txt_reset_home);
        color=PrefsHelper.getHomeColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,17));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,17,swatch,txtColor));

        swatch=findViewById(R.id.circle_recent);
        txtColor=findViewById(R.id.txt_color_recent);
        txtReset=findViewById(R.id.txt_reset_recent);
        color=PrefsHelper.getRecentColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,18));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,18,swatch,txtColor));

        // The last swatch block, with 19, the highest index on this screen.
        swatch=findViewById(R.id.circle_power);
        txtColor=findViewById(R.id.txt_color_power);
        txtReset=findViewById(R.id.txt_reset_power);
        color=PrefsHelper.getPowerColor(this);
        swatch.getLayoutParams().width=(int)((double)screenWidth*0.09);
        swatch.getLayoutParams().height=(int)((double)screenWidth*0.09);
        swatch.setRadius((int)((double)screenWidth*0.045));
        swatch.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        swatch.setOnClickListener(new ColorSwatchClickListener(this,swatch,txtColor,19));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,19,swatch,txtColor));

        // The back button keeps the size from its layout, unlike the other screens, which size it
        // from the width.
        ImageView imageView=findViewById(R.id.btn_back);

        // ActivityClickListener gets 3 and this activity.
        imageView.setOnClickListener(new ActivityClickListener(3,this));


        // Unlike the other screens, the banner setup here is not wrapped, so a failure in it
        // propagates out of onCreate.
        adContainer=findViewById(R.id.layout_ad);
        adView=new AdView(this);

        // The banner spans the full width, with wrap-content height, centred in its card.
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER;
        adView.setLayoutParams(layoutParams);
        adContainer.addView(adView);
        // BannerLayoutListener gets 5 here, and the container's global layout passes call it.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(5,this));
        LinearLayout linearLayout=findViewById(R.id.layoutEditColor);
    }

    /**
     * Gives one swatch the per-swatch setup of the later onCreate blocks. It sizes the swatch as a
     * square of 9% of screenWidth with a 4.5% radius and fills it and its label from color. It
     * wires both listeners with index. If screenWidth is still 0 the swatch gets zero size, and a
     * colour string that cannot be parsed throws before any listener is set.
     */
    public final void bindColorCircle(CardView cardView, TextView txtColor, TextView txtReset, String color, int index){
        cardView.getLayoutParams().width=(int)((double)screenWidth*0.09);
        cardView.getLayoutParams().height=(int)((double)screenWidth*0.09);
        cardView.setRadius((int)((double)screenWidth*0.045));
        cardView.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        cardView.setOnClickListener(new ColorSwatchClickListener(this,cardView,txtColor,index));
        txtReset.setOnClickListener(new ColorSwatchClickListener(this,index,cardView,txtColor));
    }

}
