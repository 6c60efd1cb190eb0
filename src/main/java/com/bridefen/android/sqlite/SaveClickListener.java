/*
 * Save handler for BookMarkEdit. It updates the row when the screen carries an id and otherwise
 * inserts a new one. It then reports RESULT_OK and closes the screen.
 */
package com.bridefen.android.sqlite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** 保存按钮监听器 */
final class SaveClickListener implements View.OnClickListener {
	private BookMarkEdit activity;
	SaveClickListener(BookMarkEdit activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		String title = this.activity.titleEdit.getText().toString();
		String body = this.activity.bodyEdit.getText().toString();
		if (this.activity.bookmarkId != null) {
			this.activity.store.update(this.activity.bookmarkId.longValue(), title, body);
		} else {
			this.activity.store.insert(title, body);
		}
		// An empty intent goes back with RESULT_OK whatever insert or update returned.
		Intent intent = new Intent();
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
