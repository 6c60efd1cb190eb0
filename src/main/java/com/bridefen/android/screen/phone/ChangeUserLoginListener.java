/*
 * Validates the new account's name and password. When both are present, it shows a progress dialog
 * and starts ChangeUserTask with the values saved on the page.
 */
package com.bridefen.android.screen.phone;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

final class ChangeUserLoginListener implements View.OnClickListener {
	
	private ChangeUserPage page;
	
	ChangeUserLoginListener(final ChangeUserPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {

		// 保存用户输入的用户名和密码
		page.newUserNameText = page.nameField.getText().toString().trim();
		page.newUserPasswordText = page.passwordField.getText().toString().trim();

		// Both values are trimmed first, so input of only spaces counts as empty. The name is
		// checked before the password, so at most one toast appears.
		if (page.newUserNameText != null && !page.newUserNameText.equals("")) {

			// 检查密码是否为空

			if (page.newUserPasswordText != null && !page.newUserPasswordText.equals("")) {

				page.progressDialog = ProgressDialog.show(page, null, "正在交互信息，请稍等...");

				// 登陆过程开始的一些准备动作
				new ChangeUserTask(page).execute(new Void[] { null });
			}

			else Toast.makeText(page, "密码不可为空！", Toast.LENGTH_SHORT).show();

		} else
			Toast.makeText(page, "用户名不可为空！", Toast.LENGTH_SHORT).show();

	}
}
