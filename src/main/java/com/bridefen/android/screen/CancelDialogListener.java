/*
 * On the cancel button, sets the owning activity's result to RESULT_CANCELED. It then forces the
 * dialog's private mShowing field to true through reflection and dismisses the dialog.
 */
package com.bridefen.android.screen;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.reflect.Field;

/** 取消对话框监听 */
final class CancelDialogListener implements DialogInterface.OnClickListener
{
	private DownloadDialog owner;

	CancelDialogListener( final DownloadDialog owner )
	{
		this.owner = owner;
	}

	@Override
	public final void onClick( final DialogInterface dialog, final int which )
	{
		// 设置当前返回结果为“取消下载”
		owner.activity.setResult( Activity.RESULT_CANCELED );
		// 关闭当前对话框
		try
		{
			// 通过反射设置 mShowing 后关闭对话框
			final Field field = dialog.getClass().getSuperclass().getDeclaredField( "mShowing" );
			field.setAccessible( true );
			field.set( dialog, true );
			dialog.dismiss();
		}
		catch ( final Exception e )
		{
			// 忽略反射失败
		}
	}
}
