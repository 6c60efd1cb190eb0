/*
 * Plain container for the views of one list row: an icon and three text views, each with a getter
 * and a setter and no checks. Every field stays null until its setter runs.
 */
package com.bridefen.android.screen;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder {
	private ImageView icon;
	private TextView label;
	private TextView subtitle;
	private TextView detail;

	public final TextView getDetail() {
		
		return detail;
	}

	public final void setIcon(ImageView icon) {
		this.icon = icon;
	}

	public final void setDetail(TextView detail) {
		this.detail = detail;
	}

	public final ImageView getIcon() {
		
		return icon;
	}

	public final void setLabel(TextView label) {
		this.label = label;
	}

	public final TextView getLabel() {
		
		return label;
	}

	public final void setSubtitle(TextView subtitle) {
		this.subtitle = subtitle;
	}

	public final TextView getSubtitle() {
		
		return subtitle;
	}
	

}
