/*
 * Dialog button listener whose onClick does nothing; pressing the button has only the effect the
 * dialog itself gives it.
 */
package com.bridefen.android.screen;

import android.content.DialogInterface;

/** 确定对话框监听 */
final class IgnoreClickListener implements DialogInterface.OnClickListener
{
	private DownloadDialog owner;

	IgnoreClickListener( final DownloadDialog owner )
	{
		this.owner = owner;
	}

	@Override
	public final void onClick( final DialogInterface dialog, final int which )
	{
	}
}
