/*
 * Completion callback attached by AudioPlayer.playFile: when a file clip ends, it restarts the
 * same MediaPlayer if the loop mode is -1, and otherwise leaves playback stopped.
 */
package com.bridefen.android.reader.mainfile;

import android.media.MediaPlayer;

/**
 * 播放音频文件监听
 * 
 */
final class FileLoopListener implements MediaPlayer.OnCompletionListener {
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
  FileLoopListener(AudioPlayer audioPlayer, int loopMode) {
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
