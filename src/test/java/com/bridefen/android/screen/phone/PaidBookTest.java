/*
 * Marks the priced book at row 2 as bought before tapping download. It checks that the app goes
 * straight to the download page with book 103 as its first task, showing the book's title.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;

import com.bridefen.android.AppDriver;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.service.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PaidBookTest {

	@Test
	public void boughtBookGoesStraightToItsDownload() throws Exception {
		AppDriver app = new AppDriver();
		BookInfoPage info = Store.bookAsUser(app, 2);
		// This runs after bookAsUser, because that call logs in and fixes the user id the purchase
		// is keyed by.
		ContentServer.start().markPaid(ServerClient.userId, "103");
		Store.download(info);
		app.reach(DownLoadPage.class, 10000);
		assertEquals(103, ((DownloadTask) DownLoadPage.downloadManager.getTasks().get(0)).getId());
		app.see("年度珍藏版", 5000);
	}
}
