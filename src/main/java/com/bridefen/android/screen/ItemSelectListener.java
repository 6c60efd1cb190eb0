/*
 * Records the tapped list item as the owner's selected name and index. PaymentMethodListener later
 * reads that name and clears it.
 */
package com.bridefen.android.screen;

import android.content.DialogInterface;

/** 项目选择监听 */
final class ItemSelectListener implements DialogInterface.OnClickListener
{
	private DownloadDialog owner;

	// 项目列表
	private final CharSequence[] items;

	ItemSelectListener( final DownloadDialog owner, final CharSequence[] items )
	{
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void onClick( final DialogInterface dialog, final int which )
	{
		owner.selectedName = items[which].toString();
		owner.selectedIndex = which;
	}
}
