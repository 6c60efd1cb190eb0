/*
 * Opens the menu tab during a running download and checks three paths: the menu's cancel, the exit
 * dialog's cancel, and a confirmed exit. A confirmed exit must call System.exit(0), finish the
 * download page, stop DownloadService and leave the running task paused.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.DownloadItemView;
import com.bridefen.android.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class ExitMenuTest {

	@Test
	@SuppressWarnings("removal")
	public void menuCancelsOrExitsStoppingTheDownloadService() throws Exception {
		AppDriver app = new AppDriver();
		Store.download(Store.bookAsUser(app, 0));
		DownLoadPage page = app.reach(DownLoadPage.class, 10000);
		app.until("the row's state", 5000, () -> app.find(DownloadItemView.class).getState() == 0);

		Account.tab(app, Account.TAB_MENU);
		app.tap("取消");
		// Cancelling the menu leaves no dialog behind.
		assertEquals(null, AppDriver.dialog());
		Account.tab(app, Account.TAB_MENU);
		app.tap("退出");
		app.see("确定要退出程序吗？", 2000);
		app.tap("取消");
		assertFalse(page.isFinishing());

		Account.tab(app, Account.TAB_MENU);
		app.tap("退出");
		app.see("确定要退出程序吗？", 2000);
		// This security manager allows every permission except exit, which it turns into a
		// SecurityException carrying the status, so the JVM running the test survives the app's
		// exit call.
		SecurityManager trap = new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(trap);
		try {
			app.tap("退出");
			app.step();
			// Getting here means tapping and stepping returned without an exit call.
			throw new AssertionError("the app did not end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Cleared in finally so that later tests run without the trap even when an assertion
			// here fails.
			System.setSecurityManager(null);
		}
		assertTrue(page.isFinishing());
		assertEquals(DownloadService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		// The running download was paused on the way out.
		assertEquals(1, ((com.bridefen.android.service.DownloadTask) DownLoadPage.downloadManager.getTasks().get(0)).getStatus());
	}
}
