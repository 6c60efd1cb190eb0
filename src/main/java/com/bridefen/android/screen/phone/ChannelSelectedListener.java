/*
 * Selection listener that shows the selected channel's title in the ChannelPage title bar and
 * stores its position in the static selectedIndex.
 */
package com.bridefen.android.screen.phone;

import android.view.View;
import android.widget.AdapterView;

final class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {
	private ChannelPage page;
	ChannelSelectedListener (ChannelPage page) {
		this.page = page;
	}
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used as an index into ChannelPage.channels, so the list shown must keep that
		// order.
		page.selectedChannelName = 
			ChannelPage.channels.get(position).getTitle();
		page.titleBar.getLabel().setText(page.selectedChannelName);
		ChannelPage.selectedIndex = position;
	}
	public void onNothingSelected(AdapterView<?> parent) {}
}
