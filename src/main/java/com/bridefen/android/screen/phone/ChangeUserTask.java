/*
 * Sends the new user name and password held on ChangeUserPage to
 * RootScreen.loadingHelper.switchUser off the UI thread. It then reports the Integer result
 * through AccountPage.showResultMessage with the code 4 and dismisses the progress dialog.
 */
package com.bridefen.android.screen.phone;

import android.os.AsyncTask;

import com.bridefen.android.screen.RootScreen;

final class ChangeUserTask extends AsyncTask<Object, Integer, Object> {
	private ChangeUserPage page;
	
	ChangeUserTask(ChangeUserPage page) {
		this.page = page;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return RootScreen.loadingHelper.switchUser(page.newUserNameText,page.newUserPasswordText);//联网修改用户名
	}
	@Override
	protected void onPostExecute(Object result) {
		AccountPage.showResultMessage((Integer)result,4,page);
		if (page.progressDialog != null) {
			page.progressDialog.dismiss();
		}
	}
}
