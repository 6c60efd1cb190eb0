/*
 * A dialog button handler whose click does nothing, so pressing the button only closes the dialog.
 */
package com.bridefen.android.screen;

import android.content.DialogInterface;

//空事件
final class EmptyDialogListener implements
		DialogInterface.OnClickListener {
	private PaymentMethodListener dialogHost;

	EmptyDialogListener(PaymentMethodListener dialogHost) {
		this.dialogHost = dialogHost;
	}

	@Override
	public final void onClick(DialogInterface seleceIt, int which) {
		
		}
}
