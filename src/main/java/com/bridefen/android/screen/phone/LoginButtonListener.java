/*
 * Validates the login form. When name and password are both non-empty after trimming, it shows a
 * progress dialog and starts LoginTask, which reads the nameText and passwordText saved here.
 */
package com.bridefen.android.screen.phone;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

final class LoginButtonListener implements View.OnClickListener {
	
	private LoginPage page;

	LoginButtonListener(final LoginPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		// 保存用户输入的用户名和密码
		this.page.nameText = this.page.nameField.getText().toString().trim();
		this.page.passwordText = this.page.passwordField.getText().toString().trim();

		if (this.page.nameText != null && !this.page.nameText.equals("")) {

			// 检查密码是否为空

			if (this.page.passwordText != null && !this.page.passwordText.equals("")) {
				// The dialog is created before the task starts, so LoginTask can dismiss it in
				// onPostExecute.
				this.page.progressDialog = ProgressDialog.show(this.page, null, "正在交互信息，请稍等...");
				// 登陆过程开始的一些准备动作
				new LoginTask(this.page).execute(new Void[] { null });
			}
			else
				Toast.makeText(this.page, "密码不可为空！", Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(this.page, "用户名不可为空！",Toast.LENGTH_SHORT).show();
	}
}
