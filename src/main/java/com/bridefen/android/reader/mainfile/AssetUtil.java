/*
 * Static helpers that read packaged assets through the context's AssetManager: a bitmap decoded
 * through the shared BitmapCache, a raw open stream, or the whole asset as text. Open failures are
 * printed and turned into null or empty results instead of being thrown.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.bridefen.android.reader.common.BitmapCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 加载资源文件
 * 
 */
public final class AssetUtil {
  /**
   * 加载位图
   * 
   * @param context
   *          当前上下文
   * @param assetSrc
   *          图片路径
   * @return 图片
   */
  public static Bitmap loadBitmap(Context context, String assetSrc) {
    Bitmap bitmap = null;
    // A null path returns null without touching the assets, and a failed open also yields null.
    if (assetSrc != null) {
      AssetManager assets = context.getAssets();
      InputStream inputStream = null;
      try {
        inputStream = assets.open(assetSrc);
        bitmap = BitmapCache.getInstance()
            .decodeFromStream(assetSrc, inputStream, "", null);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        // The stream is closed here even if decoding failed, and an error while closing is
        // ignored.
        if (inputStream != null)
          try {
            inputStream.close();
          } catch (IOException ie) {
          }
      }
    }
    return bitmap;
  }

  /**
   * 打开流
   * 
   * @param assetSrc
   *          资源路径
   * @param context
   *          当前上下文
   * @return 流
   */
  public static InputStream openStream(String assetSrc, Context context) {
    InputStream inputStream = null;
    // The caller must close the returned stream; null means either a null path or an asset that
    // could not be opened.
    if (assetSrc != null) {
      AssetManager assets = context.getAssets();
      try {
        inputStream = assets.open(assetSrc);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return inputStream;
  }

  /**
   * 读文本
   * 
   * @param assetSrc
   *          地址
   * @param context
   *          上下文
   * @return 内容
   */
  public static String readText(String assetSrc, Context context) {
    InputStream inputStream = null;
    AssetManager assets = context.getAssets();
    try {
      inputStream = assets.open(assetSrc);
    } catch (IOException e) {
      e.printStackTrace();
      // An asset that cannot be opened reads as empty text.
      return "";
    }
    // 读入内存缓冲
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int len = -1;
    try {
      while ((len = inputStream.read(buffer)) != -1) {
        bos.write(buffer, 0, len);
      }
      bos.close();
      inputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    String content = bos.toString();
    // The bytes are decoded with the platform default charset, then CRLF becomes LF and any stray
    // CR is removed, so "a\r\nb\rc" becomes "a\nbc".
    return (content.replaceAll("\r\n", "\n").replaceAll("\r", ""));

  }
}
