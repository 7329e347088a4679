/*
 * Handles taps in the main activity by mode. The modes switch between the content view and the
 * screen-timeout settings view, open the airplane, data-usage, wireless and Bluetooth settings
 * screens, and step forward or backward through the activity's playlist. All state that is read or
 * changed lives on the MainActivity passed in, such as its playlist, currentTrack and the two
 * layouts. Because activities are started from the activity itself, most of these intents go out
 * without FLAG_ACTIVITY_NEW_TASK.
 */
package app.controlcenter.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.calrinia.capture_control_center.MainActivity;

import java.util.ArrayList;

import helpers.AnimationHelper;
import media.MediaItem;

public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * 0 closes the timeout view and 1 opens it, 2 to 5 open settings screens, 6 moves to the next
     * track, and any other value moves to the previous track.
     */
    public final int mode;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Visibility is switched before the animations, mirroring mode 1 in the opposite
                // direction. Both directions finish by calling refreshTimeOutButtons.
                activity.timeOutSettingView.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                AnimationHelper.animateOut(activity, activity.timeOutSettingView);
                AnimationHelper.animateIn(activity, activity.contentLayout);
                activity.refreshTimeOutButtons();
                return;
            case 1:
                activity.timeOutSettingView.setVisibility(View.VISIBLE);
                activity.contentLayout.setVisibility(View.GONE);
                AnimationHelper.animateIn(activity, activity.timeOutSettingView);
                AnimationHelper.animateOut(activity, activity.contentLayout);
                activity.refreshTimeOutButtons();
                return;
            case 2:
                activity.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                return;
            case 3:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Falls back to the wireless settings screen when the data-usage screen cannot
                    // be started. A second failure is dropped.
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 4:
                try {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }
                return;
            case 5:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    try {
                        // Same fallback as mode 3, used when no Bluetooth settings screen can be
                        // started.
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 6:
                // Step to the next item, wrapping around to the first
                int indexOf = activity.playlist.indexOf(activity.currentTrack);
                int newIndex;
                ArrayList list;
                // indexOf compares with equals and returns the first match. A result of -1, from a
                // track not in the list or an empty list, leaves playback unchanged. With
                // duplicate entries, stepping starts from the first copy.
                if (indexOf != -1) {
                    newIndex = indexOf + 1;
                    list = activity.playlist;
                    // Wraps past the end: with 3 items, index 2 gives 3, which exceeds 2, so
                    // playback returns to index 0.
                    if (newIndex > list.size() - 1) {
                        newIndex = 0;
                    }
                    activity.currentTrack = (MediaItem) list.get(newIndex);
                    // currentTrack is updated before playTrack is called.
                    activity.playTrack();
                }
                return;
            default:
                // Step to the previous item, wrapping around to the last
                indexOf = activity.playlist.indexOf(activity.currentTrack);
                if (indexOf != -1) {
                    newIndex = indexOf - 1;
                    list = activity.playlist;
                    if (newIndex < 0) {
                        // Wraps past the start: with 3 items, index 0 gives -1, so playback moves
                        // to index 2.
                        newIndex = list.size() - 1;
                    }
                    activity.currentTrack = (MediaItem) list.get(newIndex);
                    activity.playTrack();
                }
                return;
        }
    }
}
