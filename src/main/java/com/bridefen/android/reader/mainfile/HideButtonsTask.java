/*
 * Runs on the UI thread and makes each of the reader's hotspot buttons invisible. INVISIBLE,
 * unlike GONE, keeps each button's space in the layout.
 */
package com.bridefen.android.reader.mainfile;

import android.view.View;
import android.widget.ImageButton;

final class HideButtonsTask implements Runnable {
	private ButtonHideTimerTask owner;

	HideButtonsTask(ButtonHideTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		for (int i = 0; i < this.owner.reader.hotspotButtons.size(); i++) {
			((ImageButton) this.owner.reader.hotspotButtons.get(i))
					.setVisibility(View.INVISIBLE);
		}
	}
}
