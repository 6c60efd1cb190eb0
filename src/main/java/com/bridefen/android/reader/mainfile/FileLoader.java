package com.bridefen.android.reader.mainfile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridefen.android.reader.common.BitmapCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * <p>
 * Title: FileLoader
 * </p>
 * <p>
 * Description: Class FileLoader : Load a text file or an image according to a
 * path.
 * </p>
 */
public final class FileLoader {
	private String content;
	private Bitmap cachedBitmap;

	/**
	 * To load a bitmap
	 * 
	 * @param path
	 *            The path of an image
	 * @param fileName
	 *            The filename of an image
	 * @return Bitmap result
	 */
	public final Bitmap loadBitmap(String path, String fileName) {
		// A null or empty path returns null without touching the cache.
		if (path != null && path.length() > 0) {
			File imageFile = new File(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (imageFile.length() < 1572864L) {
				options.inSampleSize = 1;
			} else {
				options.inSampleSize = 2;
			}
			// The returned bitmap is also kept in cachedBitmap.
			this.cachedBitmap = BitmapCache.getInstance().loadFile(
					imageFile.getPath(), fileName);
			return this.cachedBitmap;
		}
		return null;
	}

	/**
	 * To load a text file
	 * 
	 * @param path
	 *            The path of a text file
	 * @return String result
	 */
	public final String readText(String path) {
		// Reads the whole file as UTF-8 in 1 KB chunks. A file that cannot be read gives empty
		// text, not the text of an earlier read.
		this.content = "";
		try {
			File file = new File(path);
			FileInputStream inputStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while (true) {
				int len = inputStream.read(buffer);
				if (len == -1) {
					break;
				}
				bos.write(buffer, 0, len);
			}
			buffer = bos.toByteArray();
			this.content = new String(buffer, "utf-8");
			// CRLF becomes LF here and the return strips any lone CR, so "a\r\nb\rc" comes back as
			// "a\nbc".
			this.content = this.content.replaceAll("\r\n", "\n");
			inputStream.close();
			bos.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return this.content.replaceAll("\r", "");
	}
}
