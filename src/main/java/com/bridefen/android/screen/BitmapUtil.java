/*
 * Decodes an image file scaled down toward a target height, and recycles arrays of bitmaps. The
 * decode reads the file twice: first for its bounds only, then for its pixels with the computed
 * sample size.
 */
package com.bridefen.android.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public final class BitmapUtil {

	public static Bitmap decodeSampledBitmap(String path, int reqHeight) {
		Bitmap bmp;
		
		//只解析图片边沿，获取宽高 ,不把图片装载到内存中
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPurgeable=true;
		options.inInputShareable=true;//true：可以共享   false：不可以共享
		BitmapFactory.decodeFile(path, options);
		// 计算 InSampleSize
		options.inJustDecodeBounds = false;//加载bitmap
		// The height ratio is truncated to int: an outHeight of 1600 with reqHeight 400 gives 4,
		// while 300 against 400 gives 0, which the next lines raise to 1 so the image decodes at
		// full size.
		int sampleSize = (int)(options.outHeight / (float) reqHeight);
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		bmp = BitmapFactory.decodeFile(path, options);
		if (bmp != null && bmp.isRecycled()) {
			System.out.print("bitmap is recycled");
		}
		if (bmp != null) {

		System.out.println("**********" + bmp.getWidth()+ "{}" +bmp.getHeight());
		}

		return bmp;
	}

	public static void recycleBitmaps(Bitmap[] bmps) {
		if (bmps == null || bmps.length==0) {
			return;
		}
		
		// Each slot is recycled and then set to null, so the caller's array is left holding nulls.
		for (int i = 0; i < bmps.length; i++) {
			
			bmps[i].recycle();
			bmps[i] = null;
			System.gc();
			Log.d("recycle",  "图片列表 图片回收 ...["+i+"]");

		}

	}


}
