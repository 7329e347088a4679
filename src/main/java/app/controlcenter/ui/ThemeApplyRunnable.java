package app.controlcenter.ui;

import android.content.Context;

import com.calrinia.capture_control_center.MainPhoneTheme;

/**
 * Applies the panel style picked on MainPhoneTheme (kind 20 is the only kind used). The style index
 * is stored under index_theme_control_center in the "control_center" preferences, where the service
 * reloads the panel on it, and the grid is redrawn so the new choice is marked.
 */
public final class ThemeApplyRunnable implements Runnable {
    public final MainPhoneTheme activity;

    public ThemeApplyRunnable(int kind, MainPhoneTheme activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getSharedPreferences("control_center", Context.MODE_PRIVATE).edit()
                .putInt("index_theme_control_center", activity.selectedTheme).apply();
        activity.adapter.notifyDataSetChanged();
    }
}
