/*
 * Shows pressed and released images on the exit button: touch down sets the selected drawable, and
 * touch up restores the unselected one.
 */
package com.bridefen.android.screen;

import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.screen.phone.zgjjzk.R;

final class ExitTouchListener implements View.OnTouchListener {
	private BottomBar bottomBar;

	ExitTouchListener(BottomBar bottomBar) {
		this.bottomBar = bottomBar;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			 bottomBar.exitButton.setBackgroundDrawable(
					 bottomBar.getResources().getDrawable(R.drawable.exitselect));
			 
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			 bottomBar.exitButton.setBackgroundDrawable(
					 bottomBar.getResources().getDrawable(R.drawable.exitunselect));		
		}
		// Returning false leaves the event unconsumed, so the button's click listener still opens
		// the menu.
		return false;
		
		
	}
	
}
