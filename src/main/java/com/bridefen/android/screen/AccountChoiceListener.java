/*
 * Handles a tap on a dialog list of account choices. The tapped item's text is compared with the
 * localized login and register strings, so the items must carry exactly those strings and their
 * order does not matter. A match opens the matching page, sets that page's static returnFlag to 3
 * and finishes the owner's activity; any other item does nothing.
 */
package com.bridefen.android.screen;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridefen.android.screen.phone.LoginPage;
import com.bridefen.android.screen.phone.RegisterPage;
import com.bridefen.android.screen.phone.zgjjzk.R;

/** 用户帐户选择监听 */
final class AccountChoiceListener implements DialogInterface.OnClickListener
{
	private DownloadDialog owner;

	// 项目列表
	private final CharSequence[] items;

	AccountChoiceListener( final DownloadDialog owner, final CharSequence[] items )
	{
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void onClick( final DialogInterface dialog, final int which )
	{
		if ( items[which].equals( owner.activity.getString( R.string.account_login ) ) )
		{
			// 显示登录操作页面
			final Intent intent = new Intent( owner.activity, LoginPage.class );
			// The flag is a static field, so the value 3 stays set for every later reader until
			// some other code assigns it.
			LoginPage.returnFlag = 3;
			owner.activity.startActivity( intent );
			// Finishing the current activity keeps it out of the back stack once the new page
			// shows.
			owner.activity.finish();
		}
		else if ( items[which].equals( owner.activity.getString( R.string.account_register ) ) )
		{
			// 显示注册操作页面
			final Intent intent = new Intent( owner.activity, RegisterPage.class );
			RegisterPage.returnFlag = 3;
			owner.activity.startActivity( intent );
			owner.activity.finish();
		}
	}
}
