/*
 * Completion callback attached by AudioPlayer.playFilePaused, which prepares a clip and leaves it
 * paused; when that clip ends, it restarts the player only if the loop mode is -1.
 */
package com.bridefen.android.reader.mainfile;

import android.media.MediaPlayer;

/**
 * 播放音频挂起监听
 * 
 */
final class PausedLoopListener implements MediaPlayer.OnCompletionListener {
  /**
   * 音频播放器
   */
  private AudioPlayer player;

  /**
   * 播放模式
   */
  private final int loopMode;

  /**
   * 构造函数
   * 
   * @param audioPlayer
   *          音频播放器
   * @param loopMode
   *          播放模式
   */
  PausedLoopListener(AudioPlayer audioPlayer, int loopMode) {
    this.player = audioPlayer;
    this.loopMode = loopMode;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
    if (this.loopMode == -1) {
      this.player.player.start();
    }
  }

}
