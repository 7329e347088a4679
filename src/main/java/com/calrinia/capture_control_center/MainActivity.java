/*
 * Builds a full-screen control panel entirely in code on top of the device wallpaper. onCreate
 * measures the real display once into the static screenWidth/screenHeight and derives every size
 * and offset from screenWidth. It stacks four rows of cards into contentLayout by top margin:
 * connectivity toggles and music controls, rotation/screen-timeout/brightness/volume, and two rows
 * of shortcut tiles. Each control's starting look comes from live system state (airplane mode,
 * mobile data, wifi, bluetooth, auto-rotate, brightness, music volume, screen timeout). Clicks go
 * to small listener classes that receive this activity and an integer code, and the views they may
 * touch are kept in public fields. Later calls reuse what onCreate built: refreshTimeOutButtons
 * re-marks the timeout panel, playTrack replaces the MediaPlayer for currentTrack, and
 * bindCardIcons reveals one hidden tile per shortcut copied from FloatServiceCenterControl.
 */
package com.calrinia.capture_control_center;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import helpers.DeviceHelper;
import helpers.VolumeHelper;
import com.example.seebarcustom.VerticalSeekBar;

import media.MediaItem;

import base.ActivityInitializer;
import app.controlcenter.ui.BaseActivity;

import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;

import views.CardStyler;

import helpers.AnimationHelper;

import app.controlcenter.ui.BitmapApplyTask;
import app.controlcenter.ui.BrightnessConsumer;
import app.controlcenter.ui.ControlClickListener;
import app.controlcenter.ui.MainActivityClickListener;
import app.controlcenter.ui.MediaPreparedListener;
import app.controlcenter.ui.NextTrackListener;
import app.controlcenter.ui.SettingsPermissionListener;
import app.controlcenter.ui.ShortcutAction;
import app.controlcenter.ui.TimeoutSelectClickListener;
import app.controlcenter.ui.ItemClickListener;

public class MainActivity extends BaseActivity {

    /**
     * Request code checked in onRequestPermissionsResult; results with any other code, or with an
     * empty grant array, skip the branch there.
     */
    public final int permissionRequestCode = 123456;

    /**
     * The battery and network views below (through wifiStatusIcon) are assigned only by
     * setUpBatteryLayout, setUpWaveNameNetWork and their landscape versions, which look them up in
     * the view passed in; until one of those runs they are null.
     */
    public TextView batteryPercentText;
    public TextView networkNameText;
    public TextView networkTypeText;
    public ImageView batteryIcon;
    public ImageView chargeIcon;
    public ImageView waveIcon;
    public ImageView wifiStatusIcon;
    /**
     * Set in onCreate and switched between the light and dark wifi drawables there depending on
     * the wifi state.
     */
    public ImageView wifiIcon;
    public ImageView bluetoothIcon;
    /**
     * Assigned in setBackground before the permission check, so it is set even when the wallpaper
     * is not applied.
     */
    public FrameLayout backgroundLayout;
    public FrameLayout contentLayout;
    /**
     * Time-out picker inflated in onCreate and added hidden (GONE); refreshTimeOutButtons finds
     * its seven buttons inside it, so it must not run before onCreate has built this view.
     */
    public View timeOutSettingView;
    /**
     * Static, so these hold the size measured by the most recent onCreate of any instance and read
     * 0 before the first one; every layout method here multiplies them, so calling those methods
     * earlier yields zero-sized views.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Filled in onCreate by copying FloatServiceCenterControl.musicList at that moment; later
     * changes to that list are not seen here.
     */
    public final ArrayList<MediaItem> playlist = new ArrayList<>();
    /**
     * Airplane, signal, wifi and bluetooth buttons of the top-left card; each is a round button in
     * one quadrant of that card.
     */
    public CardView airplaneCard;
    public CardView signalCard;
    public CardView wifiCard;
    public CardView bluetoothCard;
    /**
     * rotationCard carries the auto-rotate icon; rotationHighlightCard is the empty card beside it
     * in the same row.
     */
    public CardView rotationCard;
    public CardView rotationHighlightCard;
    public TextView timeOutText;
    public ImageView volumeIcon;
    /**
     * Range 0 to 15 (setMaxValue in onCreate), with progress taken from
     * VolumeHelper.getMusicVolume.
     */
    public VerticalSeekBar volumeBar;
    public ImageView nextIcon;
    public ImageView previousIcon;
    /**
     * Null until the first playTrack; playTrack replaces it on each call and onDestroy releases it
     * and sets it back to null.
     */
    public MediaPlayer mediaPlayer;

    public int selectedIndex;

    /**
     * playTrack reads its path and title, so it must be assigned before playTrack is called.
     */
    public MediaItem currentTrack;
    public TextView playlistText;
    /**
     * Raw list whose entries bindCardIcons casts to ShortcutAction; entry i is shown on cardList
     * card i.
     */
    public final ArrayList shortcutList = new ArrayList();
    /**
     * Raw list of the eight shortcut CardViews, in creation order: the four of the lower row built
     * in onCreate first (indices 0 to 3), then the four from buildTopOverlays (4 to 7).
     */
    public final ArrayList cardList = new ArrayList();

    public MainActivity() {

        this.selectedIndex = 0;
        new ActivityInitializer(4, this);
    }

    /**
     * Adds one more half-height row holding two transparent outer cards, each with two dark inner
     * cards in its top quadrants, and appends those four inner cards to cardList. Because onCreate
     * calls this after the lower shortcut row, these cards become indices 4 to 7.
     */
    public final void buildTopOverlays(FrameLayout layout) {

        // Inflated with no parent, so the XML root's layout_ attributes are ignored; the row's
        // size and position come only from the LayoutParams set on layout_top1 below.
        View content = LayoutInflater.from(this).inflate(com.calrinia.capture_control_center.R.layout.layout_top2, null);
        layout.addView(content);
        FrameLayout top = content.findViewById(com.calrinia.capture_control_center.R.id.layout_top1);
        // Height is half a card side, enough for the top quadrants only: with screenWidth 1080 the
        // card side is (int)459.0 = 459 and this height is (int)229.5 = 229.
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.425 / 2.0));
        topParams.gravity = Gravity.TOP;
        // Subtracting the row height puts the row's bottom edge at 1.635 × screenWidth: for 1080,
        // (int)(1765.8 − 229) = 1536, and 1536 + 229 = 1765.
        topParams.topMargin = (int) (1.635 * (double) screenWidth - (double) ((int) (screenWidth * 0.425 / 2.0)));
        top.setLayoutParams(topParams);

        CardView cardOne = content.findViewById(com.calrinia.capture_control_center.R.id.cardview1);
        // A fully transparent background with no elevation, so only the inner cards are visible;
        // the outer card only groups and clips them with its radius.
        CardStyler.styleCard(cardOne, 0.0F, "#00000000");
        cardOne.setRadius((int) (screenWidth * 0.05));
        FrameLayout.LayoutParams cardOneParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.425), (int) (screenWidth * 0.425));
        cardOneParams.gravity = Gravity.LEFT;
        cardOneParams.leftMargin = (int) (screenWidth * 0.05);
        cardOne.setLayoutParams(cardOneParams);

        // Equal to the outer card's side set above: 459 for screenWidth 1080, so each quadrant
        // holder below is 229 square.
        int rotationCardSize = (int) (screenWidth * 0.425);
        FrameLayout rotateHolder = new FrameLayout(this);
        // Each holder is one quadrant of the card: half its side, pinned top-left or top-right.
        FrameLayout.LayoutParams rotateHolderParams = new FrameLayout.LayoutParams(rotationCardSize / 2, rotationCardSize / 2);
        rotateHolderParams.gravity = Gravity.TOP | Gravity.LEFT;
        rotateHolder.setLayoutParams(rotateHolderParams);
        cardOne.addView(rotateHolder);

        CardView innerRotateCard = new CardView(this, null);
        // Inner card is 85% of a quadrant, (int)(459 × 0.85 / 2) = 195, pinned to the same corner
        // as its holder, which leaves a gap toward the card's centre.
        FrameLayout.LayoutParams innerRotateParams = new FrameLayout.LayoutParams((int) (rotationCardSize * 0.85 / 2.0), (int) (rotationCardSize * 0.85 / 2.0));
        innerRotateParams.gravity = Gravity.TOP | Gravity.LEFT;
        innerRotateCard.setLayoutParams(innerRotateParams);
        rotateHolder.addView(innerRotateCard);
        innerRotateCard.setRadius((int) (screenWidth * 0.05));
        innerRotateCard.setElevation(0.0F);
        innerRotateCard.setCardBackgroundColor(Color.parseColor("#77000000"));
        // The order of these add calls fixes the card's index in cardList, and with it which
        // shortcutList entry it shows.
        cardList.add(innerRotateCard);

        FrameLayout rotateHolder2 = new FrameLayout(this);
        FrameLayout.LayoutParams rotateHolderParams2 = new FrameLayout.LayoutParams(rotationCardSize / 2, rotationCardSize / 2);
        rotateHolderParams2.gravity = Gravity.TOP | Gravity.RIGHT;
        rotateHolder2.setLayoutParams(rotateHolderParams2);
        cardOne.addView(rotateHolder2);

        CardView innerRotateCard2 = new CardView(this, null);
        FrameLayout.LayoutParams innerRotateParams2 = new FrameLayout.LayoutParams((int) (rotationCardSize * 0.85 / 2.0), (int) (rotationCardSize * 0.85 / 2.0));
        innerRotateParams2.gravity = Gravity.TOP | Gravity.RIGHT;
        innerRotateCard2.setLayoutParams(innerRotateParams2);
        rotateHolder2.addView(innerRotateCard2);
        innerRotateCard2.setRadius((int) (screenWidth * 0.05));
        innerRotateCard2.setElevation(0.0F);
        innerRotateCard2.setCardBackgroundColor(Color.parseColor("#77000000"));
        cardList.add(innerRotateCard2);


        // Mirror of cardOne on the right edge, with the same right margin of 0.05 × screenWidth.
        CardView cardTwo = content.findViewById(com.calrinia.capture_control_center.R.id.cardview2);
        CardStyler.styleCard(cardTwo, 0.0F, "#00000000");
        cardTwo.setRadius((int) (screenWidth * 0.05));
        FrameLayout.LayoutParams cardTwoParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.425), (int) (screenWidth * 0.425));
        cardTwoParams.gravity = Gravity.RIGHT;
        cardTwoParams.rightMargin = (int) (screenWidth * 0.05);
        cardTwo.setLayoutParams(cardTwoParams);

        FrameLayout rotateHolderRight = new FrameLayout(this);
        // The right card's holders and inner cards reuse the LayoutParams objects created for the
        // left card, so editing one of those objects later moves the matching view in both cards.
        rotateHolderRight.setLayoutParams(rotateHolderParams);
        cardTwo.addView(rotateHolderRight);

        CardView innerRotateRightCard = new CardView(this, null);
        innerRotateRightCard.setLayoutParams(innerRotateParams);
        rotateHolderRight.addView(innerRotateRightCard);
        innerRotateRightCard.setRadius((int) (screenWidth * 0.05));
        innerRotateRightCard.setElevation(0.0F);
        innerRotateRightCard.setCardBackgroundColor(Color.parseColor("#77000000"));
        cardList.add(innerRotateRightCard);

        FrameLayout rotateHolderRight2 = new FrameLayout(this);
        rotateHolderRight2.setLayoutParams(rotateHolderParams2);
        cardTwo.addView(rotateHolderRight2);

        CardView innerRotateRightCard2 = new CardView(this, null);
        innerRotateRightCard2.setLayoutParams(innerRotateParams2);
        rotateHolderRight2.addView(innerRotateRightCard2);
        innerRotateRightCard2.setRadius((int) (screenWidth * 0.05));
        innerRotateRightCard2.setElevation(0.0F);
        innerRotateRightCard2.setCardBackgroundColor(Color.parseColor("#77000000"));
        cardList.add(innerRotateRightCard2);
    }

    /**
     * Handles results for two request codes; any other code only reaches super.onActivityResult.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        String id;
        if (requestCode == 12) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null) {
                // Only enabled services with the generic feedback type are listed.
                Iterator iterator = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC).iterator();
                while (iterator.hasNext()) {
                    id = ((AccessibilityServiceInfo) iterator.next()).getId();
                    // Accessibility ids take the form package/class, for example
                    // com.calrinia.capture_control_center/com.calrinia.capture_control_center.FloatServiceCenterControl;
                    // the loop stops at the first enabled service with that id.
                    String serviceId = this.getPackageName() + "/" + FloatServiceCenterControl.class.getName();
                    if (id.equals(serviceId)) {
                        break;
                    }
                }
            }
        }
        // Result code 13 is passed to AnimationHelper.onSettingsResult together with this
        // activity.
        if (requestCode == 13) {
            AnimationHelper.onSettingsResult(this);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // Hides the status bar for this window.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().getDecorView().setSystemUiVisibility(5895);
        this.getWindow().setStatusBarColor(Color.parseColor("#282828"));
        this.getWindow().setNavigationBarColor(Color.parseColor("#282828"));
        // setContentView must come before findViewById(R.id.layoutPreview) below, or that lookup
        // finds nothing.
        this.setContentView(R.layout.activity_main);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        Display display = windowManager.getDefaultDisplay();
        Point displaySize = new Point();
        // getRealSize reports the full display without subtracting system bar areas, so
        // screenWidth is the physical pixel width in the current orientation; all row positions
        // below are fractions of it.
        display.getRealSize(displaySize);
        screenWidth = displaySize.x;
        screenHeight = displaySize.y;

        // root of inflated layout
        FrameLayout previewLayout = this.findViewById(R.id.layoutPreview);
        // Inflated without a parent and then added to previewLayout, so the root gets
        // previewLayout's default layout params instead of those in its XML.
        @SuppressLint("InflateParams") View rootItem = LayoutInflater.from(this).inflate(R.layout.content_items_control_layout, null);

        // set wallpaper for background root view
        previewLayout.addView(rootItem);
        rootItem.setSystemUiVisibility(5894);
        // Loads the wallpaper into this layout's bg_imageView off the UI thread through
        // BitmapApplyTask; see setBackground.
        this.setBackground(rootItem);
        // Container that also receives the time-out panel later in this method.
        FrameLayout contentParent = rootItem.findViewById(R.id.layout_contain);

        // add main content to imageView background
        this.contentLayout = new FrameLayout(this);
        // contentLayout fills layout_contain, and every row below is stacked
        // into it by top margin.
        FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentLayout.setLayoutParams(mainLayoutParams);
        contentParent.addView(this.contentLayout);


        //airplane, signal, wifi, bluetooth and media controls
        FrameLayout layoutContain = this.contentLayout;
        @SuppressLint("InflateParams")
        View scrollChild = LayoutInflater.from(this).inflate(R.layout.layout_top1, null);
        layoutContain.addView(scrollChild);
        FrameLayout topRow = scrollChild.findViewById(R.id.layout_top1);
        FrameLayout.LayoutParams topRowParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.425));
        topRowParams.gravity = Gravity.TOP;
        // Rows are placed by top margin alone. For screenWidth 1080: this row covers 248 to 707,
        // the middle row 766 to 1225, the lower shortcut row 1285 to 1514, and the overlay row
        // from buildTopOverlays 1536 to 1765.
        topRowParams.topMargin = (int) (screenWidth * 0.23);
        topRow.setLayoutParams(topRowParams);

        CardView toggleCard = scrollChild.findViewById(R.id.cardview1);
        CardStyler.styleCard(toggleCard, 0.0F, "#77000000");
        // The top row uses a radius of 0.07 × screenWidth, while the other rows use 0.05.
        toggleCard.setRadius((int) (screenWidth * 0.07));
        FrameLayout.LayoutParams cardViewParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.425), (int) (screenWidth * 0.425));
        cardViewParams.gravity = Gravity.LEFT;
        cardViewParams.leftMargin = (int) (screenWidth * 0.05);
        toggleCard.setLayoutParams(cardViewParams);

        // layout contain airplane mode button
        int airplaneCardSize = (int) (screenWidth * 0.425);
        FrameLayout airplaneHolder = new FrameLayout(this);
        FrameLayout.LayoutParams airplaneHolderParams = new FrameLayout.LayoutParams(airplaneCardSize / 2, airplaneCardSize / 2);
        airplaneHolderParams.gravity = Gravity.TOP | Gravity.LEFT;
        airplaneHolder.setLayoutParams(airplaneHolderParams);
        toggleCard.addView(airplaneHolder);

        // layout airplane mode button
        this.airplaneCard = new CardView(this, null);
        // Buttons are 70% of a quadrant: (int)(0.7 × 459 / 2) = 160 for 1080.
        FrameLayout.LayoutParams airplaneCardParams = new FrameLayout.LayoutParams((int) (0.7 * airplaneCardSize / 2.0), (int) (0.7 * airplaneCardSize / 2.0));
        airplaneCardParams.gravity = Gravity.CENTER;
        // With CENTER gravity, FrameLayout adds the left and top margins to the centred position,
        // so this button moves (int)12.96 = 12 px right and down, toward the card's centre. The
        // other three buttons use the margins that pull them toward the centre the same way.
        airplaneCardParams.topMargin = airplaneCardParams.leftMargin = (int) (screenWidth * 0.012);
        this.airplaneCard.setLayoutParams(airplaneCardParams);
        airplaneHolder.addView(this.airplaneCard);
        // The radius is 0.3 × screenWidth (324 for 1080), larger than half the 160 px button side,
        // so the button is drawn round.
        this.airplaneCard.setRadius((int) (screenWidth * 0.3));
        this.airplaneCard.setElevation(0.0F);

        // set airplane image
        @SuppressLint("InflateParams")
        ImageView airplaneIcon = new ImageView(this);
        FrameLayout.LayoutParams airplaneIconParams = new FrameLayout.LayoutParams((int) (0.28 * airplaneCardSize / 2.0), (int) (0.28 * airplaneCardSize / 2.0));
        airplaneIconParams.gravity = Gravity.CENTER;
        airplaneIcon.setLayoutParams(airplaneIconParams);
        airplaneIcon.setBackgroundResource(R.drawable.icenter_airplane_mode);
        this.airplaneCard.addView(airplaneIcon);
        // if airplane mode is on, tint the card background
        try {
            if (AnimationHelper.isAirplaneModeOn(this.getApplicationContext())) {
                this.airplaneCard.setCardBackgroundColor(Color.parseColor("#f09a37"));
            } else {
                this.airplaneCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception ignored) {
        }
        // All toggles here share MainActivityClickListener; the integer picks the control (2
        // airplane, 3 signal, 4 wifi, 5 bluetooth, 6 next, 7 previous, 1 time-out row, 0 time-out
        // panel).
        this.airplaneCard.setOnClickListener(new MainActivityClickListener(this, 2));

        //signal button
        // layout contain signal button
        FrameLayout signalHolder = new FrameLayout(this);
        FrameLayout.LayoutParams signalHolderParams = new FrameLayout.LayoutParams(airplaneCardSize / 2, airplaneCardSize / 2);
        signalHolderParams.gravity = Gravity.TOP | Gravity.RIGHT;
        signalHolder.setLayoutParams(signalHolderParams);
        toggleCard.addView(signalHolder);

        // signal button
        this.signalCard = new CardView(this, null);
        FrameLayout.LayoutParams signalParams = new FrameLayout.LayoutParams((int) (0.7 * airplaneCardSize / 2.0), (int) (0.7 * airplaneCardSize / 2.0));
        signalParams.gravity = Gravity.CENTER;
        // A negative left margin under CENTER gravity moves the button left, toward the card's
        // centre, because this holder sits in the card's right quadrant.
        signalParams.leftMargin = -(int) (screenWidth * 0.012);
        signalParams.topMargin = (int) (screenWidth * 0.012);
        this.signalCard.setLayoutParams(signalParams);
        signalHolder.addView(this.signalCard);
        // This grey background is set before the state check so the button has a colour even when
        // isMobileDataEnabled throws.
        this.signalCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        this.signalCard.setRadius((int) (screenWidth * 0.3));
        this.signalCard.setElevation(0.0F);

        // set signal image
        @SuppressLint("InflateParams")
        ImageView signalIcon = new ImageView(this);
        FrameLayout.LayoutParams signalIconParams = new FrameLayout.LayoutParams((int) (0.3 * airplaneCardSize / 2.0), (int) (0.3 * airplaneCardSize / 2.0));
        signalIconParams.gravity = Gravity.CENTER;
        signalIcon.setLayoutParams(signalIconParams);
        signalIcon.setBackgroundResource(R.drawable.icenter_signal);
        this.signalCard.addView(signalIcon);
        try {
            // The card turns green when DeviceHelper.isMobileDataEnabled returns true. If it throws, the grey tint set above
            // stays.
            if (DeviceHelper.isMobileDataEnabled(this.getApplicationContext())) {
                this.signalCard.setCardBackgroundColor(Color.parseColor("#65c466"));
            } else {
                this.signalCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception ignored) {
        }
        this.signalCard.setOnClickListener(new MainActivityClickListener(this, 3));

        // layout contain wifi button
        FrameLayout wifiHolder = new FrameLayout(this);
        FrameLayout.LayoutParams wifiHolderParams = new FrameLayout.LayoutParams(airplaneCardSize / 2, airplaneCardSize / 2);
        wifiHolderParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wifiHolder.setLayoutParams(wifiHolderParams);
        toggleCard.addView(wifiHolder);

        // layout wifi button
        this.wifiCard = new CardView(this, null);
        FrameLayout.LayoutParams wifiLayoutParams = new FrameLayout.LayoutParams((int) (0.7 * airplaneCardSize / 2.0), (int) (0.7 * airplaneCardSize / 2.0));
        wifiLayoutParams.gravity = Gravity.CENTER;
        // Bottom and left margins move the button up and right, toward the card's centre.
        wifiLayoutParams.bottomMargin = wifiLayoutParams.leftMargin = (int) (screenWidth * 0.012);
        this.wifiCard.setLayoutParams(wifiLayoutParams);
        wifiHolder.addView(this.wifiCard);
        // Default background kept if reading the wifi state throws, together with the light icon
        // set below.
        this.wifiCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        this.wifiCard.setRadius((int) (screenWidth * 0.3));
        this.wifiCard.setElevation(0.0F);

        // set wifi image
        wifiIcon = new ImageView(this);
        FrameLayout.LayoutParams wifiIconParams = new FrameLayout.LayoutParams((int) (0.3 * airplaneCardSize / 2.0), (int) (0.3 * airplaneCardSize / 2.0));
        wifiIconParams.gravity = Gravity.CENTER;
        wifiIcon.setLayoutParams(wifiIconParams);
        wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
        this.wifiCard.addView(wifiIcon);
        // if wifi is on, tint the card background
        try {
            WifiManager wifi = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any state other than disabling or disabled counts as on, so enabling and unknown
            // states also show the on look and the light icon.
            if (wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLING
                    && wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                this.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                this.wifiCard.setCardBackgroundColor(Color.parseColor("#3478f5"));
            } else {
                this.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                this.wifiCard.setCardBackgroundColor(Color.parseColor("#ffffffff"));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        this.wifiCard.setOnClickListener(new MainActivityClickListener(this, 4));

        // layout contain bluetooth button
        FrameLayout bluetoothHolder = new FrameLayout(this);
        FrameLayout.LayoutParams bluetoothHolderParams = new FrameLayout.LayoutParams(airplaneCardSize / 2, airplaneCardSize / 2);
        bluetoothHolderParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        bluetoothHolder.setLayoutParams(bluetoothHolderParams);
        toggleCard.addView(bluetoothHolder);

        // layout bluetooth button
        this.bluetoothCard = new CardView(this, null);
        FrameLayout.LayoutParams bluetoothLayoutParams = new FrameLayout.LayoutParams((int) (0.7 * airplaneCardSize / 2.0), (int) (0.7 * airplaneCardSize / 2.0));
        bluetoothLayoutParams.gravity = Gravity.CENTER;
        // Bottom and right margins move this button up and left, toward the card's centre.
        bluetoothLayoutParams.bottomMargin = bluetoothLayoutParams.rightMargin = (int) (screenWidth * 0.012);
        this.bluetoothCard.setLayoutParams(bluetoothLayoutParams);
        bluetoothHolder.addView(this.bluetoothCard);
        this.bluetoothCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        this.bluetoothCard.setRadius((int) (screenWidth * 0.3));
        this.bluetoothCard.setElevation(0.0F);

        // set bluetooth image
        bluetoothIcon = new ImageView(this);
        FrameLayout.LayoutParams bluetoothIconParams = new FrameLayout.LayoutParams((int) (0.3 * airplaneCardSize / 2.0), (int) (0.3 * airplaneCardSize / 2.0));
        bluetoothIconParams.gravity = Gravity.CENTER;
        bluetoothIcon.setLayoutParams(bluetoothIconParams);
        bluetoothIcon.setBackgroundResource(R.drawable.icenter_bluetooth);
        this.bluetoothCard.addView(bluetoothIcon);
        // if bluetooth is on, tint the card background
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on devices without Bluetooth; that case is drawn the
            // same as Bluetooth switched off.
            if (adapter == null) {
                this.bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                this.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
            } else if (adapter.isEnabled()) {
                this.bluetoothCard.setCardBackgroundColor(Color.parseColor("#3478f5"));
                this.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
            } else {
                this.bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                this.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        this.bluetoothCard.setOnClickListener(new MainActivityClickListener(this, 5));


        // layout contain name of the sound track, play , skip_next, skip_previous
        CardView mediaCard = scrollChild.findViewById(R.id.cardview2);
        CardStyler.styleCard(mediaCard, 0.0F, "#77000000");
        mediaCard.setRadius((int) (screenWidth * 0.07));
        FrameLayout.LayoutParams mediaCardParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.425), (int) (screenWidth * 0.425));
        mediaCardParams.gravity = Gravity.RIGHT;
        mediaCardParams.rightMargin = (int) (screenWidth * 0.05);
        mediaCard.setLayoutParams(mediaCardParams);

        // layout contain name of song
        FrameLayout textHolder = new FrameLayout(this);
        // The title holder and the controls holder below each take the top or bottom half
        // of the media card.
        FrameLayout.LayoutParams textHolderParams = new FrameLayout.LayoutParams((int) (0.8 * airplaneCardSize), airplaneCardSize / 2);
        textHolderParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        textHolder.setLayoutParams(textHolderParams);
        mediaCard.addView(textHolder);

        // set text name of song
        this.playlistText = new TextView(this);
        // The title is WRAP_CONTENT, so it is centred in its holder at its own width.
        FrameLayout.LayoutParams playlistTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playlistTextParams.gravity = Gravity.CENTER;
        this.playlistText.setLayoutParams(playlistTextParams);
        // The title reads "Playlist" until playTrack replaces it with the current track's title.
        textHolder.addView(this.playlistText);
        this.playlistText.setText("Playlist");
        this.playlistText.setSingleLine();
        this.playlistText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        this.playlistText.setTextColor(Color.WHITE);
        this.playlistText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat without end while it scrolls.
        playlistText.setMarqueeRepeatLimit(-1);
        playlistText.setSingleLine(true);

        // play, next, previous buttons
        FrameLayout media = new FrameLayout(this);
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams((int) (0.8 * airplaneCardSize), airplaneCardSize / 2);
        mediaParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        media.setLayoutParams(mediaParams);
        mediaCard.addView(media);

        // play button
        @SuppressLint("InflateParams")
        ImageView playButton = new ImageView(this);
        // Play icon is 15% of the card side (68 px for 1080); the skip icons below are 12% (55
        // px).
        FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams((int) (0.15 * airplaneCardSize), (int) (0.15 * airplaneCardSize));
        playParams.gravity = Gravity.CENTER;
        playButton.setLayoutParams(playParams);
        media.addView(playButton);
        playButton.setBackgroundResource(R.drawable.icon_play);

        // next button
        nextIcon = new ImageView(this);
        FrameLayout.LayoutParams nextParams = new FrameLayout.LayoutParams((int) (airplaneCardSize * 0.12), (int) (airplaneCardSize * 0.12));
        nextParams.gravity = Gravity.CENTER;
        // Next and previous both centre on the play icon and are shifted by ±0.12 × screenWidth
        // (±129 px for 1080), so they sit the same distance either side of it.
        nextParams.leftMargin = (int) (screenWidth * 0.12);
        nextIcon.setLayoutParams(nextParams);
        media.addView(nextIcon);
        nextIcon.setBackgroundResource(R.drawable.forward_button);

        //previous button
        previousIcon = new ImageView(this);
        FrameLayout.LayoutParams previousParams = new FrameLayout.LayoutParams((int) (airplaneCardSize * 0.12), (int) (airplaneCardSize * 0.12));
        previousParams.gravity = Gravity.CENTER;
        previousParams.leftMargin = -((int) (screenWidth * 0.12));
        previousIcon.setLayoutParams(previousParams);
        media.addView(previousIcon);
        previousIcon.setBackgroundResource(R.drawable.forward_button);

        // mirror the forward icon for the previous button
        previousIcon.setScaleX(-1.0F);

        // set click listeners
        playButton.setOnClickListener(new ControlClickListener(this, playButton, 1));
        nextIcon.setOnClickListener(new MainActivityClickListener(this, 6));
        previousIcon.setOnClickListener(new MainActivityClickListener(this, 7));

        // set animation for buttons
        AnimationHelper.applyClickAnimation(previousIcon);
        AnimationHelper.applyClickAnimation(nextIcon);
        AnimationHelper.applyClickAnimation(playButton);


        // rotation, time out, brightness, volume
        FrameLayout middleParent = this.contentLayout;
        @SuppressLint("InflateParams")
        View middleRoot = LayoutInflater.from(this).inflate(R.layout.layout_top2, null);
        middleParent.addView(middleRoot);
        FrameLayout middleTop = middleRoot.findViewById(R.id.layout_top1);
        FrameLayout.LayoutParams middleTopParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.425));
        middleTopParams.gravity = Gravity.TOP;
        // Starts at 0.71 × screenWidth (766 for 1080), just below the top row, which ends at 0.23
        // + 0.425 = 0.655 of the width.
        middleTopParams.topMargin = (int) (screenWidth * 0.71);
        middleTop.setLayoutParams(middleTopParams);

        CardView leftCard = middleRoot.findViewById(R.id.cardview1);
        // Transparent outer card, so only the dark inner cards of this row are visible.
        CardStyler.styleCard(leftCard, 0.0F, "#00000000");
        leftCard.setRadius((int) (screenWidth * 0.05));
        FrameLayout.LayoutParams leftCardParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.425), (int) (screenWidth * 0.425));
        leftCardParams.gravity = Gravity.LEFT;
        leftCardParams.leftMargin = (int) (screenWidth * 0.05);
        leftCard.setLayoutParams(leftCardParams);

        int middleCardSize = (int) (screenWidth * 0.425);

        // layout container rotation button
        FrameLayout rotationHolder = new FrameLayout(this);
        FrameLayout.LayoutParams rotationHolderParams = new FrameLayout.LayoutParams(middleCardSize / 2, middleCardSize / 2);
        rotationHolderParams.gravity = Gravity.TOP | Gravity.LEFT;
        rotationHolder.setLayoutParams(rotationHolderParams);
        leftCard.addView(rotationHolder);

        // layout rotation button
        this.rotationCard = new CardView(this, null);
        // Same 85%-of-quadrant size as the shortcut cards: 195 px for 1080.
        FrameLayout.LayoutParams rotationParams = new FrameLayout.LayoutParams((int) (middleCardSize * 0.85 / 2.0), (int) (middleCardSize * 0.85 / 2.0));
        rotationParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.rotationCard.setLayoutParams(rotationParams);
        rotationHolder.addView(this.rotationCard);
        this.rotationCard.setRadius((int) (screenWidth * 0.05));
        this.rotationCard.setElevation(0.0F);

        // set rotation image
        ImageView rotationIcon = new ImageView(this);
        FrameLayout.LayoutParams rotationIconParams = new FrameLayout.LayoutParams((int) (middleCardSize * 0.38 / 2.0), (int) (middleCardSize * 0.38 / 2.0));
        rotationIconParams.gravity = Gravity.CENTER;
        rotationIcon.setLayoutParams(rotationIconParams);
        this.rotationCard.addView(rotationIcon);
        // Auto-rotate on gives the dark card with the rotation_unclock icon; off gives the white
        // card with the plain rotation icon.
        if (AnimationHelper.isAutoRotateOn(this)) {
            rotationIcon.setBackgroundResource(R.drawable.icenter_rotation_unclock);
            this.rotationCard.setCardBackgroundColor(Color.parseColor("#66000000"));
        } else {
            rotationIcon.setBackgroundResource(R.drawable.icenter_rotation);
            this.rotationCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }
        this.rotationCard.setOnClickListener(new ControlClickListener(this, rotationIcon, 0));

        // layout rotation highlight card
        FrameLayout highlightHolder = new FrameLayout(this);
        FrameLayout.LayoutParams highlightHolderParams = new FrameLayout.LayoutParams(middleCardSize / 2, middleCardSize / 2);
        highlightHolderParams.gravity = Gravity.TOP | Gravity.RIGHT;
        highlightHolder.setLayoutParams(highlightHolderParams);
        leftCard.addView(highlightHolder);

        // rotation highlight card
        this.rotationHighlightCard = new CardView(this, null);
        FrameLayout.LayoutParams highlightParams = new FrameLayout.LayoutParams((int) (middleCardSize * 0.85 / 2.0), (int) (middleCardSize * 0.85 / 2.0));
        highlightParams.gravity = Gravity.TOP | Gravity.RIGHT;
        this.rotationHighlightCard.setLayoutParams(highlightParams);
        highlightHolder.addView(this.rotationHighlightCard);
        this.rotationHighlightCard.setRadius((int) (screenWidth * 0.05));
        this.rotationHighlightCard.setElevation(0.0F);
        this.rotationHighlightCard.setCardBackgroundColor(Color.parseColor("#66000000"));

        // layout container time out button
        FrameLayout timeOutHolder = new FrameLayout(this);
        // Full card width, half its height, across the bottom of the left card.
        FrameLayout.LayoutParams timeOutHolderParams = new FrameLayout.LayoutParams(middleCardSize, middleCardSize / 2);
        timeOutHolderParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        timeOutHolder.setLayoutParams(timeOutHolderParams);
        leftCard.addView(timeOutHolder);

        // time out card;
        CardView timeOutCard = new CardView(this, null);
        // The time-out card spans the card width (459) with the inner-card height (195 for 1080)
        // and sits at the bottom of its holder.
        FrameLayout.LayoutParams timeOutCardParams = new FrameLayout.LayoutParams(middleCardSize, (int) (middleCardSize * 0.85 / 2.0));
        timeOutCardParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        timeOutCard.setLayoutParams(timeOutCardParams);
        timeOutHolder.addView(timeOutCard);
        timeOutCard.setRadius((int) (screenWidth * 0.05));
        timeOutCard.setElevation(0.0F);
        timeOutCard.setCardBackgroundColor(Color.parseColor("#66000000"));

        // time out inner card;
        CardView timeOutBadge = new CardView(this, null);
        CardStyler.styleCard(timeOutBadge, 0.0F, "#44ffffff");
        timeOutBadge.setRadius((int) (screenWidth * 0.3));
        // Round badge of 0.14 × screenWidth (151 px for 1080), set 0.03 × screenWidth from the
        // card's left edge; it shows the current timeout.
        FrameLayout.LayoutParams timeOutBadgeParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.14), (int) (screenWidth * 0.14));
        timeOutBadgeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        timeOutBadgeParams.leftMargin = (int) (screenWidth * 0.03);
        timeOutBadge.setLayoutParams(timeOutBadgeParams);
        timeOutCard.addView(timeOutBadge);

        // text in time out inner card;
        this.timeOutText = new TextView(this);
        FrameLayout.LayoutParams timeOutTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeOutTextParams.gravity = Gravity.CENTER;
        this.timeOutText.setLayoutParams(timeOutTextParams);
        timeOutBadge.addView(this.timeOutText);
        // "10m" until the timeout buttons below mark the current timeout and set its label.
        this.timeOutText.setText("10m");
        this.timeOutText.setSingleLine();
        this.timeOutText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        this.timeOutText.setTextColor(Color.WHITE);


        // set text in time out
        TextView timeOutLabel = new TextView(this);
        FrameLayout.LayoutParams timeOutLabelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeOutLabelParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        timeOutLabelParams.rightMargin = (int) (screenWidth * 0.08);
        timeOutLabel.setLayoutParams(timeOutLabelParams);
        timeOutCard.addView(timeOutLabel);
        timeOutLabel.setText("Screen\nTime out");
        timeOutLabel.setGravity(Gravity.CENTER);
        timeOutLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        timeOutLabel.setTextColor(Color.WHITE);

        // The listener sits on the holder with code 1; the card and texts above do not get a
        // listener of their own.
        timeOutHolder.setOnClickListener(new MainActivityClickListener(this, 1));

        // layout contain brightness, volume
        CardView rightCard = middleRoot.findViewById(R.id.cardview2);
        // Transparent outer card holding the two slider cards side by side.
        CardStyler.styleCard(rightCard, 0.0F, "#00000000");
        rightCard.setRadius((int) (screenWidth * 0.05));
        FrameLayout.LayoutParams rightCardParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.425), (int) (screenWidth * 0.425));
        rightCardParams.gravity = Gravity.RIGHT;
        rightCardParams.rightMargin = (int) (screenWidth * 0.05);
        rightCard.setLayoutParams(rightCardParams);

        // brightness
        CardView brightnessCard = new CardView(this, null);
        // The brightness card is full card height and 85% of a half card wide, pinned left.
        // The volume card mirrors it on the right.
        FrameLayout.LayoutParams brightnessCardParams = new FrameLayout.LayoutParams((int) (middleCardSize * 0.85 / 2.0), middleCardSize);
        brightnessCardParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        brightnessCard.setLayoutParams(brightnessCardParams);
        brightnessCard.setCardBackgroundColor(Color.parseColor("#66000000"));
        brightnessCard.setRadius((int) (screenWidth * 0.05));
        brightnessCard.setElevation(0.0F);
        rightCard.addView(brightnessCard);

        @SuppressLint("InflateParams")
        View brightnessBarRoot = LayoutInflater.from(this).inflate(R.layout.processbar_layout, null);
        brightnessCard.addView(brightnessBarRoot);

        ImageView brightnessIcon = new ImageView(this);
        FrameLayout.LayoutParams brightnessIconParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.07), (int) (screenWidth * 0.07));
        brightnessIconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        brightnessIconParams.bottomMargin = (int) (screenWidth * 0.06);
        brightnessIcon.setLayoutParams(brightnessIconParams);
        brightnessCard.addView(brightnessIcon);

        VerticalSeekBar brightnessBar = brightnessBarRoot.findViewById(R.id.verticalSeekBar);
        // Falls back to -1 when the system setting cannot be read; setProgress takes this value
        // before the maximum of 255 is set on the next line.
        int brightness = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        brightnessBar.setProgress(brightness);
        brightnessBar.setMaxValue(255);

        // The icon shows only part of the brightness drawable, in proportion to the brightness
        // level.
        Bitmap brightnessBitmap = AnimationHelper.decodeBitmap(this, R.drawable.icenter_brightness);
        // Width is cut to width × brightness / 255, multiplying first so integer division keeps
        // precision: a 96 px image at brightness 128 keeps 96 × 128 / 255 = 48 px.
        Bitmap brightnessIconBitmap = AnimationHelper.cropBitmap(brightnessBitmap, brightnessBitmap.getWidth() * brightness / 255);
        brightnessIcon.setImageBitmap(brightnessIconBitmap);
        // The listener gets the full decoded bitmap, not the cropped one, along with the icon it
        // updates.
        brightnessBar.setOnProgressChangeListener(new BrightnessConsumer(this, brightnessBitmap, brightnessIcon, 3));

        // volume
        CardView volumeCard = new CardView(this, null);
        FrameLayout.LayoutParams volumeCardParams = new FrameLayout.LayoutParams((int) (middleCardSize * 0.85 / 2.0), middleCardSize);
        volumeCardParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        volumeCard.setLayoutParams(volumeCardParams);
        volumeCard.setCardBackgroundColor(Color.parseColor("#66000000"));
        volumeCard.setRadius((int) (screenWidth * 0.05));
        volumeCard.setElevation(0.0F);
        rightCard.addView(volumeCard);

        @SuppressLint("InflateParams")
        View volumeBarRoot = LayoutInflater.from(this).inflate(R.layout.processbar_layout, null);
        volumeCard.addView(volumeBarRoot);


        this.volumeIcon = new ImageView(this);
        FrameLayout.LayoutParams volumeIconParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.07), (int) (screenWidth * 0.07));
        volumeIconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        volumeIconParams.bottomMargin = (int) (screenWidth * 0.06);
        this.volumeIcon.setLayoutParams(volumeIconParams);
        volumeCard.addView(this.volumeIcon);
        this.volumeBar = volumeBarRoot.findViewById(R.id.verticalSeekBar);
        int volume = VolumeHelper.getMusicVolume(this);
        // Here the maximum of 15 is set before the progress, and progress is the music stream
        // volume from VolumeHelper.
        this.volumeBar.setMaxValue(15);
        this.volumeBar.setProgress(volume);
        this.volumeBar.setOnProgressChangeListener(new SettingsPermissionListener(this, 4));
        // The volume is read again here; any value above 0 shows the sound icon, 0 shows the mute
        // icon.
        if (VolumeHelper.getMusicVolume(this) > 0) {
            this.volumeIcon.setBackgroundResource(R.drawable.icenter_sound);
        } else {
            this.volumeIcon.setBackgroundResource(R.drawable.icenter_mute);
        }


        // shortcut cards, hidden until filled by bindCardIcons()
        FrameLayout bottomParent = this.contentLayout;
        @SuppressLint("InflateParams")
        View bottomRoot = LayoutInflater.from(this).inflate(R.layout.layout_top2, null);
        bottomParent.addView(bottomRoot);
        FrameLayout bottomTop = bottomRoot.findViewById(R.id.layout_top1);
        // Half-height row like the one in buildTopOverlays, so only the top quadrants of its two
        // cards get shortcut cards.
        FrameLayout.LayoutParams bottomTopParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.425 / 2.0));
        bottomTopParams.gravity = Gravity.TOP;
        // Starts at 1.19 × screenWidth (1285 for 1080), below the middle row, which ends at 0.71 +
        // 0.425 = 1.135 of the width.
        bottomTopParams.topMargin = (int) (screenWidth * 1.19);
        bottomTop.setLayoutParams(bottomTopParams);

        CardView bottomLeftCard = bottomRoot.findViewById(R.id.cardview1);
        CardStyler.styleCard(bottomLeftCard, 0.0F, "#00000000");
        bottomLeftCard.setRadius((int) (screenWidth * 0.05));
        FrameLayout.LayoutParams bottomLeftParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.425), (int) (screenWidth * 0.425));
        bottomLeftParams.gravity = Gravity.LEFT;
        bottomLeftParams.leftMargin = (int) (screenWidth * 0.05);
        bottomLeftCard.setLayoutParams(bottomLeftParams);

        int bottomCardSize = (int) (screenWidth * 0.425);

        FrameLayout topLeftHolder = new FrameLayout(this);
        FrameLayout.LayoutParams topLeftHolderParams = new FrameLayout.LayoutParams(bottomCardSize / 2, bottomCardSize / 2);
        topLeftHolderParams.gravity = Gravity.TOP | Gravity.LEFT;
        topLeftHolder.setLayoutParams(topLeftHolderParams);
        bottomLeftCard.addView(topLeftHolder);

        CardView topLeftCard = new CardView(this, null);
        FrameLayout.LayoutParams topLeftCardParams = new FrameLayout.LayoutParams((int) (bottomCardSize * 0.85 / 2.0), (int) (bottomCardSize * 0.85 / 2.0));
        topLeftCardParams.gravity = Gravity.TOP | Gravity.LEFT;
        topLeftCard.setLayoutParams(topLeftCardParams);
        topLeftHolder.addView(topLeftCard);
        topLeftCard.setRadius((int) (screenWidth * 0.05));
        topLeftCard.setElevation(0.0F);
        topLeftCard.setCardBackgroundColor(Color.parseColor("#77000000"));
        // First entry of cardList, so the first ShortcutAction in shortcutList is shown here.
        cardList.add(topLeftCard);

        FrameLayout topRightHolder = new FrameLayout(this);
        FrameLayout.LayoutParams topRightHolderParams = new FrameLayout.LayoutParams(bottomCardSize / 2, bottomCardSize / 2);
        topRightHolderParams.gravity = Gravity.TOP | Gravity.RIGHT;
        topRightHolder.setLayoutParams(topRightHolderParams);
        bottomLeftCard.addView(topRightHolder);

        CardView topRightCard = new CardView(this, null);
        FrameLayout.LayoutParams topRightCardParams = new FrameLayout.LayoutParams((int) (bottomCardSize * 0.85 / 2.0), (int) (bottomCardSize * 0.85 / 2.0));
        topRightCardParams.gravity = Gravity.TOP | Gravity.RIGHT;
        topRightCard.setLayoutParams(topRightCardParams);
        topRightHolder.addView(topRightCard);
        topRightCard.setRadius((int) (screenWidth * 0.05));
        topRightCard.setElevation(0.0F);
        topRightCard.setCardBackgroundColor(Color.parseColor("#77000000"));
        cardList.add(topRightCard);

        CardView bottomRightCard = bottomRoot.findViewById(R.id.cardview2);
        CardStyler.styleCard(bottomRightCard, 0.0F, "#00000000");
        bottomRightCard.setRadius((int) (screenWidth * 0.05));
        FrameLayout.LayoutParams bottomRightParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.425), (int) (screenWidth * 0.425));
        bottomRightParams.gravity = Gravity.RIGHT;
        bottomRightParams.rightMargin = (int) (screenWidth * 0.05);
        bottomRightCard.setLayoutParams(bottomRightParams);

        FrameLayout rightTopLeftHolder = new FrameLayout(this);
        // Reuses the left card's LayoutParams objects, as in buildTopOverlays, so both cards share
        // their placement.
        rightTopLeftHolder.setLayoutParams(topLeftHolderParams);
        bottomRightCard.addView(rightTopLeftHolder);

        CardView rightTopLeftCard = new CardView(this, null);
        rightTopLeftCard.setLayoutParams(topLeftCardParams);
        rightTopLeftHolder.addView(rightTopLeftCard);
        rightTopLeftCard.setRadius((int) (screenWidth * 0.05));
        rightTopLeftCard.setElevation(0.0F);
        rightTopLeftCard.setCardBackgroundColor(Color.parseColor("#77000000"));
        cardList.add(rightTopLeftCard);

        FrameLayout rightTopRightHolder = new FrameLayout(this);
        rightTopRightHolder.setLayoutParams(topRightHolderParams);
        bottomRightCard.addView(rightTopRightHolder);

        CardView rightTopRightCard = new CardView(this, null);
        rightTopRightCard.setLayoutParams(topRightCardParams);
        rightTopRightHolder.addView(rightTopRightCard);
        rightTopRightCard.setRadius((int) (screenWidth * 0.05));
        rightTopRightCard.setElevation(0.0F);
        rightTopRightCard.setCardBackgroundColor(Color.parseColor("#77000000"));
        cardList.add(rightTopRightCard);

        // Must run after the four cardList adds above, so its cards take indices 4 to 7; it also
        // needs screenWidth to be set already.
        this.buildTopOverlays(this.contentLayout);
        LayoutInflater inflater = LayoutInflater.from(this);

        // This is the same layout_contain as contentParent. The time-out panel is added after
        // contentLayout, so it draws above every row when visible.
        FrameLayout containLayout = rootItem.findViewById(R.id.layout_contain);
        // Added to layout_contain after contentLayout, so when made visible it is drawn over all
        // the rows.
        this.timeOutSettingView = inflater.inflate(R.layout.layout_time_out_setting, null);
        containLayout.addView(this.timeOutSettingView);
        this.timeOutSettingView.setVisibility(View.GONE);

        // Code 0 is set on the panel itself, separate from its seven time buttons.
        this.timeOutSettingView.setOnClickListener(new MainActivityClickListener(this, 0));
        @SuppressLint("WrongViewCast") LinearLayout button15s = this.timeOutSettingView.findViewById(R.id.bnt_15s);
        @SuppressLint("WrongViewCast") LinearLayout button30s = this.timeOutSettingView.findViewById(R.id.bnt_30s);
        @SuppressLint("WrongViewCast") LinearLayout button1m = this.timeOutSettingView.findViewById(R.id.bnt_1m);
        @SuppressLint("WrongViewCast") LinearLayout button2m = this.timeOutSettingView.findViewById(R.id.bnt_2m);
        @SuppressLint("WrongViewCast") LinearLayout button5m = this.timeOutSettingView.findViewById(R.id.bnt_5m);
        @SuppressLint("WrongViewCast") LinearLayout button10m = this.timeOutSettingView.findViewById(R.id.bnt_10m);
        @SuppressLint("WrongViewCast") LinearLayout button30m = this.timeOutSettingView.findViewById(R.id.bnt_30m);

        // Every button starts unselected; at most one is switched to home_button_select below,
        // after the current timeout is read.
        button15s.setBackgroundResource(R.drawable.home_button_top);
        button30s.setBackgroundResource(R.drawable.home_button_top);
        button1m.setBackgroundResource(R.drawable.home_button_top);
        button2m.setBackgroundResource(R.drawable.home_button_top);
        button5m.setBackgroundResource(R.drawable.home_button_top);
        button10m.setBackgroundResource(R.drawable.home_button_top);
        button30m.setBackgroundResource(R.drawable.home_button_top);


        // Compared against 15, 30, 60, 120, 300, 600 and 1800 with labels from 15s to 30m, so the
        // value is in seconds. A value outside that set selects no button and leaves the badge at
        // its default "10m".
        int timeOut = AnimationHelper.getScreenTimeout(this);
        PrefsHelper.applyScreenTimeout(this, timeOut);
        if (timeOut == 15) {
            button15s.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("15s");
        }

        if (timeOut == 30) {
            button30s.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("30s");
        }

        if (timeOut == 60) {
            button1m.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("1m");
        }

        if (timeOut == 120) {
            button2m.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("2m");
        }

        if (timeOut == 300) {
            button5m.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("5m");
        }

        if (timeOut == 600) {
            button10m.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("10m");
        }

        if (timeOut == 1800) {
            button30m.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("30m");
        }

        // The last argument numbers the buttons from the longest timeout down: 30m is 0, 10m is 1,
        // 5m is 2, 2m is 3, 1m is 4, 30s is 5, 15s is 6.
        button30m.setOnClickListener(new TimeoutSelectClickListener(this, button15s, button30s, button1m, button2m, button5m, button10m, button30m, 0));
        button10m.setOnClickListener(new TimeoutSelectClickListener(this, button15s, button30s, button1m, button2m, button5m, button10m, button30m, 1));
        button5m.setOnClickListener(new TimeoutSelectClickListener(this, button15s, button30s, button1m, button2m, button5m, button10m, button30m, 2));
        button2m.setOnClickListener(new TimeoutSelectClickListener(this, button15s, button30s, button1m, button2m, button5m, button10m, button30m, 3));
        button1m.setOnClickListener(new TimeoutSelectClickListener(this, button15s, button30s, button1m, button2m, button5m, button10m, button30m, 4));
        button30s.setOnClickListener(new TimeoutSelectClickListener(this, button15s, button30s, button1m, button2m, button5m, button10m, button30m, 5));
        button15s.setOnClickListener(new TimeoutSelectClickListener(this, button15s, button30s, button1m, button2m, button5m, button10m, button30m, 6));


        // All eight shortcut cards start hidden; bindCardIcons shows only as many as there are
        // shortcuts.
        for (Object shortcutCard : this.cardList) {
            ((CardView) shortcutCard).setVisibility(View.GONE);
        }
        // The playlist and the shortcuts are the ones the control center service has loaded.
        this.playlist.addAll(FloatServiceCenterControl.musicList);
        // bindCardIcons uses shortcutList, so this copy must happen before that call.
        this.shortcutList.addAll(FloatServiceCenterControl.shortcutActions);
        // Shows one card per shortcutList entry. With an empty shortcutList every shortcut card stays
        // hidden.
        this.bindCardIcons();


    }

    /**
     * Each call releases any previous player and starts a new one for currentTrack; prepareAsync
     * returns at once and preparation finishes later on the player's event thread.
     */
    public final void playTrack() {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        } else {
            // The old player is stopped and released before being replaced, so the two players
            // never play together and the native resources are freed.
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = new MediaPlayer();
        }
        try {
            // If setDataSource or prepareAsync throws, the catch below logs it and the title is
            // not changed, because setText is the last statement in the try.
            this.mediaPlayer.setDataSource(this.currentTrack.path);
            this.mediaPlayer.prepareAsync();
            // The prepared and completion listeners are attached right after prepareAsync. Their
            // callbacks are delivered through the event thread later, not inside this call.
            this.mediaPlayer.setOnPreparedListener(new MediaPreparedListener(0, this));
            this.mediaPlayer.setOnCompletionListener(new NextTrackListener(this));
            this.playlistText.setText(this.currentTrack.title);
        } catch (Exception e) {
            e.getMessage();
            Log.d("xx", e.getMessage());
        }
    }

    /**
     * Re-marks the time-out panel from the current system timeout. It resets all seven buttons to
     * home_button_time_out (onCreate resets them to home_button_top) and then highlights the
     * matching one.
     */
    public final void refreshTimeOutButtons() {
        // The buttons are looked up again on each call from timeOutSettingView, so onCreate must
        // have built that view first.
        LinearLayout button15s = this.timeOutSettingView.findViewById(R.id.bnt_15s);
        LinearLayout button30s = this.timeOutSettingView.findViewById(R.id.bnt_30s);
        LinearLayout button1m = this.timeOutSettingView.findViewById(R.id.bnt_1m);
        LinearLayout button2m = this.timeOutSettingView.findViewById(R.id.bnt_2m);
        LinearLayout button5m = this.timeOutSettingView.findViewById(R.id.bnt_5m);
        LinearLayout button10m = this.timeOutSettingView.findViewById(R.id.bnt_10m);
        LinearLayout button30m = this.timeOutSettingView.findViewById(R.id.bnt_30m);
        button15s.setBackgroundResource(R.drawable.home_button_time_out);
        button30s.setBackgroundResource(R.drawable.home_button_time_out);
        button1m.setBackgroundResource(R.drawable.home_button_time_out);
        button2m.setBackgroundResource(R.drawable.home_button_time_out);
        button5m.setBackgroundResource(R.drawable.home_button_time_out);
        button10m.setBackgroundResource(R.drawable.home_button_time_out);
        button30m.setBackgroundResource(R.drawable.home_button_time_out);
        // Same seconds-to-label matching as in onCreate. If no value matches, no button is
        // highlighted and the badge keeps whatever text it last showed.
        int timeOut = AnimationHelper.getScreenTimeout(this);
        PrefsHelper.applyScreenTimeout(this, timeOut);
        if (timeOut == 15) {
            button15s.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("15s");
        }

        if (timeOut == 30) {
            button30s.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("30s");
        }

        if (timeOut == 60) {
            button1m.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("1m");
        }

        if (timeOut == 120) {
            button2m.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("2m");
        }

        if (timeOut == 300) {
            button5m.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("5m");
        }

        if (timeOut == 600) {
            button10m.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("10m");
        }

        if (timeOut == 1800) {
            button30m.setBackgroundResource(R.drawable.home_button_select);
            this.timeOutText.setText("30m");
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /** The player is released with the screen, which also ends its playback. */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checking length before reading index 0 matters because a cancelled request returns empty
        // arrays.
        if (requestCode == this.permissionRequestCode && grantResults.length > 0) {
            int res = grantResults[0];
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Shows the device wallpaper in the view's bg_imageView, converted to a bitmap and applied
     * through BitmapApplyTask. If any step throws, the bundled bg_defalut image is used instead.
     */
    public void setBackground(View view) {
        ImageView backgroundImage = view.findViewById(R.id.bg_imageView);
        try {
            this.backgroundLayout = view.findViewById(R.id.backgroundLayout);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.getApplicationContext());
            // Without read access to images (READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE
            // below) the method returns before anything is applied. The fallback image is used only
            // on exceptions, not on this path.
            if (!AnimationHelper.hasStoragePermission(this)) {
                return;
            }
            // wallpaperManager.getDrawable() is converted to a Bitmap here on the calling thread;
            // only the applying step goes through the task.
            Bitmap bitmap = AnimationHelper.drawableToBitmap(wallpaperManager.getDrawable());
            new BitmapApplyTask(backgroundImage, bitmap).execute(new Void[0]);
        } catch (Exception e) {
            // The fallback casts to BitmapDrawable, so bg_defalut must be a bitmap resource; a
            // ClassCastException thrown in this catch block would leave the method.
            Bitmap bitmap = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.bg_defalut)).getBitmap();
            new BitmapApplyTask(backgroundImage, bitmap).execute(new Void[0]);
            e.getMessage();
            e.getMessage();
        }
    }

    /**
     * Sizes the battery group from screenWidth and places it right-aligned in the view passed in:
     * for 1080 the container is 216 × 108 px, 75 px from the right edge.
     */
    public void setUpBatteryLayout(View view) {
        // Container contain battery, battery percent
        FrameLayout contain = view.findViewById(R.id.layout_contain_battery);
        FrameLayout.LayoutParams containParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.2), (int) (screenWidth * 0.1));
        containParams.gravity = Gravity.RIGHT;
        containParams.rightMargin = (int) (screenWidth * 0.07);
        contain.setLayoutParams(containParams);

        // battery icon
        this.batteryIcon = view.findViewById(R.id.img_battery);
        // Icon width is 0.075 × screenWidth (81 px for 1080), with its height following the
        // drawable's aspect ratio.
        FrameLayout.LayoutParams batteryParam = new FrameLayout.LayoutParams((int) (screenWidth * 0.075), ViewGroup.LayoutParams.WRAP_CONTENT);
        batteryParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        this.batteryIcon.setLayoutParams(batteryParam);
        this.batteryIcon.setImageResource(R.drawable.icenter_battery);

        // charge icon
        this.chargeIcon = view.findViewById(R.id.img_flash_charge);
        FrameLayout.LayoutParams chargeParam = new FrameLayout.LayoutParams((int) (screenWidth * 0.05), (int) (screenWidth * 0.05));
        chargeParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // The charge icon sits 0.015 × screenWidth from the container's right edge and the percent
        // text 0.085 × screenWidth from it, so the text lands to the left of the battery icon.
        chargeParam.rightMargin = (int) (screenWidth * 0.015);

        this.chargeIcon.setLayoutParams(chargeParam);
        this.chargeIcon.setImageResource(R.drawable.thunder);

        //battery percent
        this.batteryPercentText = view.findViewById(R.id.txt_battery_percen);
        FrameLayout.LayoutParams percentParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        percentParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        percentParam.rightMargin = (int) (screenWidth * 0.085);

        this.batteryPercentText.setLayoutParams(percentParam);
        // Starts at a fixed "90%" text.
        this.batteryPercentText.setText("90%");
        this.batteryPercentText.setTextColor(Color.WHITE);
        this.batteryPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // font/iphone.ttf must exist in assets; createFromAsset throws if it cannot load it, and
        // nothing here catches that.
        @SuppressLint("WrongConstant") Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/iphone.ttf");
        this.batteryPercentText.setTypeface(typeface);
    }

    /**
     * Landscape version of setUpBatteryLayout: sizes and the percent margin use screenHeight,
     * while the container's right margin and the charge icon's margin still use screenWidth.
     */
    public void setUpBatteryLayoutLandscape(View view) {
        // Container contain battery, battery percent
        FrameLayout contain = view.findViewById(R.id.layout_contain_battery);
        FrameLayout.LayoutParams containParams = new FrameLayout.LayoutParams((int) (screenHeight * 0.2), (int) (screenHeight * 0.1));
        containParams.gravity = Gravity.RIGHT;
        containParams.rightMargin = (int) (screenWidth * 0.06);
        contain.setLayoutParams(containParams);

        // battery icon
        this.batteryIcon = view.findViewById(R.id.img_battery);
        FrameLayout.LayoutParams batteryParam = new FrameLayout.LayoutParams((int) (screenHeight * 0.075), ViewGroup.LayoutParams.WRAP_CONTENT);
        batteryParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        this.batteryIcon.setLayoutParams(batteryParam);
        this.batteryIcon.setImageResource(R.drawable.icenter_battery);

        // charge icon
        this.chargeIcon = view.findViewById(R.id.img_flash_charge);
        FrameLayout.LayoutParams chargeParam = new FrameLayout.LayoutParams((int) (screenHeight * 0.05), (int) (screenHeight * 0.05));
        chargeParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Smaller than the portrait offset (0.005 instead of 0.015 of screenWidth).
        chargeParam.rightMargin = (int) (screenWidth * 0.005);

        this.chargeIcon.setLayoutParams(chargeParam);
        this.chargeIcon.setImageResource(R.drawable.thunder);

        //battery percent
        this.batteryPercentText = view.findViewById(R.id.txt_battery_percen);
        FrameLayout.LayoutParams percentParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        percentParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        percentParam.rightMargin = (int) (screenHeight * 0.085);

        this.batteryPercentText.setLayoutParams(percentParam);
        this.batteryPercentText.setText("90%");
        this.batteryPercentText.setTextColor(Color.WHITE);
        this.batteryPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        @SuppressLint("WrongConstant") Typeface typeface = Typeface.createFromAsset(getAssets(), "font/iphone.ttf");
        this.batteryPercentText.setTypeface(typeface);
    }

    /**
     * Lays out the signal icon, the network name from DeviceHelper.getNetworkOperatorName, the network type label and the wifi
     * icon in one row, sized from screenWidth.
     */
    public void setUpWaveNameNetWork(View view) {
        //Layout contain wave image, name network, LTE symbol, wifi wave icon
        LinearLayout networkLayout = view.findViewById(R.id.layout_contain_network);
        // Row height is 0.1 × screenWidth (108 px for 1080), and the row sits 0.07 × screenWidth
        // from the left edge.
        FrameLayout.LayoutParams networkLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (screenWidth * 0.1));
        networkLayoutParams.gravity = Gravity.LEFT;
        networkLayoutParams.leftMargin = (int) (screenWidth * 0.07);

        networkLayout.setLayoutParams(networkLayoutParams);

        //wave image
        this.waveIcon = view.findViewById(R.id.img_wave);
        LinearLayout.LayoutParams waveParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.05), ViewGroup.LayoutParams.WRAP_CONTENT);
        waveParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        this.waveIcon.setLayoutParams(waveParams);
        this.waveIcon.setImageResource(R.drawable.signal);

        // name network
        String operatorName = DeviceHelper.getNetworkOperatorName(getApplicationContext());

        this.networkNameText = view.findViewById(R.id.txt_name_network);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        nameParams.leftMargin = (int) (screenWidth * 0.015);
        nameParams.rightMargin = (int) (screenWidth * 0.015);

        this.networkNameText.setLayoutParams(nameParams);
        this.networkNameText.setText(operatorName);
        this.networkNameText.setTextColor(Color.WHITE);
        this.networkNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // One Typeface is loaded and reused for both the name and the type label.
        @SuppressLint("WrongConstant") Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/iphone.ttf");
        this.networkNameText.setLetterSpacing(0.05F);
        this.networkNameText.setTypeface(typeface, Typeface.BOLD);


        //LTE symbol
        this.networkTypeText = view.findViewById(R.id.txt_3g_4g);
        LinearLayout.LayoutParams networkTypeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        networkTypeParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        this.networkTypeText.setLayoutParams(networkTypeParams);
        // The network type label always reads "LTE" here; it is not read from the device.
        this.networkTypeText.setText("LTE");
        this.networkTypeText.setTextColor(Color.WHITE);
        this.networkTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.networkTypeText.setLetterSpacing(0.05F);
        this.networkTypeText.setTypeface(typeface, Typeface.BOLD);


        //wifi wave icon
        this.wifiStatusIcon = view.findViewById(R.id.img_wifi);
        LinearLayout.LayoutParams wifiParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.045), ViewGroup.LayoutParams.WRAP_CONTENT);
        wifiParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        this.wifiStatusIcon.setLayoutParams(wifiParams);
        this.wifiStatusIcon.setImageResource(R.drawable.icenter_wifi);
        // The wifi icon is configured but starts hidden (GONE), so it takes no space in the row.
        wifiStatusIcon.setVisibility(View.GONE);

    }

    /**
     * Landscape version of setUpWaveNameNetWork: the row height, icon widths and name margins use
     * screenHeight, while the row's left margin uses screenWidth.
     */
    public void setUpWaveNameNetWorkLandscape(View view) {
        //Layout contain wave image, name network, LTE symbol, wifi wave icon
        LinearLayout networkLayout = view.findViewById(R.id.layout_contain_network);
        FrameLayout.LayoutParams networkLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (screenHeight * 0.1));
        networkLayoutParams.gravity = Gravity.LEFT;
        networkLayoutParams.leftMargin = (int) (screenWidth * 0.06);

        networkLayout.setLayoutParams(networkLayoutParams);

        //wave image
        this.waveIcon = view.findViewById(R.id.img_wave);
        LinearLayout.LayoutParams waveParams = new LinearLayout.LayoutParams((int) (screenHeight * 0.05), ViewGroup.LayoutParams.WRAP_CONTENT);
        waveParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        this.waveIcon.setLayoutParams(waveParams);
        this.waveIcon.setImageResource(R.drawable.signal);

        // name network
        String operatorName = DeviceHelper.getNetworkOperatorName(getApplicationContext());

        this.networkNameText = view.findViewById(R.id.txt_name_network);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        nameParams.leftMargin = (int) (screenHeight * 0.015);
        nameParams.rightMargin = (int) (screenHeight * 0.015);

        this.networkNameText.setLayoutParams(nameParams);
        this.networkNameText.setText(operatorName);
        this.networkNameText.setTextColor(Color.WHITE);
        this.networkNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        @SuppressLint("WrongConstant") Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/iphone.ttf");
        this.networkNameText.setLetterSpacing(0.05F);
        this.networkNameText.setTypeface(typeface, Typeface.BOLD);

        //LTE symbol
        this.networkTypeText = view.findViewById(R.id.txt_3g_4g);
        LinearLayout.LayoutParams networkTypeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        networkTypeParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        this.networkTypeText.setLayoutParams(networkTypeParams);
        this.networkTypeText.setText("LTE");
        this.networkTypeText.setTextColor(Color.WHITE);
        this.networkTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.networkTypeText.setLetterSpacing(0.05F);

        this.networkTypeText.setTypeface(typeface, Typeface.BOLD);

        //wifi wave icon
        this.wifiStatusIcon = view.findViewById(R.id.img_wifi);
        LinearLayout.LayoutParams wifiParams = new LinearLayout.LayoutParams((int) (screenHeight * 0.045), ViewGroup.LayoutParams.WRAP_CONTENT);
        wifiParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        this.wifiStatusIcon.setLayoutParams(wifiParams);
        this.wifiStatusIcon.setImageResource(R.drawable.icenter_wifi);
        wifiStatusIcon.setVisibility(View.GONE);
    }

    // shows one shortcut card with its icon for each entry of shortcutList
    public final void bindCardIcons() {
        // Same card side the rows use: 459 for screenWidth 1080.
        int size = (int) (screenWidth * 0.425);

        // Walks shortcutList by index and shows cardList card i for entry i, so shortcutList may
        // hold at most cardList.size() entries (eight after onCreate); more would make
        // cardList.get throw.
        for (int i = 0; i < this.shortcutList.size(); ++i) {
            ShortcutAction action = (ShortcutAction) this.shortcutList.get(i);
            CardView card = (CardView) this.cardList.get(i);
            card.setVisibility(View.VISIBLE);
            // A new icon is added on every call, so calling this again puts a second icon onto
            // cards that already have one.
            ImageView icon = new ImageView(this);
            card.addView(icon);

            // Icon side is (int)(459 × 0.38 / 2) = 87 px for 1080, the same size as the rotation
            // icon.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (size * 0.38 / 2.0), (int) (size * 0.38 / 2.0));
            params.gravity = Gravity.CENTER;
            icon.setLayoutParams(params);

            // An icon id of -1 leaves the icon empty, but the card is still shown, animated and
            // clickable.
            if (action.getIconResId() != -1) {
                icon.setBackgroundResource(action.getIconResId());
            }

            AnimationHelper.applyClickAnimation(card);
            // Code 2 together with this entry's ShortcutAction; each card gets its own action.
            card.setOnClickListener(new ItemClickListener(this, 2, action));
        }

    }
}
