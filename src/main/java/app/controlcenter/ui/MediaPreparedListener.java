package app.controlcenter.ui;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
  public final Object owner;
  public final int m_in;
  
  public MediaPreparedListener(int type, Object owner)
  {
    this.m_in = type;
    this.owner = owner;
  }
  
  @Override
  public void onPrepared(MediaPlayer player)
  {
    // Type 0 starts playback as soon as the player is ready; every other type only turns on
    // looping and does not start playback.
    switch (this.m_in)
    {
    case 0: 
      player.start();
      return;
    }
    player.setLooping(true);
  }
}
