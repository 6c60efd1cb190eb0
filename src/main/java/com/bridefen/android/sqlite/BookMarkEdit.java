/*
 * Screen for writing or changing one bookmark, built in code as a vertical stack of a title field,
 * a body field and a save button. Incoming extras prefill the fields and set the bookmark id.
 * SaveClickListener reads these package-visible fields.
 */
package com.bridefen.android.sqlite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class BookMarkEdit extends Activity {
	EditText bodyEdit;

	EditText titleEdit;

	Long bookmarkId;

	BookMarkStore store;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		store = new BookMarkStore(this);
		// The store must be open before the save handler calls insert or update.
		store.open();
		titleEdit = new EditText(this);
		titleEdit.setVerticalScrollBarEnabled(true);
		titleEdit.setGravity(Gravity.TOP);
		bodyEdit = new EditText(this);
		bodyEdit.setVerticalScrollBarEnabled(true);
		bodyEdit.setGravity(Gravity.TOP);
		Button saveButton = new Button(this);
		bookmarkId = null;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String editTitle = extras.getString("title");
			String editBody = extras.getString("body");
			// Bundle.getLong gives 0 when _id is absent, so any extras bundle makes bookmarkId
			// non-null and sends the save down the update path.
			bookmarkId = extras.getLong("_id");
			if (editTitle != null) {
				titleEdit.setText(editTitle);
			}
			if (editBody != null) {
				bodyEdit.setText(editBody);
			}
		}
		saveButton.setOnClickListener(new SaveClickListener(this));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(titleEdit);
		layout.addView(bodyEdit);
		layout.addView(saveButton);
		setContentView(layout);
	}
}
