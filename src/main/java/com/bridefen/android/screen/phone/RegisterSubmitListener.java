/*
 * Validates the registration form and, when every check passes, shows a progress dialog and starts
 * RegisterTask, which reads the trimmed values stored on the page.
 */
package com.bridefen.android.screen.phone;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.screen.phone.zgjjzk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RegisterSubmitListener implements View.OnClickListener {
	private RegisterPage page;

	RegisterSubmitListener(RegisterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.nameText = page.nameField.getText().toString().trim();
		page.passwordText = page.passwordField.getText().toString().trim();
		page.confirmPasswordText = page.confirmPasswordField.getText().toString().trim();
		page.emailText = page.emailField.getText().toString().trim();
		String check = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(page.emailText);
		// Checks run in the order name, password, confirmation, equality, empty email and email
		// format, and the first failure toasts and returns.
		if(page.nameText == null || page.nameText.equals("")){
			Toast.makeText(page, page.getString(R.string.account_newname_null), Toast.LENGTH_SHORT).show();
			return;
		}
		if(page.passwordText == null || page.passwordText.equals("")){
			Toast.makeText(page, page.getString(R.string.account_password_size), Toast.LENGTH_SHORT).show();
			return;
		}
		if(page.confirmPasswordText == null || page.confirmPasswordText.equals("")){
			Toast.makeText(page, "请输入确认密码!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!page.passwordText.equals(page.confirmPasswordText)){
			Toast.makeText(page, page.getString(R.string.account_password_different), Toast.LENGTH_SHORT).show();
			page.getString(R.string.account_password_different);
			return;
		}
		if(page.emailText ==null|page.emailText.equals("")){
			Toast.makeText(page, page.getString(R.string.account_email_null), Toast.LENGTH_SHORT).show();
			return;
		}
		if(!matcher.matches()){
			Toast.makeText(page, page.getString(R.string.account_email_format), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The dialog stays up until RegisterTask dismisses it after the server reply.
		page.progressDialog=ProgressDialog.show(page, null, "正在交互信息，请稍等...");
		new RegisterTask(page).execute((Void)null);
		
	}
}
