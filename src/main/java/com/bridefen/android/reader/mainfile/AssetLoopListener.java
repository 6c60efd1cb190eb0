/*
 * Restarts the AudioPlayer's MediaPlayer when an asset clip attached by playAsset finishes, but
 * only for loop mode -1; any other mode leaves playback stopped at the end.
 */
package com.bridefen.android.reader.mainfile;

import android.media.MediaPlayer;

/**
 * 播放音频监听
 * 
 */
final class AssetLoopListener implements MediaPlayer.OnCompletionListener {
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
  AssetLoopListener(AudioPlayer audioPlayer, int loopMode) {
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
