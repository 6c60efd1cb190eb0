/*
 * Submits the old and new passwords held on ChangePasswordPage through
 * RootScreen.loadingHelper.changePassword in the background. It then passes the Integer result to
 * AccountPage.showResultMessage with the code 3 and dismisses the page's progress dialog.
 */
package com.bridefen.android.screen.phone;

import android.os.AsyncTask;

import com.bridefen.android.screen.RootScreen;

final class ChangePasswordTask extends AsyncTask<Object, Integer, Object> {
	private ChangePasswordPage page;
	
	ChangePasswordTask(ChangePasswordPage page) {
		this.page = page;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return RootScreen.loadingHelper.changePassword(page.oldPasswordText, page.newPasswordText);
	}
	@Override
	protected void onPostExecute(Object result) {
		AccountPage.showResultMessage((Integer) result, 3, page);
		if (page.progressDialog != null) {
			page.progressDialog.dismiss();
		}
	}
}
