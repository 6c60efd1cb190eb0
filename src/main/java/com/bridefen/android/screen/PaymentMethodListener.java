/*
 * When the payment-method dialog is confirmed, sets the activity result to OK and falls back to
 * the first item if nothing was chosen. It then closes the dialog the same reflective way as
 * CancelDialogListener. Last, it opens a non-cancelable confirmation dialog naming the method,
 * whose positive button passes the payment list to PaymentSelectListener.
 */
package com.bridefen.android.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bridefen.android.screen.phone.zgjjzk.R;

import java.lang.reflect.Field;
import java.util.List;

/** 选择付款方式监听 */
final class PaymentMethodListener implements DialogInterface.OnClickListener
{

	// 对话框
	final DownloadDialog owner;

	// 项目名列表
	private final CharSequence[] items;

	// 付费参数列表
	private final List payments;

	PaymentMethodListener( final DownloadDialog owner, final CharSequence[] items,
			final List payments )
	{
		this.owner = owner;
		this.items = items;
		this.payments = payments;
	}

	@Override
	public final void onClick( final DialogInterface dialog, final int which )
	{
		owner.activity.setResult( Activity.RESULT_OK );
		// A null or empty name means no item was tapped since the last confirm, so item 0 is used;
		// for example, items A and B with no tap give A.
		if ( owner.selectedName == null || owner.selectedName.equals( "" ) )
		{
			owner.selectedName = items[0].toString();
			owner.selectedIndex = 0;
		}
		// 传递下一个对话框的付款方式
		String s = owner.selectedName;
		// Clearing the name here makes the next confirm without a tap fall back to item 0 again,
		// rather than reuse this choice.
		owner.selectedName = "";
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
		// 再次在对话框中确认付款
		new AlertDialog.Builder( owner.activity ).setMessage(
				owner.activity.getString( R.string.payment_method ) + s ).setCancelable( false )
				.setPositiveButton( R.string.payment, new PaymentSelectListener( this, payments ) )
				.setNegativeButton( R.string.cancle, new EmptyDialogListener( this ) ).show();
	}
}
