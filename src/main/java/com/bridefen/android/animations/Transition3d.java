package com.bridefen.android.animations;

import android.app.Activity;
import android.widget.AbsoluteLayout;

public class Transition3d extends Activity {
	private AbsoluteLayout frontLayout;
	private AbsoluteLayout backLayout;

	/**
	 * Both layouts exist from construction, so the fields are never null.
	 */
	public Transition3d() {
		frontLayout = new AbsoluteLayout(null);
		backLayout = new AbsoluteLayout(null);
	}

	
}
