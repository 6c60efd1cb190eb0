/*
 * Item click listener that opens the tapped channel on ChannelPage.
 */
package com.bridefen.android.screen.phone;

import android.view.View;
import android.widget.AdapterView;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	private ChannelPage page;
	ChannelItemClickListener (ChannelPage page) {
		this.page = page;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position goes into the static selectedIndex before the call, which is given only the
		// page.
		ChannelPage.selectedIndex = position;
		ChannelPage.openSelectedChannel(page);
	}
}
