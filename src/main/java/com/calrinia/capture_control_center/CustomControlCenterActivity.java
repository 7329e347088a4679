/*
 * Sets up a screen with two DynamicGridViews, both sized from the display height. The upper one is
 * backed by the static selectedItems list, and the lower one sits in a bottom panel. onCreate
 * empties selectedItems and puts the upper grid's adapter on it, with drag and long-click
 * listeners. It then shows a "Loading..." dialog that cannot be cancelled and starts LoadAppsTask.
 * onActivityResult handles three request codes: a write-settings check, an accessibility check
 * that sets the enable switch to match, and a code passed to AnimationHelper. moveItemToFront
 * marks a matching AppItem in the static allAppItems list as selected and moves it to the front.
 */
package com.calrinia.capture_control_center;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.Nullable;
import app.controlcenter.ui.GridDragListener;
import androidx.cardview.widget.CardView;

import app.controlcenter.ui.AppGridAdapter;
import app.controlcenter.ui.AppItem;
import app.controlcenter.ui.GridItemLongClickListener;
import app.controlcenter.ui.LoadAppsTask;
import app.controlcenter.ui.WriteSettingsDialogListener;

import com.calrinia.capture_control_center.dynamic.DynamicGridView;

import dialogs.ChoiceDialog;

import base.ActivityClickListener;
import app.controlcenter.ui.BaseActivity;

import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;

import helpers.AnimationHelper;

public class CustomControlCenterActivity extends BaseActivity{

    public static int screenWidth;
    public static int screenHeight;

    public static ArrayList controlItems;
    
    /**
     * Created in onCreate and dismissed in onDestroy; null before the first create.
     */
    public ProgressDialog loadingDialog;

    public static ArrayList selectedItems;
    /**
     * Searched and reordered by moveItemToFront; it must be set before that call, because
     * iterator() on a null list throws NullPointerException.
     */
    public static ArrayList allAppItems;
    
    public FrameLayout allAppsLayout;
    public DynamicGridView allAppsGrid;
    public DynamicGridView shortcutGrid;
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public Switch enableSwitch;
    public AppGridAdapter allAppsAdapter;
    public AppGridAdapter gridAdapter;

    @SuppressLint({"NewApi"})
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Grey status bar and light navigation bar, both with dark icons.
        getWindow().setStatusBarColor(Color.parseColor("#6e6e6e"));
        getWindow().setNavigationBarColor(Color.parseColor("#cbcbcb"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);


        setContentView(R.layout.custom_center_control_layout);
        Display display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics =new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        enableSwitch=findViewById(R.id.switch_enable_contrl);

        ImageView imageView=findViewById(R.id.btn_back);
        // The back button is a square of 5% of the screen width, centred vertically.
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams((int)((double)screenWidth*0.05),(int)((double)screenWidth*0.05));
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new ActivityClickListener(4,this));

        CardView shortcutCard=findViewById(R.id.layout_list_show);
        shortcutCard.setElevation(0);
        // The upper card is 52% of the screen height, with a 7% top margin; for example, a 2000 px
        // tall screen gives 1040 px, starting 140 px down.
        FrameLayout.LayoutParams shortcutCardParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)((double)screenHeight*0.52));
        shortcutCardParams.topMargin=(int)((double)screenHeight*0.07);
        shortcutCardParams.gravity=Gravity.TOP;
        shortcutCard.setLayoutParams(shortcutCardParams);
        shortcutCard.setCardBackgroundColor(Color.TRANSPARENT);
        shortcutCard.setBackgroundColor(Color.TRANSPARENT);

        // selectedItems is static and survives the activity. It is emptied on each create, so the new
        // adapter never starts with entries from an earlier instance.
        if (selectedItems==null){
            selectedItems=new ArrayList();
        }

        selectedItems.clear();
        shortcutGrid=findViewById(R.id.drag_list_view);
        gridAdapter = new AppGridAdapter(this,this,selectedItems,1);
        shortcutGrid.setAdapter(gridAdapter);
        // setColumnWidth takes pixels, so 100 is a fixed pixel width that does not scale with
        // density.
        shortcutGrid.setColumnWidth(100);

        shortcutGrid.setOnDragListener(new GridDragListener(this,"SS",29));
        shortcutGrid.setOnItemLongClickListener(new GridItemLongClickListener(this));

        allAppsLayout=findViewById(R.id.layoutListAllApp);
        // The lower panel is 40% of the height, computed as four times 10%, pinned to the bottom;
        // with the upper card ending at 59% from the top, about 1% of the height lies between them
        // (a 2000 px screen gives 800 px).
        FrameLayout.LayoutParams allAppsParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)((double)(screenHeight*0.1)*4));
        allAppsParams.gravity=Gravity.BOTTOM;
        allAppsParams.bottomMargin=0;
        allAppsLayout.setLayoutParams(allAppsParams);
        allAppsGrid = findViewById(R.id.drag_list_view2);

        try
        {
            // Drops any earlier dialog before a new one is made; any error while dismissing is
            // ignored.
            if (loadingDialog != null)
                loadingDialog.dismiss();

            loadingDialog = null;
        }
        catch (Exception e)
        {}

        loadingDialog = new ProgressDialog(CustomControlCenterActivity.this);

        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);

        // Shown only while the activity is not finishing, since showing a dialog for a finishing
        // activity can fail with a bad window token.
        if (!isFinishing()) {
            loadingDialog.show();
        }
        // The task starts after the dialog is shown and gets this activity as both its arguments.
        new LoadAppsTask(this, this).execute();
    }
    
    @Override
    public final void onResume() {
        super.onResume();

        // As on the background screen, the flag is cleared first, so the dialog shows once per
        // flag set; index 0 is for cancel and 1 for allow.
        if (PrefsHelper.shouldShowDialog(this)){
            PrefsHelper.setShowDialog(this,false);
            Drawable wallpaper=getResources().getDrawable(R.drawable.bg_defalut);
            WriteSettingsDialogListener cancelListener=new WriteSettingsDialogListener(this,0);
            WriteSettingsDialogListener allowListener=new WriteSettingsDialogListener(this,1);
            ChoiceDialog choiceDialog=new ChoiceDialog(this,cancelListener,allowListener,1);
            choiceDialog.show();
        }

    }

    @SuppressLint("Range")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==123432433){
            Settings.System.canWrite(this);
        }
        // The switch follows the actual accessibility state on return, whatever the result code,
        // because the user may or may not have turned the service on.
        if (requestCode==12345612){
            boolean isPermissionGranted=AnimationHelper.isAccessibilityEnabled(CustomControlCenterActivity.this);
            if (!isPermissionGranted){
                enableSwitch.setChecked(false);
            }else {
                enableSwitch.setChecked(true);
                Toast.makeText(CustomControlCenterActivity.this,"Accessibility Permission was granted",Toast.LENGTH_LONG).show();
            }
        }if (requestCode==13){
            AnimationHelper.handlePermissionResult(CustomControlCenterActivity.this);
        }
    }

    @Override
    public final void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Dismisses the loading dialog if it is still open, so its window is not left attached to
        // a destroyed activity.
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Finds the first AppItem whose label and packageName both equal the arguments, then marks it
     * selected and moves it to index 0. For example, with [A, B, C] and B matching, the list
     * becomes [B, A, C]. No match leaves the list unchanged, and an item whose label is null
     * throws NullPointerException.
     */
    public static void moveItemToFront(String name, String appPackage)
    {
        AppItem item = null;
        boolean found = false;
        AppItem candidate;
        for (Iterator iterator = CustomControlCenterActivity.allAppItems.iterator(); iterator.hasNext();)
        {
            candidate = (AppItem)iterator.next();
            if (candidate.label.equals(name) && candidate.packageName.equals(appPackage))
            {
            	item = candidate;
                found = true;
                candidate.selected = true;
                break;
            }
        }

        if (found)
        {
            // The item is removed and then reinserted at index 0, so the list keeps its size and
            // holds the item only once.
            allAppItems.remove(item);
            allAppItems.add(0, item);
        }
    }
}
