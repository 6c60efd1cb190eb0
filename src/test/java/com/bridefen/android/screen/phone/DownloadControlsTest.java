/*
 * Runs one download through pause and resume on the download page, then starts another book's
 * download and deletes its row. While paused it checks the task's status, the bytes kept and the
 * progress bar. After the delete it checks that the task, the partial .temp file and the shelf
 * folder are gone. Each check waits first through AppDriver's until, reach or see, so the order of
 * taps and waits matters.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.bridefen.android.AppDriver;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.screen.DownloadItemView;
import com.bridefen.android.service.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadControlsTest {

	@Test
	public void pauseResumeAndDeleteWorkOnTheRow() throws Exception {
		AppDriver app = new AppDriver();
		Store.download(Store.bookAsUser(app, 0));
		app.reach(DownLoadPage.class, 10000);
		// The row's button acts once the page's first progress tick has given it the task's state.
		app.until("the row's state", 5000, () -> app.find(DownloadItemView.class).getState() == 0);
		DownloadTask task = (DownloadTask) DownLoadPage.downloadManager.getTasks().get(0);
		app.tap("暂停下载");
		app.see("开始下载", 2000);
		// Status 1 is the value a paused task holds here; the exit test expects the same value
		// after its pause.
		assertEquals(1, task.getStatus());
		// The byte count is read only once the service has stopped, so it cannot grow between this
		// read and the equality check further down.
		app.until("the download to stop", 3000, () -> !com.bridefen.android.service.DownloadService.running);
		int paused = task.getDownloadedBytes();
		assertTrue(paused < task.getTotalSize());
		// The next progress tick shows downloaded / total on the bar.
		ProgressBar bar = app.find(ProgressBar.class);
		// The bar shows whole percent, for example 300 of 1200 bytes gives a bar at 25.
		app.until("the bar", 3000, () -> bar.getProgress() == paused * 100 / task.getTotalSize());
		// Still equal after the bar's wait, so the pause held while the bar caught up.
		assertEquals(paused, task.getDownloadedBytes());

		app.tap("开始下载");
		app.see("暂停下载", 2000);
		app.until("the download", 30000, () -> DownLoadPage.downloadManager.getTasks().isEmpty());
		// Book 101 is row 0 of the first channel, and its unpacked content.opf shows the resumed
		// download finished.
		assertTrue(new File(StoragePaths.hiddenShelfDir + "101/content.opf").exists());

		app.back();
		BookInfoPage info = app.reach(BookInfoPage.class, 5000);
		app.back();
		BookListPage list = app.reach(BookListPage.class, 5000);
		app.until("the books", 10000, () -> list.books.size() > 0);
		// Row 4 is book 105, the book whose files are checked after the delete.
		Store.download(Store.openBook(app, list, 4));
		app.reach(DownLoadPage.class, 10000);
		app.until("the row's state", 5000, () -> app.find(DownloadItemView.class).getState() == 0);
		app.tap("删除");
		assertFalse(app.screen().contains("往期杂志第5期"));
		assertTrue(DownLoadPage.downloadManager.getTasks().isEmpty());
		// The files are checked only after the service stops, so the checks do not race its last
		// writes.
		app.until("the download to stop", 3000, () -> !com.bridefen.android.service.DownloadService.running);
		assertFalse(new File(StoragePaths.downloadDir + "105.temp").exists());
		assertFalse(new File(StoragePaths.hiddenShelfDir + "105").exists());
	}
}
