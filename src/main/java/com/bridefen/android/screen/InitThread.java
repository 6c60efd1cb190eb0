/*
 * Background thread that runs the automatic login and, if that returns without throwing, sets the
 * shared ready flag that the polling tasks read. Any exception is swallowed, which leaves ready
 * false.
 */
package com.bridefen.android.screen;

/**
 * 初始化线程
 */
final class InitThread extends Thread
{

	// 初始化任务
	private InitTask owner;

	// 初始化任务状态
	private final DownloadTaskState state;

	// 通过拥有它的上层调用进行初始化
	InitThread( final InitTask owner, final DownloadTaskState state )
	{
		this.owner = owner;
		this.state = state;
	}

	@Override
	public final void run()
	{

		try
		{

			// 自动登录
			RootScreen.loadingHelper.autoLogin();
			// 登录完成后标记准备完毕
			state.ready = true;
		}
		catch ( final Exception e )
		{
		}
	}
}
