/*
 * Opens encrypted book 102 at its media page and checks four media paths: the inline video, the
 * audio hotspot, the popup player and the area video. Each must be given a decrypted copy under
 * StoragePaths.tempDir. The inline video's copy and the wav's copy are compared byte for byte with
 * the plain clips in stubs/data/books/plain.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.VideoView;

import com.bridefen.android.AppDriver;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.common.video.PopupVideoPlayerActivity;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ReaderMediaEncryptedTest {

	/** The file the player was given holds the clip as the book's maker made it. */
	private static void decrypted(String played, String name) throws Exception {
		// The relative path is resolved against the test's working directory. Any byte difference
		// fails the test.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/books/plain", name)),
				Files.readAllBytes(Paths.get(played)));
	}

	@Test
	public void encryptedBookPlaysItsAudioAndVideosFromTheirDecryptedCopies() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 1, "102");
		Book.turnTo(app, reader, 5, "影音");
		// The inline and area videos report this string, with a slash after tempDir. The wav and
		// popup paths below are built with no slash.
		String video = StoragePaths.tempDir + "/p6-clip.mp4";

		// The page's video element.
		VideoView element = AppDriver.first(reader.currentLayout, VideoView.class);
		assertEquals(video, shadowOf(element).getVideoURIString());
		decrypted(video, "p6-clip.mp4");

		// The audio hotspot.
		Book.tapHotspot(app, reader, 3);
		assertTrue(reader.player.isPlaying());
		assertEquals(DataSource.toDataSource(StoragePaths.tempDir + "p6-clip.wav"), shadowOf(reader.player).getDataSource());
		decrypted(StoragePaths.tempDir + "p6-clip.wav", "p6-clip.wav");

		// The popup player.
		Book.tapHotspot(app, reader, 4);
		VideoView popup = app.reach(PopupVideoPlayerActivity.class, 5000).findViewById(R.id.vv);
		assertEquals(StoragePaths.tempDir + "p6-clip.mp4", shadowOf(popup).getVideoPath());
		// The player's control popup appears after the activity does, so the test waits until its
		// back view exists before clicking it.
		app.until("the player's controls", 2000, () -> Book.popup().findViewById(R.id.back) != null);
		Book.popup().findViewById(R.id.back).performClick();
		app.reach(Reader.class, 5000);

		// The video in the hotspot's area.
		Book.tapHotspot(app, reader, 5);
		// The area video is the last child added to the page.
		VideoView area = (VideoView) reader.currentLayout.getChildAt(reader.currentLayout.getChildCount() - 1);
		assertEquals(video, shadowOf(area).getVideoURIString());
		assertTrue(area.isPlaying());
	}
}
