package com.calrinia.capture_control_center;

import android.app.Activity;
import android.os.Bundle;

import app.controlcenter.ui.SplashClickListener;

/**
 * First screen: a start button that opens the permission setup and a link to the privacy policy.
 */
public class SplashLaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_start).setOnClickListener(new SplashClickListener(this, 0));
        findViewById(R.id.txt_policy).setOnClickListener(new SplashClickListener(this, 1));
    }
}
