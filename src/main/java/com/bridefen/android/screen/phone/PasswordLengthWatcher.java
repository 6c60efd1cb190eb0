/*
 * Text watcher for the register page's nameField that cuts input past 20 characters and shows a
 * toast. It keeps the sequence passed to beforeTextChanged and checks that sequence's length in
 * afterTextChanged.
 */
package com.bridefen.android.screen.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

/**
 * 检查输入用户名长度，超过20位提示错误
 */
final class PasswordLengthWatcher implements TextWatcher {
	private RegisterPage page;
	PasswordLengthWatcher(RegisterPage registerPage) {
		this.page=registerPage;
	}
	private int selectionEnd;
	private int selectionStart;
	private CharSequence text;
	
	public void afterTextChanged(Editable editable) {
		//获得字符编辑区域的最后位置
		selectionStart = page.nameField.getSelectionStart();
		selectionEnd = page.nameField.getSelectionEnd();
		Log.i("zhangsan1", selectionStart+"");
		//如果输入文字的数量大于20，则弹出提示
		if (text.length() > 20) {
			Toast.makeText(page, "最大支持20个字符！", Toast.LENGTH_SHORT)
					.show();
			//将下标移到最后一个
			editable.delete(selectionStart - 1, selectionEnd);
			// With the cursor at 21 after a 21st character, the delete above spans 20 to 21 and
			// removes the character just typed.
			int tempSelection = selectionStart;
			page.nameField.setText(editable);
			page.nameField.setSelection(tempSelection);
		}		
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		text = s;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
