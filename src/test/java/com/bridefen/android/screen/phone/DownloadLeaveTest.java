/*
 * Checks that going Back from the download page while a book downloads ends the page's progress
 * thread within the wait, while the download itself still runs to the end.
 */
package com.bridefen.android.screen.phone;

import com.bridefen.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadLeaveTest {

	@Test
	public void leavingThePageDuringADownloadEndsItsProgressThread() throws Exception {
		AppDriver app = new AppDriver();
		Store.download(Store.bookAsUser(app, 5));
		DownLoadPage page = app.reach(DownLoadPage.class, 10000);
		app.back();
		app.reach(BookInfoPage.class, 5000);
		app.until("the progress thread to end", 1500, () -> !page.worker.isAlive());
		app.until("the download", 30000, () -> DownLoadPage.downloadManager.getTasks().isEmpty());
	}
}
