/*
 * Runs a control-centre panel as an accessibility overlay. onServiceConnected measures the screen,
 * adds rootView to the WindowManager, sets the accent colour, wires the swipe strip and calls
 * rebuildLayout, which builds the status row, toggle, control and shortcut sections with sizes
 * scaled to the screen. Panel styles 0 and 1 take the plain builders and per-toggle colours from
 * PrefsHelper; every other style takes the tinted builders, which parse PanelStyle.accentColor.
 * Built views live in public static fields, so the latest build owns them and refreshIconStates
 * and updateTimeoutLabel recolour whatever those fields hold. Screen size must be known before any
 * builder runs, the accent before rebuildLayout, slotCards before a grid builder, and
 * addTimeOutSetting before updateTimeoutLabel.
 */
package com.calrinia.capture_control_center;

import android.accessibilityservice.AccessibilityService;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import helpers.PanelSheets;
import helpers.DeviceHelper;
import helpers.VolumeHelper;
import com.example.seebarcustom.VerticalSeekBar;

import compat.WindowHelper;

import app.controlcenter.ui.BrightnessListener;
import app.controlcenter.ui.CardHolder;
import app.controlcenter.ui.ControlCenterReceiver;
import app.controlcenter.ui.ControlLongClickListener;
import app.controlcenter.ui.FloatControlClickListener;
import app.controlcenter.ui.LoadAppsTask;
import app.controlcenter.ui.PanelAnimationListener;
import app.controlcenter.ui.PanelSwitchClickListener;
import app.controlcenter.ui.PrefsChangeListener;
import app.controlcenter.ui.SettingsPermissionListener;
import app.controlcenter.ui.SettingsShortcutClickListener;
import app.controlcenter.ui.ShortcutAction;
import app.controlcenter.ui.ReflectiveClickListener;
import app.controlcenter.ui.PanelExpandTask;
import app.controlcenter.ui.TimeoutOptionClickListener;
import app.controlcenter.ui.ToggleClickListener;

import helpers.AnimationHelper;

import java.io.File;
import java.util.ArrayList;

import media.MediaItem;

import prefs.PrefsHelper;

import theme.PanelStyle;

import views.CardStyler;

/**
 * As an AccessibilityService it can add a window of type TYPE_ACCESSIBILITY_OVERLAY, and
 * onServiceConnected is where all setup starts. Accessibility events are received but ignored, so
 * the panel reacts only to its own touches, broadcasts and preference changes.
 */
public class FloatServiceCenterControl extends AccessibilityService {
    /**
     * Icon at the foot of the volume bar. The control builders choose a sound or mute drawable for
     * it from the music volume read at build time, and the tinted builder always uses the white
     * variants.
     */
    public static ImageView volumeIcon;
    /**
     * Obtained in onServiceConnected and used again by setSideGravity to move rootView; it stays
     * null until the service connects.
     */
    public static WindowManager windowManager;
    /**
     * The one LayoutParams object rootView was added with; setSideGravity changes its gravity in
     * place and pushes it back with updateViewLayout.
     */
    public static WindowManager.LayoutParams windowParams;
    /**
     * Display width in pixels from the default display's metrics. Every builder scales from it (or
     * from screenH), so if the WindowManager lookup fails it stays 0 and every derived size
     * collapses to 0.
     */
    public static int screenW;
    /**
     * Display height in pixels. The preview layout and grid variants B and C scale from it rather
     * than from the width.
     */
    public static int screenH;
    /**
     * The overlay's root, inflated once in onServiceConnected; rebuildLayout, buildPreviewLayout,
     * initSwipeTouch and initBackground all look their views up inside it, so it must exist before
     * any of them.
     */
    public static View rootView;
    public static VerticalSeekBar topSeekBar;
    public static View containerView;
    public static View overlayView;
    public static Vibrator vibrator;
    /**
     * Rotation-lock button. buildControlSection, buildControlSectionTinted and buildPreviewLayout
     * each assign a new card here, so the field refers to whichever of them ran last.
     */
    public static CardView bt_panel_rotation;
    /**
     * Settings button, reassigned the same way as bt_panel_rotation by each builder that makes
     * one.
     */
    public static CardView bt_setting;
    /**
     * Badge text inside the timeout card. The builders write "10m" into it; updateTimeoutLabel
     * overwrites it only when the system timeout equals one of the seven listed values.
     */
    public static TextView txt_screen_time_out;
    /**
     * Vertical bar whose range is set to 0..255 by the builders; updateTimeoutLabel re-reads the
     * system brightness into it.
     */
    public static VerticalSeekBar brightnessSeekBar;
    public static ImageView btBrightness;
    public static ImageView soundIcon;
    public static View volumeLayout;
    public static VerticalSeekBar auxSeekBar;
    /**
     * Airplane-mode toggle. Like the other three toggles it is recreated by every top or preview
     * build and recoloured by refreshIconStates.
     */
    public static CardView bt_airplane_model;
    public static CardView bt_signal;
    public static CardView bt_wifi;
    public static ImageView wifiIcon;
    /**
     * Bluetooth toggle; bluetoothIcon is the image inside it and switches between the normal and
     * black drawables with the adapter state.
     */
    public static CardView bt_blutooth;
    public static ImageView bluetoothIcon;
    /**
     * Shows the weekday pattern "EEE"; onServiceConnected also writes the first music title into
     * it when one is found.
     */
    public static TextClock dayTextClock;
    /**
     * Shows the two-digit day of month, pattern "dd".
     */
    public static TextClock dateTextClock;
    public static CardView bt_camera;
    public static View timeOutLayout;
    /**
     * Parent of the current panel. rebuildLayout replaces it with a fresh MATCH_PARENT frame;
     * buildPreviewLayout replaces it with a WRAP_CONTENT frame inside a horizontal scroll view.
     */
    public static FrameLayout panelContainer;
    public static TextView txt_battery_percen;
    public static ImageView batteryIcon;
    public static ImageView img_flash_charge;
    public static ImageView waveIcon;
    public static ImageView img_wifi;
    public static TextView networkNameText;
    public static TextView networkTypeText;
    /**
     * Looked up by initBackground, hidden there, and faded out by fadeOutHint.
     */
    public static FrameLayout backgroundLayout;
    public static CardView layout_top_swip_touch;
    /**
     * Image that receives the panel background; applyBackground, loadWallpaper, initBackground and
     * reloadTheme all write into it.
     */
    public static ImageView backgroundImage;
    /**
     * Music volume bar; the builders set its range to 0..15 and its start position from
     * VolumeHelper.getMusicVolume.
     */
    public static VerticalSeekBar volumeSeekBar;
    public static View mainPanel;
    public static View detailPanel;
    public static View secondaryPanel;
    public static View removeButton;
    /**
     * Filled by onServiceConnected with one MediaItem per MediaStore row flagged as music, keeping
     * only title and file path. It is cleared first, so a failed query leaves it empty.
     */
    public static final ArrayList<MediaItem> musicList = new ArrayList<>();
    /**
     * Cleared and refilled by every grid builder; list index equals slot position, so action i is
     * drawn on slotCards.get(i).
     */
    public static final ArrayList<ShortcutAction> shortcutActions = new ArrayList<>();
    /**
     * Eight holders added by rebuildLayout: indices 0 to 3 are the upper shortcut row, 4 to 7 the
     * lower one. The grid builders index into it by position and assume it is already filled.
     */
    public static final ArrayList<CardHolder> slotCards = new ArrayList<>();
    /**
     * Set to true each time buildPreviewLayout or rebuildLayout starts building.
     */
    public static boolean layoutReady = true;
    /**
     * Each receiver field is created and registered in onServiceConnected with its own selector
     * number and unregistered in unregisterAll.
     */
    public ControlCenterReceiver connectivityReceiver;
    public ControlCenterReceiver airplaneReceiver;
    public ControlCenterReceiver wifiReceiver;
    public ControlCenterReceiver bluetoothReceiver;
    public ControlCenterReceiver volumeReceiver;
    public ControlCenterReceiver screenReceiver;
    public ControlCenterReceiver configReceiver;
    public ControlCenterReceiver networkReceiver;
    public FrameLayout swipeHintLayout;
    public FrameLayout layoutpreview;
    public ImageView img_panel_rotation;
    /**
     * Built with the service, so it exists before onServiceConnected registers it for the six
     * local action strings.
     */
    public final ControlCenterReceiver globalActionReceiver = new ControlCenterReceiver(this, 1);
    /**
     * Registered for ACTION_BATTERY_CHANGED in onServiceConnected; created here so unregisterAll
     * can always reference it.
     */
    public final ControlCenterReceiver batteryReceiver = new ControlCenterReceiver(this, 0);
    /**
     * Window flags fixed at construction and copied into windowParams when the overlay is added.
     */
    public final int windowFlags;
    /**
     * Replaced in onServiceConnected by a listener built with selector 0; unregisterAll removes
     * whichever instance is current.
     */
    public PrefsChangeListener prefsListener;

    public FloatServiceCenterControl() {
        // NOT_FOCUSABLE keeps key input with the app underneath, NOT_TOUCH_MODAL lets touches
        // outside the window's bounds reach other windows, SHOW_WHEN_LOCKED lets it appear over
        // the lock screen, and the two LAYOUT flags let it extend past the screen decorations.
        windowFlags = WindowManager.LayoutParams.FLAG_SPLIT_TOUCH |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The selector 1 instance made here is the one in place until onServiceConnected swaps in
        // a selector 0 instance and registers that one.
        prefsListener = new PrefsChangeListener(this, 1);
    }

    /**
     * Grid builder for the plain styles 0 and 1. It rebuilds shortcutActions from the preferences
     * and fills up to eight slot cards with the per-type saved colours. slotCards must
     * already be filled and screenW already set.
     */
    public final void buildGridVariantA() {
        // First pass: only holders whose card is non-null are hidden, so a partly filled slotCards
        // does not throw here.
        ArrayList<CardHolder> cards = slotCards;
        for (CardHolder holder : cards) {
            View card = holder.card;
            if (card != null) {
                card.setVisibility(View.GONE);
            }
        }
        // A count of -1 means no shortcuts were saved and a fixed default set is used; a count of
        // 0 leaves actions empty, so every slot stays hidden.
        int count = PrefsHelper.getShortcutCount(this);
        ArrayList<ShortcutAction> actions = shortcutActions;
        actions.clear();
        // Variant A's defaults are seven actions (types 2, 1, 4, 13, 14, 15, 16); B, C and D use
        // eight, adding type 3.
        if (count == -1) {
            actions.add(new ShortcutAction(2, this, ""));
            actions.add(new ShortcutAction(1, this, ""));
            actions.add(new ShortcutAction(4, this, ""));
            actions.add(new ShortcutAction(13, this, ""));
            actions.add(new ShortcutAction(14, this, ""));
            actions.add(new ShortcutAction(15, this, ""));
            actions.add(new ShortcutAction(16, this, ""));
        } else {
            // Saved shortcuts are numbered from 1, so index runs 1..count and the action list
            // keeps that order from position 0.
            for (int index = 1; index <= count; index++) {
                int type = PrefsHelper.getShortcutType(this, index);
                if (type != 5) {
                    actions.add(new ShortcutAction(type, this, ""));
                } else {
                    // type 5 is an app shortcut identified by its package
                    String packageName = PrefsHelper.getShortcutPackage(this, index);
                    PrefsHelper.getShortcutName(this, index);
                    AnimationHelper.getAppLabel(this, packageName);
                    // Only type 5 carries a package name; every other type is built with an empty
                    // string.
                    actions.add(new ShortcutAction(type, this, packageName));
                }
            }
        }
        // Cell size is 41% of the screen width: at 1080 px wide, (int)(1080 * 0.41) = 442, which
        // all icon sizes below derive from.
        int cellSize = (int) (screenW * 0.41);
        // Second pass empties every card and sets GONE, so slots past the action count take no
        // space in their row.
        for (CardHolder holder : cards) {
            holder.card.removeAllViews();
            holder.card.setVisibility(View.GONE);
        }
        // At most eight actions are drawn, matching the eight holders in slotCards; extra saved
        // shortcuts are ignored.
        for (int position = 0; position < actions.size() && position < 8; position++) {
            ShortcutAction action = actions.get(position);
            CardView card = cards.get(position).card;
            card.removeAllViews();
            card.setVisibility(View.VISIBLE);
            // The type 4 card colour follows DeviceHelper.flashlightOn. Its parse is wrapped in
            // try, so an invalid saved colour leaves the card's previous background instead of
            // aborting the build.
            if (action.action == 4) {
                try {
                    card.setCardBackgroundColor(DeviceHelper.flashlightOn ? Color.parseColor(PrefsHelper.getShortcut4Color(this)) : Color.parseColor("#66000000"));
                } catch (Exception e) {
                }
            }
            // The remaining parses are not wrapped: an invalid saved colour string makes
            // Color.parseColor throw IllegalArgumentException out of this method and stops the
            // remaining slots from being drawn.
            int type = action.action;
            if (type == 3) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut3Color(this)));
            }
            if (type == 2) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut2Color(this)));
            }
            if (type == 1) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut1Color(this)));
            }
            if (type == 9) {
                // The type 9 colour set here is replaced below once the ringer mode is known.
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getSoundColor(this)));
            }
            if (type == 13) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut13Color(this)));
            }
            if (type == 14) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut14Color(this)));
            }
            if (type == 15) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut15Color(this)));
            }
            if (type == 16) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut16Color(this)));
            }
            // Each card gets a fresh holder and image view, which is why the card was emptied with
            // removeAllViews first.
            CardView iconHolder = new CardView(this, null);
            double size = cellSize;
            // Default icon box is a quarter of the cell: (int)(0.5 * 442 / 2.0) = 110 px at 1080
            // px wide.
            int iconSize = (int) (0.5 * size / 2.0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
            params.gravity = Gravity.CENTER;
            // The holder is transparent and the elevation is zero, so only the card's own
            // colour shows behind the icon.
            iconHolder.setCardBackgroundColor(Color.TRANSPARENT);
            iconHolder.setElevation(0.0F);
            iconHolder.setLayoutParams(params);
            card.addView(iconHolder);
            ImageView icon = new ImageView(this);
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).gravity = Gravity.CENTER;
            // The icon starts with the same params object as its holder; both branches below then
            // give the icon its own params.
            icon.setLayoutParams(params);
            iconHolder.addView(icon);
            // An icon resource of -1 means the action has no bundled drawable, and the app-icon
            // path below uses the action's package name instead.
            if (action.getIconResId() != -1) {
                // Built-in icons are smaller than the holder: (int)(442 * 0.4 / 2.0) = 88 px at
                // 1080 px wide.
                int smallSize = (int) (size * 0.4 / 2.0);
                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(smallSize, smallSize);
                // Types 13 to 16 use the larger 110 px box rather than 88 px.
                if (type == 13 || type == 14 || type == 15 || type == 16) {
                    iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
                }
                iconParams.gravity = Gravity.CENTER;
                icon.setLayoutParams(iconParams);
                // A radius of 0 leaves the transparent holder square for built-in icons.
                iconHolder.setRadius((int) (screenW * 0.0));
                icon.setBackgroundResource(action.getIconResId());
            } else {
                // App icons get 35% of the cell and rounded corners: 442 * 0.7 = 309.4, so the box
                // is 154 px and the radius (int)(309.4 / 4.0) = 77, half the side, giving a
                // circle.
                double appSpan = size * 0.7;
                int appIconSize = (int) (appSpan / 2.0);
                FrameLayout.LayoutParams appParams = new FrameLayout.LayoutParams(appIconSize, appIconSize);
                appParams.gravity = Gravity.CENTER;
                iconHolder.setLayoutParams(appParams);
                iconHolder.setRadius((int) (appSpan / 4.0));
                icon.setLayoutParams(appParams);
                icon.setBackgroundDrawable(AnimationHelper.getAppIcon(this, getPackageManager(), actions.get(position).packageName));
            }
            AnimationHelper.applyPressEffect(card);
            // The last argument selects the click behaviour: variant A passes 0, D passes 1, B
            // passes 2 and C passes 3.
            card.setOnClickListener(new ReflectiveClickListener(this, action, card, icon, 0));
            // Type 9 reflects the ringer: its background and sound or mute icon are set after the
            // generic icon so they replace it.
            if (type == 9) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                boolean silent;
                if (audioManager != null) {
                    int ringerMode = audioManager.getRingerMode();
                    // Vibrate counts as silent, so only RINGER_MODE_NORMAL shows the sound icon
                    // with the saved sound colour.
                    silent = ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
                } else {
                    // Without an AudioManager the card is drawn as not silent.
                    silent = false;
                }
                int iconRes;
                if (silent) {
                    card.setCardBackgroundColor(Color.parseColor("#66000000"));
                    iconRes = R.drawable.icenter_mute_white;
                } else {
                    card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getSoundColor(this)));
                    iconRes = R.drawable.icenter_sound_white;
                }
                icon.setBackgroundResource(iconRes);
            }
        }
    }

    /**
     * Grid builder used by buildPreviewLayout for styles 0 and 1. It fills shortcutActions like
     * buildGridVariantA but sizes from screenH and leaves unused slots INVISIBLE rather than GONE.
     */
    public final void buildGridVariantB() {
        ArrayList<CardHolder> cards = slotCards;
        // Unlike variants A and D, this hides every holder's card without a null check, so each
        // holder in slotCards must have a card.
        for (CardHolder holder : cards) {
            holder.card.setVisibility(View.GONE);
        }
        int count = PrefsHelper.getShortcutCount(this);
        ArrayList<ShortcutAction> actions = shortcutActions;
        actions.clear();
        // Default set of eight: types 2, 1, 3, 4, 13, 14, 15, 16.
        if (count == -1) {
            actions.add(new ShortcutAction(2, this, ""));
            actions.add(new ShortcutAction(1, this, ""));
            actions.add(new ShortcutAction(3, this, ""));
            actions.add(new ShortcutAction(4, this, ""));
            actions.add(new ShortcutAction(13, this, ""));
            actions.add(new ShortcutAction(14, this, ""));
            actions.add(new ShortcutAction(15, this, ""));
            actions.add(new ShortcutAction(16, this, ""));
        } else {
            for (int index = 1; index <= count; index++) {
                int type = PrefsHelper.getShortcutType(this, index);
                if (type != 5) {
                    actions.add(new ShortcutAction(type, this, ""));
                } else {
                    String packageName = PrefsHelper.getShortcutPackage(this, index);
                    PrefsHelper.getShortcutName(this, index);
                    AnimationHelper.getAppLabel(this, packageName);
                    actions.add(new ShortcutAction(type, this, packageName));
                }
            }
        }
        // Cells here scale with the height: at 2340 px tall, (int)(2340 * 0.425) = 994.
        int cellSize = (int) (screenH * 0.425);
        for (CardHolder holder : cards) {
            holder.card.removeAllViews();
            // INVISIBLE keeps each unused slot's space, so the remaining cards keep their
            // positions.
            holder.card.setVisibility(View.INVISIBLE);
        }
        // Positions 0 through 9 are tried, each bounded by actions.size(); slotCards must hold a
        // holder for every position reached.
        for (int position = 0; position < actions.size() && position <= 9; position++) {
            ShortcutAction action = actions.get(position);
            CardView card = cards.get(position).card;
            card.removeAllViews();
            card.setVisibility(View.VISIBLE);
            // The flashlight colour choice is made before parsing, and the whole parse is inside
            // try, so an invalid saved colour leaves the card unchanged.
            if (action.action == 4) {
                try {
                    card.setCardBackgroundColor(Color.parseColor(DeviceHelper.flashlightOn ? PrefsHelper.getShortcut4Color(this) : "#66000000"));
                } catch (Exception e) {
                }
            }
            int type = action.action;
            if (type == 3) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut3Color(this)));
            }
            if (type == 2) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut2Color(this)));
            }
            if (type == 1) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut1Color(this)));
            }
            if (type == 13) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut13Color(this)));
            }
            if (type == 14) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut14Color(this)));
            }
            if (type == 15) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut15Color(this)));
            }
            if (type == 16) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut16Color(this)));
            }
            CardView iconHolder = new CardView(this, null);
            double size = cellSize;
            // Icon box is 19% of the cell: (int)(0.38 * 994 / 2.0) = 188 px at 2340 px tall.
            int iconSize = (int) (0.38 * size / 2.0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
            params.gravity = Gravity.CENTER;
            iconHolder.setCardBackgroundColor(Color.TRANSPARENT);
            iconHolder.setElevation(0.0F);
            iconHolder.setLayoutParams(params);
            card.addView(iconHolder);
            ImageView icon = new ImageView(this);
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).gravity = Gravity.CENTER;
            icon.setLayoutParams(params);
            iconHolder.addView(icon);
            // Built-in icons keep the 188 px box; this variant has no enlarged case for types 13
            // to 16.
            if (action.getIconResId() != -1) {
                new FrameLayout.LayoutParams(iconSize, iconSize).gravity = Gravity.CENTER;
                iconHolder.setLayoutParams(params);
                iconHolder.setRadius((int) (screenW * 0.0));
                icon.setBackgroundResource(action.getIconResId());
            } else {
                // App icons: 994 * 0.7 = 695.8, giving a 347 px box with radius 173.
                double appSpan = size * 0.7;
                int appIconSize = (int) (appSpan / 2.0);
                FrameLayout.LayoutParams appParams = new FrameLayout.LayoutParams(appIconSize, appIconSize);
                appParams.gravity = Gravity.CENTER;
                iconHolder.setLayoutParams(appParams);
                iconHolder.setRadius((int) (appSpan / 4.0));
                icon.setLayoutParams(appParams);
                icon.setBackgroundDrawable(AnimationHelper.getAppIcon(this, getPackageManager(), actions.get(position).packageName));
            }
            AnimationHelper.applyPressEffect(card);
            // Selector 2 identifies this variant to the shared click listener.
            card.setOnClickListener(new ReflectiveClickListener(this, action, card, icon, 2));
        }
    }

    /**
     * Grid builder used by buildPreviewLayout for tinted styles. It follows buildGridVariantB but
     * gives every occupied card the same translucent background.
     */
    public final void buildGridVariantC() {
        ArrayList<CardHolder> cards = slotCards;
        for (CardHolder holder : cards) {
            holder.card.setVisibility(View.GONE);
        }
        int count = PrefsHelper.getShortcutCount(this);
        ArrayList<ShortcutAction> actions = shortcutActions;
        actions.clear();
        if (count == -1) {
            actions.add(new ShortcutAction(2, this, ""));
            actions.add(new ShortcutAction(1, this, ""));
            actions.add(new ShortcutAction(3, this, ""));
            actions.add(new ShortcutAction(4, this, ""));
            actions.add(new ShortcutAction(13, this, ""));
            actions.add(new ShortcutAction(14, this, ""));
            actions.add(new ShortcutAction(15, this, ""));
            actions.add(new ShortcutAction(16, this, ""));
        } else {
            for (int index = 1; index <= count; index++) {
                int type = PrefsHelper.getShortcutType(this, index);
                if (type != 5) {
                    actions.add(new ShortcutAction(type, this, ""));
                } else {
                    String packageName = PrefsHelper.getShortcutPackage(this, index);
                    PrefsHelper.getShortcutName(this, index);
                    AnimationHelper.getAppLabel(this, packageName);
                    actions.add(new ShortcutAction(type, this, packageName));
                }
            }
        }
        int cellSize = (int) (screenH * 0.425);
        for (CardHolder holder : cards) {
            holder.card.removeAllViews();
            holder.card.setVisibility(View.INVISIBLE);
        }
        // Same range rule as variant B: up to ten positions, each needing a holder in slotCards.
        for (int position = 0; position < actions.size() && position <= 9; position++) {
            ShortcutAction action = actions.get(position);
            CardView card = cards.get(position).card;
            card.removeAllViews();
            card.setVisibility(View.VISIBLE);
            if (action.action == 4) {
                try {
                    card.setCardBackgroundColor(Color.parseColor(DeviceHelper.flashlightOn ? PrefsHelper.getShortcut4Color(this) : "#66000000"));
                } catch (Exception e) {
                }
            }
            int type = action.action;
            if (type == 3) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut3Color(this)));
            }
            if (type == 2) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut2Color(this)));
            }
            if (type == 1) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut1Color(this)));
            }
            if (type == 13) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut13Color(this)));
            }
            if (type == 14) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut14Color(this)));
            }
            if (type == 15) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut15Color(this)));
            }
            if (type == 16) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut16Color(this)));
            }
            // This call runs for every action after the type branches above, so each occupied card
            // ends with this one background colour.
            card.setCardBackgroundColor(Color.parseColor("#30ffffff"));
            CardView iconHolder = new CardView(this, null);
            double size = cellSize;
            int iconSize = (int) (0.38 * size / 2.0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
            params.gravity = Gravity.CENTER;
            iconHolder.setCardBackgroundColor(Color.TRANSPARENT);
            iconHolder.setElevation(0.0F);
            iconHolder.setLayoutParams(params);
            card.addView(iconHolder);
            ImageView icon = new ImageView(this);
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).gravity = Gravity.CENTER;
            icon.setLayoutParams(params);
            iconHolder.addView(icon);
            // Built-in icons keep the shared 38% box, as in variant B.
            if (action.getIconResId() != -1) {
                new FrameLayout.LayoutParams(iconSize, iconSize).gravity = Gravity.CENTER;
                iconHolder.setLayoutParams(params);
                iconHolder.setRadius((int) (screenW * 0.0));
                icon.setBackgroundResource(action.getIconResId());
            } else {
                double appSpan = size * 0.7;
                int appIconSize = (int) (appSpan / 2.0);
                FrameLayout.LayoutParams appParams = new FrameLayout.LayoutParams(appIconSize, appIconSize);
                appParams.gravity = Gravity.CENTER;
                iconHolder.setLayoutParams(appParams);
                iconHolder.setRadius((int) (appSpan / 4.0));
                icon.setLayoutParams(appParams);
                icon.setBackgroundDrawable(AnimationHelper.getAppIcon(this, getPackageManager(), actions.get(position).packageName));
            }
            AnimationHelper.applyPressEffect(card);
            // Selector 3 identifies this variant to the shared click listener.
            card.setOnClickListener(new ReflectiveClickListener(this, action, card, icon, 3));
        }
    }

    /**
     * Tinted counterpart of buildGridVariantA, called by rebuildLayout, refreshIconStates and
     * reloadTheme for styles other than 0 and 1. It sizes from screenW, keeps at most eight slots
     * and gives every card the translucent background, except that a silent ringer turns the type
     * 9 card to the accent colour.
     */
    public final void buildGridVariantD() {
        ArrayList<CardHolder> cards = slotCards;
        // Null-checked first pass, as in variant A, before the count is read.
        for (CardHolder holder : cards) {
            View card = holder.card;
            if (card != null) {
                card.setVisibility(View.GONE);
            }
        }
        int count = PrefsHelper.getShortcutCount(this);
        ArrayList<ShortcutAction> actions = shortcutActions;
        actions.clear();
        if (count == -1) {
            actions.add(new ShortcutAction(2, this, ""));
            actions.add(new ShortcutAction(1, this, ""));
            actions.add(new ShortcutAction(3, this, ""));
            actions.add(new ShortcutAction(4, this, ""));
            actions.add(new ShortcutAction(13, this, ""));
            actions.add(new ShortcutAction(14, this, ""));
            actions.add(new ShortcutAction(15, this, ""));
            actions.add(new ShortcutAction(16, this, ""));
        } else {
            for (int index = 1; index <= count; index++) {
                int type = PrefsHelper.getShortcutType(this, index);
                if (type != 5) {
                    actions.add(new ShortcutAction(type, this, ""));
                } else {
                    String packageName = PrefsHelper.getShortcutPackage(this, index);
                    PrefsHelper.getShortcutName(this, index);
                    AnimationHelper.getAppLabel(this, packageName);
                    actions.add(new ShortcutAction(type, this, packageName));
                }
            }
        }
        // Width-based cell like variant A: 442 px at 1080 px wide.
        int cellSize = (int) (screenW * 0.41);
        for (CardHolder holder : cards) {
            holder.card.removeAllViews();
            // Unused slots stay INVISIBLE here, unlike variant A's GONE, so the rows keep their
            // shape.
            holder.card.setVisibility(View.INVISIBLE);
        }
        // Bounded by eight, matching the holders rebuildLayout adds.
        for (int position = 0; position < actions.size() && position < 8; position++) {
            ShortcutAction action = actions.get(position);
            CardView card = cards.get(position).card;
            card.removeAllViews();
            card.setVisibility(View.VISIBLE);
            if (action.action == 4) {
                try {
                    card.setCardBackgroundColor(Color.parseColor(DeviceHelper.flashlightOn ? PrefsHelper.getShortcut4Color(this) : "#66000000"));
                } catch (Exception e) {
                }
            }
            int type = action.action;
            if (type == 3) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut3Color(this)));
            }
            if (type == 2) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut2Color(this)));
            }
            if (type == 1) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut1Color(this)));
            }
            if (type == 9) {
                PrefsHelper.getSoundColor(this);
                // PanelStyle.accentColor must be a parseable colour here; the type 9 block further
                // down sets this card's final colour anyway.
                card.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
            }
            if (type == 13) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut13Color(this)));
            }
            if (type == 14) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut14Color(this)));
            }
            if (type == 15) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut15Color(this)));
            }
            if (type == 16) {
                card.setCardBackgroundColor(Color.parseColor(PrefsHelper.getShortcut16Color(this)));
            }
            // Applied to every action after the type branches; only the type 9 block below can
            // still change the result.
            card.setCardBackgroundColor(Color.parseColor("#30ffffff"));
            CardView iconHolder = new CardView(this, null);
            double size = cellSize;
            int iconSize = (int) (0.38 * size / 2.0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
            params.gravity = Gravity.CENTER;
            iconHolder.setCardBackgroundColor(Color.TRANSPARENT);
            iconHolder.setElevation(0.0F);
            iconHolder.setLayoutParams(params);
            card.addView(iconHolder);
            ImageView icon = new ImageView(this);
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).gravity = Gravity.CENTER;
            icon.setLayoutParams(params);
            iconHolder.addView(icon);
            // Built-in icons size the holder rather than the image: 88 px, or 110 px for types 13
            // to 16 at 1080 px wide.
            if (action.getIconResId() != -1) {
                int smallSize = (int) (0.4 * size / 2.0);
                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(smallSize, smallSize);
                if (type == 13 || type == 14 || type == 15 || type == 16) {
                    // Larger box for types 13 to 16: (int)(442 * 0.5 / 2.0) = 110 px.
                    int largeSize = (int) (size * 0.5 / 2.0);
                    iconParams = new FrameLayout.LayoutParams(largeSize, largeSize);
                }
                iconParams.gravity = Gravity.CENTER;
                iconHolder.setLayoutParams(iconParams);
                iconHolder.setRadius((int) (screenW * 0.0));
                icon.setBackgroundResource(action.getIconResId());
            } else {
                double appSpan = size * 0.7;
                int appIconSize = (int) (appSpan / 2.0);
                FrameLayout.LayoutParams appParams = new FrameLayout.LayoutParams(appIconSize, appIconSize);
                appParams.gravity = Gravity.CENTER;
                iconHolder.setLayoutParams(appParams);
                iconHolder.setRadius((int) (appSpan / 4.0));
                icon.setLayoutParams(appParams);
                icon.setBackgroundDrawable(AnimationHelper.getAppIcon(this, getPackageManager(), actions.get(position).packageName));
            }
            AnimationHelper.applyPressEffect(card);
            // Selector 1 identifies this variant to the shared click listener.
            card.setOnClickListener(new ReflectiveClickListener(this, action, card, icon, 1));
            // In the tinted grid a silent or vibrate ringer is the highlighted state: accent
            // background with the mute icon; a normal ringer keeps the translucent background with
            // the sound icon.
            if (type == 9) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                boolean silent;
                if (audioManager != null) {
                    int ringerMode = audioManager.getRingerMode();
                    silent = ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
                } else {
                    silent = false;
                }
                int iconRes;
                if (silent) {
                    card.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                    iconRes = R.drawable.icenter_mute_white;
                } else {
                    card.setCardBackgroundColor(Color.parseColor("#30ffffff"));
                    iconRes = R.drawable.icenter_sound_white;
                }
                icon.setBackgroundResource(iconRes);
            }
        }
    }

    /**
     * Tinted top row: a four-toggle card on the left (airplane, mobile signal, Wi-Fi, Bluetooth)
     * and, on the right, a capture button showing weekday and date clocks. It assigns the toggle,
     * camera and clock static fields that refreshIconStates and onServiceConnected use later.
     */
    public final void buildTopSectionTinted(FrameLayout rootLayout) {
        // Inflated without a parent so the layout's own params are ignored; every size is set by
        // hand after adding it to rootLayout.
        View topView = LayoutInflater.from(this).inflate(R.layout.layout_top1, null);
        rootLayout.addView(topView);
        FrameLayout topLayout = topView.findViewById(R.id.layout_top1);
        // The row is 42% of the width tall and starts roughly 30% of the width down: at 1080 px,
        // 453 px tall at about 324 px.
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(screenW, (int) (screenW * 0.42));
        topParams.gravity = Gravity.TOP;
        topParams.topMargin = (int) (screenW * 0.07 + screenW * 0.23);
        topLayout.setLayoutParams(topParams);

        CardView togglesCard = topView.findViewById(R.id.cardview1);
        togglesCard.setCardElevation((int) (screenW * 0.01));
        // Elevation is zero while the card elevation stays at 1% of the width, so only the card's
        // own shadow setting applies.
        togglesCard.setElevation((int) (screenW * 0.0));
        togglesCard.setUseCompatPadding(false);
        togglesCard.setCardBackgroundColor(Color.parseColor("#30ffffff"));
        togglesCard.setRadius((int) (screenW * 0.06));
        // Both halves of the row are 40% of the width square, 432 px at 1080, with a 7% side
        // margin.
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams((int) (screenW * 0.4), (int) (screenW * 0.4));
        cardParams.gravity = Gravity.LEFT;
        cardParams.leftMargin = (int) (screenW * 0.07);
        togglesCard.setLayoutParams(cardParams);
        togglesCard.setVisibility(View.VISIBLE);
        AnimationHelper.applyPressEffect(togglesCard);
        // The toggle card itself reacts only to long presses; its four buttons below carry the
        // click listeners.
        togglesCard.setOnLongClickListener(new ControlLongClickListener(this, 1));

        int cellSize = (int) (screenW * 0.41);
        FrameLayout airplaneFrame = new FrameLayout(this);
        // The card is split into four frames of half a cell each (221 px at 1080 px wide), one per
        // corner, each holding one round toggle.
        int quarter = cellSize / 2;
        FrameLayout.LayoutParams airplaneFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
        airplaneFrameParams.gravity = Gravity.TOP | Gravity.LEFT;
        airplaneFrame.setLayoutParams(airplaneFrameParams);
        togglesCard.addView(airplaneFrame);

        bt_airplane_model = new CardView(this, null);
        double size = cellSize;
        // Buttons are 35% of a cell: 442 * 0.7 = 309.4, so buttonSize is 154 px.
        double buttonSpan = 0.7 * size;
        int buttonSize = (int) (buttonSpan / 2.0);
        FrameLayout.LayoutParams airplaneParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        airplaneParams.gravity = Gravity.CENTER;
        // A 1.2% width inset (12 px at 1080) nudges each button toward the card's inner area.
        airplaneParams.leftMargin = (int) (screenW * 0.012);
        airplaneParams.topMargin = (int) (screenW * 0.012);
        bt_airplane_model.setLayoutParams(airplaneParams);
        airplaneFrame.addView(bt_airplane_model);
        // The radius is a quarter of buttonSpan, which is half of buttonSize (77 of 154 px), so
        // every toggle is a circle.
        float buttonRadius = (int) (buttonSpan / 4.0);
        bt_airplane_model.setRadius(buttonRadius);

        ImageView airplaneIcon = CardStyler.prepareCardIcon(bt_airplane_model, 0.0F, this);
        // Airplane icon is slightly smaller than the other toggles' icons: 61 px against 66 px at
        // 1080 px wide.
        int airplaneIconSize = (int) (0.28 * size / 2.0);
        FrameLayout.LayoutParams airplaneIconParams = new FrameLayout.LayoutParams(airplaneIconSize, airplaneIconSize);
        airplaneIconParams.gravity = Gravity.CENTER;
        airplaneIcon.setLayoutParams(airplaneIconParams);
        airplaneIcon.setBackgroundResource(R.drawable.icenter_airplane_mode);
        bt_airplane_model.addView(airplaneIcon);
        // On: the saved airplane colour; off: a translucent white. A failed check or invalid
        // colour leaves the button without a set background colour.
        try {
            if (AnimationHelper.isAirplaneModeOn(getApplicationContext())) {
                String colorAirplane = PrefsHelper.getAirplaneColor(this);
                bt_airplane_model.setCardBackgroundColor(Color.parseColor(colorAirplane));
            } else {
                bt_airplane_model.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        AnimationHelper.applyPressEffect(bt_airplane_model);
        // The four toggles and the capture button use FloatControlClickListener selectors 0 to 4
        // in this builder.
        bt_airplane_model.setOnClickListener(new FloatControlClickListener(this, 0));

        FrameLayout signalFrame = new FrameLayout(this);
        FrameLayout.LayoutParams signalFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
        signalFrameParams.gravity = Gravity.TOP | Gravity.RIGHT;
        signalFrame.setLayoutParams(signalFrameParams);
        togglesCard.addView(signalFrame);

        bt_signal = new CardView(this, null);
        FrameLayout.LayoutParams signalParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        signalParams.gravity = Gravity.CENTER;
        // The negative left margin mirrors the airplane inset for the top-right corner.
        signalParams.leftMargin = -(int) (screenW * 0.012);
        signalParams.topMargin = (int) (screenW * 0.012);
        bt_signal.setLayoutParams(signalParams);
        signalFrame.addView(bt_signal);
        bt_signal.setRadius(buttonRadius);

        ImageView imgSignal = CardStyler.prepareCardIcon(bt_signal, 0.0F, this);
        // Shared size for the signal, Wi-Fi and Bluetooth icons: (int)(0.3 * 442 / 2.0) = 66 px at
        // 1080 px wide.
        int toggleIconSize = (int) (0.3 * size / 2.0);
        FrameLayout.LayoutParams signalIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
        signalIconParams.gravity = Gravity.CENTER;
        imgSignal.setLayoutParams(signalIconParams);
        imgSignal.setBackgroundResource(R.drawable.icenter_signal);
        bt_signal.addView(imgSignal);
        try {
            if (DeviceHelper.isMobileDataEnabled(getApplicationContext())) {
                String colorSignal = PrefsHelper.getSignalColor(this);
                bt_signal.setCardBackgroundColor(Color.parseColor(colorSignal));
            } else {
                bt_signal.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
        }
        bt_signal.setOnClickListener(new FloatControlClickListener(this, 1));

        FrameLayout wifiFrame = new FrameLayout(this);
        FrameLayout.LayoutParams wifiFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
        wifiFrameParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wifiFrame.setLayoutParams(wifiFrameParams);
        togglesCard.addView(wifiFrame);

        bt_wifi = new CardView(this, null);
        FrameLayout.LayoutParams wifiParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        wifiParams.gravity = Gravity.CENTER;
        wifiParams.leftMargin = (int) (screenW * 0.012);
        wifiParams.bottomMargin = (int) (screenW * 0.012);
        bt_wifi.setLayoutParams(wifiParams);
        wifiFrame.addView(bt_wifi);
        // The Wi-Fi and Bluetooth buttons get a translucent default first, so they still have a
        // colour if the state check below throws.
        bt_wifi.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        bt_wifi.setRadius(buttonRadius);

        wifiIcon = CardStyler.prepareCardIcon(bt_wifi, 0.0F, this);
        FrameLayout.LayoutParams wifiIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
        wifiIconParams.gravity = Gravity.CENTER;
        wifiIcon.setLayoutParams(wifiIconParams);
        wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
        bt_wifi.addView(wifiIcon);
        try {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Anything but DISABLING or DISABLED counts as on, so ENABLING and UNKNOWN also show
            // the active colour.
            if (wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLING && wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                String colorWifi = PrefsHelper.getWifiColor(this);
                bt_wifi.setCardBackgroundColor(Color.parseColor(colorWifi));
            } else {
                wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                PrefsHelper.getWifiColor(this);
                bt_wifi.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        bt_wifi.setOnClickListener(new FloatControlClickListener(this, 2));

        FrameLayout bluetoothFrame = new FrameLayout(this);
        FrameLayout.LayoutParams bluetoothFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
        bluetoothFrameParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        bluetoothFrame.setLayoutParams(bluetoothFrameParams);
        togglesCard.addView(bluetoothFrame);

        bt_blutooth = new CardView(this, null);
        FrameLayout.LayoutParams bluetoothParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        bluetoothParams.gravity = Gravity.CENTER;
        bluetoothParams.rightMargin = (int) (screenW * 0.012);
        bluetoothParams.bottomMargin = (int) (screenW * 0.012);
        bt_blutooth.setLayoutParams(bluetoothParams);
        bluetoothFrame.addView(bt_blutooth);
        bt_blutooth.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        bt_blutooth.setRadius(buttonRadius);

        bluetoothIcon = CardStyler.prepareCardIcon(bt_blutooth, 0.0F, this);
        FrameLayout.LayoutParams bluetoothIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
        bluetoothIconParams.gravity = Gravity.CENTER;
        bluetoothIcon.setLayoutParams(bluetoothIconParams);
        bluetoothIcon.setBackgroundResource(R.drawable.icenter_bluetooth);
        bt_blutooth.addView(bluetoothIcon);
        try {
            // getDefaultAdapter returns null on a device without Bluetooth, which is drawn like
            // the off state.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                // Device does not support Bluetooth
                bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
                bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
            } else if (bluetoothAdapter.isEnabled()) {
                String colorBluetooth = PrefsHelper.getBluetoothColor(this);
                bt_blutooth.setCardBackgroundColor(Color.parseColor(colorBluetooth));
                bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
            } else {
                bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
                bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        bt_blutooth.setOnClickListener(new FloatControlClickListener(this, 3));

        // The inflated right-hand card is made transparent and serves only as a positioned
        // container for the ring and the button.
        CardView cameraContainer = topView.findViewById(R.id.cardview2);
        FrameLayout.LayoutParams cameraContainerParams = new FrameLayout.LayoutParams((int) (screenW * 0.4), (int) (screenW * 0.4));
        cameraContainerParams.gravity = Gravity.RIGHT;
        cameraContainer.setCardElevation(0.0F);
        cameraContainer.setElevation(0.0F);
        cameraContainer.setCardBackgroundColor(Color.TRANSPARENT);
        cameraContainerParams.rightMargin = (int) (screenW * 0.07);
        cameraContainer.setLayoutParams(cameraContainerParams);

        // A translucent frame behind bt_camera; the button is smaller, so the frame shows as a
        // border.
        CardView cameraFrame = new CardView(this, null);
        cameraFrame.setCardElevation(0.0F);
        cameraFrame.setElevation(0.0F);
        cameraFrame.setCardBackgroundColor(Color.parseColor("#30ffffff"));
        cameraFrame.setRadius((int) (screenW * 0.055));
        FrameLayout.LayoutParams cameraFrameParams = new FrameLayout.LayoutParams((int) (screenW * 0.4), (int) (screenW * 0.4));
        cameraFrameParams.gravity = Gravity.TOP;
        cameraFrame.setLayoutParams(cameraFrameParams);
        cameraContainer.addView(cameraFrame);

        bt_camera = new CardView(this, null);
        PrefsHelper.getCaptureColor(this);
        bt_camera.setCardElevation(0.0F);
        bt_camera.setElevation(0.0F);
        bt_camera.setUseCompatPadding(false);
        bt_camera.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
        bt_camera.setRadius((int) (screenW * 0.05));
        // The button is 1.8% of the width smaller than its frame: 432 - 19 = 413 px at 1080 px
        // wide.
        FrameLayout.LayoutParams cameraParams = new FrameLayout.LayoutParams((int) (screenW * 0.4) - (int) (screenW * 0.018),
                (int) (screenW * 0.4) - (int) (screenW * 0.018));
        cameraParams.gravity = Gravity.CENTER;
        bt_camera.setLayoutParams(cameraParams);
        cameraFrame.addView(bt_camera);
        AnimationHelper.applyPressEffect(bt_camera);
        bt_camera.setOnClickListener(new FloatControlClickListener(this, 4));

        ImageView recordIcon = new ImageView(this);
        // The capture drawable is 58% of a cell, 256 px at 1080 px wide, centred under the clock
        // text.
        int recordSize = (int) (0.58 * size);
        FrameLayout.LayoutParams recordParams = new FrameLayout.LayoutParams(recordSize, recordSize);
        recordParams.gravity = Gravity.CENTER;
        recordIcon.setLayoutParams(recordParams);
        recordIcon.setBackgroundResource(PrefsHelper.getPanelStyle(this) == 1 ? R.drawable.capture_black : R.drawable.capture);
        bt_camera.addView(recordIcon);

        // The font asset is read on every build; a missing asset makes createFromAsset throw and
        // ends the method here.
        Typeface dayTypeface = Typeface.createFromAsset(getAssets(), "font/font_dep.ttf");
        // A vertical stack centred in the button: frameForDate on top holds dayTextClock,
        // frameForDay below holds dateTextClock.
        LinearLayout clockLayout = new LinearLayout(this);
        FrameLayout.LayoutParams clockParams = new FrameLayout.LayoutParams(cellSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        clockParams.gravity = Gravity.CENTER;
        clockLayout.setLayoutParams(clockParams);
        clockLayout.setOrientation(LinearLayout.VERTICAL);
        clockLayout.setGravity(Gravity.CENTER);
        bt_camera.addView(clockLayout);

        // day
        FrameLayout frameForDate = new FrameLayout(this);
        LinearLayout.LayoutParams dateFrameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateFrameParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        frameForDate.setLayoutParams(dateFrameParams);
        clockLayout.addView(frameForDate);

        FrameLayout frameForDay = new FrameLayout(this);
        // The lower frame has a fixed height of 45% of a cell (198 px at 1080) so the large date
        // digits do not push the stack.
        frameForDay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (0.45 * size)));
        clockLayout.addView(frameForDay);

        dayTextClock = new TextClock(this);
        FrameLayout.LayoutParams dayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dayParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dayParams.bottomMargin = -(int) (screenW * 0.0);
        dayTextClock.setLayoutParams(dayParams);
        frameForDate.addView(dayTextClock);
        dayTextClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50.0F);
        String dayColor = PrefsHelper.getDayTextColor(this);
        dayTextClock.setTextColor(Color.parseColor(dayColor));
        // The same pattern for 12- and 24-hour modes, so the clock always shows the abbreviated
        // weekday and never a time.
        dayTextClock.setFormat12Hour("EEE");
        dayTextClock.setFormat24Hour("EEE");
        dayTextClock.setAllCaps(true);
        dayTextClock.setTypeface(dayTypeface, Typeface.BOLD);

        Typeface dateTypeface = Typeface.createFromAsset(getAssets(), "font/font_bold.ttf");
        dateTextClock = new TextClock(this);
        FrameLayout.LayoutParams dateParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // A negative top margin of 6% of the width (64 px at 1080) pulls the date digits up toward
        // the weekday.
        dateParams.topMargin = -(int) (screenW * 0.06);
        dateTextClock.setLayoutParams(dateParams);
        frameForDay.addView(dateTextClock);
        dateTextClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70.0F);
        String dateColor = PrefsHelper.getDateTextColor(this);
        dateTextClock.setTextColor(Color.parseColor(dateColor));
        // Two-digit day of month in both modes.
        dateTextClock.setFormat12Hour("dd");
        dateTextClock.setFormat24Hour("dd");
        dateTextClock.setAllCaps(true);
        dateTextClock.setTypeface(dateTypeface, Typeface.BOLD);
    }

    /**
     * Plain second row: on the left a rotation-lock and a settings button above a screen-timeout
     * card, on the right vertical brightness and volume bars. Colours come from the per-control
     * preferences and the icon variant follows whether a bar colour is exactly "#ffffff".
     */
    public final void buildControlSection(FrameLayout rootLayout) {
        View controlView = LayoutInflater.from(this).inflate(R.layout.layout_top2, null);
        rootLayout.addView(controlView);
        FrameLayout controlRow = controlView.findViewById(R.id.layout_top1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenW, (int) (screenW * 0.42));
        layoutParams.gravity = Gravity.TOP;
        // Placed below the top row: about 75% of the width down, about 810 px at 1080.
        layoutParams.topMargin = (int) (screenW * 0.04 + screenW * 0.71);
        controlRow.setLayoutParams(layoutParams);

        CardView leftCard = controlView.findViewById(R.id.cardview1);
        // The two halves are transparent; only the buttons and bars inside them are drawn.
        CardStyler.styleCard(leftCard, 0.0F, "#00000000");
        leftCard.setRadius((int) (screenW * 0.05));
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams((int) (screenW * 0.41), (int) (screenW * 0.41));
        leftParams.gravity = Gravity.LEFT;
        leftParams.leftMargin = (int) (screenW * 0.07);
        leftCard.setLayoutParams(leftParams);

        int cellSize = (int) (screenW * 0.41);
        FrameLayout rotationFrame = new FrameLayout(this);
        int quarter = cellSize / 2;
        FrameLayout.LayoutParams rotationFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
        rotationFrameParams.gravity = Gravity.TOP | Gravity.LEFT;
        rotationFrame.setLayoutParams(rotationFrameParams);
        leftCard.addView(rotationFrame);

        bt_panel_rotation = new CardView(this, null);
        double size = cellSize;
        // Buttons in this section are 45% of a cell: (int)(0.9 * 442 / 2.0) = 198 px at 1080 px
        // wide.
        int buttonSize = (int) (0.9 * size / 2.0);
        FrameLayout.LayoutParams rotationParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        rotationParams.gravity = Gravity.TOP | Gravity.LEFT;
        bt_panel_rotation.setLayoutParams(rotationParams);
        rotationFrame.addView(bt_panel_rotation);
        bt_panel_rotation.setRadius((int) (screenW * 0.05));
        img_panel_rotation = CardStyler.prepareCardIcon(bt_panel_rotation, 0.0F, this);
        int rotationIconSize = (int) (0.38 * size / 2.0);
        FrameLayout.LayoutParams rotationIconParams = new FrameLayout.LayoutParams(rotationIconSize, rotationIconSize);
        rotationIconParams.gravity = Gravity.CENTER;
        img_panel_rotation.setLayoutParams(rotationIconParams);
        bt_panel_rotation.addView(img_panel_rotation);
        // Auto-rotate on shows the unlocked icon on a dark translucent card; off uses the saved
        // rotation colour, and a saved colour of exactly "#ffffff" switches to the red icon so it
        // stays visible.
        boolean autoRotate = AnimationHelper.isAutoRotateOn(this);
        String colorPanelRotations = PrefsHelper.getRotationColor(this);
        if (autoRotate) {
            img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation_unclock);
            bt_panel_rotation.setCardBackgroundColor(Color.parseColor("#66000000"));
        } else {
            if (colorPanelRotations.equals("#ffffff")) {
                img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation_red);
            } else {
                img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation);
            }
            bt_panel_rotation.setCardBackgroundColor(Color.parseColor(colorPanelRotations));
        }
        // Selectors 7, 8 and 9 in this builder go to the rotation button, settings button and
        // timeout card.
        bt_panel_rotation.setOnClickListener(new FloatControlClickListener(this, 7));

        FrameLayout settingsFrame = new FrameLayout(this);
        FrameLayout.LayoutParams settingsFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
        settingsFrameParams.gravity = Gravity.TOP | Gravity.RIGHT;
        settingsFrame.setLayoutParams(settingsFrameParams);
        leftCard.addView(settingsFrame);

        bt_setting = new CardView(this, null);
        FrameLayout.LayoutParams settingsParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        settingsParams.gravity = Gravity.TOP | Gravity.RIGHT;
        bt_setting.setLayoutParams(settingsParams);
        settingsFrame.addView(bt_setting);
        bt_setting.setRadius((int) (screenW * 0.05));
        bt_setting.setElevation(0.0F);
        String colorPanelSettings = PrefsHelper.getSettingsColor(this);
        // The saved settings colour is parsed without a try, so an invalid value throws out of
        // this method.
        bt_setting.setCardBackgroundColor(Color.parseColor(colorPanelSettings));
        ImageView settingsIcon = new ImageView(this);
        int settingsIconSize = (int) (0.35 * size / 2.0);
        FrameLayout.LayoutParams settingsIconParams = new FrameLayout.LayoutParams(settingsIconSize, settingsIconSize);
        settingsIconParams.gravity = Gravity.CENTER;
        settingsIcon.setLayoutParams(settingsIconParams);
        bt_setting.addView(settingsIcon);
        settingsIcon.setBackgroundResource(R.drawable.setting);
        AnimationHelper.applyPressEffect(bt_setting);
        bt_setting.setOnClickListener(new FloatControlClickListener(this, 8));

        // The timeout frame spans the full cell width and the lower half, below the two buttons.
        FrameLayout timeOutFrame = new FrameLayout(this);
        FrameLayout.LayoutParams timeOutFrameParams = new FrameLayout.LayoutParams(cellSize, quarter);
        timeOutFrameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        timeOutFrame.setLayoutParams(timeOutFrameParams);
        leftCard.addView(timeOutFrame);
        CardView timeOutCard = new CardView(this, null);
        FrameLayout.LayoutParams timeOutCardParams = new FrameLayout.LayoutParams(cellSize, buttonSize);
        timeOutCardParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        timeOutCard.setLayoutParams(timeOutCardParams);
        timeOutFrame.addView(timeOutCard);
        timeOutCard.setRadius((int) (screenW * 0.05));
        timeOutCard.setElevation(0.0F);
        timeOutCard.setCardBackgroundColor(Color.parseColor("#66000000"));
        CardView timeOutBadge = new CardView(this, null);
        timeOutBadge.setCardElevation(0.0F);
        timeOutBadge.setCardBackgroundColor(Color.parseColor("#44ffffff"));
        // The badge is 151 px square at 1080 px wide with a 77 px radius, at least half its side,
        // so it draws as a circle.
        timeOutBadge.setRadius((int) (0.7 * size / 4.0));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams((int) (screenW * 0.14), (int) (screenW * 0.14));
        badgeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        badgeParams.leftMargin = (int) (screenW * 0.03);
        timeOutBadge.setLayoutParams(badgeParams);
        timeOutCard.addView(timeOutBadge);
        txt_screen_time_out = new TextView(this);
        FrameLayout.LayoutParams timeOutTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeOutTextParams.gravity = Gravity.CENTER;
        txt_screen_time_out.setLayoutParams(timeOutTextParams);
        timeOutBadge.addView(txt_screen_time_out);
        // Placeholder until updateTimeoutLabel writes the real system value.
        txt_screen_time_out.setText("10m");
        txt_screen_time_out.setSingleLine();
        txt_screen_time_out.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        txt_screen_time_out.setTextColor(Color.WHITE);
        TextView timeOutLabel = new TextView(this);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        labelParams.rightMargin = (int) (screenW * 0.08);
        timeOutLabel.setLayoutParams(labelParams);
        timeOutCard.addView(timeOutLabel);
        timeOutLabel.setText("Screen\nTime out");
        timeOutLabel.setGravity(Gravity.CENTER);
        timeOutLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        timeOutLabel.setTextColor(Color.WHITE);
        // The click is on the whole frame, so the badge and label inside it trigger it too.
        timeOutFrame.setOnClickListener(new FloatControlClickListener(this, 9));

        CardView rightCard = controlView.findViewById(R.id.cardview2);
        CardStyler.styleCard(rightCard, 0.0F, "#00000000");
        rightCard.setRadius((int) (screenW * 0.05));
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams((int) (screenW * 0.41), (int) (screenW * 0.41));
        rightParams.gravity = Gravity.RIGHT;
        rightParams.rightMargin = (int) (screenW * 0.07);
        rightCard.setLayoutParams(rightParams);

        CardView brightnessCard = new CardView(this, null);
        // Each bar card is one button wide and a full cell tall: 198 by 442 px at 1080 px wide.
        FrameLayout.LayoutParams brightnessCardParams = new FrameLayout.LayoutParams(buttonSize, cellSize);
        brightnessCardParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        brightnessCard.setLayoutParams(brightnessCardParams);
        brightnessCard.setCardBackgroundColor(Color.parseColor("#66000000"));
        brightnessCard.setRadius((int) (screenW * 0.05));
        brightnessCard.setElevation(0.0F);
        rightCard.addView(brightnessCard);
        brightnessCard.setCardElevation(0.0F);
        View brightnessBar = LayoutInflater.from(this).inflate(R.layout.processbar_layout, null);
        brightnessCard.addView(brightnessBar);
        btBrightness = new ImageView(this);
        FrameLayout.LayoutParams brightnessIconParams = new FrameLayout.LayoutParams((int) (screenW * 0.08), (int) (screenW * 0.08));
        brightnessIconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        brightnessIconParams.bottomMargin = (int) (screenW * 0.06);
        btBrightness.setLayoutParams(brightnessIconParams);
        brightnessCard.addView(btBrightness);
        // One params object sized 198 by 450 px at 1080 is shared by the brightness and volume
        // bars.
        FrameLayout.LayoutParams seekParams = new FrameLayout.LayoutParams(buttonSize, (int) (size * 1.02));
        brightnessSeekBar = brightnessBar.findViewById(R.id.verticalSeekBar);
        // -1 is returned when the brightness setting cannot be read, and that value goes to the
        // bar unchanged.
        int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        brightnessSeekBar.setProgress(brightness);
        // The bar works on the 0..255 scale used by Settings.System.SCREEN_BRIGHTNESS.
        brightnessSeekBar.setMaxValue(255);
        brightnessSeekBar.setBarWidth(buttonSize);
        brightnessSeekBar.setBarCornerRadius((int) (screenW * 0.05));
        brightnessSeekBar.setLayoutParams(seekParams);
        String brightnessColor = PrefsHelper.getBrightnessColor(this);
        brightnessSeekBar.setBarProgressStartColor(Color.parseColor(brightnessColor));
        brightnessSeekBar.setBarProgressEndColor(Color.parseColor(brightnessColor));
        Bitmap brightnessBitmap = AnimationHelper.getBitmap(this, R.drawable.icenter_brightness);
        // The tint helpers receive the bitmap width scaled by the brightness: a 48 px wide icon at
        // brightness 128 passes 24. A bar colour of exactly "#ffffff" selects
        // tintIconDark; any other string selects tintIconLight.
        Bitmap brightnessIcon = brightnessColor.equals("#ffffff")
                ? AnimationHelper.tintIconDark(brightnessBitmap, brightnessBitmap.getWidth() * brightness / 255)
                : AnimationHelper.tintIconLight(brightnessBitmap, brightnessBitmap.getWidth() * brightness / 255);
        btBrightness.setImageBitmap(brightnessIcon);
        btBrightness.setOnLongClickListener(new ControlLongClickListener(this, 2));
        // The press listener and the progress listener are separate; the progress listener gets
        // the untinted bitmap so it can redraw the icon as the value changes.
        brightnessSeekBar.setOnPressListener(new SettingsPermissionListener(this, 1));
        brightnessSeekBar.setOnProgressChangeListener(new BrightnessListener(this, brightnessBitmap, 1));

        CardView volumeCard = new CardView(this, null);
        FrameLayout.LayoutParams volumeCardParams = new FrameLayout.LayoutParams(buttonSize, cellSize);
        volumeCardParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        volumeCard.setLayoutParams(volumeCardParams);
        volumeCard.setCardBackgroundColor(Color.parseColor("#66000000"));
        volumeCard.setRadius((int) (screenW * 0.05));
        volumeCard.setElevation(0.0F);
        volumeCard.setCardElevation(0.0F);
        rightCard.addView(volumeCard);
        View volumeBar = LayoutInflater.from(this).inflate(R.layout.processbar_layout, null);
        volumeCard.addView(volumeBar);
        volumeSeekBar = volumeBar.findViewById(R.id.verticalSeekBar);
        volumeSeekBar.setLayoutParams(seekParams);
        // Volume bars use a fixed 0..15 scale.
        int volume = VolumeHelper.getMusicVolume(this);
        volumeSeekBar.setMaxValue(15);
        volumeSeekBar.setProgress(volume);
        volumeSeekBar.setBarWidth(buttonSize);
        volumeSeekBar.setBarCornerRadius((int) (screenW * 0.05));
        volumeSeekBar.setOnProgressChangeListener(new SettingsPermissionListener(this, 2));
        String volumeColor = PrefsHelper.getVolumeColor(this);
        volumeSeekBar.setBarProgressStartColor(Color.parseColor(volumeColor));
        volumeSeekBar.setBarProgressEndColor(Color.parseColor(volumeColor));
        volumeIcon = new ImageView(this);
        FrameLayout.LayoutParams volumeIconParams = new FrameLayout.LayoutParams((int) (screenW * 0.08), (int) (screenW * 0.08));
        volumeIconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        volumeIconParams.bottomMargin = (int) (screenW * 0.06);
        volumeIcon.setLayoutParams(volumeIconParams);
        volumeCard.addView(volumeIcon);
        int currentVolume = VolumeHelper.getMusicVolume(this);
        // A white bar colour takes the dark sound and mute icons; any other colour takes the white
        // icons.
        boolean whiteBar = volumeColor.equals("#ffffff");
        int volumeRes;
        // Volume 0 shows the mute icon; any positive level shows the sound icon.
        if (currentVolume > 0) {
            volumeRes = whiteBar ? R.drawable.icenter_sound : R.drawable.icenter_sound_white;
        } else {
            volumeRes = whiteBar ? R.drawable.icenter_mute : R.drawable.icenter_mute_white;
        }
        volumeIcon.setBackgroundResource(volumeRes);
        volumeIcon.setOnLongClickListener(new ControlLongClickListener(this, 3));
    }

    /**
     * Tinted version of buildControlSection: the same positions and sizes, but each control sits
     * inside a translucent border card, and active colours come from PanelStyle.accentColor
     * instead of the saved per-control colours.
     */
    public final void buildControlSectionTinted(FrameLayout rootLayout) {
        View controlView = LayoutInflater.from(this).inflate(R.layout.layout_top2, null);
        rootLayout.addView(controlView);
        FrameLayout controlRow = controlView.findViewById(R.id.layout_top1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenW, (int) (screenW * 0.42));
        layoutParams.gravity = Gravity.TOP;
        layoutParams.topMargin = (int) (screenW * 0.04 + screenW * 0.71);
        controlRow.setLayoutParams(layoutParams);

        CardView leftCard = controlView.findViewById(R.id.cardview1);
        CardStyler.styleCard(leftCard, 0.0F, "#00000000");
        leftCard.setRadius((int) (screenW * 0.05));
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams((int) (screenW * 0.41), (int) (screenW * 0.41));
        leftParams.gravity = Gravity.LEFT;
        leftParams.leftMargin = (int) (screenW * 0.07);
        leftCard.setLayoutParams(leftParams);

        int cellSize = (int) (screenW * 0.41);
        FrameLayout rotationFrame = new FrameLayout(this);
        int quarter = cellSize / 2;
        FrameLayout.LayoutParams rotationFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
        rotationFrameParams.gravity = Gravity.TOP | Gravity.LEFT;
        rotationFrame.setLayoutParams(rotationFrameParams);
        leftCard.addView(rotationFrame);

        // Border technique: a translucent outer card holds an inner card smaller by 1.6% of the
        // width, so a thin ring shows around each button.
        CardView rotationBorder = new CardView(this, null);
        double size = cellSize;
        int buttonSize = (int) (0.9 * size / 2.0);
        FrameLayout.LayoutParams rotationBorderParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        rotationBorderParams.gravity = Gravity.TOP | Gravity.LEFT;
        rotationBorder.setLayoutParams(rotationBorderParams);
        rotationBorder.setElevation(0.0F);
        rotationBorder.setCardElevation(0.0F);
        rotationBorder.setCardBackgroundColor(Color.parseColor("#30ffffff"));
        rotationFrame.addView(rotationBorder);
        rotationBorder.setRadius((int) (screenW * 0.05));
        rotationBorder.setElevation(0.0F);

        bt_panel_rotation = new CardView(this, null);
        // Inner size at 1080 px wide: 198 - (int)17.28 = 181 px.
        FrameLayout.LayoutParams rotationParams = new FrameLayout.LayoutParams(buttonSize - (int) (screenW * 0.016),
                buttonSize - (int) (screenW * 0.016));
        rotationParams.gravity = Gravity.CENTER;
        bt_panel_rotation.setLayoutParams(rotationParams);
        rotationBorder.addView(bt_panel_rotation);
        bt_panel_rotation.setElevation(0.0F);
        bt_panel_rotation.setCardElevation(0.0F);
        bt_panel_rotation.setRadius((int) (screenW * 0.05));
        img_panel_rotation = CardStyler.prepareCardIcon(bt_panel_rotation, 0.0F, this);
        int rotationIconSize = (int) (0.38 * size / 2.0);
        FrameLayout.LayoutParams rotationIconParams = new FrameLayout.LayoutParams(rotationIconSize, rotationIconSize);
        rotationIconParams.gravity = Gravity.CENTER;
        img_panel_rotation.setLayoutParams(rotationIconParams);
        bt_panel_rotation.addView(img_panel_rotation);
        boolean autoRotate = AnimationHelper.isAutoRotateOn(this);
        PrefsHelper.getRotationColor(this);
        // Transparent, so with auto-rotate on the button shows only its border; with
        // auto-rotate off it shows the accent colour.
        int rotationColor = Color.TRANSPARENT;
        if (autoRotate) {
            img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation_unclock);
        } else {
            img_panel_rotation.setBackgroundResource(R.drawable.icenter_rotation);
            rotationColor = Color.parseColor(PanelStyle.accentColor);
        }
        // PanelStyle.accentColor must already hold the style's colour; onServiceConnected and
        // reloadTheme set it before building.
        bt_panel_rotation.setCardBackgroundColor(rotationColor);
        // Selectors 16, 17 and 18 in this builder go to the rotation button, settings button and
        // timeout card.
        bt_panel_rotation.setOnClickListener(new FloatControlClickListener(this, 16));

        FrameLayout settingsFrame = new FrameLayout(this);
        FrameLayout.LayoutParams settingsFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
        settingsFrameParams.gravity = Gravity.TOP | Gravity.RIGHT;
        settingsFrame.setLayoutParams(settingsFrameParams);
        leftCard.addView(settingsFrame);

        CardView settingsBorder = new CardView(this, null);
        FrameLayout.LayoutParams settingsBorderParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        // The border is aligned TOP|LEFT inside a frame that itself sits TOP|RIGHT in the card.
        settingsBorderParams.gravity = Gravity.TOP | Gravity.LEFT;
        settingsBorder.setLayoutParams(settingsBorderParams);
        settingsBorder.setElevation(0.0F);
        settingsBorder.setCardElevation(0.0F);
        settingsBorder.setCardBackgroundColor(Color.parseColor("#30ffffff"));
        settingsFrame.addView(settingsBorder);
        settingsBorder.setRadius((int) (screenW * 0.05));
        settingsBorder.setElevation(0.0F);

        bt_setting = new CardView(this, null);
        FrameLayout.LayoutParams settingsParams = new FrameLayout.LayoutParams(buttonSize - (int) (screenW * 0.016),
                buttonSize - (int) (screenW * 0.016));
        settingsParams.gravity = Gravity.CENTER;
        bt_setting.setLayoutParams(settingsParams);
        settingsBorder.addView(bt_setting);
        bt_setting.setRadius((int) (screenW * 0.05));
        bt_setting.setElevation(0.0F);
        PrefsHelper.getSettingsColor(this);
        // The settings button always uses the accent colour here, whatever colour is saved for it.
        bt_setting.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
        ImageView settingsIcon = new ImageView(this);
        int settingsIconSize = (int) (0.31 * size / 2.0);
        FrameLayout.LayoutParams settingsIconParams = new FrameLayout.LayoutParams(settingsIconSize, settingsIconSize);
        settingsIconParams.gravity = Gravity.CENTER;
        settingsIcon.setLayoutParams(settingsIconParams);
        bt_setting.addView(settingsIcon);
        settingsIcon.setBackgroundResource(R.drawable.setting);
        AnimationHelper.applyPressEffect(bt_setting);
        bt_setting.setOnClickListener(new FloatControlClickListener(this, 17));

        FrameLayout timeOutFrame = new FrameLayout(this);
        FrameLayout.LayoutParams timeOutFrameParams = new FrameLayout.LayoutParams(cellSize, quarter);
        timeOutFrameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        timeOutFrame.setLayoutParams(timeOutFrameParams);
        leftCard.addView(timeOutFrame);
        CardView timeOutCard = new CardView(this, null);
        FrameLayout.LayoutParams timeOutCardParams = new FrameLayout.LayoutParams(cellSize, buttonSize);
        timeOutCardParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        timeOutCard.setLayoutParams(timeOutCardParams);
        timeOutFrame.addView(timeOutCard);
        timeOutCard.setRadius((int) (screenW * 0.05));
        timeOutCard.setElevation(0.0F);
        // The timeout card uses the translucent white of the tinted style rather than the dark
        // translucent of the plain one.
        timeOutCard.setCardBackgroundColor(Color.parseColor("#30ffffff"));
        CardView timeOutBadge = new CardView(this, null);
        timeOutBadge.setCardElevation(0.0F);
        timeOutBadge.setCardBackgroundColor(Color.parseColor("#44ffffff"));
        timeOutBadge.setRadius((int) (0.7 * size / 4.0));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams((int) (screenW * 0.14), (int) (screenW * 0.14));
        badgeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        badgeParams.leftMargin = (int) (screenW * 0.03);
        timeOutBadge.setLayoutParams(badgeParams);
        timeOutCard.addView(timeOutBadge);
        txt_screen_time_out = new TextView(this);
        FrameLayout.LayoutParams timeOutTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeOutTextParams.gravity = Gravity.CENTER;
        txt_screen_time_out.setLayoutParams(timeOutTextParams);
        timeOutBadge.addView(txt_screen_time_out);
        txt_screen_time_out.setText("10m");
        txt_screen_time_out.setSingleLine();
        txt_screen_time_out.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        txt_screen_time_out.setTextColor(Color.WHITE);
        TextView timeOutLabel = new TextView(this);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        labelParams.rightMargin = (int) (screenW * 0.08);
        timeOutLabel.setLayoutParams(labelParams);
        timeOutCard.addView(timeOutLabel);
        timeOutLabel.setText("Screen\nTime out");
        timeOutLabel.setGravity(Gravity.CENTER);
        timeOutLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        timeOutLabel.setTextColor(Color.WHITE);
        timeOutFrame.setOnClickListener(new FloatControlClickListener(this, 18));

        CardView rightCard = controlView.findViewById(R.id.cardview2);
        CardStyler.styleCard(rightCard, 0.0F, "#00000000");
        rightCard.setRadius((int) (screenW * 0.05));
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams((int) (screenW * 0.41), (int) (screenW * 0.41));
        rightParams.gravity = Gravity.RIGHT;
        rightParams.rightMargin = (int) (screenW * 0.07);
        rightCard.setLayoutParams(rightParams);

        CardView brightnessBorder = new CardView(this, null);
        FrameLayout.LayoutParams brightnessBorderParams = new FrameLayout.LayoutParams(buttonSize, cellSize);
        brightnessBorderParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        brightnessBorder.setLayoutParams(brightnessBorderParams);
        brightnessBorder.setCardBackgroundColor(Color.parseColor("#30ffffff"));
        brightnessBorder.setRadius((int) (screenW * 0.05));
        brightnessBorder.setElevation(0.0F);
        rightCard.addView(brightnessBorder);
        brightnessBorder.setCardElevation(0.0F);
        CardView brightnessCard = new CardView(this, null);
        // Inner bar cards are 1.8% of the width smaller than their borders: 179 by 423 px at 1080
        // px wide.
        FrameLayout.LayoutParams brightnessCardParams = new FrameLayout.LayoutParams(buttonSize - (int) (screenW * 0.018),
                cellSize - (int) (screenW * 0.018));
        brightnessCardParams.gravity = Gravity.CENTER;
        brightnessCard.setLayoutParams(brightnessCardParams);
        brightnessCard.setCardBackgroundColor(Color.TRANSPARENT);
        brightnessCard.setRadius((int) (screenW * 0.045));
        brightnessCard.setElevation(0.0F);
        brightnessBorder.addView(brightnessCard);
        brightnessCard.setCardElevation(0.0F);
        View brightnessBar = LayoutInflater.from(this).inflate(R.layout.processbar_layout, null);
        brightnessCard.addView(brightnessBar);
        btBrightness = new ImageView(this);
        FrameLayout.LayoutParams brightnessIconParams = new FrameLayout.LayoutParams((int) (screenW * 0.08), (int) (screenW * 0.08));
        brightnessIconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        brightnessIconParams.bottomMargin = (int) (screenW * 0.06);
        btBrightness.setLayoutParams(brightnessIconParams);
        brightnessCard.addView(btBrightness);
        FrameLayout.LayoutParams seekParams = new FrameLayout.LayoutParams(buttonSize, (int) (size * 1.02));
        brightnessSeekBar = brightnessBar.findViewById(R.id.verticalSeekBar);
        int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        brightnessSeekBar.setProgress(brightness);
        brightnessSeekBar.setMaxValue(255);
        brightnessSeekBar.setBarWidth(buttonSize);
        // Both ends of the bar gradient are the accent colour, so the fill is one solid colour.
        brightnessSeekBar.setBarProgressEndColor(Color.parseColor(PanelStyle.accentColor));
        brightnessSeekBar.setBarProgressStartColor(Color.parseColor(PanelStyle.accentColor));
        // The bar radius is 4% of the width, inside the 4.5% inner card and the 5% border.
        brightnessSeekBar.setBarCornerRadius((int) (screenW * 0.04));
        brightnessSeekBar.setLayoutParams(seekParams);
        Bitmap brightnessBitmap = AnimationHelper.getBitmap(this, R.drawable.icenter_brightness);
        // Only the light tint is used here. With an unreadable brightness of -1 and a 48 px wide
        // icon, 48 * -1 / 255 truncates to 0; at 255 the full 48 is passed.
        Bitmap brightnessIcon = AnimationHelper.tintIconLight(brightnessBitmap, brightnessBitmap.getWidth() * brightness / 255);
        btBrightness.setImageBitmap(brightnessIcon);
        // Selectors differ from the plain builder: long-click 5, press 3, progress 0 here against
        // 2, 1 and 1 there.
        btBrightness.setOnLongClickListener(new ControlLongClickListener(this, 5));
        brightnessSeekBar.setOnPressListener(new SettingsPermissionListener(this, 3));
        brightnessSeekBar.setOnProgressChangeListener(new BrightnessListener(this, brightnessBitmap, 0));

        CardView volumeBorder = new CardView(this, null);
        FrameLayout.LayoutParams volumeBorderParams = new FrameLayout.LayoutParams(buttonSize, cellSize);
        volumeBorderParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        volumeBorder.setLayoutParams(volumeBorderParams);
        volumeBorder.setCardBackgroundColor(Color.parseColor("#30ffffff"));
        volumeBorder.setRadius((int) (screenW * 0.05));
        volumeBorder.setElevation(0.0F);
        rightCard.addView(volumeBorder);
        volumeBorder.setCardElevation(0.0F);
        CardView volumeCard = new CardView(this, null);
        FrameLayout.LayoutParams volumeCardParams = new FrameLayout.LayoutParams(buttonSize - (int) (screenW * 0.018),
                cellSize - (int) (screenW * 0.018));
        volumeCardParams.gravity = Gravity.CENTER;
        volumeCard.setLayoutParams(volumeCardParams);
        volumeCard.setCardBackgroundColor(Color.TRANSPARENT);
        volumeCard.setRadius((int) (screenW * 0.045));
        volumeCard.setElevation(0.0F);
        volumeCard.setCardElevation(0.0F);
        volumeBorder.addView(volumeCard);
        View volumeBar = LayoutInflater.from(this).inflate(R.layout.processbar_layout, null);
        volumeCard.addView(volumeBar);
        volumeSeekBar = volumeBar.findViewById(R.id.verticalSeekBar);
        volumeSeekBar.setLayoutParams(seekParams);
        int volume = VolumeHelper.getMusicVolume(this);
        volumeSeekBar.setMaxValue(15);
        volumeSeekBar.setProgress(volume);
        volumeSeekBar.setBarWidth(buttonSize);
        volumeSeekBar.setBarCornerRadius((int) (screenW * 0.04));
        volumeSeekBar.setOnProgressChangeListener(new SettingsPermissionListener(this, 0));
        // The saved volume colour is read, but the bar is filled with the accent colour.
        String volumeColor = PrefsHelper.getVolumeColor(this);
        volumeSeekBar.setBarProgressStartColor(Color.parseColor(PanelStyle.accentColor));
        volumeSeekBar.setBarProgressEndColor(Color.parseColor(PanelStyle.accentColor));
        volumeIcon = new ImageView(this);
        FrameLayout.LayoutParams volumeIconParams = new FrameLayout.LayoutParams((int) (screenW * 0.08), (int) (screenW * 0.08));
        volumeIconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        volumeIconParams.bottomMargin = (int) (screenW * 0.06);
        volumeIcon.setLayoutParams(volumeIconParams);
        volumeCard.addView(volumeIcon);
        int volumeRes;
        // Only the white icons are used in the tinted section: sound for any positive volume, mute
        // at 0.
        if (VolumeHelper.getMusicVolume(this) > 0) {
            volumeColor.equals("#ffffff");
            volumeRes = R.drawable.icenter_sound_white;
        } else {
            volumeColor.equals("#ffffff");
            volumeRes = R.drawable.icenter_mute_white;
        }
        volumeIcon.setBackgroundResource(volumeRes);
        volumeIcon.setOnLongClickListener(new ControlLongClickListener(this, 0));
    }

    /**
     * Builds the style preview: a status row on layoutpreview and, inside a disabled horizontal
     * scroll view, a first column with the four toggles plus rotation and settings buttons, then
     * the helper-built further columns, overlay, footer, grid and controls. Sizes here come mainly
     * from screenH.
     */
    public final void buildPreviewLayout() {
        // Requires rootView; the preview container must exist in control_center_layout or the next
        // addView throws.
        layoutpreview = rootView.findViewById(R.id.layoutPreview);

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutpreview.addView(horizontalScrollView);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        // The scroll bar is hidden and the scroll view is disabled.
        horizontalScrollView.setEnabled(false);

        FrameLayout scrollContainer = new FrameLayout(this);
        scrollContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        horizontalScrollView.addView(scrollContainer);

        // panelContainer is replaced by a WRAP_CONTENT frame so the columns added to it set its
        // width and can extend past the screen.
        panelContainer = new FrameLayout(this);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        panelContainer.setLayoutParams(containerParams);
        scrollContainer.addView(panelContainer);

        FrameLayout previewLayout = layoutpreview;
        int currentScreenW = screenW;
        int currentScreenH = screenH;
        layoutReady = true;

        // Battery Layout
        View batteryLayout = LayoutInflater.from(this).inflate(R.layout.layout_battery_wifi_network, null);
        previewLayout.addView(batteryLayout);

        FrameLayout statusRow = batteryLayout.findViewById(R.id.layoutContain);
        double height = currentScreenH;
        // Status sizes scale with the height: at 2340 px, the row is 234 px tall and starts 140 px
        // down.
        int barHeight = (int) (0.1 * height);
        FrameLayout.LayoutParams containParams = new FrameLayout.LayoutParams(currentScreenW, barHeight);
        containParams.gravity = Gravity.TOP;
        containParams.topMargin = (int) (height * 0.06);
        statusRow.setLayoutParams(containParams);

        FrameLayout batteryBlock = batteryLayout.findViewById(R.id.layout_contain_battery);
        FrameLayout.LayoutParams batteryParams = new FrameLayout.LayoutParams((int) (0.2 * height), barHeight);
        batteryParams.gravity = Gravity.RIGHT;
        double width = currentScreenW;
        // The 6% width margin (64 px at 1080) is kept in sideMargin and reused for the network
        // block on the left.
        int sideMargin = batteryParams.rightMargin = (int) (0.06 * width);
        batteryBlock.setLayoutParams(batteryParams);

        batteryIcon = batteryLayout.findViewById(R.id.img_battery);
        FrameLayout.LayoutParams batteryIconParams = new FrameLayout.LayoutParams((int) (0.075 * height), ViewGroup.LayoutParams.WRAP_CONTENT);
        batteryIconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        batteryIcon.setLayoutParams(batteryIconParams);
        batteryIcon.setImageResource(R.drawable.icenter_battery);

        img_flash_charge = batteryLayout.findViewById(R.id.img_flash_charge);
        // flashSize (117 px at 2340) is reused as the width of the signal wave icon.
        int flashSize = (int) (0.05 * height);
        FrameLayout.LayoutParams flashParams = new FrameLayout.LayoutParams(flashSize, flashSize);
        flashParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        flashParams.rightMargin = (int) (width * 0.005);
        img_flash_charge.setLayoutParams(flashParams);
        img_flash_charge.setImageResource(R.drawable.thunder);

        txt_battery_percen = batteryLayout.findViewById(R.id.txt_battery_percen);
        FrameLayout.LayoutParams percentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        percentParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        percentParams.rightMargin = (int) (0.085 * height);
        txt_battery_percen.setLayoutParams(percentParams);
        txt_battery_percen.setText("90%");
        txt_battery_percen.setTextColor(Color.WHITE);
        txt_battery_percen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        Typeface font = Typeface.createFromAsset(getAssets(), "font/iphone.ttf");
        txt_battery_percen.setTypeface(font);

        LinearLayout networkLayout = batteryLayout.findViewById(R.id.layout_contain_network);
        FrameLayout.LayoutParams networkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        networkParams.gravity = Gravity.LEFT;
        networkParams.leftMargin = sideMargin;
        networkLayout.setLayoutParams(networkParams);

        waveIcon = batteryLayout.findViewById(R.id.img_wave);
        LinearLayout.LayoutParams waveParams = new LinearLayout.LayoutParams(flashSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        waveParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        waveIcon.setLayoutParams(waveParams);
        waveIcon.setImageResource(R.drawable.signal);

        // The operator text comes from DeviceHelper.getNetworkOperatorName here; rebuildLayout asks TelephonyManager directly.
        String operatorName = DeviceHelper.getNetworkOperatorName(getApplicationContext());

        networkNameText = batteryLayout.findViewById(R.id.txt_name_network);
        LinearLayout.LayoutParams networkNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        networkNameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        networkNameParams.rightMargin = networkNameParams.leftMargin = (int) (0.015 * height);
        networkNameText.setLayoutParams(networkNameParams);
        networkNameText.setText(operatorName);
        networkNameText.setTextColor(Color.WHITE);
        networkNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        Typeface typeFont = Typeface.createFromAsset(getAssets(), "font/iphone.ttf");
        networkNameText.setLetterSpacing(0.05F);
        networkNameText.setTypeface(typeFont, Typeface.BOLD);

        networkTypeText = batteryLayout.findViewById(R.id.txt_3g_4g);
        LinearLayout.LayoutParams networkTypeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        networkTypeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        networkTypeText.setLayoutParams(networkTypeParams);
        // The preview shows fixed sample text "LTE"; rebuildLayout leaves this field empty
        // instead.
        networkTypeText.setText("LTE");
        networkTypeText.setTextColor(Color.WHITE);
        networkTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        networkTypeText.setLetterSpacing(0.05F);
        networkTypeText.setTypeface(typeFont, Typeface.BOLD);

        img_wifi = batteryLayout.findViewById(R.id.img_wifi);
        LinearLayout.LayoutParams wifiStatusParams = new LinearLayout.LayoutParams((int) (height * 0.045), ViewGroup.LayoutParams.WRAP_CONTENT);
        wifiStatusParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        img_wifi.setLayoutParams(wifiStatusParams);
        img_wifi.setImageResource(R.drawable.icenter_wifi);
        // The Wi-Fi status icon is prepared but hidden.
        img_wifi.setVisibility(View.GONE);

        int panelStyle = PrefsHelper.getPanelStyle(this);

        // Styles other than 0 and 1 take the tinted column; the two branches differ in card
        // colours and in the listener selectors they pass.
        if (panelStyle != 0 && panelStyle != 1) {
            FrameLayout columnParent = panelContainer;
            int currentScreenW2 = screenW;
            int currentScreenH2 = screenH;
            View columnLayout = LayoutInflater.from(this).inflate(R.layout.layout_column1, null);
            columnParent.addView(columnLayout);

            FrameLayout columnFrame = columnLayout.findViewById(R.id.layout_top1);
            double columnHeight = currentScreenH2;
            // Column cells come from the height: 2340 * 0.425 = 994.5, kept as a double in
            // columnSpan and truncated to 994 in columnSize.
            double columnSpan = 0.425 * columnHeight;
            int columnSize = (int) columnSpan;
            // The column frame is 994 px wide and (int)(70.2 + 1491.75) = 1561 px tall at 2340 px,
            // placed 491 px down and 32 px from the left at 1080 px wide.
            FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(columnSize,
                    (int) (columnHeight * 0.03 + 0.6375 * columnHeight));
            columnParams.gravity = Gravity.TOP | Gravity.LEFT;
            columnParams.leftMargin = (int) (currentScreenW2 * 0.03);
            columnParams.topMargin = (int) (0.21 * columnHeight);
            columnFrame.setLayoutParams(columnParams);

            CardView togglesCard = columnLayout.findViewById(R.id.cardview1);
            togglesCard.setCardElevation(0.0F);
            togglesCard.setCardBackgroundColor(Color.parseColor("#30ffffff"));
            // Card corners are 7% of the height, 163 px at 2340.
            float cardRadius = (int) (0.07 * columnHeight);
            togglesCard.setRadius(cardRadius);
            FrameLayout.LayoutParams togglesParams = new FrameLayout.LayoutParams(columnSize, columnSize);
            togglesParams.gravity = Gravity.TOP;
            togglesCard.setLayoutParams(togglesParams);
            // The whole toggle card switches panels on click; it receives the screen size, and
            // selector 2 marks the tinted column (the plain branch passes 3).
            togglesCard.setOnClickListener(new PanelSwitchClickListener(this, currentScreenW2, currentScreenH2, 2));

            FrameLayout airplaneFrame = new FrameLayout(this);
            int quarter = columnSize / 2;
            FrameLayout.LayoutParams airplaneFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            airplaneFrameParams.gravity = Gravity.TOP | Gravity.LEFT;
            airplaneFrame.setLayoutParams(airplaneFrameParams);
            togglesCard.addView(airplaneFrame);

            bt_airplane_model = new CardView(this, null);
            double cellSize = columnSize;
            // Column buttons follow the top-section ratios on the larger cell: 994 * 0.7 = 695.8,
            // so 347 px buttons with a 173 px radius.
            double buttonSpan = 0.7 * cellSize;
            int buttonSize = (int) (buttonSpan / 2.0);
            FrameLayout.LayoutParams airplaneParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            airplaneParams.gravity = Gravity.CENTER;
            // The inset is 1.2% of the height, 28 px at 2340, shared by all four toggles.
            int buttonMargin = (int) (columnHeight * 0.012);
            airplaneParams.leftMargin = buttonMargin;
            airplaneParams.topMargin = buttonMargin;
            bt_airplane_model.setLayoutParams(airplaneParams);
            airplaneFrame.addView(bt_airplane_model);
            float buttonRadius = (int) (buttonSpan / 4.0);
            bt_airplane_model.setRadius(buttonRadius);

            ImageView airplaneIcon = CardStyler.prepareCardIcon(bt_airplane_model, 0.0F, this);
            int airplaneIconSize = (int) (0.28 * cellSize / 2.0);
            FrameLayout.LayoutParams airplaneIconParams = new FrameLayout.LayoutParams(airplaneIconSize, airplaneIconSize);
            airplaneIconParams.gravity = Gravity.CENTER;
            airplaneIcon.setLayoutParams(airplaneIconParams);
            airplaneIcon.setBackgroundResource(R.drawable.icenter_airplane_mode);
            bt_airplane_model.addView(airplaneIcon);
            try {
                if (AnimationHelper.isAirplaneModeOn(getApplicationContext())) {
                    String colorAirplane = PrefsHelper.getAirplaneColor(this);
                    bt_airplane_model.setCardBackgroundColor(Color.parseColor(colorAirplane));
                } else {
                    bt_airplane_model.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                }
            } catch (Exception e) {
            }
            // SettingsShortcutClickListener selectors 6 to 10 belong to this tinted column; the
            // plain column uses 11 to 15.
            bt_airplane_model.setOnClickListener(new SettingsShortcutClickListener(this, 6));

            FrameLayout signalFrame = new FrameLayout(this);
            FrameLayout.LayoutParams signalFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            signalFrameParams.gravity = Gravity.TOP | Gravity.RIGHT;
            signalFrame.setLayoutParams(signalFrameParams);
            togglesCard.addView(signalFrame);

            bt_signal = new CardView(this, null);
            FrameLayout.LayoutParams signalParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            signalParams.gravity = Gravity.CENTER;
            signalParams.leftMargin = -buttonMargin;
            signalParams.topMargin = buttonMargin;
            bt_signal.setLayoutParams(signalParams);
            signalFrame.addView(bt_signal);
            bt_signal.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            bt_signal.setRadius(buttonRadius);

            ImageView imgSignal = CardStyler.prepareCardIcon(bt_signal, 0.0F, this);
            int toggleIconSize = (int) (0.3 * cellSize / 2.0);
            FrameLayout.LayoutParams signalIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
            signalIconParams.gravity = Gravity.CENTER;
            imgSignal.setLayoutParams(signalIconParams);
            imgSignal.setBackgroundResource(R.drawable.icenter_signal);
            bt_signal.addView(imgSignal);
            try {
                if (DeviceHelper.isMobileDataEnabled(getApplicationContext())) {
                    String colorSignal = PrefsHelper.getSignalColor(this);
                    bt_signal.setCardBackgroundColor(Color.parseColor(colorSignal));
                } else {
                    bt_signal.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                }
            } catch (Exception e) {
            }
            bt_signal.setOnClickListener(new SettingsShortcutClickListener(this, 7));

            FrameLayout wifiFrame = new FrameLayout(this);
            FrameLayout.LayoutParams wifiFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            wifiFrameParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            wifiFrame.setLayoutParams(wifiFrameParams);
            togglesCard.addView(wifiFrame);

            bt_wifi = new CardView(this, null);
            FrameLayout.LayoutParams wifiParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            wifiParams.gravity = Gravity.CENTER;
            wifiParams.leftMargin = buttonMargin;
            wifiParams.bottomMargin = buttonMargin;
            bt_wifi.setLayoutParams(wifiParams);
            wifiFrame.addView(bt_wifi);
            bt_wifi.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            bt_wifi.setRadius(buttonRadius);

            wifiIcon = CardStyler.prepareCardIcon(bt_wifi, 0.0F, this);
            FrameLayout.LayoutParams wifiIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
            wifiIconParams.gravity = Gravity.CENTER;
            wifiIcon.setLayoutParams(wifiIconParams);
            wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
            bt_wifi.addView(wifiIcon);
            try {
                WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLING && wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                    wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                    String colorWifi = PrefsHelper.getWifiColor(this);
                    bt_wifi.setCardBackgroundColor(Color.parseColor(colorWifi));
                } else {
                    wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                    // Off Wi-Fi is drawn opaque white with the black icon in the preview, where
                    // the top section uses translucent white.
                    bt_wifi.setCardBackgroundColor(Color.parseColor("#ffffffff"));
                }
            } catch (Exception e) {
                e.getMessage();
            }
            bt_wifi.setOnClickListener(new SettingsShortcutClickListener(this, 8));

            FrameLayout bluetoothFrame = new FrameLayout(this);
            FrameLayout.LayoutParams bluetoothFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            bluetoothFrameParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            bluetoothFrame.setLayoutParams(bluetoothFrameParams);
            togglesCard.addView(bluetoothFrame);

            bt_blutooth = new CardView(this, null);
            FrameLayout.LayoutParams bluetoothParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            bluetoothParams.gravity = Gravity.CENTER;
            bluetoothParams.rightMargin = buttonMargin;
            bluetoothParams.bottomMargin = buttonMargin;
            bt_blutooth.setLayoutParams(bluetoothParams);
            bluetoothFrame.addView(bt_blutooth);
            bt_blutooth.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            bt_blutooth.setRadius(buttonRadius);

            bluetoothIcon = CardStyler.prepareCardIcon(bt_blutooth, 0.0F, this);
            FrameLayout.LayoutParams bluetoothIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
            bluetoothIconParams.gravity = Gravity.CENTER;
            bluetoothIcon.setLayoutParams(bluetoothIconParams);
            bluetoothIcon.setBackgroundResource(R.drawable.icenter_bluetooth);
            bt_blutooth.addView(bluetoothIcon);
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    // Device does not support Bluetooth
                    bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                } else if (bluetoothAdapter.isEnabled()) {
                    String colorBluetooth = PrefsHelper.getBluetoothColor(this);
                    bt_blutooth.setCardBackgroundColor(Color.parseColor(colorBluetooth));
                    bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
                } else {
                    bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                }
            } catch (Exception e) {
                e.getMessage();
            }
            bt_blutooth.setOnClickListener(new SettingsShortcutClickListener(this, 9));

            CardView lowerCard = columnLayout.findViewById(R.id.cardview2);
            lowerCard.setCardElevation(0.0F);
            lowerCard.setCardBackgroundColor(Color.parseColor("#00000000"));
            lowerCard.setRadius(cardRadius);
            // The lower card is half a column cell tall: 994.5 / 2 = 497 px at 2340.
            FrameLayout.LayoutParams lowerParams = new FrameLayout.LayoutParams(columnSize, (int) (columnSpan / 2.0));
            lowerParams.gravity = Gravity.BOTTOM;
            lowerCard.setLayoutParams(lowerParams);
            lowerCard.setVisibility(View.VISIBLE);

            FrameLayout rotationFrame = new FrameLayout(this);
            FrameLayout.LayoutParams rotationFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            rotationFrameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            rotationFrame.setLayoutParams(rotationFrameParams);
            lowerCard.addView(rotationFrame);

            bt_panel_rotation = new CardView(this, null);
            // The rotation and settings buttons are (int)(0.85 * 994 / 2.0) = 422 px at 2340 px
            // tall, with a corner radius of 5% of the height, 117 px.
            int rotationSize = (int) (0.85 * cellSize / 2.0);
            FrameLayout.LayoutParams rotationParams = new FrameLayout.LayoutParams(rotationSize, rotationSize);
            rotationParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            bt_panel_rotation.setLayoutParams(rotationParams);
            rotationFrame.addView(bt_panel_rotation);
            float smallRadius = (int) (columnHeight * 0.05);
            bt_panel_rotation.setRadius(smallRadius);

            ImageView rotationIcon = CardStyler.prepareCardIcon(bt_panel_rotation, 0.0F, this);
            int rotationIconSize = (int) (0.38 * cellSize / 2.0);
            FrameLayout.LayoutParams rotationIconParams = new FrameLayout.LayoutParams(rotationIconSize, rotationIconSize);
            rotationIconParams.gravity = Gravity.CENTER;
            rotationIcon.setLayoutParams(rotationIconParams);
            bt_panel_rotation.addView(rotationIcon);
            // Auto-rotate on shows the unlocked icon on translucent white; off shows the accent
            // colour.
            if (AnimationHelper.isAutoRotateOn(this)) {
                rotationIcon.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                bt_panel_rotation.setCardBackgroundColor(Color.parseColor("#30ffffff"));
            } else {
                rotationIcon.setBackgroundResource(R.drawable.icenter_rotation);
                PrefsHelper.getRotationColor(this);
                bt_panel_rotation.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
            }
            // The listener gets the icon so it can change the drawable; selector 0 here, 1 in the
            // plain column.
            bt_panel_rotation.setOnClickListener(new ToggleClickListener(this, rotationIcon, 0));

            FrameLayout settingsFrame = new FrameLayout(this);
            FrameLayout.LayoutParams settingsFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            settingsFrameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            settingsFrame.setLayoutParams(settingsFrameParams);
            lowerCard.addView(settingsFrame);

            bt_setting = new CardView(this, null);
            FrameLayout.LayoutParams settingsParams = new FrameLayout.LayoutParams(rotationSize, rotationSize);
            settingsParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            bt_setting.setLayoutParams(settingsParams);
            settingsFrame.addView(bt_setting);
            bt_setting.setRadius(smallRadius);
            bt_setting.setElevation(0.0F);
            PrefsHelper.getSettingsColor(this);
            // The tinted settings button is translucent white rather than a saved or accent
            // colour.
            bt_setting.setCardBackgroundColor(Color.parseColor("#30ffffff"));

            ImageView settingsIcon = new ImageView(this);
            int settingsIconSize = (int) (cellSize * 0.32 / 2.0);
            FrameLayout.LayoutParams settingsIconParams = new FrameLayout.LayoutParams(settingsIconSize, settingsIconSize);
            settingsIconParams.gravity = Gravity.CENTER;
            settingsIcon.setLayoutParams(settingsIconParams);
            bt_setting.addView(settingsIcon);
            settingsIcon.setBackgroundResource(R.drawable.setting);
            AnimationHelper.applyPressEffect(bt_setting);
            bt_setting.setOnClickListener(new SettingsShortcutClickListener(this, 10));
        } else {
            FrameLayout columnParent = panelContainer;
            int currentScreenW2 = screenW;
            int currentScreenH2 = screenH;
            View columnLayout = LayoutInflater.from(this).inflate(R.layout.layout_column1, null);
            columnParent.addView(columnLayout);

            FrameLayout columnFrame = columnLayout.findViewById(R.id.layout_top1);
            double columnHeight = currentScreenH2;
            double columnSpan = 0.425 * columnHeight;
            int columnSize = (int) columnSpan;
            FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(columnSize,
                    (int) (columnHeight * 0.03 + 0.6375 * columnHeight));
            columnParams.gravity = Gravity.TOP | Gravity.LEFT;
            columnParams.leftMargin = (int) (currentScreenW2 * 0.03);
            columnParams.topMargin = (int) (0.21 * columnHeight);
            columnFrame.setLayoutParams(columnParams);

            CardView togglesCard = columnLayout.findViewById(R.id.cardview1);
            togglesCard.setCardElevation(0.0F);
            togglesCard.setCardBackgroundColor(Color.parseColor("#77000000"));
            float cardRadius = (int) (0.07 * columnHeight);
            togglesCard.setRadius(cardRadius);
            FrameLayout.LayoutParams togglesParams = new FrameLayout.LayoutParams(columnSize, columnSize);
            togglesParams.gravity = Gravity.TOP;
            togglesCard.setLayoutParams(togglesParams);
            togglesCard.setOnClickListener(new PanelSwitchClickListener(this, currentScreenW2, currentScreenH2, 3));

            FrameLayout airplaneFrame = new FrameLayout(this);
            int quarter = columnSize / 2;
            FrameLayout.LayoutParams airplaneFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            airplaneFrameParams.gravity = Gravity.TOP | Gravity.LEFT;
            airplaneFrame.setLayoutParams(airplaneFrameParams);
            togglesCard.addView(airplaneFrame);

            bt_airplane_model = new CardView(this, null);
            double cellSize = columnSize;
            double buttonSpan = 0.7 * cellSize;
            int buttonSize = (int) (buttonSpan / 2.0);
            FrameLayout.LayoutParams airplaneParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            airplaneParams.gravity = Gravity.CENTER;
            int buttonMargin = (int) (columnHeight * 0.012);
            airplaneParams.leftMargin = buttonMargin;
            airplaneParams.topMargin = buttonMargin;
            bt_airplane_model.setLayoutParams(airplaneParams);
            airplaneFrame.addView(bt_airplane_model);
            float buttonRadius = (int) (buttonSpan / 4.0);
            bt_airplane_model.setRadius(buttonRadius);

            ImageView airplaneIcon = CardStyler.prepareCardIcon(bt_airplane_model, 0.0F, this);
            int airplaneIconSize = (int) (0.28 * cellSize / 2.0);
            FrameLayout.LayoutParams airplaneIconParams = new FrameLayout.LayoutParams(airplaneIconSize, airplaneIconSize);
            airplaneIconParams.gravity = Gravity.CENTER;
            airplaneIcon.setLayoutParams(airplaneIconParams);
            airplaneIcon.setBackgroundResource(R.drawable.icenter_airplane_mode);
            bt_airplane_model.addView(airplaneIcon);
            try {
                if (AnimationHelper.isAirplaneModeOn(getApplicationContext())) {
                    String colorAirplane = PrefsHelper.getAirplaneColor(this);
                    bt_airplane_model.setCardBackgroundColor(Color.parseColor(colorAirplane));
                } else {
                    bt_airplane_model.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                }
            } catch (Exception e) {
            }
            bt_airplane_model.setOnClickListener(new SettingsShortcutClickListener(this, 11));

            FrameLayout signalFrame = new FrameLayout(this);
            FrameLayout.LayoutParams signalFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            signalFrameParams.gravity = Gravity.TOP | Gravity.RIGHT;
            signalFrame.setLayoutParams(signalFrameParams);
            togglesCard.addView(signalFrame);

            bt_signal = new CardView(this, null);
            FrameLayout.LayoutParams signalParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            signalParams.gravity = Gravity.CENTER;
            signalParams.leftMargin = -buttonMargin;
            signalParams.topMargin = buttonMargin;
            bt_signal.setLayoutParams(signalParams);
            signalFrame.addView(bt_signal);
            bt_signal.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            bt_signal.setRadius(buttonRadius);

            ImageView imgSignal = CardStyler.prepareCardIcon(bt_signal, 0.0F, this);
            int toggleIconSize = (int) (0.3 * cellSize / 2.0);
            FrameLayout.LayoutParams signalIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
            signalIconParams.gravity = Gravity.CENTER;
            imgSignal.setLayoutParams(signalIconParams);
            imgSignal.setBackgroundResource(R.drawable.icenter_signal);
            bt_signal.addView(imgSignal);
            try {
                if (DeviceHelper.isMobileDataEnabled(getApplicationContext())) {
                    String colorSignal = PrefsHelper.getSignalColor(this);
                    bt_signal.setCardBackgroundColor(Color.parseColor(colorSignal));
                } else {
                    bt_signal.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                }
            } catch (Exception e) {
            }
            bt_signal.setOnClickListener(new SettingsShortcutClickListener(this, 12));

            FrameLayout wifiFrame = new FrameLayout(this);
            FrameLayout.LayoutParams wifiFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            wifiFrameParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            wifiFrame.setLayoutParams(wifiFrameParams);
            togglesCard.addView(wifiFrame);

            bt_wifi = new CardView(this, null);
            FrameLayout.LayoutParams wifiParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            wifiParams.gravity = Gravity.CENTER;
            wifiParams.leftMargin = buttonMargin;
            wifiParams.bottomMargin = buttonMargin;
            bt_wifi.setLayoutParams(wifiParams);
            wifiFrame.addView(bt_wifi);
            bt_wifi.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            bt_wifi.setRadius(buttonRadius);

            wifiIcon = CardStyler.prepareCardIcon(bt_wifi, 0.0F, this);
            FrameLayout.LayoutParams wifiIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
            wifiIconParams.gravity = Gravity.CENTER;
            wifiIcon.setLayoutParams(wifiIconParams);
            wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
            bt_wifi.addView(wifiIcon);
            try {
                WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLING && wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                    wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                    String colorWifi = PrefsHelper.getWifiColor(this);
                    bt_wifi.setCardBackgroundColor(Color.parseColor(colorWifi));
                } else {
                    wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                    bt_wifi.setCardBackgroundColor(Color.parseColor("#ffffffff"));
                }
            } catch (Exception e) {
                e.getMessage();
            }
            bt_wifi.setOnClickListener(new SettingsShortcutClickListener(this, 13));

            FrameLayout bluetoothFrame = new FrameLayout(this);
            FrameLayout.LayoutParams bluetoothFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            bluetoothFrameParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            bluetoothFrame.setLayoutParams(bluetoothFrameParams);
            togglesCard.addView(bluetoothFrame);

            bt_blutooth = new CardView(this, null);
            FrameLayout.LayoutParams bluetoothParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            bluetoothParams.gravity = Gravity.CENTER;
            bluetoothParams.rightMargin = buttonMargin;
            bluetoothParams.bottomMargin = buttonMargin;
            bt_blutooth.setLayoutParams(bluetoothParams);
            bluetoothFrame.addView(bt_blutooth);
            bt_blutooth.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            bt_blutooth.setRadius(buttonRadius);

            bluetoothIcon = CardStyler.prepareCardIcon(bt_blutooth, 0.0F, this);
            FrameLayout.LayoutParams bluetoothIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
            bluetoothIconParams.gravity = Gravity.CENTER;
            bluetoothIcon.setLayoutParams(bluetoothIconParams);
            bluetoothIcon.setBackgroundResource(R.drawable.icenter_bluetooth);
            bt_blutooth.addView(bluetoothIcon);
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    // Device does not support Bluetooth
                    bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                } else if (bluetoothAdapter.isEnabled()) {
                    String colorBluetooth = PrefsHelper.getBluetoothColor(this);
                    bt_blutooth.setCardBackgroundColor(Color.parseColor(colorBluetooth));
                    bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
                } else {
                    bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                }
            } catch (Exception e) {
                e.getMessage();
            }
            bt_blutooth.setOnClickListener(new SettingsShortcutClickListener(this, 14));

            CardView lowerCard = columnLayout.findViewById(R.id.cardview2);
            lowerCard.setCardElevation(0.0F);
            lowerCard.setCardBackgroundColor(Color.parseColor("#00000000"));
            lowerCard.setRadius(cardRadius);
            FrameLayout.LayoutParams lowerParams = new FrameLayout.LayoutParams(columnSize, (int) (columnSpan / 2.0));
            lowerParams.gravity = Gravity.BOTTOM;
            lowerCard.setLayoutParams(lowerParams);
            lowerCard.setVisibility(View.VISIBLE);

            FrameLayout rotationFrame = new FrameLayout(this);
            FrameLayout.LayoutParams rotationFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            rotationFrameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            rotationFrame.setLayoutParams(rotationFrameParams);
            lowerCard.addView(rotationFrame);

            bt_panel_rotation = new CardView(this, null);
            int rotationSize = (int) (0.85 * cellSize / 2.0);
            FrameLayout.LayoutParams rotationParams = new FrameLayout.LayoutParams(rotationSize, rotationSize);
            rotationParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            bt_panel_rotation.setLayoutParams(rotationParams);
            rotationFrame.addView(bt_panel_rotation);
            float smallRadius = (int) (columnHeight * 0.05);
            bt_panel_rotation.setRadius(smallRadius);

            ImageView rotationIcon = CardStyler.prepareCardIcon(bt_panel_rotation, 0.0F, this);
            int rotationIconSize = (int) (0.38 * cellSize / 2.0);
            FrameLayout.LayoutParams rotationIconParams = new FrameLayout.LayoutParams(rotationIconSize, rotationIconSize);
            rotationIconParams.gravity = Gravity.CENTER;
            rotationIcon.setLayoutParams(rotationIconParams);
            bt_panel_rotation.addView(rotationIcon);
            if (AnimationHelper.isAutoRotateOn(this)) {
                rotationIcon.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                // The plain column's auto-rotate state uses a dark translucent card rather than
                // translucent white.
                bt_panel_rotation.setCardBackgroundColor(Color.parseColor("#66000000"));
            } else {
                rotationIcon.setBackgroundResource(R.drawable.icenter_rotation);
                String colorPanelRotations = PrefsHelper.getRotationColor(this);
                bt_panel_rotation.setCardBackgroundColor(Color.parseColor(colorPanelRotations));
            }
            bt_panel_rotation.setOnClickListener(new ToggleClickListener(this, rotationIcon, 1));

            FrameLayout settingsFrame = new FrameLayout(this);
            FrameLayout.LayoutParams settingsFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            settingsFrameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            settingsFrame.setLayoutParams(settingsFrameParams);
            lowerCard.addView(settingsFrame);

            bt_setting = new CardView(this, null);
            FrameLayout.LayoutParams settingsParams = new FrameLayout.LayoutParams(rotationSize, rotationSize);
            settingsParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            bt_setting.setLayoutParams(settingsParams);
            settingsFrame.addView(bt_setting);
            bt_setting.setRadius(smallRadius);
            bt_setting.setElevation(0.0F);
            String colorPanelSettings = PrefsHelper.getSettingsColor(this);
            bt_setting.setCardBackgroundColor(Color.parseColor(colorPanelSettings));

            ImageView settingsIcon = new ImageView(this);
            int settingsIconSize = (int) (cellSize * 0.35 / 2.0);
            FrameLayout.LayoutParams settingsIconParams = new FrameLayout.LayoutParams(settingsIconSize, settingsIconSize);
            settingsIconParams.gravity = Gravity.CENTER;
            settingsIcon.setLayoutParams(settingsIconParams);
            bt_setting.addView(settingsIcon);
            settingsIcon.setBackgroundResource(R.drawable.setting);
            AnimationHelper.applyPressEffect(bt_setting);
            bt_setting.setOnClickListener(new SettingsShortcutClickListener(this, 15));
        }

        // Columns two to four come in tinted or plain form by style; the fifth column, overlay and
        // footer are shared by all styles.
        if (panelStyle != 0 && panelStyle != 1) {
            AnimationHelper.addSecondColumnTinted(this, panelContainer, screenW, screenH);
        } else {
            AnimationHelper.addSecondColumn(this, panelContainer, screenW, screenH);
        }
        if (panelStyle != 0 && panelStyle != 1) {
            AnimationHelper.addThirdColumnTinted(this, panelContainer, screenW, screenH);
        } else {
            AnimationHelper.addThirdColumn(this, panelContainer, screenW, screenH);
        }
        if (panelStyle != 0 && panelStyle != 1) {
            AnimationHelper.addFourthColumnTinted(this, panelContainer, screenW, screenH);
        } else {
            AnimationHelper.addFourthColumn(this, panelContainer, screenW, screenH);
        }
        AnimationHelper.addFifthColumn(this, panelContainer, screenW, screenH);
        // The overlay and footer go onto layoutpreview, outside the scrolling container.
        AnimationHelper.addPreviewOverlay(this, layoutpreview, screenW, screenH);
        AnimationHelper.addPreviewFooter(this, layoutpreview, screenH);
        // The grid runs after every column exists and uses whatever holders slotCards
        // has at this point; this method adds none itself.
        if (panelStyle != 0 && panelStyle != 1) {
            // The preview grid is built only after every column exists, using variant C for tinted
            // styles and B otherwise.
            buildGridVariantC();
        } else {
            buildGridVariantB();
        }
        // The preview controls are attached last, to rootView rather than to the preview
        // container.
        AnimationHelper.attachPreviewControls(this, rootView, screenW, screenH);
    }

    /**
     * Rebuilds the live panel. It clears the preview area and attaches a fresh panelContainer,
     * then builds the status row, top section, control section, both shortcut rows, the timeout
     * sheet, the PanelSheets sections and the grid, and loads the background last. All sizes come from
     * screenW.
     */
    public final void rebuildLayout() {
        // The old container is emptied, then layoutpreview, which drops everything the previous
        // build or preview added there, including the old panelContainer.
        if (panelContainer != null) {
            panelContainer.removeAllViews();
        }
        if (layoutpreview != null) {
            layoutpreview.removeAllViews();
        }
        if (panelContainer != null) {
            panelContainer.removeAllViews();
        }

        layoutpreview = rootView.findViewById(R.id.layoutPreview);
        // A fresh MATCH_PARENT container replaces the old one so every static view field below
        // points into the new tree.
        panelContainer = new FrameLayout(this);
        panelContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutpreview.addView(panelContainer);

        FrameLayout container = panelContainer;
        layoutReady = true;
        View statusView = LayoutInflater.from(this).inflate(R.layout.layout_battery_wifi_network, null);
        container.addView(statusView);

        FrameLayout statusRow = statusView.findViewById(R.id.layoutContain);
        // Width-based status row: at 1080 px wide, 108 px tall and (int)(64.8 + 108.0) = 172 px
        // from the top.
        FrameLayout.LayoutParams containParams = new FrameLayout.LayoutParams(screenW, (int) (screenW * 0.1));
        containParams.gravity = Gravity.TOP;
        double width = screenW;
        containParams.topMargin = (int) (width * 0.06 + width * 0.1);
        statusRow.setLayoutParams(containParams);

        FrameLayout batteryBlock = statusView.findViewById(R.id.layout_contain_battery);
        FrameLayout.LayoutParams batteryParams = new FrameLayout.LayoutParams((int) (0.2 * width), (int) (width * 0.1));
        batteryParams.gravity = Gravity.RIGHT;
        // Side margins here are 8% of the width (86 px at 1080), wider than the preview's 6%.
        batteryParams.rightMargin = (int) (screenW * 0.08);
        batteryBlock.setLayoutParams(batteryParams);

        batteryIcon = statusView.findViewById(R.id.img_battery);
        FrameLayout.LayoutParams batteryIconParams = new FrameLayout.LayoutParams((int) (screenW * 0.075), ViewGroup.LayoutParams.WRAP_CONTENT);
        batteryIconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        batteryIcon.setLayoutParams(batteryIconParams);
        batteryIcon.setImageResource(R.drawable.icenter_battery);

        img_flash_charge = statusView.findViewById(R.id.img_flash_charge);
        int flashSize = (int) (screenW * 0.05);
        FrameLayout.LayoutParams flashParams = new FrameLayout.LayoutParams(flashSize, flashSize);
        flashParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        flashParams.rightMargin = (int) (screenW * 0.015);
        img_flash_charge.setLayoutParams(flashParams);
        img_flash_charge.setImageResource(R.drawable.thunder);

        txt_battery_percen = statusView.findViewById(R.id.txt_battery_percen);
        FrameLayout.LayoutParams percentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        percentParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        percentParams.rightMargin = (int) (screenW * 0.085);
        txt_battery_percen.setLayoutParams(percentParams);
        // Fixed sample percentage written at build time; nothing in this method reads the battery
        // level.
        txt_battery_percen.setText("90%");
        txt_battery_percen.setTextColor(Color.WHITE);
        txt_battery_percen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/iphone.ttf");
        txt_battery_percen.setTypeface(font);

        LinearLayout networkLayout = statusView.findViewById(R.id.layout_contain_network);
        FrameLayout.LayoutParams networkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (screenW * 0.1));
        networkParams.gravity = Gravity.LEFT;
        networkParams.leftMargin = (int) (screenW * 0.08);
        networkLayout.setLayoutParams(networkParams);

        waveIcon = statusView.findViewById(R.id.img_wave);
        LinearLayout.LayoutParams waveParams = new LinearLayout.LayoutParams((int) (screenW * 0.05), ViewGroup.LayoutParams.WRAP_CONTENT);
        waveParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        waveIcon.setLayoutParams(waveParams);
        waveIcon.setImageResource(R.drawable.signal);

        networkNameText = statusView.findViewById(R.id.txt_name_network);
        LinearLayout.LayoutParams networkNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        networkNameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        networkNameParams.rightMargin = networkNameParams.leftMargin = (int) (screenW * 0.015);
        networkNameText.setLayoutParams(networkNameParams);
        TelephonyManager telecomManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager the operator slot shows three dots instead of a name.
        networkNameText.setText(telecomManager != null ? telecomManager.getNetworkOperatorName() : "...");
        networkNameText.setTextColor(Color.WHITE);
        networkNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        Typeface typeFont = Typeface.createFromAsset(getAssets(), "font/iphone.ttf");
        networkNameText.setLetterSpacing(0.05F);
        networkNameText.setTypeface(typeFont, Typeface.BOLD);

        networkTypeText = statusView.findViewById(R.id.txt_3g_4g);
        LinearLayout.LayoutParams networkTypeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        networkTypeParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        networkTypeText.setLayoutParams(networkTypeParams);
        // The network-type text starts empty here.
        networkTypeText.setText("");
        networkTypeText.setTextColor(Color.WHITE);
        networkTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        networkTypeText.setLetterSpacing(0.05F);
        networkTypeText.setTypeface(typeFont, Typeface.BOLD);

        img_wifi = statusView.findViewById(R.id.img_wifi);
        LinearLayout.LayoutParams wifiStatusParams = new LinearLayout.LayoutParams((int) (screenW * 0.045), ViewGroup.LayoutParams.WRAP_CONTENT);
        wifiStatusParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        img_wifi.setLayoutParams(wifiStatusParams);
        img_wifi.setImageResource(R.drawable.icenter_wifi);
        img_wifi.setVisibility(View.GONE);

        ArrayList<CardHolder> cards = slotCards;
        // slotCards is emptied before the rows below add eight new holders; any grid builder
        // called before that point would find no holders.
        cards.clear();
        int panelStyle = PrefsHelper.getPanelStyle(this);

        // Tinted styles delegate the top row; styles 0 and 1 build it inline below with a darker
        // toggle card and a camera card coloured from preferences.
        if (panelStyle != 0 && panelStyle != 1) {
            buildTopSectionTinted(panelContainer);
        } else {
            FrameLayout topContainer = panelContainer;
            View topView = LayoutInflater.from(this).inflate(R.layout.layout_top1, null);
            topContainer.addView(topView);

            FrameLayout topRow = topView.findViewById(R.id.layout_top1);
            FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(screenW, (int) (screenW * 0.42));
            topParams.gravity = Gravity.TOP;
            double topWidth = screenW;
            topParams.topMargin = (int) (topWidth * 0.07 + 0.23 * topWidth);
            topRow.setLayoutParams(topParams);

            // Same geometry as buildTopSectionTinted: 40% of the width square with 7% corners,
            // dark translucent background.
            CardView togglesCard = topView.findViewById(R.id.cardview1);
            togglesCard.setCardElevation((int) (screenW * 0.01));
            togglesCard.setElevation((int) (screenW * 0.0));
            togglesCard.setUseCompatPadding(false);
            togglesCard.setCardBackgroundColor(Color.parseColor("#66000000"));
            togglesCard.setRadius((int) (screenW * 0.07));
            int togglesSize = (int) (screenW * 0.4);
            FrameLayout.LayoutParams togglesParams = new FrameLayout.LayoutParams(togglesSize, togglesSize);
            togglesParams.gravity = Gravity.LEFT;
            togglesParams.leftMargin = (int) (screenW * 0.07);
            togglesCard.setLayoutParams(togglesParams);
            togglesCard.setVisibility(View.VISIBLE);
            AnimationHelper.applyPressEffect(togglesCard);
            // Long-press selector 4 for this plain top card; the tinted one passes 1.
            togglesCard.setOnLongClickListener(new ControlLongClickListener(this, 4));

            int cellSize = (int) (screenW * 0.41);
            FrameLayout airplaneFrame = new FrameLayout(this);
            int quarter = cellSize / 2;
            FrameLayout.LayoutParams airplaneFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            airplaneFrameParams.gravity = Gravity.TOP | Gravity.LEFT;
            airplaneFrame.setLayoutParams(airplaneFrameParams);
            togglesCard.addView(airplaneFrame);

            bt_airplane_model = new CardView(this, null);
            double size = cellSize;
            double buttonSpan = 0.7 * size;
            int buttonSize = (int) (buttonSpan / 2.0);
            FrameLayout.LayoutParams airplaneParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            airplaneParams.gravity = Gravity.CENTER;
            // The chained assignment gives the same 1.2% inset to top and left.
            airplaneParams.topMargin = airplaneParams.leftMargin = (int) (screenW * 0.012);
            bt_airplane_model.setLayoutParams(airplaneParams);
            airplaneFrame.addView(bt_airplane_model);
            float buttonRadius = (int) (buttonSpan / 4.0);
            bt_airplane_model.setRadius(buttonRadius);

            ImageView imgAirplane = CardStyler.prepareCardIcon(bt_airplane_model, 0.0F, this);
            int airplaneIconSize = (int) (0.28 * size / 2.0);
            FrameLayout.LayoutParams airplaneIconParams = new FrameLayout.LayoutParams(airplaneIconSize, airplaneIconSize);
            airplaneIconParams.gravity = Gravity.CENTER;
            imgAirplane.setLayoutParams(airplaneIconParams);
            imgAirplane.setBackgroundResource(R.drawable.icenter_airplane_mode);
            bt_airplane_model.addView(imgAirplane);
            try {
                if (AnimationHelper.isAirplaneModeOn(getApplicationContext())) {
                    String colorAirplane = PrefsHelper.getAirplaneColor(this);
                    bt_airplane_model.setCardBackgroundColor(Color.parseColor(colorAirplane));
                } else {
                    bt_airplane_model.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                }
            } catch (Exception e) {
                e.getMessage();
            }
            AnimationHelper.applyPressEffect(bt_airplane_model);
            // Selectors 10 to 14 in this inline block go to airplane, signal, Wi-Fi, Bluetooth and
            // the camera card.
            bt_airplane_model.setOnClickListener(new FloatControlClickListener(this, 10));

            FrameLayout signalFrame = new FrameLayout(this);
            FrameLayout.LayoutParams signalFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            signalFrameParams.gravity = Gravity.TOP | Gravity.RIGHT;
            signalFrame.setLayoutParams(signalFrameParams);
            togglesCard.addView(signalFrame);

            bt_signal = new CardView(this, null);
            FrameLayout.LayoutParams signalParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            signalParams.gravity = Gravity.CENTER;
            int buttonMargin = (int) (screenW * 0.012);
            signalParams.leftMargin = -buttonMargin;
            signalParams.topMargin = buttonMargin;
            bt_signal.setLayoutParams(signalParams);
            signalFrame.addView(bt_signal);
            bt_signal.setRadius(buttonRadius);

            ImageView signalIcon = CardStyler.prepareCardIcon(bt_signal, 0.0F, this);
            int toggleIconSize = (int) (0.3 * size / 2.0);
            FrameLayout.LayoutParams signalIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
            signalIconParams.gravity = Gravity.CENTER;
            signalIcon.setLayoutParams(signalIconParams);
            signalIcon.setBackgroundResource(R.drawable.icenter_signal);
            bt_signal.addView(signalIcon);
            try {
                if (DeviceHelper.isMobileDataEnabled(getApplicationContext())) {
                    String colorSignal = PrefsHelper.getSignalColor(this);
                    bt_signal.setCardBackgroundColor(Color.parseColor(colorSignal));
                } else {
                    bt_signal.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                }
            } catch (Exception e) {
            }
            bt_signal.setOnClickListener(new FloatControlClickListener(this, 11));

            FrameLayout wifiFrame = new FrameLayout(this);
            FrameLayout.LayoutParams wifiFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            wifiFrameParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            wifiFrame.setLayoutParams(wifiFrameParams);
            togglesCard.addView(wifiFrame);

            bt_wifi = new CardView(this, null);
            FrameLayout.LayoutParams wifiParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            wifiParams.gravity = Gravity.CENTER;
            wifiParams.bottomMargin = wifiParams.leftMargin = (int) (screenW * 0.012);
            bt_wifi.setLayoutParams(wifiParams);
            wifiFrame.addView(bt_wifi);
            bt_wifi.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            bt_wifi.setRadius(buttonRadius);

            wifiIcon = CardStyler.prepareCardIcon(bt_wifi, 0.0F, this);
            FrameLayout.LayoutParams wifiIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
            wifiIconParams.gravity = Gravity.CENTER;
            wifiIcon.setLayoutParams(wifiIconParams);
            wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
            bt_wifi.addView(wifiIcon);
            try {
                WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // As elsewhere, only DISABLING and DISABLED count as off.
                if (wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLING && wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                    wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                    String colorWifi = PrefsHelper.getWifiColor(this);
                    bt_wifi.setCardBackgroundColor(Color.parseColor(colorWifi));
                } else {
                    wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                    PrefsHelper.getWifiColor(this);
                    bt_wifi.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                }
            } catch (Exception e) {
                e.getMessage();
            }
            bt_wifi.setOnClickListener(new FloatControlClickListener(this, 12));

            FrameLayout bluetoothFrame = new FrameLayout(this);
            FrameLayout.LayoutParams bluetoothFrameParams = new FrameLayout.LayoutParams(quarter, quarter);
            bluetoothFrameParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            bluetoothFrame.setLayoutParams(bluetoothFrameParams);
            togglesCard.addView(bluetoothFrame);

            bt_blutooth = new CardView(this, null);
            FrameLayout.LayoutParams bluetoothParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            bluetoothParams.gravity = Gravity.CENTER;
            bluetoothParams.bottomMargin = bluetoothParams.rightMargin = (int) (screenW * 0.012);
            bt_blutooth.setLayoutParams(bluetoothParams);
            bluetoothFrame.addView(bt_blutooth);
            bt_blutooth.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            bt_blutooth.setRadius(buttonRadius);

            bluetoothIcon = CardStyler.prepareCardIcon(bt_blutooth, 0.0F, this);
            FrameLayout.LayoutParams bluetoothIconParams = new FrameLayout.LayoutParams(toggleIconSize, toggleIconSize);
            bluetoothIconParams.gravity = Gravity.CENTER;
            bluetoothIcon.setLayoutParams(bluetoothIconParams);
            bluetoothIcon.setBackgroundResource(R.drawable.icenter_bluetooth);
            bt_blutooth.addView(bluetoothIcon);
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    // Device does not support Bluetooth
                    bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                } else if (bluetoothAdapter.isEnabled()) {
                    String colorBluetooth = PrefsHelper.getBluetoothColor(this);
                    bt_blutooth.setCardBackgroundColor(Color.parseColor(colorBluetooth));
                    bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
                } else {
                    bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                }
            } catch (Exception e) {
                e.getMessage();
            }
            bt_blutooth.setOnClickListener(new FloatControlClickListener(this, 13));

            // The plain camera card is the inflated card itself, 40% of the width square with 7%
            // margin, without the border frame the tinted builder adds.
            bt_camera = topView.findViewById(R.id.cardview2);
            String color = PrefsHelper.getCaptureColor(this);
            color.equals("#66000000");
            bt_camera.setCardElevation((int) (screenW * 0.0));
            bt_camera.setElevation((int) (screenW * 0.0));
            bt_camera.setUseCompatPadding(false);
            // The saved capture colour is parsed without a try, so an invalid value throws out of
            // rebuildLayout.
            bt_camera.setCardBackgroundColor(Color.parseColor(color));
            bt_camera.setRadius((int) (screenW * 0.07));
            int cameraSize = (int) (screenW * 0.4);
            FrameLayout.LayoutParams cameraParams = new FrameLayout.LayoutParams(cameraSize, cameraSize);
            cameraParams.gravity = Gravity.RIGHT;
            cameraParams.rightMargin = (int) (screenW * 0.07);
            bt_camera.setLayoutParams(cameraParams);
            AnimationHelper.applyPressEffect(bt_camera);
            bt_camera.setOnClickListener(new FloatControlClickListener(this, 14));

            ImageView recordIcon = new ImageView(this);
            int recordSize = (int) (0.58 * size);
            FrameLayout.LayoutParams recordParams = new FrameLayout.LayoutParams(recordSize, recordSize);
            recordParams.gravity = Gravity.CENTER;
            recordIcon.setLayoutParams(recordParams);
            // This branch runs for styles 0 and 1; style 1 takes the black capture drawable, style
            // 0 the default one.
            recordIcon.setBackgroundResource(PrefsHelper.getPanelStyle(this) == 1
                    ? R.drawable.capture_black
                    : R.drawable.capture);
            bt_camera.addView(recordIcon);

            Typeface dayTypeface = Typeface.createFromAsset(getAssets(), "font/font_dep.ttf");
            LinearLayout clockLayout = new LinearLayout(this);
            FrameLayout.LayoutParams clockParams = new FrameLayout.LayoutParams(cellSize, ViewGroup.LayoutParams.WRAP_CONTENT);
            clockParams.gravity = Gravity.CENTER;
            clockLayout.setLayoutParams(clockParams);
            clockLayout.setOrientation(LinearLayout.VERTICAL);
            clockLayout.setGravity(Gravity.CENTER);
            bt_camera.addView(clockLayout);

            // day
            FrameLayout frameForDate = new FrameLayout(this);
            LinearLayout.LayoutParams dateFrameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dateFrameParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            frameForDate.setLayoutParams(dateFrameParams);
            clockLayout.addView(frameForDate);

            FrameLayout frameForDay = new FrameLayout(this);
            frameForDay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (size * 0.45)));
            clockLayout.addView(frameForDay);

            dayTextClock = new TextClock(this);
            FrameLayout.LayoutParams dayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dayParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            dayParams.bottomMargin = -(int) (screenW * 0.0);
            dayTextClock.setLayoutParams(dayParams);
            frameForDate.addView(dayTextClock);
            // The weekday here is 34sp, smaller than the tinted section's 50sp; the date stays at
            // 70sp.
            dayTextClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34.0F);
            String dayColor = PrefsHelper.getDayTextColor(this);
            dayTextClock.setTextColor(Color.parseColor(dayColor));
            dayTextClock.setFormat12Hour("EEE");
            dayTextClock.setFormat24Hour("EEE");
            dayTextClock.setAllCaps(true);
            dayTextClock.setTypeface(dayTypeface, Typeface.BOLD);

            Typeface dateTypeface = Typeface.createFromAsset(getAssets(), "font/font_bold.ttf");
            dateTextClock = new TextClock(this);
            FrameLayout.LayoutParams dateParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dateParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            dateParams.topMargin = -(int) (screenW * 0.06);
            dateTextClock.setLayoutParams(dateParams);
            frameForDay.addView(dateTextClock);
            dateTextClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70.0F);
            String dateColor = PrefsHelper.getDateTextColor(this);
            dateTextClock.setTextColor(Color.parseColor(dateColor));
            dateTextClock.setFormat12Hour("dd");
            dateTextClock.setFormat24Hour("dd");
            dateTextClock.setAllCaps(true);
            dateTextClock.setTypeface(dateTypeface, Typeface.BOLD);
        }

        if (panelStyle != 0 && panelStyle != 1) {
            buildControlSectionTinted(panelContainer);
        } else {
            buildControlSection(panelContainer);
        }

        // Shortcut row
        View rowView = LayoutInflater.from(this).inflate(R.layout.layout_top2, null);
        // First shortcut row: four square slots in two transparent cards, filled later by the grid
        // builder.
        panelContainer.addView(rowView);

        FrameLayout row = rowView.findViewById(R.id.layout_top1);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(screenW, (int) (screenW * 0.41));
        rowParams.gravity = Gravity.TOP;
        double rowWidth = screenW;
        // Placed about 1.20 widths down, about 1296 px at 1080 px wide, below the control section.
        rowParams.topMargin = (int) (rowWidth * 0.01 + 1.19 * rowWidth);
        row.setLayoutParams(rowParams);

        CardView rowLeftCard = rowView.findViewById(R.id.cardview1);
        CardStyler.styleCard(rowLeftCard, 0.0F, "#00000000");
        rowLeftCard.setRadius((int) (screenW * 0.05));
        int rowCardSize = (int) (screenW * 0.41);
        FrameLayout.LayoutParams rowLeftParams = new FrameLayout.LayoutParams(rowCardSize, rowCardSize);
        rowLeftParams.gravity = Gravity.LEFT;
        rowLeftParams.leftMargin = (int) (screenW * 0.07);
        rowLeftCard.setLayoutParams(rowLeftParams);

        // Slot frames use 42% of the width while the row cards use 41%: frames are 226 px and slot
        // cards (int)(453 * 0.9 / 2.0) = 203 px at 1080 px wide.
        int slotSize = (int) (screenW * 0.42);
        FrameLayout slotFrame1 = new FrameLayout(this);
        int slotQuarter = slotSize / 2;
        FrameLayout.LayoutParams slotFrameParams = new FrameLayout.LayoutParams(slotQuarter, slotQuarter);
        slotFrameParams.gravity = Gravity.TOP | Gravity.LEFT;
        slotFrame1.setLayoutParams(slotFrameParams);
        rowLeftCard.addView(slotFrame1);

        CardView slotCard1 = new CardView(this, null);
        int slotCardSize = (int) (slotSize * 0.9 / 2.0);
        FrameLayout.LayoutParams slotCardParams = new FrameLayout.LayoutParams(slotCardSize, slotCardSize);
        slotCardParams.gravity = Gravity.TOP | Gravity.LEFT;
        slotCard1.setLayoutParams(slotCardParams);
        slotFrame1.addView(slotCard1);
        slotCard1.setRadius((int) (screenW * 0.05));
        slotCard1.setElevation(0.0F);
        slotCard1.setCardBackgroundColor(Color.parseColor("#77000000"));

        FrameLayout slotFrame2 = new FrameLayout(this);
        FrameLayout.LayoutParams slotFrame2Params = new FrameLayout.LayoutParams(slotQuarter, slotQuarter);
        slotFrame2Params.gravity = Gravity.TOP | Gravity.RIGHT;
        slotFrame2.setLayoutParams(slotFrame2Params);
        rowLeftCard.addView(slotFrame2);

        CardView slotCard2 = new CardView(this, null);
        FrameLayout.LayoutParams slotCard2Params = new FrameLayout.LayoutParams(slotCardSize, slotCardSize);
        slotCard2Params.gravity = Gravity.TOP | Gravity.RIGHT;
        slotCard2.setLayoutParams(slotCard2Params);
        slotFrame2.addView(slotCard2);
        slotCard2.setRadius((int) (screenW * 0.05));
        slotCard2.setElevation(0.0F);
        slotCard2.setCardBackgroundColor(Color.parseColor("#77000000"));

        CardView rowRightCard = rowView.findViewById(R.id.cardview2);
        CardStyler.styleCard(rowRightCard, 0.0F, "#00000000");
        rowRightCard.setRadius((int) (screenW * 0.05));
        int rowRightSize = (int) (screenW * 0.41);
        FrameLayout.LayoutParams rowRightParams = new FrameLayout.LayoutParams(rowRightSize, rowRightSize);
        rowRightParams.gravity = Gravity.RIGHT;
        rowRightParams.rightMargin = (int) (screenW * 0.07);
        rowRightCard.setLayoutParams(rowRightParams);

        FrameLayout slotFrame3 = new FrameLayout(this);
        // Slots 3 and 4 reuse the params objects of slots 1 and 2, so editing one of those objects
        // moves two views.
        slotFrame3.setLayoutParams(slotFrameParams);
        rowRightCard.addView(slotFrame3);

        CardView slotCard3 = new CardView(this, null);
        slotCard3.setLayoutParams(slotCardParams);
        slotFrame3.addView(slotCard3);
        slotCard3.setRadius((int) (screenW * 0.05));
        slotCard3.setElevation(0.0F);
        slotCard3.setCardBackgroundColor(Color.parseColor("#77000000"));

        FrameLayout slotFrame4 = new FrameLayout(this);
        slotFrame4.setLayoutParams(slotFrame2Params);
        rowRightCard.addView(slotFrame4);

        CardView slotCard4 = new CardView(this, null);
        slotCard4.setLayoutParams(slotCard2Params);
        slotFrame4.addView(slotCard4);
        slotCard4.setRadius((int) (screenW * 0.05));
        slotCard4.setElevation(0.0F);
        slotCard4.setCardBackgroundColor(Color.parseColor("#77000000"));

        // Holder order sets slot order: left card's left and right slots, then the right card's
        // left and right slots.
        cards.add(new CardHolder(slotCard1));
        cards.add(new CardHolder(slotCard2));
        cards.add(new CardHolder(slotCard3));
        cards.add(new CardHolder(slotCard4));

        // Second shortcut row
        View bottomRowView = LayoutInflater.from(this).inflate(R.layout.layout_top2, null);
        panelContainer.addView(bottomRowView);

        FrameLayout bottomRow = bottomRowView.findViewById(R.id.layout_top1);
        // The second row is half a cell tall, (int)221.4 = 221 px at 1080 px wide, though its
        // cards are a full 442 px cell.
        FrameLayout.LayoutParams bottomRowParams = new FrameLayout.LayoutParams(screenW, (int) (screenW * 0.41 / 2.0));
        bottomRowParams.gravity = Gravity.TOP;
        double bottomWidth = screenW;
        // The row's top edge is 1.635 widths down minus its own height: (int)(1765.8 - 221) = 1544
        // px at 1080 px wide.
        bottomRowParams.topMargin = (int) (bottomWidth * 0.0 + (1.635 * bottomWidth - (int) (bottomWidth * 0.41 / 2.0)));
        bottomRow.setLayoutParams(bottomRowParams);

        CardView bottomLeftCard = bottomRowView.findViewById(R.id.cardview1);
        CardStyler.styleCard(bottomLeftCard, 0.0F, "#00000000");
        bottomLeftCard.setRadius((int) (screenW * 0.05));
        int bottomLeftSize = (int) (screenW * 0.41);
        FrameLayout.LayoutParams bottomLeftParams = new FrameLayout.LayoutParams(bottomLeftSize, bottomLeftSize);
        bottomLeftParams.gravity = Gravity.LEFT;
        bottomLeftParams.leftMargin = (int) (screenW * 0.07);
        bottomLeftCard.setLayoutParams(bottomLeftParams);

        int bottomCellSize = (int) (screenW * 0.41);
        FrameLayout bottomFrame1 = new FrameLayout(this);
        int bottomQuarter = bottomCellSize / 2;
        FrameLayout.LayoutParams bottomFrameParams = new FrameLayout.LayoutParams(bottomQuarter, bottomQuarter);
        bottomFrameParams.gravity = Gravity.TOP | Gravity.LEFT;
        bottomFrame1.setLayoutParams(bottomFrameParams);
        bottomLeftCard.addView(bottomFrame1);

        CardView bottomCard1 = new CardView(this, null);
        // Lower slots are (int)(442 * 0.9 / 2.0) = 198 px, slightly smaller than the 203 px upper
        // slots.
        int bottomCardSize = (int) (bottomCellSize * 0.9 / 2.0);
        FrameLayout.LayoutParams bottomCardParams = new FrameLayout.LayoutParams(bottomCardSize, bottomCardSize);
        bottomCardParams.gravity = Gravity.TOP | Gravity.LEFT;
        bottomCard1.setLayoutParams(bottomCardParams);
        bottomFrame1.addView(bottomCard1);
        bottomCard1.setRadius((int) (screenW * 0.05));
        bottomCard1.setElevation(0.0F);
        bottomCard1.setCardBackgroundColor(Color.parseColor("#77000000"));

        FrameLayout bottomFrame2 = new FrameLayout(this);
        FrameLayout.LayoutParams bottomFrame2Params = new FrameLayout.LayoutParams(bottomQuarter, bottomQuarter);
        bottomFrame2Params.gravity = Gravity.TOP | Gravity.RIGHT;
        bottomFrame2.setLayoutParams(bottomFrame2Params);
        bottomLeftCard.addView(bottomFrame2);

        CardView bottomCard2 = new CardView(this, null);
        FrameLayout.LayoutParams bottomCard2Params = new FrameLayout.LayoutParams(bottomCardSize, bottomCardSize);
        bottomCard2Params.gravity = Gravity.TOP | Gravity.RIGHT;
        bottomCard2.setLayoutParams(bottomCard2Params);
        bottomFrame2.addView(bottomCard2);
        bottomCard2.setRadius((int) (screenW * 0.05));
        bottomCard2.setElevation(0.0F);
        bottomCard2.setCardBackgroundColor(Color.parseColor("#77000000"));

        CardView bottomRightCard = bottomRowView.findViewById(R.id.cardview2);
        CardStyler.styleCard(bottomRightCard, 0.0F, "#00000000");
        bottomRightCard.setRadius((int) (screenW * 0.05));
        int bottomRightSize = (int) (screenW * 0.41);
        FrameLayout.LayoutParams bottomRightParams = new FrameLayout.LayoutParams(bottomRightSize, bottomRightSize);
        bottomRightParams.gravity = Gravity.RIGHT;
        bottomRightParams.rightMargin = (int) (screenW * 0.07);
        bottomRightCard.setLayoutParams(bottomRightParams);

        FrameLayout bottomFrame3 = new FrameLayout(this);
        bottomFrame3.setLayoutParams(bottomFrameParams);
        bottomRightCard.addView(bottomFrame3);

        CardView bottomCard3 = new CardView(this, null);
        bottomCard3.setLayoutParams(bottomCardParams);
        bottomFrame3.addView(bottomCard3);
        bottomCard3.setRadius((int) (screenW * 0.05));
        bottomCard3.setElevation(0.0F);
        bottomCard3.setCardBackgroundColor(Color.parseColor("#77000000"));

        FrameLayout bottomFrame4 = new FrameLayout(this);
        bottomFrame4.setLayoutParams(bottomFrame2Params);
        bottomRightCard.addView(bottomFrame4);

        CardView bottomCard4 = new CardView(this, null);
        bottomCard4.setLayoutParams(bottomCard2Params);
        bottomFrame4.addView(bottomCard4);
        bottomCard4.setRadius((int) (screenW * 0.05));
        bottomCard4.setElevation(0.0F);
        bottomCard4.setCardBackgroundColor(Color.parseColor("#77000000"));

        // Holders 4 to 7 follow the same left-to-right order for the second row.
        cards.add(new CardHolder(bottomCard1));
        cards.add(new CardHolder(bottomCard2));
        cards.add(new CardHolder(bottomCard3));
        cards.add(new CardHolder(bottomCard4));

        // The timeout sheet and the three PanelSheets sections are added to layoutpreview after
        // the panel, so they are drawn above it.
        addTimeOutSetting(layoutpreview);
        PanelSheets.addVolumeSheet(this, layoutpreview, screenW, screenH);
        PanelSheets.addBrightnessSheet(this, layoutpreview, screenW, screenH);
        PanelSheets.addConnectivitySheet(this, layoutpreview, screenW);
        // The grid runs only now, once all eight holders exist in slotCards.
        if (panelStyle != 0 && panelStyle != 1) {
            buildGridVariantD();
        } else {
            buildGridVariantA();
        }
        // The background is loaded last, after every panel view exists.
        initBackground(rootView);
    }

    @Override
    public final void onServiceConnected() {
        // The theme is set before inflating so the overlay's views resolve the app theme's
        // attributes.
        setTheme(R.style.AppTheme);

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Screen size is measured before any builder runs; if the WindowManager is null both
            // values stay 0.
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenW = outMetrics.widthPixels;
            screenH = outMetrics.heightPixels;
        }

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        windowParams = params;
        params.y = 0;
        // An accessibility overlay window is available to accessibility services without the
        // separate overlay permission.
        params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.flags = windowFlags;
        // WRAP_CONTENT sizes the window to rootView's content rather than the full screen.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;

        // Inflated without a parent because the WindowManager becomes its parent through addView.
        rootView = LayoutInflater.from(this).inflate(R.layout.control_center_layout, null);
        windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        // Display-cutout modes exist only from Android 9 (API 28), so the helper is called only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowHelper.applyCutoutMode(windowParams);
        }

        // Fullscreen, immersive-sticky and hide-navigation flags let the panel draw behind the
        // status and navigation bars.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // A failed addView is swallowed: setup continues and the views are built, but the panel is
        // not attached to a window.
        try {
            windowManager.addView(rootView, windowParams);
        } catch (Exception ignored) {
        }

        // Accent colour of the chosen panel style
        int panelStyle = PrefsHelper.getPanelStyle(this);
        // Styles 2 to 7 set the accent here. Styles 0 and 1 keep whatever
        // PanelStyle.accentColor already holds. This must run before rebuildLayout, because
        // the tinted builders parse this colour.
        applyAccentColor(panelStyle);

        // Kept in a static field for use outside this method.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The swipe strip is set up before rebuildLayout; it needs screenW, screenH and
        // windowParams, and it calls setSideGravity, which updates the window added above.
        initSwipeTouch(rootView);

        // First full build, after the accent colour and swipe strip and before the receivers that
        // may refresh built views.
        rebuildLayout();

        // One receiver instance is registered for six app-local action strings, so it must tell
        // the actions apart by the intent's action.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter screenshotFilter = new IntentFilter("com.calrinia.capture_control_center.GLOBAL_ACTION_TAKE_SCREENSHOT");
        ControlCenterReceiver receiver = this.globalActionReceiver;
        localBroadcastManager.registerReceiver(receiver, screenshotFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.calrinia.capture_control_center.GLOBAL_ACTION_LOCK_SCREEN"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.calrinia.capture_control_center.GLOBAL_ACTION_POWER_DIALOG"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.calrinia.capture_control_center.GLOBAL_ACTION_RECENTS"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.calrinia.capture_control_center.GLOBAL_ACTION_HOME"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.calrinia.capture_control_center.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN"));

        // Two receivers listen for CONNECTIVITY_ACTION, this one with selector 6 and
        // connectivityReceiver with selector 5, so each connectivity change reaches both.
        networkReceiver = new ControlCenterReceiver(this, 6);
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);

        configReceiver = new ControlCenterReceiver(this, 4);
        IntentFilter configFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(configReceiver, configFilter);

        // Screen on and off broadcasts can only be received by a receiver registered at runtime
        // like this one.
        screenReceiver = new ControlCenterReceiver(this, 7);
        IntentFilter filterScreen = new IntentFilter();
        filterScreen.addAction(Intent.ACTION_SCREEN_ON);
        filterScreen.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filterScreen);

        // Battery
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering also delivers the current battery state
        // right away.
        registerReceiver(batteryReceiver, batteryFilter);

        registerReceiver(connectivityReceiver = new ControlCenterReceiver(this, 5), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        airplaneReceiver = new ControlCenterReceiver(this, 2);
        IntentFilter airplaneFilter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        registerReceiver(airplaneReceiver, airplaneFilter);

        wifiReceiver = new ControlCenterReceiver(this, 9);
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, wifiFilter);

        bluetoothReceiver = new ControlCenterReceiver(this, 3);
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, bluetoothFilter);

        // Volume changes are heard through this action string rather than a public constant.
        registerReceiver(volumeReceiver = new ControlCenterReceiver(this, 8), new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));

        // Refreshes the grid and the four toggles' colours against current device state once the
        // panel exists.
        refreshIconStates();

        ArrayList<MediaItem> songs = musicList;
        try {
            songs.clear();
            // Six columns are requested, but only TITLE (index 2) and DATA (index 3) are kept for
            // each MediaItem.
            String[] projection = new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DURATION
            };
            // IS_MUSIC != 0 limits the query to tracks flagged as music.
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
            // A null cursor throws here and lands in the catch, leaving musicList empty.
            while (cursor.moveToNext()) {
                cursor.getString(0);
                cursor.getString(1);
                String title = cursor.getString(2);
                String data = cursor.getString(3);
                cursor.getString(4);
                cursor.getString(5);
                songs.add(new MediaItem(title, data));
            }
            cursor.close();
            // When at least one track was found, its title is written into dayTextClock.
            if (songs.size() > 0) {
                dayTextClock.setText(songs.get(0).title);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // Sets the timeout badge and selected button from the system value; it also calls
        // refreshIconStates again.
        updateTimeoutLabel();

        // This selector 0 listener replaces the one made in the constructor and is the one
        // unregisterAll later removes.
        prefsListener = new PrefsChangeListener(this, 0);
        new PrefsHelper(this);
        // PrefsHelper.preferences must be non-null at this point.
        PrefsHelper.preferences.registerOnSharedPreferenceChangeListener(prefsListener);

        swipeHintLayout = rootView.findViewById(R.id.layout_dir);
        ImageView swipeHintImage = new ImageView(this);
        // The hint arrow is 17% of the width (183 px at 1080) placed 216 px from the right and 21
        // px from the top.
        int hintSize = (int) (screenW * 0.17);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(hintSize, hintSize);
        hintParams.gravity = Gravity.TOP | Gravity.RIGHT;
        double width = screenW;
        hintParams.rightMargin = (int) (0.2 * width);
        hintParams.topMargin = (int) (width * 0.02);
        swipeHintImage.setLayoutParams(hintParams);
        swipeHintImage.setBackgroundResource(R.drawable.swipe_down);
        // The hint is neither enabled nor clickable, so it does not take touches.
        swipeHintLayout.setEnabled(false);
        swipeHintLayout.addView(swipeHintImage);
        swipeHintLayout.setClickable(false);

        if (PrefsHelper.preferences == null) {
            PrefsHelper.preferences = getSharedPreferences("control_center", MODE_PRIVATE);
        }
        PrefsHelper.preferences.edit();
        // The flag is read before it is written below, so the hint shows on the first connection
        // only; from then on the stored false hides it.
        if (PrefsHelper.preferences.getBoolean("first_install", true)) {
            swipeHintLayout.setVisibility(View.VISIBLE);
        } else {
            swipeHintLayout.setVisibility(View.GONE);
        }
        if (PrefsHelper.preferences == null) {
            PrefsHelper.preferences = getSharedPreferences("control_center", MODE_PRIVATE);
        }
        // apply writes asynchronously; the value is already visible to later reads in this
        // process.
        SharedPreferences.Editor editor = PrefsHelper.preferences.edit();
        editor.putBoolean("first_install", false);
        editor.apply();
    }

    /**
     * Background source for the plain styles. "gallery" loads the saved image path, "wallpaper"
     * the system wallpaper, and "transparent" clears the image; any other value changes nothing.
     * backgroundImage must already be looked up.
     */
    public final void applyBackground(String backgroundType) {
        if (backgroundType.equals("gallery")) {
            if (PrefsHelper.preferences == null) {
                PrefsHelper.preferences = getSharedPreferences("control_center", MODE_PRIVATE);
            }
            // The default path is used only when none is saved; if the file does not exist nothing
            // changes.
            String pathName = PrefsHelper.preferences.getString("path_wallpaper", "wallaper");
            File imageFile = new File(pathName);

            if (imageFile.exists()) {
                try {
                    // The image is decoded scaled to the screen size; a decode failure falls back
                    // to the bundled default.
                    Bitmap bitmap = AnimationHelper.decodeScaledBitmap(screenW, screenH, pathName);
                    backgroundImage.setImageBitmap(bitmap);
                } catch (Exception e) {
                    // The fallback is set through LoadAppsTask with the bundled bitmap.
                    Bitmap defaultBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.bg_defalut)).getBitmap();
                    LoadAppsTask loadTask = new LoadAppsTask(backgroundImage, defaultBitmap);
                    loadTask.execute();
                    e.getMessage();
                }
            }
        } else if (backgroundType.equals("wallpaper")) {
            loadWallpaper();
        } else if (backgroundType.equals("transparent")) {
            try {
                backgroundImage.setImageBitmap(null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Moves the overlay window to the top-right or top-left corner. It needs windowParams,
     * windowManager and rootView from onServiceConnected; a null side throws NullPointerException
     * from the string switch.
     */
    public static void setSideGravity(String side) {
        switch (side) {
            case "right":
                windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case "left":
                windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            default:
                // Any other value returns without updating the window, so the gravity stays as it
                // was.
                return;
        }

        // updateViewLayout applies the changed gravity to the already-added window.
        windowManager.updateViewLayout(rootView, windowParams);
    }

    /**
     * Rebuilds the grid and recolours the four toggles from current device state. It works on
     * whatever views the static fields hold, so a build must have run first; each toggle has its
     * own try, so one failure does not skip the others.
     */
    public final void refreshIconStates() {
        int panelStyle = PrefsHelper.getPanelStyle(this);
        if (panelStyle != 0 && panelStyle != 1) {
            buildGridVariantD();
        } else {
            buildGridVariantA();
        }
        try {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLING && wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                String colorWifi = PrefsHelper.getWifiColor(this);
                // Tinted styles colour an active Wi-Fi button with the accent; styles 0 and 1 with
                // the saved Wi-Fi colour.
                if (panelStyle != 1 && panelStyle != 0) {
                    bt_wifi.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                } else {
                    bt_wifi.setCardBackgroundColor(Color.parseColor(colorWifi));
                }
            } else if (panelStyle != 1 && panelStyle != 0) {
                bt_wifi.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
            } else {
                bt_wifi.setCardBackgroundColor(Color.parseColor("#ffffffff"));
                wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            if (AnimationHelper.isAirplaneModeOn(getApplicationContext())) {
                String colorAirplane = PrefsHelper.getAirplaneColor(this);
                // Styles 0 and 1 use the saved airplane colour when on; other styles use the
                // accent.
                if (panelStyle == 1 || panelStyle == 0) {
                    bt_airplane_model.setCardBackgroundColor(Color.parseColor(colorAirplane));
                } else {
                    bt_airplane_model.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                }
            } else {
                bt_airplane_model.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
        }

        try {
            // Any mobile-data state other than enabled gets the translucent off colour in every
            // style.
            if (DeviceHelper.isMobileDataEnabled(this)) {
                String colorSignal = PrefsHelper.getSignalColor(this);
                if (panelStyle == 1 || panelStyle == 0) {
                    bt_signal.setCardBackgroundColor(Color.parseColor(colorSignal));
                } else {
                    bt_signal.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                }
            } else {
                bt_signal.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
        }

        try {
            boolean classicStyle = panelStyle == 0 || panelStyle == 1;
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A missing adapter and a disabled adapter both take the off branch.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                if (classicStyle) {
                    String colorBluetooth = PrefsHelper.getBluetoothColor(this);
                    bt_blutooth.setCardBackgroundColor(Color.parseColor(colorBluetooth));
                } else {
                    PrefsHelper.getBluetoothColor(this);
                    bt_blutooth.setCardBackgroundColor(Color.parseColor(PanelStyle.accentColor));
                }
                bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
            } else if (classicStyle) {
                // Bluetooth missing or switched off
                bt_blutooth.setCardBackgroundColor(Color.parseColor("#ffffff"));
                bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
            } else {
                bt_blutooth.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void initSwipeTouch(View view) {
        layout_top_swip_touch = view.findViewById(R.id.layout_top_swip_touch);
        // The strip width is a saved fraction of the screen width: 0.3 at 1080 px gives 324 px;
        // its height is 4% of the height, 93 px at 2340.
        float swipeWidth = PrefsHelper.getSwipeWidth(this);
        FrameLayout.LayoutParams swipeParams = new FrameLayout.LayoutParams((int) (screenW * swipeWidth), (int) (screenH * 0.04));
        swipeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layout_top_swip_touch.setLayoutParams(swipeParams);
        String swipeColor = PrefsHelper.getSwipeColor(this);
        layout_top_swip_touch.setCardBackgroundColor(Color.parseColor(swipeColor));
        float alpha = PrefsHelper.getSwipeAlpha(this);
        // Alpha is a saved value applied to the whole strip.
        layout_top_swip_touch.setAlpha(alpha);
        // PanelExpandTask handles the strip's touches.
        PanelExpandTask touchListener = new PanelExpandTask(this, this);
        layout_top_swip_touch.setOnTouchListener(touchListener);
        // Window placement follows the saved side, which also decides which corner the strip
        // appears in.
        setSideGravity(PrefsHelper.getSwipeSide(this));
    }

    /**
     * backgroundImage is looked up outside the try so the outer fallback can still use it. backgroundLayout
     * starts hidden. Plain styles use the saved background mode; styles 2 to 7 each load their own
     * bundled image.
     */
    public final void initBackground(View view) {
        backgroundImage = view.findViewById(R.id.bg_imageView);
        try {
            backgroundLayout = view.findViewById(R.id.backgroundLayout);
            // The layout starts hidden and clicks on it use selector 6.
            backgroundLayout.setVisibility(View.GONE);
            backgroundLayout.setOnClickListener(new FloatControlClickListener(this, 6));

            int panelStyle = PrefsHelper.getPanelStyle(this);
            // Styles 0 and 1 use the saved background mode; styles 2 to 7 are matched one by one
            // below, and any other value loads no image.
            if (panelStyle == 0 || panelStyle == 1) {
                applyBackground(PrefsHelper.getBackgroundMode(this));
            }
            if (panelStyle == 7) {
                try {
                    Bitmap image = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.bg7)).getBitmap();
                    backgroundImage.setImageBitmap(image);
                } catch (Exception e) {
                    Log.d("error", e.getMessage());
                }
            }
            if (panelStyle == 6) {
                try {
                    Bitmap image = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.bg6)).getBitmap();
                    backgroundImage.setImageBitmap(image);
                } catch (Exception e) {
                    Log.d("error", e.getMessage());
                }
            }
            if (panelStyle == 2) {
                try {
                    Bitmap image = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.bg2)).getBitmap();
                    backgroundImage.setImageBitmap(image);
                } catch (Exception e) {
                    Log.d("error", e.getMessage());
                }
            }
            if (panelStyle == 3) {
                try {
                    Bitmap image = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.bg3)).getBitmap();
                    backgroundImage.setImageBitmap(image);
                } catch (Exception e) {
                    Log.d("error", e.getMessage());
                }
            }
            if (panelStyle == 4) {
                try {
                    Bitmap image = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.bg4)).getBitmap();
                    backgroundImage.setImageBitmap(image);
                } catch (Exception e) {
                    Log.d("error", e.getMessage());
                }
            }
            if (panelStyle == 5) {
                try {
                    Bitmap image = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.bg5)).getBitmap();
                    backgroundImage.setImageBitmap(image);
                } catch (Exception e) {
                    Log.d("error", e.getMessage());
                }
            }
        } catch (Exception e) {
            // Any failure above, including a missing backgroundLayout, loads the bundled default
            // into backgroundImage.
            try {
                Bitmap defaultBitmap = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.bg_defalut)).getBitmap();
                LoadAppsTask loadTask = new LoadAppsTask(backgroundImage, defaultBitmap);
                loadTask.execute();
            } catch (Exception ex) {
                Log.d("error", ex.getMessage());
            }
            e.getMessage();
        }
    }

    /**
     * Adds the screen-timeout sheet hidden to frameLayout, highlights the button matching the
     * current system timeout and gives each of the seven buttons a listener. updateTimeoutLabel
     * later looks these buttons up through timeOutLayout.
     */
    public final void addTimeOutSetting(FrameLayout frameLayout) {
        timeOutLayout = LayoutInflater.from(this).inflate(R.layout.layout_time_out_setting, null);
        frameLayout.addView(timeOutLayout);
        timeOutLayout.setVisibility(View.GONE);
        // Selector 15 sits on the sheet's own background, behind the buttons.
        timeOutLayout.setOnClickListener(new FloatControlClickListener(this, 15));

        LinearLayout button15s = timeOutLayout.findViewById(R.id.bnt_15s);
        LinearLayout button30s = timeOutLayout.findViewById(R.id.bnt_30s);
        LinearLayout button1m = timeOutLayout.findViewById(R.id.bnt_1m);
        LinearLayout button2m = timeOutLayout.findViewById(R.id.bnt_2m);
        LinearLayout button5m = timeOutLayout.findViewById(R.id.bnt_5m);
        LinearLayout button10m = timeOutLayout.findViewById(R.id.bnt_10m);
        LinearLayout button30m = timeOutLayout.findViewById(R.id.bnt_30m);

        // Every button is reset to the normal drawable first, so at most one ends up selected.
        button15s.setBackgroundResource(R.drawable.home_button_time_out);
        button30s.setBackgroundResource(R.drawable.home_button_time_out);
        button1m.setBackgroundResource(R.drawable.home_button_time_out);
        button2m.setBackgroundResource(R.drawable.home_button_time_out);
        button5m.setBackgroundResource(R.drawable.home_button_time_out);
        button10m.setBackgroundResource(R.drawable.home_button_time_out);
        button30m.setBackgroundResource(R.drawable.home_button_time_out);

        // current screen timeout in seconds
        int timeOut = AnimationHelper.getScreenTimeout(getApplicationContext());
        // The system value is copied into the preferences every time the sheet is built.
        PrefsHelper.setScreenTimeout(getApplicationContext(), timeOut);

        // Only exact matches of 15, 30, 60, 120, 300, 600 or 1800 seconds highlight a button; any
        // other timeout leaves all seven unselected.
        if (timeOut == 15) {
            button15s.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 30) {
            button30s.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 60) {
            button1m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 120) {
            button2m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 300) {
            button5m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 600) {
            button10m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 1800) {
            button30m.setBackgroundResource(R.drawable.home_button_select);
        }

        // Each listener gets all seven buttons so it can reset them; selectors count from 0 for 30
        // minutes down to 6 for 15 seconds.
        button30m.setOnClickListener(new TimeoutOptionClickListener(this, button15s, button30s, button1m,
                button2m, button5m, button10m, button30m, 0));
        button10m.setOnClickListener(new TimeoutOptionClickListener(this, button15s, button30s, button1m,
                button2m, button5m, button10m, button30m, 1));
        button5m.setOnClickListener(new TimeoutOptionClickListener(this, button15s, button30s, button1m,
                button2m, button5m, button10m, button30m, 2));
        button2m.setOnClickListener(new TimeoutOptionClickListener(this, button15s, button30s,
                button1m, button2m, button5m, button10m, button30m, 3));
        button1m.setOnClickListener(new TimeoutOptionClickListener(this, button15s, button30s,
                button1m, button2m, button5m, button10m, button30m, 4));
        button30s.setOnClickListener(new TimeoutOptionClickListener(this, button15s, button30s, button1m,
                button2m, button5m, button10m, button30m, 5));
        button15s.setOnClickListener(new TimeoutOptionClickListener(this, button15s, button30s, button1m,
                button2m, button5m, button10m, button30m, 6));
    }

    /**
     * The hide animation on backgroundLayout reports its end to a PanelAnimationListener with
     * selector 0, while the swipe strip is shown again at the same time.
     */
    public final void fadeOutHint() {
        AnimationHelper.startHideAnimation(this, backgroundLayout).setAnimationListener(new PanelAnimationListener(this, 0));
        AnimationHelper.startShowAnimation(this, layout_top_swip_touch);
    }

    /**
     * The listeners' name for fadeOutHint.
     */
    public final void hidePanel() {
        fadeOutHint();
    }

    /**
     * Events are received because this is an accessibility service, but none are handled.
     */
    @Override
    public final void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    /**
     * Receivers and the preference listener are released when the service is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterAll();
    }

    /**
     * An interrupt releases the same receivers; if onDestroy follows, the second unregisterAll
     * fails on its first call and ends in the catch.
     */
    @Override
    public final void onInterrupt() {
        unregisterAll();
    }

    /**
     * All unregistrations share one try, so the first call that throws skips every call after it
     * in this list.
     */
    public final void unregisterAll() {
        try {
            unregisterReceiver(networkReceiver);
            unregisterReceiver(configReceiver);
            unregisterReceiver(volumeReceiver);
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(airplaneReceiver);
            unregisterReceiver(wifiReceiver);
            unregisterReceiver(bluetoothReceiver);
            unregisterReceiver(screenReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(globalActionReceiver);
            // PrefsHelper.preferences must be non-null here or the call throws inside the same
            // try.
            PrefsHelper.preferences.unregisterOnSharedPreferenceChangeListener(prefsListener);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Loads the system wallpaper into backgroundImage through LoadAppsTask. Any failure, such as a missing
     * permission, loads the bundled default instead.
     */
    public final void loadWallpaper() {
        try {
            // WallpaperManager.getDrawable returns the current system wallpaper; reading it can
            // throw when the permission is missing, which the catch handles.
            Bitmap bitmapWallpaper = AnimationHelper.drawableToBitmap(WallpaperManager.getInstance(getApplicationContext()).getDrawable());
            new LoadAppsTask(backgroundImage, bitmapWallpaper).execute();
        } catch (Exception e) {
            Bitmap defaultBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.bg_defalut)).getBitmap();
            new LoadAppsTask(backgroundImage, defaultBitmap).execute();
            e.getMessage();
        }
    }

    /**
     * Accent colour of panel styles 2 to 7, shared by onServiceConnected and reloadTheme.
     */
    public static void applyAccentColor(int panelStyle) {
        // Each of styles 2 to 7 maps to one fixed colour string; any other value leaves
        // PanelStyle.accentColor unchanged.
        if (panelStyle == 2) {
            PanelStyle.accentColor = "#68d8dd";
        }
        if (panelStyle == 3) {
            PanelStyle.accentColor = "#fb47dc";
        }
        if (panelStyle == 4) {
            PanelStyle.accentColor = "#da3023";
        }
        if (panelStyle == 5) {
            PanelStyle.accentColor = "#191a1c";
        }
        if (panelStyle == 6) {
            PanelStyle.accentColor = "#6d6aff";
        }
        if (panelStyle == 7) {
            PanelStyle.accentColor = "#ffffff";
        }
    }

    /**
     * Re-reads the style, sets the accent colour, refreshes the background and rebuilds the panel.
     * Styles 0 and 1 leave the accent colour unchanged here.
     */
    public final void reloadTheme() {
        int panelStyle = PrefsHelper.getPanelStyle(this);
        applyAccentColor(panelStyle);

        // The style is read a second time rather than reusing panelStyle; both reads return the
        // stored value.
        int currentStyle = PrefsHelper.getPanelStyle(this);
        if (currentStyle == 0 || currentStyle == 1) {
            applyBackground(PrefsHelper.getBackgroundMode(this));
        }
        // Only style 2 loads its image here; initBackground, called from rebuildLayout below,
        // loads the images for styles 2 to 7 again.
        if (currentStyle == 2) {
            try {
                Bitmap image = ((BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.bg2)).getBitmap();
                backgroundImage.setImageBitmap(image);
            } catch (Exception e) {
                Log.d("error", e.getMessage());
            }
        }

        // rebuildLayout already runs the matching grid builder and initBackground.
        rebuildLayout();

        // This repeats the grid build on the holders rebuildLayout has just created, refilling
        // shortcutActions and all eight cards.
        if (currentStyle != 0 && currentStyle != 1) {
            buildGridVariantD();
        } else {
            buildGridVariantA();
        }
    }

    /**
     * Refreshes the icons, then syncs the timeout sheet buttons, the timeout badge and the
     * brightness bar with the system settings. It needs timeOutLayout from addTimeOutSetting,
     * txt_screen_time_out and brightnessSeekBar from a control builder.
     */
    public final void updateTimeoutLabel() {
        refreshIconStates();
        try {
            // A missing timeOutLayout throws here and skips only the timeout part, because the
            // brightness step below has its own try.
            View button15s = timeOutLayout.findViewById(R.id.bnt_15s);
            View button30s = timeOutLayout.findViewById(R.id.bnt_30s);
            View button1m = timeOutLayout.findViewById(R.id.bnt_1m);
            View button2m = timeOutLayout.findViewById(R.id.bnt_2m);
            View button5m = timeOutLayout.findViewById(R.id.bnt_5m);
            View button10m = timeOutLayout.findViewById(R.id.bnt_10m);
            View button30m = timeOutLayout.findViewById(R.id.bnt_30m);

            button15s.setBackgroundResource(R.drawable.home_button_time_out);
            button30s.setBackgroundResource(R.drawable.home_button_time_out);
            button1m.setBackgroundResource(R.drawable.home_button_time_out);
            button2m.setBackgroundResource(R.drawable.home_button_time_out);
            button5m.setBackgroundResource(R.drawable.home_button_time_out);
            button10m.setBackgroundResource(R.drawable.home_button_time_out);
            button30m.setBackgroundResource(R.drawable.home_button_time_out);

            // current screen timeout in seconds
            int timeOut = AnimationHelper.getScreenTimeout(getApplicationContext());
            PrefsHelper.setScreenTimeout(getApplicationContext(), timeOut);

            // Badge text changes only on an exact match; for any other timeout it keeps its
            // previous text, "10m" after a build.
            if (timeOut == 15) {
                button15s.setBackgroundResource(R.drawable.home_button_select);
                txt_screen_time_out.setText("15s");
            }
            if (timeOut == 30) {
                button30s.setBackgroundResource(R.drawable.home_button_select);
                txt_screen_time_out.setText("30s");
            }
            if (timeOut == 60) {
                button1m.setBackgroundResource(R.drawable.home_button_select);
                txt_screen_time_out.setText("1m");
            }
            if (timeOut == 120) {
                button2m.setBackgroundResource(R.drawable.home_button_select);
                txt_screen_time_out.setText("2m");
            }
            if (timeOut == 300) {
                button5m.setBackgroundResource(R.drawable.home_button_select);
                txt_screen_time_out.setText("5m");
            }
            if (timeOut == 600) {
                button10m.setBackgroundResource(R.drawable.home_button_select);
                txt_screen_time_out.setText("10m");
            }
            if (timeOut == 1800) {
                button30m.setBackgroundResource(R.drawable.home_button_select);
                txt_screen_time_out.setText("30m");
            }
        } catch (Exception e) {
        }
        try {
            // A brightness setting that cannot be read gives -1, which is passed to the bar as is.
            int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
            brightnessSeekBar.setProgress(brightness);
        } catch (Exception e) {
        }
    }
}
