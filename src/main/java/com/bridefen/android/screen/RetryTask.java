package com.bridefen.android.screen;

import android.os.Message;

import java.util.TimerTask;

/** 重试任务 */
final class RetryTask extends TimerTask
{

	// 主体连接处理器
	private ConnectHandler owner;

	// 初始化任务状态
	private final DownloadTaskState task;

	RetryTask( final ConnectHandler owner, final DownloadTaskState task )
	{
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run()
	{
		if ( !task.ready )
		{
			// 准备完毕标志为假
			task.progress++;
			final Message msgretry = new Message();
			msgretry.what = 0;
			owner.sendMessage( msgretry );
		}
		else
		{
			// 准备完毕标志为真
			final Message msgretry = new Message();
			msgretry.what = 1;
			owner.sendMessage( msgretry );
		}
	}
}
