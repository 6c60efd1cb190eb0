package com.bridefen.android.screen.phone;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

/**
 * Posts a tick to page.handler about once a second.
 */
final class DownLoadProgressRunnable implements Runnable {
	private DownLoadPage page;
	DownLoadProgressRunnable(DownLoadPage page) {
		this.page = page;
	}
	
	public void run() {
		// size is read once. If it was above zero at the start, the loop condition stays true,
		// and the thread ends when DownLoadHandler interrupts it or the page is destroyed.
		int size = DownLoadPage.downloadManager.getTasks().size();
		while (size > 0 || size != DownLoadPage.downloadViews.size() || DownLoadPage.downloadViews.size() > 0) {
			try {
				Thread.sleep(1000);
				Bundle bundle = new Bundle();
				Message message = new Message();
				// 264 makes the handler clear the ids in downloadItems. 265 makes it refresh
				// progress.
				if(DownLoadPage.downloadItems.size()>0){
					bundle.putInt("status", 264);
					message.setData(bundle);
					page.handler.sendMessage(message);
				}else{
					bundle.putInt("status", 265);
					message.setData(bundle);
					page.handler.sendMessage(message);
				}
			}catch (InterruptedException e) {
				Log.v("#######################","图书线程下载报错！！！ run");
				return;
			} 
		}
	}
}
