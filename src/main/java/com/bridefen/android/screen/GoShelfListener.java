/*
 * On a dialog button press, opens the bookshelf page. It then finishes the activity reached
 * through the handler's InitTask, so that activity does not stay under the shelf.
 */
package com.bridefen.android.screen;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridefen.android.screen.phone.BookShelfPage;

/** 跳到书架页面监听 */
final class GoShelfListener implements DialogInterface.OnClickListener
{

	private ConnectHandler owner;

	GoShelfListener( final ConnectHandler owner )
	{
		this.owner = owner;

	}

	@Override
	public final void onClick( final DialogInterface dialog, final int which )
	{
		final Intent intent = new Intent( owner.owner.screen, BookShelfPage.class );
		owner.owner.screen.startActivity( intent );
		owner.owner.screen.finish();

	}

}
