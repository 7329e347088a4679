package app.controlcenter.ui;

import android.media.MediaPlayer;

import com.calrinia.capture_control_center.MainActivity;

/**
 * When playback completes, this moves to the next item in playlist, wrapping from the last item
 * to the first.
 */
public final class NextTrackListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity activity;

    public NextTrackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        int i = this.activity.playlist.indexOf(this.activity.currentTrack);
        // If the current track is no longer in the list, playback is not continued.
        if (i == -1) {
            return;
        }
        i += 1;
        // For example, with size 5 and index 4 the next index is 5, which wraps to 0.
        if (i > this.activity.playlist.size() - 1) {
            i = 0;
        }
        this.activity.currentTrack = this.activity.playlist.get(i);
        this.activity.playTrack();
    }
}
