/*
 * Swaps the download button's background between a pressed image and a released image while it is
 * touched. The image pair depends on the item view's current state: state 0 uses the off pair and
 * state 1 the in pair. Any other state leaves the background unchanged.
 */
package com.bridefen.android.screen;

import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.screen.phone.zgjjzk.R;

/** 按钮动作监听 */
final class ButtonTouchListener implements View.OnTouchListener
{

	// 下载列队条目的状况
	private DownloadItemView view;

	ButtonTouchListener( final DownloadItemView view )
	{
		this.view = view;
	}

	@Override
	public final boolean onTouch( final View v, final MotionEvent event )
	{
		// 根据当前下载列队条目的状态，设置对应状态的按钮显示变化
		switch ( view.state )
		{ // 按钮背景
			case 0:
				// Only ACTION_DOWN and ACTION_UP change the image, so a move or a cancelled
				// gesture leaves the pressed image showing.
				if ( event.getAction() == MotionEvent.ACTION_DOWN )
				{
					view.downloadButton.getButton().setBackgroundDrawable(
							view.getResources().getDrawable( R.drawable.suspend_down_off2 ) );
				}
				else if ( event.getAction() == MotionEvent.ACTION_UP )
				{
					view.downloadButton.getButton().setBackgroundDrawable(
							view.getResources().getDrawable( R.drawable.suspend_down_off1 ) );
				}
				break;
			case 1:
				if ( event.getAction() == MotionEvent.ACTION_DOWN )
				{
					view.downloadButton.getButton().setBackgroundDrawable(
							view.getResources().getDrawable( R.drawable.suspend_down_in2 ) );
				}
				else if ( event.getAction() == MotionEvent.ACTION_UP )
				{
					view.downloadButton.getButton().setBackgroundDrawable(
							view.getResources().getDrawable( R.drawable.suspend_down_in1 ) );
				}
				break;
		}
		// Returning false does not consume the event, so the button's own click handling still
		// runs.
		return false;
	}
}
