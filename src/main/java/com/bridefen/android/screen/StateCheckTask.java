/*
 * Timer task that posts the ready flag to the given handler, sending what 1 when ready and 0
 * otherwise. Unlike RetryTask it leaves retries unchanged, so its messages do not move
 * ConnectHandler toward the 1000-try limit.
 */
package com.bridefen.android.screen;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/** 状态检查任务 */
final class StateCheckTask extends TimerTask
{

	// 初始化任务状态
	private final DownloadTaskState state;

	// 消息处理器
	private final Handler handler;

	// 初始化任务
	private InitTask owner;

	// 通过构造方法，完成任务状态的封装与消息处理器的传入
	StateCheckTask( final InitTask owner, final DownloadTaskState state, final Handler handler )
	{
		this.owner = owner;
		this.state = state;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		if ( !state.ready )
		{
			// 准备完毕标志为假
			final Message message = new Message();
			message.what = 0;
			handler.sendMessage( message );
		}
		else
		{

			// 准备完毕标志为真
			final Message message = new Message();
			message.what = 1;
			handler.sendMessage( message );
		}
	}
}
