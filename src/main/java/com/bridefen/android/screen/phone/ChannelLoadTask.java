/*
 * When ChannelPage.loaded is false, fetches and parses the channel list for the channel_code
 * resource. It adds one BookInfo per channel to the static ChannelPage.channels and downloads each
 * channel's non-blank cover path. onPreExecute opens a progress dialog under the same condition,
 * and onPostExecute draws the cover flow and dismisses that dialog.
 */
package com.bridefen.android.screen.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bridefen.android.model.BookBrief;
import com.bridefen.android.screen.BookInfo;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.service.ChannelParser;

import java.util.List;

final class ChannelLoadTask extends AsyncTask<Object, Integer, Object> {
	private ChannelPage page;

	ChannelLoadTask(ChannelPage p) {
		this.page = p;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// When loaded is true no network call is made, yet onPostExecute still draws the cover
		// flow from the existing channels.
		if (!ChannelPage.loaded) {
			List<BookBrief> briefs = (List<BookBrief>) new ChannelParser()
					.parse(RootScreen.loadingHelper.getChannels(page.getResources().getString(
							R.string.channel_code)));
			// The first parsed entry is skipped and indexes start at 0: four briefs give channels
			// with indexes 0, 1 and 2.
			for (int j = 1; j < briefs.size(); j++) {
				BookBrief brief = briefs.get(j);
				BookInfo channel = new BookInfo();
				channel.setIndex(j - 1);
				// The channel's name becomes the title and its cover the path.
				channel.setTitle(brief.getName());
				channel.setCode(brief.getCode());
				channel.setPath(brief.getCover());
				ChannelPage.channels.add(channel);
				if (channel.getPath() != null
						&& !"".equals(channel.getPath().trim())) {
					// code is the channel's code with "<channel_code>_" removed, and replaceAll treats
					// the prefix as a regex. For example, prefix "ab" and code "ab_7" give "7".
					String code = channel.getCode().replaceAll(
							page.getString(R.string.channel_code) + "_", "");
					RootScreen.loadingHelper.downloadFile(channel.getPath(), code);
				}
			}
		}
		return 1;
	}

	@Override
	protected void onPostExecute(Object result) {
		if ((Integer) result == 1) {
			ChannelPage.drawCoverFlow(page);
			if (page.progressDialog != null) {
				page.progressDialog.dismiss();
			}
		}
	}
	@Override
	protected void onPreExecute() {
		if (!ChannelPage.loaded) {
			page.progressDialog = ProgressDialog.show(page, null, page
					.getString(R.string.load_channel));
		}
	}

}
