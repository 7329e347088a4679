package helpers;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.core.content.ContextCompat;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.R;
import com.example.seebarcustom.VerticalSeekBar;

import app.controlcenter.ui.BrightnessListener;
import app.controlcenter.ui.CardHolder;
import app.controlcenter.ui.PanelSwitchClickListener;
import app.controlcenter.ui.SettingsPermissionListener;
import app.controlcenter.ui.SettingsShortcutClickListener;
import prefs.PrefsHelper;
import theme.PanelStyle;
import app.controlcenter.ui.ScaleTouchListener;
import com.calrinia.capture_control_center.FloatServiceCenterControl;

/**
 * Static helpers shared by the service, its listeners and the activities: view animations, the
 * press effect, system settings, permission checks and bitmaps. Where the callers use several
 * names for one thing, one body serves them and the other names delegate to it.
 */
public final class AnimationHelper {
    private static final long DURATION = 300L;
    /** The airplane, mobile data, Wi-Fi and Bluetooth cards of the landscape connectivity overlay. */
    private static CardView[] overlayCards;

    private AnimationHelper() {
    }

    // View animations

    /** Shows the view with a fade and a slight zoom in. */
    public static void animateIn(Context context, View view) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        set.addAnimation(new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(DURATION);
        view.startAnimation(set);
    }

    public static void startShowAnimation(Context context, View view) {
        animateIn(context, view);
    }

    public static void startAnimation(Context context, View view) {
        animateIn(context, view);
    }

    /** Fades the view out. Callers set the visibility themselves. */
    public static void animateOut(Context context, View view) {
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(DURATION);
        view.startAnimation(fade);
    }

    public static void fadeOut(Context context, View view) {
        animateOut(context, view);
    }

    public static void animateView(Context context, View view) {
        animateOut(context, view);
    }

    /**
     * Starts a hide animation (fade and zoom out) on the view and returns it, so the caller can do
     * its work in the listener's onAnimationEnd.
     */
    public static Animation startHideAnimation(Context context, View view) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        set.addAnimation(new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(DURATION);
        view.startAnimation(set);
        return set;
    }

    public static Animation startCollapseAnimation(Context context, View view) {
        return startHideAnimation(context, view);
    }

    public static Animation startCloseAnimation(Context context, View view) {
        return startHideAnimation(context, view);
    }

    public static Animation animateHide(Context context, View view) {
        return startHideAnimation(context, view);
    }

    /** Hides the panel and shows the swipe strip again; the context is the service. */
    public static void closePanel(Context context) {
        ((FloatServiceCenterControl) context).fadeOutHint();
    }

    /** The remove button of the floating panel: closes it. */
    public static void performQuickAction(FloatServiceCenterControl control) {
        closePanel(control);
    }

    /** Colours the connectivity overlay's cards before it is shown, as PanelSheets.colourConnectivityCards does the sheet's. */
    public static void refreshSecondaryPanel(Context context) {
        PanelSheets.colourConnectivityCards(context, overlayCards);
    }

    // Window

    /** Places the overlay window at the top left with the screen's size. */
    public static void applyPosition(Context context, int screenWidth, int screenHeight) {
        WindowManager.LayoutParams params = FloatServiceCenterControl.windowParams;
        params.x = 0;
        params.y = 0;
        params.width = screenWidth;
        params.height = screenHeight;
        FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.rootView, params);
    }

    public static void updatePanelPosition(Context context, int screenWidth, int screenHeight) {
        applyPosition(context, screenWidth, screenHeight);
    }

    // Press and rotate effects

    /** Scales the view down while it is pressed; mode 1 also restores it on cancel. */
    public static void applyPressEffect(View view) {
        view.setOnTouchListener(new ScaleTouchListener(1));
    }

    public static void applyClickAnimation(View view) {
        applyPressEffect(view);
    }

    /** One full turn of the view; the caller adds its listener and starts it. */
    public static ObjectAnimator createRotateAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
        animator.setDuration(DURATION);
        return animator;
    }

    public static void animateToggle(View view) {
        createRotateAnimator(view).start();
    }

    public static void animateClick(View view) {
        animateToggle(view);
    }

    // System settings

    public static boolean isAutoRotateEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static boolean isAutoRotateOn(Context context) {
        return isAutoRotateEnabled(context);
    }

    /** Throws when the app may not write system settings; callers then open that screen. */
    public static void setAutoRotate(Context context, boolean on) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** The screen timeout in seconds. */
    public static int getScreenTimeout(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0) / 1000;
    }

    /** Sets the screen timeout in seconds; without write-settings access it changes nothing. */
    public static void applyScreenTimeout(Context context, int seconds) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000);
        } catch (SecurityException e) {
            e.getMessage();
        }
    }

    public static void setScreenTimeout(Context context, int seconds) {
        applyScreenTimeout(context, seconds);
    }

    // Permissions

    /** Read access to images: READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE below. */
    public static boolean hasStoragePermission(Context context) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the control center's accessibility service is enabled. */
    public static boolean hasAccessPermission(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        ComponentName service = new ComponentName(context, FloatServiceCenterControl.class);
        for (AccessibilityServiceInfo info : manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            if (service.equals(ComponentName.unflattenFromString(info.getId()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        return hasAccessPermission(context);
    }

    public static boolean canEnableControl(Context context) {
        return hasAccessPermission(context);
    }

    public static boolean canOpenBackground(Context context) {
        return hasAccessPermission(context);
    }

    /** Back from a settings screen (request 13): whether system settings may now be written. */
    public static boolean handlePermissionResult(Activity activity) {
        return Settings.System.canWrite(activity);
    }

    public static boolean onSettingsResult(Activity activity) {
        return handlePermissionResult(activity);
    }

    // Bitmaps

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmap(Context context, int drawableId) {
        return drawableToBitmap(ContextCompat.getDrawable(context, drawableId));
    }

    public static Bitmap decodeBitmap(Context context, int drawableId) {
        return getBitmap(context, drawableId);
    }

    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        return getBitmap(context, drawableId);
    }

    /** Decodes the image at path, sampled down to about reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmap(int reqWidth, int reqHeight, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeScaledBitmap(int reqWidth, int reqHeight, String path) {
        return decodeSampledBitmap(reqWidth, reqHeight, path);
    }

    /**
     * The brightness level icon: the first fillWidth columns of the icon, drawn in one colour.
     * fillWidth is clamped to 1..width, since callers may pass a raw or unread (-1) level.
     */
    private static Bitmap levelBitmap(Bitmap icon, int fillWidth, int color) {
        int width = Math.max(1, Math.min(fillWidth, icon.getWidth()));
        Bitmap level = Bitmap.createBitmap(width, icon.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(level).drawBitmap(icon, 0.0f, 0.0f, paint);
        return level;
    }

    /** For a white bar: a dark icon. */
    public static Bitmap tintIconDark(Bitmap icon, int fillWidth) {
        return levelBitmap(icon, fillWidth, Color.BLACK);
    }

    public static Bitmap fillLevelForWhite(Bitmap icon, int fillWidth) {
        return tintIconDark(icon, fillWidth);
    }

    public static Bitmap clipLevelForWhite(Bitmap icon, int fillWidth) {
        return tintIconDark(icon, fillWidth);
    }

    /** For a coloured bar: a white icon. */
    public static Bitmap tintIconLight(Bitmap icon, int fillWidth) {
        return levelBitmap(icon, fillWidth, Color.WHITE);
    }

    public static Bitmap fillLevelForColor(Bitmap icon, int fillWidth) {
        return tintIconLight(icon, fillWidth);
    }

    public static Bitmap clipLevelForColor(Bitmap icon, int fillWidth) {
        return tintIconLight(icon, fillWidth);
    }

    public static Bitmap createLevelBitmap(Bitmap icon, int fillWidth) {
        return tintIconLight(icon, fillWidth);
    }

    public static Bitmap createWindowLevelBitmap(Bitmap icon, int fillWidth) {
        return tintIconLight(icon, fillWidth);
    }

    public static Bitmap cropBitmap(Bitmap icon, int fillWidth) {
        return tintIconLight(icon, fillWidth);
    }

    /** The app's icon drawn into a bitmap (adaptive icons are no BitmapDrawable); null if absent. */
    public static Bitmap getAppIcon(PackageManager pm, String packageName) {
        try {
            return drawableToBitmap(pm.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's icon, or the default icon when the app is gone. */
    public static Drawable getAppIcon(Context context, PackageManager pm, String packageName) {
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    /** The app's label, or the package name when the app is gone. */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    // Landscape panel (FloatServiceCenterControl.buildPreviewLayout). The service builds column 1;
    // columns 2 to 5 follow it in the scrolling row, each one cell (0.425 of the screen height)
    // wide and as tall as column 1.

    /** Column 2, plain: the capture card, whose tap collapses the panel and starts the capture. */
    public static void addSecondColumn(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH) {
        addCaptureColumn(control, container, screenW, screenH, PrefsHelper.getCaptureColor(control), 16);
    }

    public static void addSecondColumnTinted(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH) {
        addCaptureColumn(control, container, screenW, screenH, PanelStyle.accentColor, 3);
    }

    /** Column 3, plain: the brightness and volume bars, with the portrait panel's listeners. */
    public static void addThirdColumn(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH) {
        addBarsColumn(control, container, screenW, screenH, PrefsHelper.getBrightnessColor(control), PrefsHelper.getVolumeColor(control), false);
    }

    public static void addThirdColumnTinted(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH) {
        addBarsColumn(control, container, screenW, screenH, PanelStyle.accentColor, PanelStyle.accentColor, true);
    }

    /** Column 4: six slots of the shortcut grid (holders 0 to 5). */
    public static void addFourthColumn(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH) {
        addGridColumn(control, container, screenW, screenH, 3, 6, "#77000000");
    }

    public static void addFourthColumnTinted(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH) {
        addGridColumn(control, container, screenW, screenH, 3, 6, "#30ffffff");
    }

    /** Column 5: the grid's last four slots (holders 6 to 9). */
    public static void addFifthColumn(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH) {
        addGridColumn(control, container, screenW, screenH, 4, 4, "#77000000");
    }

    /**
     * The connectivity sub-panel over the row, hidden until column 1's toggle card shows it
     * (PanelSwitchClickListener kinds 2 and 3 show secondaryPanel and hide detailPanel, the row).
     * Its cards open the airplane, data usage, wireless and Bluetooth settings; a tap beside them
     * hides it again (kind 0 hides mainPanel and shows detailPanel).
     */
    public static void addPreviewOverlay(FloatServiceCenterControl control, FrameLayout layout, int screenW, int screenH) {
        FrameLayout overlay = PanelSheets.addSheet(control, layout, new PanelSwitchClickListener(control, screenW, screenH, 0));
        overlayCards = PanelSheets.addConnectivityCards(control, overlay, (int) (screenH * 0.3), new int[]{20, 21, 22, 23});
        FloatServiceCenterControl.secondaryPanel = overlay;
        FloatServiceCenterControl.mainPanel = overlay;
        FloatServiceCenterControl.detailPanel = FloatServiceCenterControl.panelContainer;
    }

    /** The close button at the foot of the landscape panel (removeButton). */
    public static void addPreviewFooter(FloatServiceCenterControl control, FrameLayout layout, int screenH) {
        CardView button = new CardView(control, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (screenH * 0.3), (int) (screenH * 0.08));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = (int) (screenH * 0.02);
        button.setLayoutParams(params);
        button.setRadius((int) (screenH * 0.04));
        button.setCardElevation(0.0F);
        button.setCardBackgroundColor(Color.parseColor("#66000000"));
        TextView label = new TextView(control);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER;
        label.setLayoutParams(labelParams);
        label.setText("Close");
        label.setTextColor(Color.WHITE);
        button.addView(label);
        layout.addView(button);
        FloatServiceCenterControl.removeButton = button;
    }

    /**
     * Points the panel fields (backgroundLayout, backgroundImage) at the new landscape root and loads its
     * background, as initBackground does for the portrait one.
     */
    public static void attachPreviewControls(FloatServiceCenterControl control, View root, int screenW, int screenH) {
        control.initBackground(root);
    }

    private static FrameLayout addColumn(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH, int index) {
        int cell = (int) (0.425 * screenH);
        int gap = (int) (screenW * 0.03);
        FrameLayout column = new FrameLayout(control);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cell, (int) (screenH * 0.03 + 0.6375 * screenH));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = gap + index * (cell + gap);
        params.topMargin = (int) (0.21 * screenH);
        column.setLayoutParams(params);
        container.addView(column);
        return column;
    }

    private static void addCaptureColumn(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH, String color, int mode) {
        FrameLayout column = addColumn(control, container, screenW, screenH, 1);
        int cell = (int) (0.425 * screenH);
        CardView card = new CardView(control, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cell, cell);
        params.gravity = Gravity.TOP;
        card.setLayoutParams(params);
        card.setRadius((int) (0.07 * screenH));
        card.setCardElevation(0.0F);
        card.setCardBackgroundColor(Color.parseColor(color));
        column.addView(card);
        ImageView record = new ImageView(control);
        FrameLayout.LayoutParams recordParams = new FrameLayout.LayoutParams((int) (0.58 * cell), (int) (0.58 * cell));
        recordParams.gravity = Gravity.CENTER;
        record.setLayoutParams(recordParams);
        record.setBackgroundResource(PrefsHelper.getPanelStyle(control) == 1 ? R.drawable.capture_black : R.drawable.capture);
        card.addView(record);
        applyPressEffect(card);
        card.setOnClickListener(new SettingsShortcutClickListener(control, mode));
    }

    private static void addBarsColumn(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH,
                                      String brightnessColor, String volumeColor, boolean tinted) {
        FrameLayout column = addColumn(control, container, screenW, screenH, 2);
        VerticalSeekBar brightnessBar = addBar(control, column, screenH, Gravity.LEFT, brightnessColor);
        brightnessBar.setMaxValue(255);
        brightnessBar.setProgress(Settings.System.getInt(control.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        Bitmap icon = getBitmap(control, R.drawable.icenter_brightness);
        FloatServiceCenterControl.btBrightness = addBarIcon(control, (ViewGroup) brightnessBar.getParent().getParent(), screenH);
        FloatServiceCenterControl.btBrightness.setImageBitmap(icon);
        brightnessBar.setOnPressListener(new SettingsPermissionListener(control, tinted ? 3 : 1));
        brightnessBar.setOnProgressChangeListener(new BrightnessListener(control, icon, tinted ? 0 : 1));
        FloatServiceCenterControl.brightnessSeekBar = brightnessBar;

        VerticalSeekBar volumeBar = addBar(control, column, screenH, Gravity.RIGHT, volumeColor);
        int volume = VolumeHelper.getMusicVolume(control);
        volumeBar.setMaxValue(15);
        volumeBar.setProgress(volume);
        volumeBar.setOnProgressChangeListener(new SettingsPermissionListener(control, tinted ? 0 : 2));
        FloatServiceCenterControl.volumeIcon = addBarIcon(control, (ViewGroup) volumeBar.getParent().getParent(), screenH);
        FloatServiceCenterControl.volumeIcon.setBackgroundResource(volume > 0 ? R.drawable.icenter_sound_white : R.drawable.icenter_mute_white);
        FloatServiceCenterControl.volumeSeekBar = volumeBar;
    }

    /** A full-height bar card (processbar_layout) on one side of the column. */
    private static VerticalSeekBar addBar(FloatServiceCenterControl control, FrameLayout column, int screenH, int gravity, String color) {
        int width = (int) (0.2 * screenH);
        CardView card = new CardView(control, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = gravity;
        card.setLayoutParams(params);
        card.setRadius((int) (0.05 * screenH));
        card.setCardElevation(0.0F);
        card.setCardBackgroundColor(Color.parseColor("#66000000"));
        column.addView(card);
        View barLayout = LayoutInflater.from(control).inflate(R.layout.processbar_layout, null);
        card.addView(barLayout);
        VerticalSeekBar bar = barLayout.findViewById(R.id.verticalSeekBar);
        bar.setBarWidth(width);
        bar.setBarCornerRadius((int) (0.05 * screenH));
        bar.setBarProgressStartColor(Color.parseColor(color));
        bar.setBarProgressEndColor(Color.parseColor(color));
        return bar;
    }

    private static ImageView addBarIcon(FloatServiceCenterControl control, ViewGroup card, int screenH) {
        ImageView icon = new ImageView(control);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (0.06 * screenH), (int) (0.06 * screenH));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = (int) (0.04 * screenH);
        icon.setLayoutParams(params);
        card.addView(icon);
        return icon;
    }

    /** Grid slots, two per row of half a cell, each one a holder for buildGridVariantB/C. */
    private static void addGridColumn(FloatServiceCenterControl control, FrameLayout container, int screenW, int screenH,
                                      int index, int slots, String color) {
        FrameLayout column = addColumn(control, container, screenW, screenH, index);
        int half = (int) (0.425 * screenH) / 2;
        int gap = (int) (0.012 * screenH);
        for (int i = 0; i < slots; i++) {
            CardView card = new CardView(control, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(half - gap, half - gap);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = (i % 2) * half;
            params.topMargin = (i / 2) * half;
            card.setLayoutParams(params);
            card.setRadius((int) (0.05 * screenH));
            card.setCardElevation(0.0F);
            card.setCardBackgroundColor(Color.parseColor(color));
            column.addView(card);
            FloatServiceCenterControl.slotCards.add(new CardHolder(card));
        }
    }
}
