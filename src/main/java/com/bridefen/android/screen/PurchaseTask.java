/*
 * Places a payment order in the background and reacts on the UI thread. It takes the first chapter
 * of the owner's book info and signs userid, contentid, fee and key with FileRecord.md5. It sends
 * the order through loadingHelper.payOrder and parses the reply into owner.book. The reply id then
 * maps case-insensitively to 1 for Success, 2 for Failure, 3 for NotEnough and 4 for anything
 * else. Code 1 clears payType and opens DownLoadPage, codes 2 and 3 show a message, and code 4
 * does nothing.
 */
package com.bridefen.android.screen;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.bridefen.android.model.BookDetail;
import com.bridefen.android.model.FileRecord;
import com.bridefen.android.model.ReadProgress;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.phone.DownLoadPage;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.service.PayResultParser;

/** 消费任务 */
final class PurchaseTask extends AsyncTask
{

	// 下载方式
	private DownloadDialog owner;

	// 图书详细信息类
	private BookDetail book;

	PurchaseTask( final DownloadDialog owner )
	{
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground( final Object... params )
	{
		// 1 成功 2 失败 3 余额不足 4 其他结果
		int result = 0;
		final PayResultParser par = new PayResultParser();
		new FileRecord();
		final String fee = owner.payPrice;
		final String key = "YOUR_SIGN_KEY";
		// List.get(0) throws IndexOutOfBoundsException when getChapters() is empty.
		book = (BookDetail) owner.bookInfo.getChapters().get( 0 );
		// Fields are joined in a fixed order: userId 7, title b1 and fee 2 give
		// userid=7&contentid=b1&fee=2&key= followed by the key; any change of order or spelling
		// changes the hash.
		String md5 = "userid=" + ServerClient.userId + "&contentid=" + book.getTitle() + "&fee="
				+ fee + "&key=" + key;
		// 转化为MD5加密
		md5 = FileRecord.md5( md5 );
		owner.book = new ReadProgress();
		owner.book = par.parse( RootScreen.loadingHelper.payOrder( book.getTitle(),
				owner.payType, fee, md5 ) );
		if ( owner.book.getBookId().equalsIgnoreCase( "Success" ) )
		{
			result = 1;
		}
		else if ( owner.book.getBookId().equalsIgnoreCase( "Failure" ) )
		{
			result = 2;
		}
		else if ( owner.book.getBookId().equalsIgnoreCase( "NotEnough" ) )
		{
			result = 3;
		}
		else
		{
			result = 4;
		}
		return result;
	}

	@Override
	protected final void onPostExecute( final Object result )
	{
		switch ( (Integer) result )
		{
			case 1:
				// payType is cleared only after a success; a failure keeps it for the next
				// attempt.
				owner.payType = "";
				// 转到下载页面
				final Intent intent = new Intent( owner.activity, DownLoadPage.class );
				final Bundle bundle = new Bundle();

				// book was set in doInBackground, which always finishes before onPostExecute runs,
				// so it is filled here.
				bundle.putString( "ID", book.getTitle() );
				bundle.putInt( "SIZE", book.getHits() );
				bundle.putString( "NAME", book.getAuthor() );
				bundle.putString( "DESC", book.getCover() );
				intent.putExtras( bundle );
				owner.activity.startActivity( intent );
				owner.activity.finish();
				break;
			case 2:
				owner.showMessageDialog( owner.activity.getString( R.string.payment_error ) );
				break;
			case 3:
				owner.showMessageDialog( owner.activity.getString( R.string.money_error ) );
				break;
			default:
				break;
		}

	}

}
