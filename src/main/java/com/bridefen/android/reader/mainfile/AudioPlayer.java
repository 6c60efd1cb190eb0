package com.bridefen.android.reader.mainfile;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;

/**
 * 音频播放器
 * 
 */
public final class AudioPlayer {
  /**
   * 播放对象
   */
  public MediaPlayer player = new MediaPlayer();

  /**
   * 当前资源
   */
  private String currentSource;

  /**
   * 停止播放
   */
  public final void stop() {
    // Holds one MediaPlayer that is reused for every clip. Pausing, then resetting, returns it to
    // the idle state so that a new data source can be set.
    this.player.pause();
    this.player.reset();
  }

  /**
   * 释放播放器
   */
  public final void release() {
    // The holder is static and reused by the next Reader, so a fresh player replaces the
    // released one.
    this.player.stop();
    this.player.release();
    this.player = new MediaPlayer();
  }

  /**
   * 播放asset语音
   * 
   * @param afd
   *          语音文件描述符
   * @param loopMode
   *          循环模式
   */
  public final void playAsset(AssetFileDescriptor afd, int loopMode) {
    try {
      // The player is reset first, since a new source can be set only when it is idle: after a
      // clip ended or was paused too.
      this.player.reset();
      this.player.setDataSource(afd.getFileDescriptor(),
                                afd.getStartOffset(),
                                afd.getLength());
      this.player.prepare();
      this.player.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The completion listener is installed even if preparing or starting the clip failed.
    this.player.setOnCompletionListener(new AssetLoopListener(this, loopMode));
  }

  /**
   * 播放语音文件
   * 
   * @param basePath
   *          语音目录
   * @param src
   *          语音文件名
   * @param loopMode
   *          循环模式
   */
  public final void playFile(String basePath, String src, int loopMode) {
    try {
      String fileName = basePath + src;
      File file = new File(fileName);
      // If the file is missing, the method returns early, leaving currentSource, the player and
      // its listener unchanged.
      if (!file.exists()) {
        return;
      }
      // currentSource is set before playback starts, so it names src even if prepare fails.
      this.currentSource = src;
      this.player.reset();
      this.player.setDataSource(basePath + src);
      this.player.prepare();
      this.player.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.player.setOnCompletionListener(new FileLoopListener(this, loopMode));
  }

  /**
   * 获取当前资源
   * 
   * @return 返回当前资源
   */
  public final String getCurrentSource() {
    return currentSource;
  }

  /**
   * 播放挂起
   * 
   * @param basePath
   *          语音目录
   * @param src
   *          语音文件名
   * @param loopMode
   *          循环模式
   */
  public final void playFilePaused(String basePath, String src, int loopMode) {
    try {

      String fileName = basePath + src;

      File file = new File(fileName);
      if (!file.exists()) {

        return;
      }
      this.currentSource = src;
      this.player.reset();
      this.player.setDataSource(basePath + src);
      this.player.prepare();
      // Starting and then pausing leaves the clip prepared at its beginning, ready to resume with
      // start().
      this.player.start();
      this.player.pause();
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.player.setOnCompletionListener(new PausedLoopListener(this, loopMode));
  }
}
