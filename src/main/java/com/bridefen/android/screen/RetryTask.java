/*
 * Timer task that reports the ready flag to ConnectHandler. While not ready it increments retries
 * and sends what 0; once ready it sends what 1. ConnectHandler uses that count to stop after 1000
 * tries.
 */
package com.bridefen.android.screen;

import android.os.Message;

import java.util.TimerTask;

/** 重试任务 */
final class RetryTask extends TimerTask
{

	// 主体连接处理器
	private ConnectHandler owner;

	// 初始化任务状态
	private final DownloadTaskState state;

	RetryTask( final ConnectHandler owner, final DownloadTaskState state )
	{
		this.owner = owner;
		this.state = state;
	}

	@Override
	public final void run()
	{
		if ( !state.ready )
		{
			// 准备完毕标志为假
			state.retries++;
			final Message message = new Message();
			message.what = 0;
			owner.sendMessage( message );
		}
		else
		{
			// 准备完毕标志为真
			final Message message = new Message();
			message.what = 1;
			owner.sendMessage( message );
		}
	}
}
