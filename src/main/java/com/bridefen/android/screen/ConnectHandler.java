/*
 * Runs on the handler's thread and receives the polling results for account verification: what 0
 * means not ready yet, what 1 means ready. While not ready, it schedules a RetryTask 10 ms later
 * on its single timer, and that task posts back here, which forms a loop. Once retries reaches
 * 1000, it closes the progress dialog and shows an error whose button leads to the shelf page. On
 * success it cancels the timer, closes the dialog, waits one second and opens the channel page.
 * Every message also stores the window's visible top in RootScreen.bottomOffset.
 */
package com.bridefen.android.screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.bridefen.android.screen.phone.ChannelPage;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.util.Timer;

/** 连接处理器 */
final class ConnectHandler extends Handler
{

	// 初始化任务状态
	private final DownloadTaskState state;

	// 封装进度窗口
	private final ProgressDialog progressDialog;

	// 初始化任务
	final InitTask owner;

	// 重试计时器，各次重试共用一个，验证结束时取消
	private final Timer retryTimer = new Timer();

	ConnectHandler( final InitTask owner, final DownloadTaskState state,
			final ProgressDialog progressDialog )
	{
		this.owner = owner;
		this.state = state;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void handleMessage( final Message msg )
	{
		final Rect rect = new Rect();
		final Window window = owner.screen.getWindow();

		// rect.top is the top edge of the area the window can draw in, below any status bar.
		window.getDecorView().getWindowVisibleDisplayFrame( rect );
		// statusBarHeight是上面所求的状态栏的高度
		RootScreen.bottomOffset = rect.top;
		switch ( msg.what )
		{

			case 0:// 如果帐户验证还没有成功

				// Only RetryTask increments retries, by one each time, so the count lands exactly
				// on 1000; at 10 ms a try, that is at least about 10 seconds of waiting.
				if ( state.retries != 1000 )// 重试未达 1000 次时继续等待
				{// 等待帐户验证
					retryTimer.schedule( new RetryTask( this, state ), 10 );
				}
				else
				{
					// A cancelled Timer throws IllegalStateException on schedule, so no further
					// what 0 message may reach this handler after this point.
					retryTimer.cancel();
					// 关闭进度窗口并提示错误信息
					try
					{
						progressDialog.dismiss();
					}
					catch ( final Exception e )
					{
						// 忽略关闭窗口时的异常
					}
					new AlertDialog.Builder( owner.screen ).setTitle( "连接错误，请检查网络！" )
							.setMessage( "即将进入书架页面  . . . " )
							.setPositiveButton( R.string.menu_certain, new GoShelfListener( this ) )
							.show();

				}
				break;

			case 1:// 如果帐户验证已经成功

				retryTimer.cancel();
				// 关闭进度窗口
				try
				{
					progressDialog.dismiss();
				}
				catch ( final Exception e )
				{
					// 忽略关闭窗口时的异常
				}

				// 延迟进入频道页面
				try
				{
					// Blocks this handler's thread for one second before it starts the channel
					// page.
					Thread.sleep( 1000 );
				}
				catch ( final InterruptedException e )
				{

					e.printStackTrace();
				}
				// 进入频道页面
				final Intent intent = new Intent( owner.screen, ChannelPage.class );
				owner.screen.startActivity( intent );
				owner.screen.finish();
				break;
			default:
		}
		super.handleMessage( msg );
	}
}
