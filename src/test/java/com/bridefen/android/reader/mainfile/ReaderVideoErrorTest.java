/*
 * Checks that a video the player cannot play is reported with the video_play_error toast and taken
 * away. This holds in the popup player activity, in a hotspot's video area and for the page's own
 * video element. The failure is simulated by calling each VideoView's error listener.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.VideoView;

import com.bridefen.android.AppDriver;
import com.bridefen.android.reader.common.video.PopupVideoPlayerActivity;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderVideoErrorTest {

	/** The device's player reports that it cannot play the video. */
	private static void fail(VideoView video) {
		// Calls the error listener the code registered on the view, with MEDIA_ERROR_UNKNOWN and
		// no player.
		shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
	}

	@Test
	public void aVideoThatCannotPlayIsReportedAndTakenAway() throws Exception {
		// External storage is marked mounted before AppDriver starts the app.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		Book.turnTo(app, reader, 5, "影音");
		String error = reader.getString(R.string.video_play_error);
		app.newToast();

		// The popup player closes.
		Book.tapHotspot(app, reader, 4);
		fail(app.reach(PopupVideoPlayerActivity.class, 5000).findViewById(R.id.vv));
		assertEquals(error, app.newToast());
		app.reach(Reader.class, 5000);

		// The video in the hotspot's area goes, and the hotspot opens it again.
		Book.tapHotspot(app, reader, 5);
		// The video area is the layout's last child, the view the hotspot tap just added.
		VideoView area = (VideoView) reader.currentLayout.getChildAt(reader.currentLayout.getChildCount() - 1);
		fail(area);
		assertEquals(error, app.newToast());
		assertNull(area.getParent());
		// After the failed area was removed, the same hotspot adds a new VideoView at the end of
		// the layout.
		Book.tapHotspot(app, reader, 5);
		assertTrue(reader.currentLayout.getChildAt(reader.currentLayout.getChildCount() - 1) instanceof VideoView);

		// The page's video element goes with its play button.
		VideoView element = AppDriver.first(reader.currentLayout, VideoView.class);
		int views = reader.currentLayout.getChildCount();
		fail(element);
		assertEquals(error, app.newToast());
		assertFalse(element.isPlaying());
		// The count drops by 2 because the element's container and its play button both leave the
		// page.
		assertEquals(views - 2, reader.currentLayout.getChildCount());
		// The element sits in a container that was a child of the page; that container is
		// detached, while the element stays inside it.
		assertNull(element.getParent().getParent());
	}
}
