/*
 * Opens a shelved book in the reader when its row is tapped. The row's map supplies packageID,
 * which names the book's folder under hiddenShelfDir. The book opens only if that folder holds
 * content.opf; otherwise an alert reports the missing file. Before starting Reader, it sets the
 * static encryption mode and passes the package id and the stored shelf key.
 */
package com.bridefen.android.screen.phone;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.cache.BookDao;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderSettings;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.io.File;
import java.util.Map;

final class BookShelfItemClickListener implements AdapterView.OnItemClickListener {
	
	private BookShelfPage page;

	BookShelfItemClickListener(final BookShelfPage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {

		Map map = (Map) this.page.shelfItems.get(position);

		String packageId = (String) map.get("packageID");

		// The path joins hiddenShelfDir and packageId directly, so a package id of 123 gives
		// hiddenShelfDir followed by 123/content.opf.
		File opfFile = new File(new StringBuilder(String.valueOf(StoragePaths.hiddenShelfDir)).append(packageId)
				.append("/content.opf").toString());

		if (opfFile.exists()) {
			File file = new File(new StringBuilder(String.valueOf(StoragePaths.hiddenShelfDir)).append(packageId)
					.append("/encryption.xml").toString());

			// The presence of encryption.xml selects static encryption 1, otherwise 0. This must
			// be set before the reader starts.
			if (file.exists())
				ReaderSettings.encryption = 1;
			else
				ReaderSettings.encryption = 0;

			Intent intent = new Intent(this.page, Reader.class);

			BookDao bookDao = new BookDao(this.page);

			String shelfKey = bookDao.getShelfKey(packageId);

			// The DAO is closed as soon as the key is read, before the switch to the reader.
			bookDao.close();

			Bundle bundle = new Bundle();

			bundle.putString("NAME", packageId);

			bundle.putString("key", shelfKey);

			intent.putExtras(bundle);

			this.page.startActivity(intent);

			this.page.finish();
		} else {
			new AlertDialog.Builder(this.page).setMessage(R.string.file_notExist)
					.setPositiveButton(R.string.certain, new DialogClickListener(this)).show();
		}
	}
}
