package helpers;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calrinia.capture_control_center.FloatServiceCenterControl;
import com.calrinia.capture_control_center.R;
import com.example.seebarcustom.VerticalSeekBar;

import app.controlcenter.ui.BrightnessListener;
import app.controlcenter.ui.SettingsPermissionListener;
import app.controlcenter.ui.SettingsShortcutClickListener;
import app.controlcenter.ui.VolumeConsumer;
import prefs.PrefsHelper;

/**
 * Helpers for the panel's background and the long-press sheets. Each
 * sheet is added hidden over the panel; a tap on its dark background closes it again.
 */
public final class PanelSheets {
    /** The airplane, mobile data, Wi-Fi and Bluetooth cards of the connectivity sheet. */
    private static CardView[] connectivityCards;

    private PanelSheets() {
    }

    /**
     * Blurs the wallpaper shown behind the panel: the bitmap is shrunk eightfold with filtering,
     * and scaled back up.
     */
    public static Bitmap blur(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    /** The volume sheet (long press on the volume icon): volumeLayout with auxSeekBar and soundIcon. */
    public static void addVolumeSheet(FloatServiceCenterControl control, FrameLayout layout, int screenW, int screenH) {
        FrameLayout sheet = addSheet(control, layout, new SettingsShortcutClickListener(control, 24));
        FloatServiceCenterControl.volumeLayout = sheet;
        CardView card = addBarCard(control, sheet, screenW, screenH);
        FloatServiceCenterControl.auxSeekBar = card.findViewById(R.id.verticalSeekBar);
        FloatServiceCenterControl.auxSeekBar.setOnProgressChangeListener(new VolumeConsumer(control, 4));
        FloatServiceCenterControl.soundIcon = addBarIcon(control, card, screenW);
    }

    /** The brightness sheet (long press on the brightness icon): overlayView with topSeekBar. */
    public static void addBrightnessSheet(FloatServiceCenterControl control, FrameLayout layout, int screenW, int screenH) {
        FrameLayout sheet = addSheet(control, layout, new SettingsShortcutClickListener(control, 25));
        FloatServiceCenterControl.overlayView = sheet;
        CardView card = addBarCard(control, sheet, screenW, screenH);
        FloatServiceCenterControl.topSeekBar = card.findViewById(R.id.verticalSeekBar);
        Bitmap icon = AnimationHelper.getBitmap(control, R.drawable.icenter_brightness);
        FloatServiceCenterControl.topSeekBar.setOnPressListener(new SettingsPermissionListener(control, 1));
        FloatServiceCenterControl.topSeekBar.setOnProgressChangeListener(new BrightnessListener(control, icon, 1));
        addBarIcon(control, card, screenW).setImageBitmap(icon);
    }

    /**
     * The connectivity sheet (long press on the toggle card): containerView with large airplane,
     * mobile data, Wi-Fi and Bluetooth cards that open their settings screens.
     */
    public static void addConnectivitySheet(FloatServiceCenterControl control, FrameLayout layout, int screenW) {
        FrameLayout sheet = addSheet(control, layout, new SettingsShortcutClickListener(control, 17));
        FloatServiceCenterControl.containerView = sheet;
        // Modes 20 to 23 close the panel (closeFromSheet) and open the airplane, data usage, wireless and
        // Bluetooth settings.
        connectivityCards = addConnectivityCards(control, sheet, (int) (screenW * 0.36), new int[]{20, 21, 22, 23});
        colourConnectivityCards(control);
    }

    /**
     * A 2 by 2 grid of labelled airplane, mobile data, Wi-Fi and Bluetooth cards in the middle of
     * parent, clicked with the given SettingsShortcutClickListener modes in that order.
     */
    public static CardView[] addConnectivityCards(Context context, FrameLayout parent, int size, int[] modes) {
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.gravity = Gravity.CENTER;
        grid.setLayoutParams(gridParams);
        parent.addView(grid);
        String[] labels = {"Airplane", "Mobile data", "Wi-Fi", "Bluetooth"};
        int[] icons = {R.drawable.icenter_airplane_mode, R.drawable.icenter_signal, R.drawable.icenter_wifi, R.drawable.icenter_bluetooth};
        CardView[] cards = new CardView[4];
        LinearLayout row = null;
        for (int i = 0; i < 4; i++) {
            if (i % 2 == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            CardView card = new CardView(context, null);
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(size, size);
            int margin = size / 18;
            cardParams.setMargins(margin, margin, margin, margin);
            card.setLayoutParams(cardParams);
            card.setRadius(size / 7);
            card.setCardElevation(0.0F);
            card.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            card.setOnClickListener(new SettingsShortcutClickListener(context, modes[i]));
            ImageView icon = new ImageView(context);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(size / 3, size / 3);
            iconParams.gravity = Gravity.CENTER;
            icon.setLayoutParams(iconParams);
            icon.setBackgroundResource(icons[i]);
            card.addView(icon);
            TextView label = new TextView(context);
            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            labelParams.bottomMargin = size / 12;
            label.setLayoutParams(labelParams);
            label.setText(labels[i]);
            label.setTextColor(Color.WHITE);
            card.addView(label);
            row.addView(card);
            cards[i] = card;
        }
        return cards;
    }

    /**
     * Colours the connectivity sheet's cards before it is shown: the saved colour of a switched
     * on radio, translucent white for one that is off.
     */
    public static void colourConnectivityCards(Context context) {
        colourConnectivityCards(context, connectivityCards);
    }

    /** Colours the given airplane, mobile data, Wi-Fi and Bluetooth cards by the rule of colourConnectivityCards(Context). */
    public static void colourConnectivityCards(Context context, CardView[] cards) {
        boolean[] on = new boolean[4];
        on[0] = AnimationHelper.isAirplaneModeOn(context);
        on[1] = DeviceHelper.isMobileDataEnabled(context);
        try {
            int wifiState = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getWifiState();
            on[2] = wifiState != WifiManager.WIFI_STATE_DISABLING && wifiState != WifiManager.WIFI_STATE_DISABLED;
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            on[3] = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        } catch (Exception e) {
            e.getMessage();
        }
        String[] colors = {PrefsHelper.getAirplaneColor(context), PrefsHelper.getMobileDataColor(context),
                PrefsHelper.getWifiColor(context), PrefsHelper.getBluetoothColor(context)};
        for (int i = 0; i < 4; i++) {
            cards[i].setCardBackgroundColor(Color.parseColor(on[i] ? colors[i] : "#66ffffff"));
        }
    }

    /**
     * Closes the panel from a sheet's card, like AnimationHelper.closePanel, and returns the sheets
     * to hidden and the panel row to visible, as the sheets' own close listeners do, so that the
     * next swipe shows the panel.
     */
    public static void closeFromSheet(Context context) {
        for (View sheet : new View[]{FloatServiceCenterControl.containerView, FloatServiceCenterControl.overlayView,
                FloatServiceCenterControl.volumeLayout, FloatServiceCenterControl.secondaryPanel}) {
            if (sheet != null) {
                sheet.setVisibility(View.GONE);
            }
        }
        FloatServiceCenterControl.panelContainer.setVisibility(View.VISIBLE);
        AnimationHelper.closePanel(context);
    }

    /** A hidden full-size sheet on the dark background, closed by the given listener. */
    public static FrameLayout addSheet(FloatServiceCenterControl control, FrameLayout layout, View.OnClickListener close) {
        FrameLayout sheet = new FrameLayout(control);
        sheet.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sheet.setBackgroundColor(Color.parseColor("#99000000"));
        sheet.setVisibility(View.GONE);
        sheet.setOnClickListener(close);
        layout.addView(sheet);
        return sheet;
    }

    /** A large vertical bar (processbar_layout) in a card in the middle of the sheet. */
    private static CardView addBarCard(FloatServiceCenterControl control, FrameLayout sheet, int screenW, int screenH) {
        CardView card = new CardView(control, null);
        int width = (int) (screenW * 0.3);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(width, (int) (screenH * 0.4));
        cardParams.gravity = Gravity.CENTER;
        card.setLayoutParams(cardParams);
        card.setRadius((int) (screenW * 0.08));
        card.setCardElevation(0.0F);
        card.setCardBackgroundColor(Color.parseColor("#66000000"));
        sheet.addView(card);
        View barLayout = LayoutInflater.from(control).inflate(R.layout.processbar_layout, null);
        card.addView(barLayout);
        VerticalSeekBar bar = barLayout.findViewById(R.id.verticalSeekBar);
        bar.setBarWidth(width);
        bar.setBarCornerRadius((int) (screenW * 0.08));
        return card;
    }

    /** The icon at the foot of a sheet's bar. */
    private static ImageView addBarIcon(FloatServiceCenterControl control, CardView card, int screenW) {
        ImageView icon = new ImageView(control);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams((int) (screenW * 0.1), (int) (screenW * 0.1));
        iconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        iconParams.bottomMargin = (int) (screenW * 0.06);
        icon.setLayoutParams(iconParams);
        card.addView(icon);
        return icon;
    }
}
