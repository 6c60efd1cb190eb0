/*
 * Shows a text file from the book in a full-screen PopupWindow over a translucent dark backdrop,
 * inside a white scrolling panel sized from the book item's scaled area. The text is read
 * according to Reader.storageMode and the item's encryption flag. The backdrop, the scroll view
 * and the text view share the inherited clickListener.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsoluteLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridefen.android.crypto.FileDecryptor;
import com.bridefen.android.reader.mainfile.AssetUtil;
import com.bridefen.android.reader.mainfile.ConfigActivity;
import com.bridefen.android.reader.mainfile.FileLoader;
import com.bridefen.android.reader.mainfile.Reader;

public final class TextPopup extends PopupKeyHandler {
	public TextPopup(Context context, AbsoluteLayout layout, ReaderItem binder,
			String fileName) {
		AbsoluteLayout popupLayout = new AbsoluteLayout(context);
		popupLayout.setBackgroundColor(Color.argb(128, 56, 56, 67));
		popupLayout.setOnClickListener(clickListener);
		popup = new PopupWindow(popupLayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
		popup.update();
		// The panel is inset 10 px on each side: width and height are scaled and lose 20, while
		// left and top are not scaled and gain 10. For example, width 400 at scale 1.5 gives 580,
		// placed at left + 10.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				(int) (binder.getWidth() * binder.getScale()) - 20,
				(int) (binder.getHeight() * binder.getScale()) - 20,
				binder.getLeft() + 10, binder.getTop() + 10);
		// A storageMode other than 0 or 1 matches no case and leaves text empty.
		String text = "";
		switch (Reader.storageMode) {
		case 0:
			if (binder.getEncryption() == 1) {
				text = FileDecryptor.readDecrypted(context,
						binder.getLocationType(), binder.getKey(),
						binder.getBookPath() + fileName);
			} else {
				// Unencrypted text in mode 0 is read from the assets by file name alone, without
				// the book path.
				text = AssetUtil.readText(fileName, context);
			}
			break;

		case 1:
			if (binder.getEncryption() == 1) {
				text = FileDecryptor.readDecrypted(context,
						binder.getLocationType(), binder.getKey(),
						binder.getBookPath() + fileName);
			} else {
				text = new FileLoader().readText(binder.getBookPath() + fileName);
			}
			break;
		}
		ScrollView scrollView = new ScrollView(context);
		scrollView.setScrollContainer(true);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(ConfigActivity.textSize);
		textView.setTextColor(Color.BLACK);
		textView.setVerticalScrollBarEnabled(true);
		scrollView.addView(textView);
		scrollView.setBackgroundColor(Color.argb(225, 255, 255, 255));
		scrollView.setFocusable(true);
		scrollView.setLongClickable(true);
		popupLayout.addView(scrollView, params);
		textView.setOnClickListener(clickListener);
		scrollView.setOnClickListener(clickListener);
	}
}
