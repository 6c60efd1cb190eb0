package com.bridefen.android.animations;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AbsoluteLayout;

public class Transition3d extends Activity {
	private AbsoluteLayout frontLayout;
	private AbsoluteLayout backLayout;

	/**
	 * Both layouts exist from creation, as a view needs the activity's context, which is set only
	 * after construction.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frontLayout = new AbsoluteLayout(this);
		backLayout = new AbsoluteLayout(this);
	}

	
}
