/*
 * Handles taps in the main activity for two controls. Mode 0 toggles the system auto-rotate
 * setting and updates the rotation tile. Any other mode plays, pauses or resumes the activity's
 * playlist through its MediaPlayer and swaps the button icon to match.
 */
package app.controlcenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.calrinia.capture_control_center.MainActivity;
import com.calrinia.capture_control_center.R;

import helpers.AnimationHelper;

public final class ControlClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final MainActivity activity;
    /**
     * 0 selects the rotation tile; any other value selects play/pause.
     */
    public final int mode;

    public ControlClickListener(MainActivity activity,
                                ImageView imageView, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.imageView = imageView;
    }


    @Override
    public final void onClick(View v) {
        String color;

        switch (mode) {
            case 0:
                try {
                    // Turning rotation off gives a white card with the plain rotation icon;
                    // turning it on gives the dark translucent card with the unlocked icon. The
                    // click animation runs only if the setting call returned without throwing.
                    if (AnimationHelper.isAutoRotateEnabled(activity)) {
                        AnimationHelper.setAutoRotate(activity, false);
                        color = "#ffffff";
                        imageView.setBackgroundResource(R.drawable.icenter_rotation);
                        activity.rotationCard.setCardBackgroundColor(Color.parseColor(color));
                        AnimationHelper.animateClick(imageView);
                    } else {
                        AnimationHelper.setAutoRotate(activity, true);
                        color = "#66000000";
                        imageView.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                        activity.rotationCard.setCardBackgroundColor(Color.parseColor(color));
                        AnimationHelper.animateClick(imageView);
                    }
                } catch (Exception e) {
                    // Changing the rotation setting needs the write-settings permission
                    if (!Settings.System.canWrite(activity)) {
                        // The settings screen opens only when the write failed and the permission
                        // is missing; any other failure is ignored. The activity receives the
                        // result under request code 123456.
                        final Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivityForResult(intent, 123456);
                    }

                }
                break;

            default:
                // With an empty playlist the tap does nothing.
                if (activity.playlist.size() != 0) {
                    // With no player yet, the first playlist entry becomes the current track and
                    // playTrack starts it. The playlist text's selected state follows whether
                    // playback is running.
                    if (activity.mediaPlayer == null) {
                        activity.currentTrack = activity.playlist.get(0);
                        imageView.setBackgroundResource(R.drawable.pause);
                        activity.playlistText.setSelected(true);
                        activity.playTrack();
                    } else {
                        if (activity.mediaPlayer.isPlaying()) {
                            imageView.setBackgroundResource(R.drawable.icon_play);
                            activity.playlistText.setSelected(false);
                            activity.mediaPlayer.pause();
                            // Pausing stores the playback position, in milliseconds, in
                            // selectedIndex, and resuming seeks back to it. For example, pausing
                            // at 42000 resumes 42 seconds into the track.
                            activity.selectedIndex = activity.mediaPlayer.getCurrentPosition();
                        } else {
                            activity.mediaPlayer.seekTo(activity.selectedIndex);
                            activity.mediaPlayer.start();
                            imageView.setBackgroundResource(R.drawable.pause);
                            activity.playlistText.setSelected(true);
                        }
                    }

                }
                break;
        }

    }

}
