package com.calrinia.capture_control_center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import app.controlcenter.ui.ThemeApplyRunnable;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.controlcenter.ui.BaseActivity;
import app.controlcenter.ui.DeferredActionCallback;
import app.controlcenter.ui.ThemeGridAdapter;

/**
 * Screen for choosing the control-center panel style: a grid of the eight style previews with the
 * chosen one marked. A tap applies the style at once; when an interstitial is loaded it is shown
 * first and DeferredActionCallback kind 0 applies the style after it closes.
 */
public class MainPhoneTheme extends BaseActivity implements AdapterView.OnItemClickListener {

    public InterstitialAd interstitialAd;
    public ThemeGridAdapter adapter;
    public int selectedTheme;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_phone_theme);
        // ThemeGridAdapter sizes its cells from MenuActivity.screenWidth.
        MenuActivity.screenWidth = getResources().getDisplayMetrics().widthPixels;

        GridView gridView = findViewById(R.id.grid_theme);
        adapter = new ThemeGridAdapter(this, new int[]{R.drawable.theme_preview_0, R.drawable.theme_preview_1,
                R.drawable.theme_preview_2, R.drawable.theme_preview_3, R.drawable.theme_preview_4,
                R.drawable.theme_preview_5, R.drawable.theme_preview_6, R.drawable.theme_preview_7});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedTheme = position;
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new DeferredActionCallback(0, this));
            interstitialAd.show(this);
        } else {
            runOnUiThread(new ThemeApplyRunnable(20, this));
            Toast.makeText(this, "Style was applied.", Toast.LENGTH_SHORT).show();
        }
    }
}
