/*
 * Submits the name, password and email stored on RegisterPage through
 * RootScreen.loadingHelper.register off the UI thread. It then reports the Integer result with
 * AccountPage.showResultMessage using code 2.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.os.AsyncTask;

import com.bridefen.android.screen.RootScreen;

final class RegisterTask extends AsyncTask<Object, Integer, Object> {
	private RegisterPage page;
	
	RegisterTask(RegisterPage registerPage) {
		this.page = registerPage;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return RootScreen.loadingHelper.register(page.nameText, page.passwordText, page.emailText);//联网提交信息，并返回标识
	}
	@Override
	protected void onPostExecute(Object result) {
		AccountPage.showResultMessage((Integer) result, 2, page);
		// Whatever the result, the page then opens AccountPage and finishes itself before
		// dismissing the dialog.
		Intent intent = new Intent(page,AccountPage.class);
		page.startActivity(intent);
		page.finish();
		if (page.progressDialog != null) {
			page.progressDialog.dismiss();
		}
	}
	
}
