/*
 * Lists the download tasks held by the shared DownloadTaskManager, each as a DownloadItemView, and
 * keeps them updated. onCreate builds the layout and back button, gets the manager if it is not
 * yet set, adds a task when the intent carries a non-empty "ID" extra, and then calls
 * loadDownloadTasks. When tasks exist, that method starts DownloadService, registers one view per
 * task in downloadViews by task id, places the views in a scroll view and starts a worker thread
 * running DownLoadProgressRunnable. onDestroy interrupts that thread. The static downloadManager,
 * currentTaskId and downloadItems are shared by every instance of this page.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.screen.BottomBar;
import com.bridefen.android.screen.DownloadItemView;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.service.DownloadService;
import com.bridefen.android.service.DownloadTask;
import com.bridefen.android.service.DownloadTaskManager;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


public class DownLoadPage extends RootScreen {
	
	Button backButton;

	/**
	 * Static, so the manager is fetched on the first onCreate and then reused by later instances
	 * of the page.
	 */
	public static DownloadTaskManager downloadManager;

	public static int currentTaskId = -1;
	
	private Runnable updateRunnable = new DownLoadProgressRunnable(this);

	// The unzip thread adds to it while the UI walks it.
	public static List downloadItems = new CopyOnWriteArrayList();
	
	Handler handler = new DownLoadHandler(this);

	LinearLayout taskListLayout;
	
	private LinearLayout contentLayout;
	
	private View.OnClickListener backClickListener = new DownLoadClickListener(this);
	
	private View.OnTouchListener backTouchListener = new DownLoadTouchListener(this);

	ScrollView scrollView;
	
	
	private void loadDownloadTasks() {
		// The task count is read once. Zero shows a message button instead of the list and starts
		// neither the service nor the thread.
		int count = downloadManager.getTasks().size();
		if (count != 0) {		
			serviceIntent = new Intent(DownLoadPage.this, DownloadService.class);
			serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(serviceIntent);
			List tasks = downloadManager.getTasks();
			Iterator iterator = tasks.iterator();
			DownloadItemView itemView;
			DownloadTask task;
			Bitmap bitmap;
			int taskStatus;
			while (iterator.hasNext()) {
				itemView = new DownloadItemView(this);
				task = (DownloadTask) iterator.next();
				int taskId = task.getId();
				itemView.setTaskId(taskId);
				itemView.setTitle(task.getName());
				// The cover file is named by the task id under picDir, so task 42 reads picDir +
				// "42". A missing file gives the view a null cover.
				File file = new File(StoragePaths.picDir + task.getId());
				if (file.exists()) {
					bitmap = BitmapFactory.decodeFile(StoragePaths.picDir + task.getId());
					itemView.setCover(bitmap);
				} else {
					itemView.setCover(null);
				}
				taskStatus = task.getStatus();
				itemView.updateProgress(task.getDownloadedBytes(), task.getTotalSize(), taskStatus);
				itemView.setContext(this);
				// Status 0 or 4 maps to state 265, and status 1 maps to 264. Any other status
				// leaves the view's state as DownloadItemView sets it.
				if (taskStatus == 0 || taskStatus == 4) {
					itemView.setState(265);
				} else if (taskStatus == 1) {
					itemView.setState(264);
				}
				// The view is registered by task id so that code holding only a task id can find
				// its row.
				downloadViews.put(taskId, itemView);
				LinearLayout.LayoutParams taskItemParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				taskItemParam.topMargin = this.scaleHeight(1);
				taskListLayout.addView(itemView, taskItemParam);
			}
			 LinearLayout.LayoutParams scrollParams =
			     new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
			     LinearLayout.LayoutParams.WRAP_CONTENT);
			 scrollParams.topMargin = 0;
			 // A ScrollView accepts a single child, so this method can run only once per page
			 // instance. refresh starts a new activity instead of calling it again.
			 scrollView.addView(taskListLayout,scrollParams);
			 LinearLayout.LayoutParams layoutParam =
			     new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					     LinearLayout.LayoutParams.WRAP_CONTENT);
			 contentLayout.addView(scrollView,layoutParam);
			 if (count > 0) {
				 // The thread runs updateRunnable for this page, and onDestroy interrupts it.
				 worker = new Thread(updateRunnable);
				 worker.start();
			 }
		} else {
			Button button = new Button(this);
			button.setTextColor(Color.BLACK);
			button.setText(R.string.no_downloadTask);
			LinearLayout.LayoutParams buttonParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParam.topMargin = this.scaleHeight(1);
		    contentLayout.addView(button,buttonParam);
		}
	}

	/**
	 * Only the three page names below start an activity. For any other lastPage, this page stays
	 * open, but the fade transition is still requested.
	 */
	final void goBack() {
		if (lastPage.equals("ChannelPage")) {
			Intent i = new Intent(DownLoadPage.this, ChannelPage.class);
			startActivity(i);
			finish();
		} else if (lastPage.equals("BookListPage")) {
			Intent i = new Intent(DownLoadPage.this, BookListPage.class);
			startActivity(i);
			finish();
		} else if (lastPage.equals("BookInfoPage")) {
			Intent i = new Intent(DownLoadPage.this, BookInfoPage.class);
			startActivity(i);
			finish();
		}
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * Replaces this page with a new instance, so onCreate rebuilds the list from the manager, and
	 * this page's onDestroy stops its refresh thread.
	 */
	public final void refresh() {
		Intent i = new Intent(DownLoadPage.this, DownLoadPage.class);
		startActivity(i);
		finish();
	}

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		currentPage = "BookListPage";
		
		// A window feature must be requested before content is set, so this call stays ahead of
		// buildLayout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentLayout = new LinearLayout(this);
		contentLayout.setBackgroundResource(R.drawable.bg_list);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.buildLayout(this, contentLayout, BottomBar.TAB_DOWNLOADCATALOG);
		this.titleBar.getLabel().setText(R.string.downLoad);
		LinearLayout titleLayout = new LinearLayout(this);
		backButton = new Button(this);
		backButton.setBackgroundResource(R.drawable.back_phone);
		backButton.setOnClickListener(backClickListener); 
		backButton.setOnTouchListener(backTouchListener);
		backButton.setTextSize(10);
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
				this.scaleWidth(50), this.scaleHeight(30));
		backParams.topMargin = this.scaleHeight(7);
		backParams.leftMargin = this.scaleWidth(5);
		titleLayout.addView(backButton, backParams);
		this.titleContainer.addView(titleLayout);
		scrollView = new ScrollView(this);
		taskListLayout = new LinearLayout(this);
		taskListLayout.setOrientation(LinearLayout.VERTICAL);
		
		if (downloadManager == null) {
			downloadManager = DownloadTaskManager.getInstance(this);
		}
		// For example, ID "42" and SIZE 1024 create task 42 with a total size of 1024 and 0 bytes
		// downloaded. A missing SIZE reads as 0, and a non-numeric ID makes parseInt throw
		// NumberFormatException.
		Bundle extraBundle = getIntent().getExtras();
		if(extraBundle != null) {
	    	String downloadID = extraBundle.getString("ID");
		    if(null != downloadID && !downloadID.equals("")) {
			    DownloadTask downTask = new DownloadTask();
				downTask.setId(Integer.parseInt(downloadID));
				downTask.setTotalSize(extraBundle.getInt("SIZE"));
				downTask.setName(extraBundle.getString("NAME"));
				downTask.setDescription(extraBundle.getString("DESC"));
				downTask.setDownloadedBytes(0);
				// The task is added before loadDownloadTasks, so the new task appears in the list
				// built next.
				downloadManager.addTask(downTask, this);
		    }
	    }
		this.loadDownloadTasks();
		
	}

	/** The refresh thread ticks this page, so it ends with it; a new page starts its own. */
	@Override
	protected void onDestroy() {
		if (worker != null) {
			worker.interrupt();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back, with no repeat, goes to the page in lastPage. Return false reports the event as
		// not consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.goBack();
		}
		return false;
	}

}
