/*
 * Supplies a Gallery with prebuilt image views, one per bitmap, each showing the picture above a
 * faded mirror copy of its lower half. The constructor only sizes the view array to match the
 * bitmaps. createReflections must therefore run before the gallery asks for views, because getView
 * returns views[position] directly and ignores convertView. getItem and getItemId both just return
 * the position.
 */
package com.bridefen.android.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class ReflectionGalleryAdapter extends BaseAdapter {
	private Context context;
	private ImageView[] views;
	private Bitmap[] bitmaps;

	public ReflectionGalleryAdapter(Context c, Bitmap[] bitmaps) {
		this.context = c;
		this.bitmaps = bitmaps;
		this.views = new ImageView[bitmaps.length];
	}

	public int getCount() {
		return bitmaps.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return views[position];
	}

	/**
	 * Scales a length given for a 320x480 layout to the current screen. On a 480x800 screen,
	 * scaleHeight(320) is about 533 and scaleWidth(210) is 315.
	 */
	private static int scaleHeight(int height) {
		return Math.round(RootScreen.screenHeight * height / 480);
	}

	private static int scaleWidth(int width) {
		return Math.round(RootScreen.screenWidth * width / 320);
	}

	// 为每张图片生成带倒影的视图
	public boolean createReflections() {
		int index = 0;
		for (Bitmap originalImage : this.bitmaps) {
			int width = originalImage.getWidth();
			int height = originalImage.getHeight();
			Matrix matrix = new Matrix();
			// Scaling y by -1 and cropping from height/2 mirrors only the lower half of the image;
			// for a 300x240 image the reflection is 300x120.
			matrix.preScale(1, -1);
			Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
					height / 2, width, height / 2, matrix, false);
			// The new bitmap adds only height/3 below the picture, so in that example the 120-row
			// reflection is cut to about 80 visible rows of a 300x320 bitmap.
			Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height
					+ height / 3), Bitmap.Config.ARGB_8888);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(
					bitmapWithReflection);
			bitmapDrawable.setAntiAlias(true);
			Canvas canvas = new Canvas(bitmapWithReflection);
			canvas.drawBitmap(originalImage, 0, 0, null);
			Paint defaultPaint = new Paint();
			// A default Paint is black, so this draws a one-pixel line between the picture and its
			// reflection.
			canvas.drawRect(0, height, width, height + 1, defaultPaint);
			canvas.drawBitmap(reflectionImage, 0, height + 1, null);
			Paint paint = new Paint();
			LinearGradient shader = new LinearGradient(0, originalImage
					.getHeight(), 0, bitmapWithReflection.getHeight() + 1,
					0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			// DST_IN keeps the pixels already drawn but multiplies their alpha by the gradient.
			// The gradient runs from 0x70 at the picture's bottom edge to 0 at the end, which
			// fades both the reflection and the separator line.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawRect(0, height, width,
					bitmapWithReflection.getHeight() + 1, paint);
			ImageView imageView = new ImageView(this.context);
			imageView.setImageDrawable(bitmapDrawable);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(5, 0, 5, 0);
			imageView.setLayoutParams(new Gallery.LayoutParams(120, 200));
			// Screens at least 800 pixels tall get a 210x320 base size and others 190x330, both
			// passed through the scaling helpers.
			if (RootScreen.screenHeight >= 800) {
				imageView.setLayoutParams(new Gallery.LayoutParams(scaleWidth(210),
						scaleHeight(320)));
			} else {
				imageView.setLayoutParams(new Gallery.LayoutParams(scaleWidth(190),
						scaleHeight(330)));
			}
			this.views[index++] = imageView;
		}
		return true;
	}
}
