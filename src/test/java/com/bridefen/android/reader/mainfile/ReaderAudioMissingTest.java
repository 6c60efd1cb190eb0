/*
 * Deletes the wav clip on book 101's media page and makes the Robolectric player throw
 * FileNotFoundException for that data source. It then taps audio hotspot 3 and checks that nothing
 * plays while the reader stays current, unfinished and still on the media page.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.bridefen.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ReaderAudioMissingTest {

	@Test
	public void audioHotspotWhoseFileIsMissingPlaysNothingAndTheReaderGoesOn() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		Book.turnTo(app, reader, 5, "影音");
		// The clip is gone from the book's folder; the device's player cannot open it.
		String clip = reader.getBookManager().getBookPath() + "p6-clip.wav";
		// The delete must succeed, otherwise the clip was never at this path and the test would
		// prove nothing.
		assertTrue(new File(clip).delete());
		// The shadow player throws this once the reader sets that data source, which is how a
		// device fails on a missing file.
		ShadowMediaPlayer.addException(DataSource.toDataSource(clip), new FileNotFoundException(clip));

		Book.tapHotspot(app, reader, 3);
		assertFalse(reader.player.isPlaying());
		assertSame(reader, app.current());
		assertFalse(reader.isFinishing());
		app.see("影音", 2000);
	}
}
