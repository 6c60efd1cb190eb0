/*
 * Works out in the background what a download request for one book needs, then acts on the UI
 * thread. doInBackground yields 1 when no user name is set and 2 when getRating() is 0. Otherwise
 * it returns the length field of the server's download reply, and parses a payment list from the
 * stream when that is 402. onPostExecute shows the login dialog for 1, opens DownLoadPage with the
 * book's fields for 2 and 200, and shows the payment dialog for 402; any other code does nothing.
 */
package com.bridefen.android.screen;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bridefen.android.model.BookDetail;
import com.bridefen.android.model.StreamContent;
import com.bridefen.android.network.ContentApi;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.phone.DownLoadPage;
import com.bridefen.android.service.PayRecordParser;

import java.util.List;

/** 价格检查任务 */
final class PriceCheckTask extends AsyncTask
{

	// 对话框
	private DownloadDialog owner;

	// 待检查的图书
	private BookDetail book;

	// 下载结果
	private StreamContent result;

	// 付费列表
	private List bookList;

	public PriceCheckTask( final DownloadDialog owner, final BookDetail book )
	{
		this.owner = owner;
		this.book = book;
	}

	@Override
	protected final Object doInBackground( final Object... arg0 )
	{
		int l = 0;
		if ( ServerClient.userName.equalsIgnoreCase( "" ) )
		{
			// 如果用户帐户名为空，则当前用户尚未登录
			l = 1;
		}
		else
		{
			if ( book.getRating() == 0 )
			{
				// 如果价格为零，则可直接点开始下载
				l = 2;
			}
			else
			{
				// 向服务器请求下载，返回 402 时解析付费列表
				ContentApi api = RootScreen.loadingHelper;
				// When RootScreen.loadingHelper is null, a new ServerClient built on the owner's
				// activity makes the request instead.
				if ( api == null )
				{
					api = new ServerClient( owner.activity );
				}
				result = api.download( book.getTitle() );
				if ( result.getLength() == 402 )
				{
					bookList = new PayRecordParser().parse( result.getStream() );
				}
				l = result.getLength();
			}
		}
		return l;
	}

	@Override
	protected final void onPostExecute( final Object arg0 )
	{
		// doInBackground always returns a boxed int, so this cast holds.
		final int result = (Integer) arg0;
		switch ( result )
		{
			case 1:
				// 如果用户尚未登录
				owner.showLoginDialog();
				break;
			case 200:
				// 如果服务器端表明已经下载过此书
				Log.d( DownloadDialog.dialogTag, "服务器端返回200，已经下载过此书..." );
				// 跳过枚举付费方式的步骤，直接跳到下载页面
				final Intent intent200 = new Intent( owner.activity, DownLoadPage.class );
				final Bundle bundle = new Bundle();

				// The same four keys are filled from the same book fields in case 2 and in
				// PurchaseTask, so a change here belongs in all three places.
				bundle.putString( "ID", book.getTitle() );
				bundle.putInt( "SIZE", book.getHits() );
				bundle.putString( "NAME", book.getAuthor() );
				bundle.putString( "DESC", book.getCover() );
				intent200.putExtras( bundle );
				owner.activity.startActivity( intent200 );
				owner.activity.finish();

				break;
			case 402:
				// 如果服务器端表明该本是付费作品
				// 显示付费对话框
				owner.showPaymentDialog( bookList );
				break;
			case 2:
				// 免费图书

				System.out.println( " 免费 直接 下载" );
				// 跳过枚举付费方式的步骤，直接跳到下载页面
				final Intent intent = new Intent( owner.activity, DownLoadPage.class );
				final Bundle bundleTemp = new Bundle();

				bundleTemp.putString( "ID", book.getTitle() );
				bundleTemp.putInt( "SIZE", book.getHits() );
				bundleTemp.putString( "NAME", book.getAuthor() );
				bundleTemp.putString( "DESC", book.getCover() );
				intent.putExtras( bundleTemp );
				owner.activity.startActivity( intent );
				owner.activity.finish();
				break;

			default:
		}
	}

	@Override
	protected final void onPreExecute()
	{
	}
}
