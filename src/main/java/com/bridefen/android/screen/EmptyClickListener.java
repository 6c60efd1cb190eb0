/*
 * Dialog button listener whose onClick does nothing; pressing the button has only the effect the
 * dialog itself gives it.
 */
package com.bridefen.android.screen;

import android.content.DialogInterface;

/** 空操作的对话框按钮监听 */
final class EmptyClickListener implements DialogInterface.OnClickListener
{
	private BottomBar owner;

	EmptyClickListener( final BottomBar owner )
	{
		this.owner = owner;
	}

	@Override
	public final void onClick( final DialogInterface dialog, final int which )
	{
	}
}
