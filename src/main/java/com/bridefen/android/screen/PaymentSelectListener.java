/*
 * When a payment method is confirmed, copies the chosen BookEntry's cover into payType and its fee
 * into payPrice on the owning DownloadDialog. It then starts PurchaseTask with that dialog. For
 * example, a selectedIndex of 1 with a fee of 2.5 sets payPrice to "2.5".
 */
package com.bridefen.android.screen;

import android.content.DialogInterface;

import com.bridefen.android.model.BookEntry;

import java.util.List;

final class PaymentSelectListener implements
		DialogInterface.OnClickListener {
	private PaymentMethodListener dialogHost;
	private final List payments;

	PaymentSelectListener(PaymentMethodListener dialogHost, List payments) {
		this.dialogHost = dialogHost;
		this.payments = payments;
	}

	@Override
	public final void onClick(DialogInterface seleceIt, int which) {
		dialogHost.owner.selectedName = "";
		for (int i = 0; i < payments.size(); i++) {
			// The loop only locates selectedIndex. An index outside the list, such as -1, changes
			// neither field, but PurchaseTask still starts.
			if (i == dialogHost.owner.selectedIndex) {
				dialogHost.owner.payType = ((BookEntry) payments.get(i)).getCover();
				Float fee = ((BookEntry) payments.get(i)).getFee();
				dialogHost.owner.payPrice = fee.toString();
			}
		}
		new PurchaseTask(dialogHost.owner).execute(new Void[] { null });
	}
}
