/*
 * Runs the login call off the UI thread with the credentials LoginButtonListener saved on the
 * page. It then reports the result code and, on 200, moves to AccountPage.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.os.AsyncTask;

import com.bridefen.android.screen.RootScreen;

final class LoginTask extends AsyncTask {
	
	private LoginPage page;
	
	LoginTask(final LoginPage page) {
		this.page = page;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// 开始登陆
		return RootScreen.loadingHelper.login(this.page.nameText, this.page.passwordText);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Integer integer = (Integer) result;

		AccountPage.showResultMessage(integer.intValue(), 1, this.page);

		// On success with a nonzero returnFlag, nextPage is set and the flag is reset to 0 before
		// the switch, which uses a fade transition. Otherwise the switch is plain. The progress
		// dialog is dismissed in every case.
		if (integer == 200) {

			if (LoginPage.returnFlag != 0) {
				RootScreen.nextPage = "BookInfoPage";
				// 先恢复returnFlag为原来的值
				LoginPage.returnFlag = 0;
				Intent intent = new Intent(this.page, AccountPage.class);

				this.page.startActivity(intent);
				this.page.finish();
				this.page.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
				Intent intent = new Intent(this.page, AccountPage.class);

				this.page.startActivity(intent);
				this.page.finish();
			}
		}
		// 关闭等待用户登录的窗口
		if (this.page.progressDialog != null)
			this.page.progressDialog.dismiss();
	}
	
	@Override
	protected final void onPreExecute() {
	}
}
