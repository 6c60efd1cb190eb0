/*
 * Opens book 101 at its media page and checks three ways the book's mp4 clip is played. The first
 * is the inline video element, toggled by the first hotspot. The second is the popup player
 * activity opened by hotspot 4, with its duration label, play button, seek bar, played-time label,
 * back control and close on completion. The third is an area video that hotspot 5 adds to the page
 * and that a tap removes. The popup is driven by hand: the shadow video view is given a duration
 * and its prepared listener is fired with a prepared MediaPlayer.
 */
package com.bridefen.android.reader.common.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bridefen.android.AppDriver;
import com.bridefen.android.reader.mainfile.Book;
import com.bridefen.android.reader.mainfile.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ReaderVideoTest {

	/** The page's last video view: the video element's sits in a frame of its own. */
	private static VideoView video(Reader reader) {
		// The loop keeps the last match, not the first, so a video view added after the element
		// (the area video) wins. A RelativeLayout child is looked into only at its child 0.
		VideoView found = null;
		for (int i = 0; i < reader.currentLayout.getChildCount(); i++) {
			View child = reader.currentLayout.getChildAt(i);
			View inner = child instanceof RelativeLayout ? ((RelativeLayout) child).getChildAt(0) : child;
			if (inner instanceof VideoView) {
				found = (VideoView) inner;
			}
		}
		return found;
	}

	/** Opens the popup player from the page's hotspot; the device's player gets the clip ready. */
	private static PopupVideoPlayerActivity popup(AppDriver app, Reader reader, String clip) throws Exception {
		// The path check shows the activity was handed the book's own clip file before any
		// playback starts.
		Book.tapHotspot(app, reader, 4);
		PopupVideoPlayerActivity player = app.reach(PopupVideoPlayerActivity.class, 5000);
		ShadowVideoView shadow = shadowOf((VideoView) player.videoView);
		assertEquals(clip, shadow.getVideoPath());
		// 600000 ms is ten minutes, which is why the test later expects the label 00:10:00 and a
		// seek bar max of 600000.
		shadow.setDuration(600000);
		MediaPlayer prepared = new MediaPlayer();
		prepared.setDataSource(clip);
		prepared.prepare();
		// Calling onPrepared is what starts playback and fills the controls here. app.step then
		// runs the UI work that was posted.
		shadow.getOnPreparedListener().onPrepared(prepared);
		app.step();
		return player;
	}

	@Test
	public void pageVideoPopupPlayerAndAreaVideoPlayTheBooksClip() throws Exception {
		// Set before the app starts, so every storage check made during the run sees mounted
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		Book.turnTo(app, reader, 5, "影音");
		String clip = reader.getBookManager().getBookPath() + "p6-clip.mp4";

		// The page's video element: the book's clip, played and paused by its button.
		VideoView element = video(reader);
		assertEquals(clip, shadowOf(element).getVideoURIString());
		assertFalse(element.isPlaying());
		// Hotspot 0 is the element's play button. Each tap flips it between playing and paused.
		Book.tapHotspot(app, reader, 0);
		assertTrue(element.isPlaying());
		Book.tapHotspot(app, reader, 0);
		assertFalse(element.isPlaying());

		// The popup player: total time, play and pause, the seek bar and the played time, back.
		PopupVideoPlayerActivity player = popup(app, reader, clip);
		assertTrue(player.videoView.isPlaying());
		assertEquals("00:10:00", player.durationText.getText().toString());
		assertEquals(600000, player.seekBar.getMax());
		player.playButton.performClick();
		assertFalse(player.videoView.isPlaying());
		player.playButton.performClick();
		assertTrue(player.videoView.isPlaying());
		// Touch coordinates mean nothing until the bar has a width, so the test waits for layout.
		app.until("the seek bar's layout", 2000, () -> player.seekBar.getWidth() > 0);
		long down = SystemClock.uptimeMillis();
		float y = player.seekBar.getHeight() / 2f;
		// The drag goes from x=1 to half the width. On a max of 600000 that lands near 300000, and
		// the 200000 to 400000 window allows for the thumb's padding.
		player.seekBar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, y, 0));
		player.seekBar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, player.seekBar.getWidth() / 2f, y, 0));
		player.seekBar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, player.seekBar.getWidth() / 2f, y, 0));
		int position = player.videoView.getCurrentPosition();
		assertTrue(position > 200000 && position < 400000);
		// The label updates on a later tick, so the test waits for it to leave 00:00:00. It must
		// then equal formatTime of the position; for example 300000 ms gives 00:05:00.
		app.until("the played time", 3000, () -> !"00:00:00".equals(player.playedText.getText().toString()));
		assertEquals(ControlHandler.formatTime(position), player.playedText.getText().toString());
		// The back control lives in the player's extra popup window, not in the activity's own
		// layout.
		player.extraPopup.getContentView().findViewById(com.bridefen.android.screen.phone.zgjjzk.R.id.back).performClick();
		app.reach(Reader.class, 5000);

		// The end of the clip closes the player too.
		PopupVideoPlayerActivity again = popup(app, reader, clip);
		// The completion listener is called with a null player. That alone must close the
		// activity.
		shadowOf((VideoView) again.videoView).getOnCompletionListener().onCompletion(null);
		app.reach(Reader.class, 5000);

		// With an area: a video view in the page plays the clip; a tap takes it away.
		Book.tapHotspot(app, reader, 5);
		VideoView area = video(reader);
		// The area is a new video view. Once it is tapped, video(reader) finds the element again,
		// which shows the area view was removed.
		assertNotEquals(element, area);
		assertEquals(clip, shadowOf(area).getVideoURIString());
		assertTrue(area.isPlaying());
		area.performClick();
		assertEquals(element, video(reader));
	}
}
