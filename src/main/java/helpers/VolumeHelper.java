package helpers;

import android.content.Context;
import android.media.AudioManager;

/**
 * Helpers for the music volume.
 */
public final class VolumeHelper {
    private VolumeHelper() {
    }

    /** The music volume. */
    public static int getMusicVolume(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Sets the music volume. */
    public static void setMusicVolume(Context context, int volume) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
