/*
 * Reads and writes the control panel's settings in one private preferences file named
 * "control_center", through static methods that each take a Context. Every access goes through
 * open, which also stores the file in the public static field preferences, so that field holds the
 * file from the most recent call. Colour getters return the stored hex string or a fixed default,
 * and colour setters apply their write asynchronously. Besides colours the class keeps the panel
 * style, the background type with its change counter, the swipe strip's look, a few switches, the
 * screen timeout and the numbered shortcut slots that saveSelectedItems writes together.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.controlcenter.ui.AppItem;

/**
 * Typed access to the "control_center" preferences. Several getters and setters of one setting go
 * by more than one name; each name reads or writes the key the service listens to for that setting.
 */
public final class PrefsHelper {
    /**
     * Public and static, so it is shared across the process; it stays null until the constructor
     * or a static method has called open.
     */
    public static SharedPreferences preferences;

    /**
     * Creating an instance only opens the file and fills preferences; the instance itself holds no
     * state.
     */
    public PrefsHelper(Context context) {
        open(context);
    }

    /**
     * getSharedPreferences returns the same cached object for the same name within a process, so
     * reopening on every call does not reread the file.
     */
    private static SharedPreferences open(Context context) {
        SharedPreferences file = context.getSharedPreferences("control_center", Context.MODE_PRIVATE);
        preferences = file;
        return file;
    }

    /**
     * Returns the stored string unchecked; PanelSheets passes these values to Color.parseColor, so
     * stored colours must be in a form it accepts, such as "#RRGGBB" or "#AARRGGBB".
     */
    private static String getColor(Context context, String key, String defaultColor) {
        return open(context).getString(key, defaultColor);
    }

    /**
     * apply updates the in-memory values at once, so a following getColor already sees the new
     * colour, while the disk write runs later without reporting failure.
     */
    private static void putColor(Context context, String key, String color) {
        open(context).edit().putString(key, color).apply();
    }

    // Colours. The defaults are the presets that the reset button of the colour screen writes.

    public static String getAirplaneColor(Context context) {
        // Each default is a fixed literal returned only while the key is absent; a stored value
        // replaces it even if it is not a colour.
        return getColor(context, "color_airplane", "#b300e0");
    }

    public static void saveAirplaneColor(Context context, String color) {
        putColor(context, "color_airplane", color);
    }

    /**
     * getSignalColor and getMobileDataColor below resolve to this same key, so one saved colour
     * serves all three names.
     */
    public static String getMobileColor(Context context) {
        return getColor(context, "color_mobile", "#69ea00");
    }

    public static String getSignalColor(Context context) {
        return getMobileColor(context);
    }

    public static String getMobileDataColor(Context context) {
        return getMobileColor(context);
    }

    /**
     * The numbers in these save names count the colour keys in the order they appear here, with
     * airplane as the first; the descriptive setters only forward to them.
     */
    public static void saveColorSlot2(Context context, String color) {
        putColor(context, "color_mobile", color);
    }

    public static void setMobileColor(Context context, String color) {
        saveColorSlot2(context, color);
    }

    public static String getWifiColor(Context context) {
        return getColor(context, "color_wifi", "#44b9e8");
    }

    public static void saveColorSlot3(Context context, String color) {
        putColor(context, "color_wifi", color);
    }

    public static void setWifiColor(Context context, String color) {
        saveColorSlot3(context, color);
    }

    public static String getBluetoothColor(Context context) {
        return getColor(context, "color_bluetooth", "#460cd3");
    }

    public static void saveColorSlot4(Context context, String color) {
        putColor(context, "color_bluetooth", color);
    }

    public static void setBluetoothColor(Context context, String color) {
        saveColorSlot4(context, color);
    }

    /**
     * Read under three names, rotate, rotation and active card, all returning this one key.
     */
    public static String getRotateColor(Context context) {
        return getColor(context, "color_rotate", "#edc700");
    }

    public static String getRotationColor(Context context) {
        return getRotateColor(context);
    }

    public static String getActiveCardColor(Context context) {
        return getRotateColor(context);
    }

    public static void saveColorSlot5(Context context, String color) {
        putColor(context, "color_rotate", color);
    }

    public static void setRotateColor(Context context, String color) {
        saveColorSlot5(context, color);
    }

    public static String getSettingColor(Context context) {
        return getColor(context, "color_setting", "#e50000");
    }

    public static String getSettingsColor(Context context) {
        return getSettingColor(context);
    }

    public static void saveColorSlot6(Context context, String color) {
        putColor(context, "color_setting", color);
    }

    public static void setSettingColor(Context context, String color) {
        saveColorSlot6(context, color);
    }

    /**
     * Shares its default with the mobile colour but uses a separate key, so saving one leaves the
     * other unchanged.
     */
    public static String getBrightnessColor(Context context) {
        return getColor(context, "color_brightness", "#69ea00");
    }

    public static String getBrightnessBarColor(Context context) {
        return getBrightnessColor(context);
    }

    public static void saveColorSlot7(Context context, String color) {
        putColor(context, "color_brightness", color);
    }

    public static void setBrightnessColor(Context context, String color) {
        saveColorSlot7(context, color);
    }

    public static String getSoundColor(Context context) {
        return getColor(context, "color_sound", "#44b9e8");
    }

    public static String getVolumeColor(Context context) {
        return getSoundColor(context);
    }

    public static void saveColorSlot8(Context context, String color) {
        putColor(context, "color_sound", color);
    }

    public static void setSoundColor(Context context, String color) {
        saveColorSlot8(context, color);
    }

    /**
     * The key is spelled "color_canlender" here and in saveColorSlot9; the two spellings must stay
     * identical or reads fall back to the default. The time and capture getters read this same
     * key.
     */
    public static String getCalendarColor(Context context) {
        return getColor(context, "color_canlender", "#b300e0");
    }

    public static String getTimeColor(Context context) {
        return getCalendarColor(context);
    }

    public static String getCaptureColor(Context context) {
        return getCalendarColor(context);
    }

    public static void saveColorSlot9(Context context, String color) {
        putColor(context, "color_canlender", color);
    }

    public static void setCalendarColor(Context context, String color) {
        saveColorSlot9(context, color);
    }

    /**
     * Clock, camera, calculator and flash all default to "#66000000" and are also read as
     * shortcuts 2, 1, 3 and 4.
     */
    public static String getClockColor(Context context) {
        return getColor(context, "color_clock", "#66000000");
    }

    public static String getShortcut2Color(Context context) {
        return getClockColor(context);
    }

    public static void saveColorSlot10(Context context, String color) {
        putColor(context, "color_clock", color);
    }

    public static void setClockColor(Context context, String color) {
        saveColorSlot10(context, color);
    }

    public static String getCameraColor(Context context) {
        return getColor(context, "color_camera", "#66000000");
    }

    public static String getShortcut1Color(Context context) {
        return getCameraColor(context);
    }

    public static void saveColorSlot11(Context context, String color) {
        putColor(context, "color_camera", color);
    }

    public static void setCameraColor(Context context, String color) {
        saveColorSlot11(context, color);
    }

    public static String getCalculatorColor(Context context) {
        return getColor(context, "color_calcul", "#66000000");
    }

    public static String getShortcut3Color(Context context) {
        return getCalculatorColor(context);
    }

    public static void saveColorSlot12(Context context, String color) {
        putColor(context, "color_calcul", color);
    }

    public static void setCalculatorColor(Context context, String color) {
        saveColorSlot12(context, color);
    }

    public static String getFlashColor(Context context) {
        return getColor(context, "color_flash", "#66000000");
    }

    public static String getShortcut4Color(Context context) {
        return getFlashColor(context);
    }

    /**
     * A third name for the flash key, so it always returns the same value as getFlashColor.
     */
    public static String getHighlightColor(Context context) {
        return getFlashColor(context);
    }

    public static void saveColorSlot13(Context context, String color) {
        putColor(context, "color_flash", color);
    }

    public static void setFlashColor(Context context, String color) {
        saveColorSlot13(context, color);
    }

    /**
     * The top and bottom calendar text colours each answer to three getter names, and both default
     * to "#ffffff".
     */
    public static String getCalendarText1Color(Context context) {
        return getColor(context, "color_text_calender_top", "#ffffff");
    }

    public static String getCalendarTopTextColor(Context context) {
        return getCalendarText1Color(context);
    }

    public static String getDayTextColor(Context context) {
        return getCalendarText1Color(context);
    }

    public static void saveColorSlot14(Context context, String color) {
        putColor(context, "color_text_calender_top", color);
    }

    public static void setCalendarText1Color(Context context, String color) {
        saveColorSlot14(context, color);
    }

    public static String getCalendarText2Color(Context context) {
        return getColor(context, "color_text_calender_bottom", "#ffffff");
    }

    public static String getCalendarBottomTextColor(Context context) {
        return getCalendarText2Color(context);
    }

    public static String getDateTextColor(Context context) {
        return getCalendarText2Color(context);
    }

    public static void saveColorSlot15(Context context, String color) {
        putColor(context, "color_text_calender_bottom", color);
    }

    public static void setCalendarText2Color(Context context, String color) {
        saveColorSlot15(context, color);
    }

    // Rows 16 to 19 are written by their callers directly under these keys.

    public static String getLockScreenColor(Context context) {
        // Read also as shortcut 13; home, recent and power below follow as shortcuts 14, 15 and
        // 16, all with the same default.
        return getColor(context, "color_lockscreen", "#66000000");
    }

    public static String getShortcut13Color(Context context) {
        return getLockScreenColor(context);
    }

    public static String getHomeColor(Context context) {
        return getColor(context, "color_home", "#66000000");
    }

    public static String getShortcut14Color(Context context) {
        return getHomeColor(context);
    }

    public static String getRecentColor(Context context) {
        return getColor(context, "color_recent", "#66000000");
    }

    public static String getShortcut15Color(Context context) {
        return getRecentColor(context);
    }

    public static String getPowerColor(Context context) {
        return getColor(context, "color_power", "#66000000");
    }

    public static String getShortcut16Color(Context context) {
        return getPowerColor(context);
    }

    // Panel style: 0 and 1 are the plain styles, higher values the tinted ones.

    public static int getPanelStyle(Context context) {
        // Returns 0 while nothing is stored; all four style getters read this one int.
        return open(context).getInt("index_theme_control_center", 0);
    }

    public static int getTintMode(Context context) {
        return getPanelStyle(context);
    }

    public static int getThemeIndex(Context context) {
        return getPanelStyle(context);
    }

    public static int getSelectedTheme(Context context) {
        return getPanelStyle(context);
    }

    // Background: "wallpaper", "transparent" or "gallery".

    public static String getBackgroundType(Context context) {
        // An empty file yields "wallpaper"; the stored value is not checked against the three
        // listed types.
        return open(context).getString("type_wallpaper", "wallpaper");
    }

    public static String getBackgroundMode(Context context) {
        return getBackgroundType(context);
    }

    /** Each choice also counts one more change, which getBackgroundChangeCount reads. */
    public static void setBackgroundType(Context context, String type) {
        // The count is read before the edit and written in the same apply as the type, so a stored
        // count of 2 becomes 3 together with the new type.
        SharedPreferences file = open(context);
        file.edit().putString("type_wallpaper", type)
                .putInt("count_background", file.getInt("count_background", 0) + 1).apply();
    }

    public static void setWallpaperType(Context context, String type) {
        setBackgroundType(context, type);
    }

    /**
     * Stays 0 until the first setBackgroundType call; choosing the same type again still adds one.
     */
    public static int getBackgroundChangeCount(Context context) {
        return open(context).getInt("count_background", 0);
    }

    // The swipe strip.

    public static String getSwipePosition(Context context) {
        // The key is spelled "change_postion"; "top" is returned until something is stored.
        return open(context).getString("change_postion", "top");
    }

    public static String getSwipeSide(Context context) {
        return getSwipePosition(context);
    }

    public static float getSwipeWidth(Context context) {
        // Width and alpha both default to 0.5; they are read with getFloat, so a value stored
        // under these keys with another type makes SharedPreferences throw ClassCastException.
        return open(context).getFloat("width_size_top", 0.5F);
    }

    public static float getSwipeWidthRatio(Context context) {
        return getSwipeWidth(context);
    }

    public static float getTopWidthSize(Context context) {
        return getSwipeWidth(context);
    }

    public static float getSwipeAlpha(Context context) {
        return open(context).getFloat("alpha_size_top", 0.5F);
    }

    public static String getSwipeColor(Context context) {
        // Stored as a hex string like the other colours, with "#ea4f3d" until one is saved.
        return open(context).getString("color_top", "#ea4f3d");
    }

    /** The enable switch shows or hides the strip, which the service does on "show_top". */
    public static void saveControlEnabled(Context context, boolean enabled) {
        open(context).edit().putBoolean("show_top", enabled).apply();
    }

    public static boolean isVibrationEnabled(Context context) {
        // Vibration counts as on until the key is stored as false.
        return open(context).getBoolean("vibration", true);
    }

    public static boolean isVibrateEnabled(Context context) {
        return isVibrationEnabled(context);
    }

    /**
     * Only stores the flag under "hd_record"; no getter in this class reads it.
     */
    public static void setHighDefinition(Context context, boolean hd) {
        open(context).edit().putBoolean("hd_record", hd).apply();
    }

    // The write-settings explainer: set when a write was refused, cleared once it is shown.

    public static boolean getNeedWriteSettings(Context context) {
        // False while the key is absent, so with an empty file the explainer is not requested.
        return open(context).getBoolean("need_write_settings", false);
    }

    public static boolean shouldShowDialog(Context context) {
        return getNeedWriteSettings(context);
    }

    /**
     * setShowDialog writes this same key under another name.
     */
    public static void setNeedWriteSettings(Context context, boolean need) {
        open(context).edit().putBoolean("need_write_settings", need).apply();
    }

    public static void setShowDialog(Context context, boolean show) {
        setNeedWriteSettings(context, show);
    }

    /** Stores the screen timeout in seconds. */
    public static void saveScreenTimeout(Context context, int seconds) {
        // Only the stored number changes; neither this method nor its two aliases changes the
        // system's own timeout.
        open(context).edit().putInt("time_out", seconds).apply();
    }

    public static void setScreenTimeout(Context context, int seconds) {
        saveScreenTimeout(context, seconds);
    }

    public static void applyScreenTimeout(Context context, int seconds) {
        saveScreenTimeout(context, seconds);
    }

    // Shortcut slots, numbered 1..count. A count of -1 means nothing was saved.

    /**
     * Saves the chosen shortcuts in order, item i in slot i + 1. "update_drag" changes on every
     * save, so the service reloads the panel even when only the order changed.
     */
    public static void saveSelectedItems(Context context, ArrayList items) {
        // The editor is applied only after the loop, so a ClassCastException from an element that
        // is not an AppItem leaves the file unchanged.
        SharedPreferences file = open(context);
        SharedPreferences.Editor editor = file.edit();
        // For three items this stores number_app 3 and slots 1 to 3; an empty list stores 0,
        // unlike the -1 of a file that was never saved.
        editor.putInt("number_app", items.size());
        // Slots above the new count left by a longer earlier save stay in the file, so readers
        // must stop at getItemCount.
        for (int i = 0; i < items.size(); i++) {
            AppItem item = (AppItem) items.get(i);
            editor.putInt("type_app_" + (i + 1), item.sortOrder);
            editor.putString("package_app_" + (i + 1), item.packageName);
            editor.putString("name_app_" + (i + 1), item.label);
        }
        // Starts from 0, so the first save stores 1 and the next 2, even when the items are
        // identical.
        editor.putInt("update_drag", file.getInt("update_drag", 0) + 1);
        editor.apply();
    }

    public static int getItemCount(Context context) {
        // Returns -1 only when number_app was never written; 0 means an empty list was saved.
        return open(context).getInt("number_app", -1);
    }

    public static int getShortcutCount(Context context) {
        return getItemCount(context);
    }

    public static int getItemType(Context context, int slot) {
        // An unwritten slot reads type 1 with an empty package and label, so a slot past the count
        // looks like an entry of type 1.
        return open(context).getInt("type_app_" + slot, 1);
    }

    public static int getShortcutType(Context context, int slot) {
        return getItemType(context, slot);
    }

    public static String getItemPackage(Context context, int slot) {
        return open(context).getString("package_app_" + slot, "");
    }

    public static String getShortcutPackage(Context context, int slot) {
        return getItemPackage(context, slot);
    }

    public static String getItemLabel(Context context, int slot) {
        return open(context).getString("name_app_" + slot, "");
    }

    public static String getShortcutName(Context context, int slot) {
        return getItemLabel(context, slot);
    }
}
