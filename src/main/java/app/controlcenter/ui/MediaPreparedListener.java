/*
 * Reacts to a MediaPlayer becoming ready. Type 0 starts playback at once, and any other type only
 * turns on looping and does not start it.
 */
package app.controlcenter.ui;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
  public final Object owner;
  public final int type;
  
  public MediaPreparedListener(int type, Object owner)
  {
    this.type = type;
    this.owner = owner;
  }
  
  @Override
  public void onPrepared(MediaPlayer player)
  {
    switch (this.type)
    {
    case 0: 
      player.start();
      return;
    }
    player.setLooping(true);
  }
}
