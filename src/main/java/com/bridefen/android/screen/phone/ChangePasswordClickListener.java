/*
 * Validates the change-password form and, when every check passes, shows a progress dialog and
 * starts ChangePasswordTask.
 */
package com.bridefen.android.screen.phone;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.screen.phone.zgjjzk.R;

/**
 * 修改密码页面调用接口，提交修改后密码
 */
final class ChangePasswordClickListener implements View.OnClickListener {
	private ChangePasswordPage page;
	ChangePasswordClickListener(ChangePasswordPage chPwdPage){
		page = chPwdPage;
	}
	public void onClick(View v) {
		// The trimmed values are stored on the page because ChangePasswordTask reads them from
		// there on its background thread.
		page.oldPasswordText = page.oldPasswordField.getText().toString().trim();
		page.newPasswordText = page.newPasswordField.getText().toString().trim();
		page.confirmPasswordText = page.confirmPasswordField.getText().toString().trim();
		// Checks run in order, and the first failure shows one toast and returns, so only one
		// message appears per click.
		if(page.oldPasswordText == null || page.oldPasswordText.equals("")){
			Toast.makeText(page, "原始密码不可为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		if(page.newPasswordText == null || page.newPasswordText.equals("")){
			Toast.makeText(page, page.getString(R.string.account_password_size), Toast.LENGTH_SHORT).show();
			return;
		}
		if(page.confirmPasswordText == null || page.confirmPasswordText.equals("")){
			Toast.makeText(page, "重复新密码不可为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both values are compared after trimming, so "abc " and "abc" count as the same new
		// password.
		if(!page.newPasswordText.equals(page.confirmPasswordText)){
			Toast.makeText(page, page.getString(R.string.account_password_different), Toast.LENGTH_SHORT).show();
			return;
		}
		page.progressDialog=ProgressDialog.show(page, null, "正在交互信息，请稍等...");
		new ChangePasswordTask(page).execute((Void)null);
	}
}
