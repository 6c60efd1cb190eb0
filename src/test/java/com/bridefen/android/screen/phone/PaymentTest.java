/*
 * Taps download on the priced book at row 2 without buying it, checks the payment choice offered,
 * confirms it and pays. Because the server's vcPay answer is always Failure, it expects the
 * payment error while staying on the details page.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	@Test
	public void paidBookOffersThePaymentOptionsAndAnUnpaidAnswerFails() throws Exception {
		AppDriver app = new AppDriver();
		BookInfoPage info = Store.bookAsUser(app, 2);
		Store.download(info);
		app.see(info.getString(R.string.select_payment_method), 10000);
		assertTrue(app.screen().contains("虚拟币支付 3.0 元"));
		app.tap(info.getString(R.string.menu_certain));
		app.see(info.getString(R.string.payment_method) + "虚拟币支付 3.0 元", 5000);
		app.tap(info.getString(R.string.payment));
		app.see(info.getString(R.string.payment_error), 10000);
		assertEquals(info, app.current());
	}
}
