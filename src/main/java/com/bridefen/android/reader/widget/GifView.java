package com.bridefen.android.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import com.bridefen.android.reader.mainfile.AssetUtil;
import com.bridefen.android.reader.mainfile.Reader;

/**
 * Shows an animated GIF, stretched to the view's size. The path is a file when the book is on
 * storage (Reader.storageMode 1) or it is a decrypted copy in Reader.tempDir, else an asset name.
 * The group argument is not used.
 */
public class GifView extends View {
	private Movie movie;
	/**
	 * First frame as a still image, used where Movie cannot decode the GIF (it has no decoder
	 * under Robolectric).
	 */
	private Bitmap frame;
	private long startTime = 0;

	public GifView(Context context, String path, String group) {
		super(context);
		// Movie is drawn in software only.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		if (Reader.storageMode == 1 || path.startsWith(Reader.tempDir)) {
			movie = Movie.decodeFile(path);
		} else {
			movie = Movie.decodeStream(AssetUtil.openStream(path, context));
		}
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			movie = null;
			if (Reader.storageMode == 1 || path.startsWith(Reader.tempDir)) {
				frame = BitmapFactory.decodeFile(path);
			} else {
				frame = BitmapFactory.decodeStream(AssetUtil.openStream(path, context));
			}
		}
	}

	protected void onDraw(Canvas canvas) {
		// A file that cannot be decoded at all leaves the view empty.
		if (movie == null) {
			if (frame != null) {
				canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
			}
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (startTime == 0) {
			startTime = now;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
		canvas.save();
		canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		// Draws again at once, which plays the next frame.
		invalidate();
	}
}
