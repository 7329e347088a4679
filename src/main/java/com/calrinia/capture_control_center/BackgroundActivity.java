/*
 * Lets the user pick one of three background types, "wallpaper", "transparent" or "gallery", and
 * stores the choice in the "control_center" shared preferences through PrefsHelper. onCreate
 * builds the screen and checks the radio button that matches the stored type. It attaches the
 * group's change listener only after that. onActivityResult turns a picked image into a file path,
 * stores it under "path_wallpaper" and sets the type to "gallery". A reset card shows only once
 * the stored change count is above one. onResume shows a one-time choice dialog whenever
 * PrefsHelper's flag asks for it.
 */
package com.calrinia.capture_control_center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.controlcenter.ui.BackgroundClickListener;
import app.controlcenter.ui.PermissionDialogListener;
import app.controlcenter.ui.ScreenCheckedListener;

import dialogs.ChoiceDialog;

import app.controlcenter.ui.BaseActivity;

import com.google.android.gms.ads.AdView;

import listeners.BannerLayoutListener;

import prefs.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BackgroundActivity extends BaseActivity{

    /**
     * Width of the default display in pixels, written on every onCreate; being static it holds the
     * value from the most recently created instance.
     */
    public static int screenWidth;
    /**
     * Cleared at the start of every activity result, whatever its request code or outcome.
     */
    public boolean pickingImage=false;
    public boolean adShown=false;
    /**
     * Banner view built in onCreate and the frame it is added to; either can stay null if the
     * guarded ad setup throws partway.
     */
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Handles the gallery pick. Any exception inside, such as an image that cannot be read, is
     * swallowed and leaves the stored background unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        pickingImage = false;

        // Only a successful result for this request code that carries an Intent is handled; a
        // cancelled pick leaves everything unchanged.
        if (requestCode == 123456433 && resultCode == RESULT_OK && data != null) {

            try {
                Uri uri = data.getData();
                // resolve the file path of the picked image
                String[] projection = {"_data"};
                String path = null;
                Cursor cursor = null;
                try {
                    // Asks the provider for the "_data" column of the picked URI; a null cursor or
                    // an empty result leaves path null and leads to the copy branch below.
                    cursor = getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    // Closed in finally, so the cursor is released even when getColumnIndexOrThrow
                    // throws because the provider has no such column.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Newer platforms give no "_data" path: the picked image is then copied into the
                // app's files. Two names take turns, so each pick stores a new path.
                if (path == null) {
                    // The last stored path picks the name to write now: a stored path ending in
                    // "background_a" gives background_b, and any other value, including the
                    // default, gives background_a.
                    String current = getSharedPreferences("control_center", Context.MODE_PRIVATE).getString("path_wallpaper", "");
                    File copy = new File(getFilesDir(), current.endsWith("background_a") ? "background_b" : "background_a");
                    // Both streams close when the block ends, including when a read or write
                    // throws and control jumps to the outer catch.
                    try (InputStream in = getContentResolver().openInputStream(uri);
                         FileOutputStream out = new FileOutputStream(copy)) {
                        byte[] buf = new byte[8192];
                        // Copies in 8 KB chunks until read reports end of stream with -1.
                        for (int len = in.read(buf); len > 0; len = in.read(buf)) {
                            out.write(buf, 0, len);
                        }
                    }
                    path = copy.getPath();
                }
                File imageFile = new File(path);
                // The toast and the preference writes run only when the resolved path names a file
                // that exists.
                if (imageFile.exists()) {
                    Toast.makeText(BackgroundActivity.this, "Background was changed", Toast.LENGTH_SHORT).show();

                    if (PrefsHelper.preferences == null) {
                        // Fills PrefsHelper's shared field from the same "control_center" file
                        // when it has not been set yet.
                        PrefsHelper.preferences = getSharedPreferences("control_center", Context.MODE_PRIVATE);
                    }
                    SharedPreferences.Editor editor = PrefsHelper.preferences.edit();
                    editor.putString("path_wallpaper", path);
                    editor.apply();
                    // The type is written through PrefsHelper after the path, so a stored
                    // "gallery" type comes with a path.
                    PrefsHelper.setBackgroundType(BackgroundActivity.this, "gallery");

                }
            } catch (Exception e) {
            }

        }
    }

    @SuppressLint({"NewApi"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Light grey status bar with dark icons, so the icons stay readable on it.
        getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.background_layout);
        Display display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics =new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // The back button below is a square of 5% of this width; for example, 1080 px gives 54 px.
        screenWidth=displayMetrics.widthPixels;

        @SuppressLint("UseSwitchCompatOrMaterialCode")
        Switch enableSwitch=findViewById(R.id.switch_enable_contrl);

        CardView reset=findViewById(R.id.reset);
        int backgroundChangeCount=PrefsHelper.getBackgroundChangeCount(this);
        // Reset is offered only after more than one background change.
        if (backgroundChangeCount>1){
            reset.setVisibility(View.VISIBLE);
        }else {
            reset.setVisibility(View.GONE);
        }

        // Each BackgroundClickListener gets this activity and its own index: 0 for reset, 1 to 3
        // for the radio buttons in order, 4 for the back button.
        reset.setOnClickListener(new BackgroundClickListener(this,0));
        RadioButton btnWall=findViewById(R.id.radioButton1);
        RadioButton btnTransparent=findViewById(R.id.radioButton2);
        RadioButton btnGallery=findViewById(R.id.radioButton3);

        btnWall.setOnClickListener(new BackgroundClickListener(this,1));
        btnTransparent.setOnClickListener(new BackgroundClickListener(this,2));
        btnGallery.setOnClickListener(new BackgroundClickListener(this,3));
        RadioGroup radioGroup=findViewById(R.id.radioGroup);

        // Only the exact strings "wallpaper", "transparent" and "gallery" match a button; any
        // other stored value falls through to the default below.
        String local=PrefsHelper.getBackgroundType(this);
        boolean check=false;
        if (local.equals("wallpaper")){
            btnWall.setChecked(true);
            check=true;
        }
        if (local.equals("transparent")){
            btnTransparent.setChecked(true);
            check=true;
        }
        if (local.equals("gallery")){
            btnGallery.setChecked(true);
            check=true;
        }
        // No match checks the wallpaper button and writes "wallpaper" back, so afterwards the
        // stored type matches one of the three buttons.
        if (!check){
            btnWall.setChecked(true);
            PrefsHelper.setBackgroundType(this,"wallpaper");
        }
        // Set after the initial check, so restoring "gallery" does not open the picker.
        radioGroup.setOnCheckedChangeListener(new ScreenCheckedListener(this,0));
        // Ad setup is wrapped so that a failure here still leaves the rest of the screen working,
        // without the banner.
        try{
            adContainer=findViewById(R.id.layout_ad);
            adView=new AdView(this);

            FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity= Gravity.CENTER;
            adView.setLayoutParams(layoutParams);
            adContainer.addView(adView);
            // BannerLayoutListener gets 4 and this activity and is called on the container's
            // global layout passes.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(4,this));
        }catch (Exception err){
            String msgErr=err.getMessage();
        }

        ImageView imageView=findViewById(R.id.btn_back);
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams((int)((double)screenWidth*0.05),(int)((double)screenWidth*0.05));
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(layoutParams);

        imageView.setOnClickListener(new BackgroundClickListener(this,4));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The flag is cleared before the dialog is built, so the dialog shows once each time the
        // flag is set, not on every resume.
        if (PrefsHelper.shouldShowDialog(this)){
            PrefsHelper.setShowDialog(this,false);
            Drawable wallpaper=getResources().getDrawable(R.drawable.bg_defalut);
            // The two listeners differ only by index, 0 for cancel and 1 for allow, and go to
            // ChoiceDialog in that order with a last argument of 1.
            PermissionDialogListener cancelListener=new PermissionDialogListener(BackgroundActivity.this,0);
            PermissionDialogListener allowListener=new PermissionDialogListener(this,1);
            ChoiceDialog choiceDialog=new ChoiceDialog(BackgroundActivity.this,cancelListener,allowListener,1);
            choiceDialog.show();
        }

    }
}
