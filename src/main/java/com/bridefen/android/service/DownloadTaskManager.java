/*
 * Process-wide singleton that owns the list of download tasks shared by the UI, DownloadThread and
 * DownloadCompleteThread, mirrored in BookDao's tables. On first use it loads the saved tasks and
 * restarts unfinished work: tasks at status 2 go through startTask again, and tasks at status 4 go
 * straight to unpacking. addTask inserts a new task, and pause, resume and cancel change a task's
 * status or remove it, in both the list and the database. startTask reports the finished download
 * to the server, decrypts the key it returns, records a shelf item and launches
 * DownloadCompleteThread. Pause and cancel also set DownloadService.stopRequested so that the
 * running copy loop stops.
 */
package com.bridefen.android.service;

import android.content.Context;
import android.util.Log;

import com.bridefen.android.cache.BookDao;
import com.bridefen.android.crypto.CryptoUtil;
import com.bridefen.android.model.ShelfItem;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.network.ServerClient;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 多任务下载管理器
 * 
 */
public final class DownloadTaskManager {

	private volatile List tasks = null;

	/**
	 * Created lazily by getInstance. The first call must pass a usable context because it loads
	 * the tasks; later calls ignore the argument, which is why DownloadThread can pass null.
	 */
	private static DownloadTaskManager instance = null;

	private DownloadTaskManager() {

	}

	private DownloadTaskManager(Context context) {
		this.loadTasks(context);
	}

	public static DownloadTaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadTaskManager(context);
		}

		return instance;
	}

	
	/**
	 * 初始化下载任务到列表
	 * 
	 * @param appContext
	 *            Context
	 */
	private void loadTasks(Context appContext) {
		BookDao bookDao = new BookDao(appContext);
		// The UI, the download thread and the unzip thread all walk and change this list.
		tasks = new CopyOnWriteArrayList(bookDao.listDownloadTasks());
		bookDao.close();
		
		Iterator iterator = tasks.iterator();
		while(iterator.hasNext()){
			DownloadTask task = (DownloadTask) iterator.next();
			// 状态2：下载完成；状态4：正在解包
			if(task.getStatus() == 2){
				// A task left at status 2 re-runs startTask, which repeats the server report
				// before unpacking.
				startTask(task.getId(),appContext);
			}else if(task.getStatus() == 4){
				
				new DownloadCompleteThread(appContext,task.getId()).start();
			}
		}
	}

	/**
	 * 取得任务列表，包括运行中、暂停、排队、正在解包
	 * 
	 * @return List
	 */
	public final List getTasks() {
		return tasks;
	}

	/**
	 * 停止下载，停止下载线程并修改数据库
	 * 
	 * @param id
	 *            int
	 * @param context
	 *            Context
	 * @return boolean
	 */
	public final boolean pauseTask(int id, Context context) {
		// Saves status 1 together with the current byte count. Setting stopRequested ends the
		// running copy whichever task it serves, and the download thread then exits. Always
		// returns false.
		BookDao bookDao = new BookDao(context);
		Iterator iterator = tasks.iterator();
		while (iterator.hasNext()) {
			DownloadTask task = (DownloadTask) iterator.next();
			if (task.getId() == id) {
				// pause
				task.setStatus(1);
				bookDao.updateDownloadProgress(id,task.getDownloadedBytes(),task.getStatus());
				DownloadService.stopRequested = true;
				break;
			}
		}
		bookDao.close();
		return false;
	}

	/**
	 * 添加下载任务，添加到列表和数据库
	 * 
	 * @param task
	 *            DownloadTask
	 * @param context
	 *            Context
	 * @return boolean
	 */
	public final boolean addTask(DownloadTask task, Context context) {
	
		// The scan runs to the end without stopping at a match. A task with a duplicate id is
		// neither added nor inserted, and false is returned either way.
		boolean exists = false;
		Iterator iterator = tasks.iterator();
		while(iterator.hasNext()){
			DownloadTask existingTask = (DownloadTask)iterator.next();
			if(existingTask.getId() == task.getId()){
				exists = true;
			}	
		}
		if(!exists){
			tasks.add(task);
			BookDao bookDao = new BookDao(context);
			bookDao.insertDownloadTask(task);
			bookDao.close();
		}
		return false;
	}

	/**
	 * 获取待下载任务数量，用于下载服务判断是否下载完毕
	 * @return int
	 */
	public final int countPending() {
		// DownloadThread keeps looping while this count is above zero, so any task left at status
		// 0 keeps the thread going.
		int i = 0;
		Iterator iter = tasks.iterator();
		while (iter.hasNext()) {
			DownloadTask task = (DownloadTask) iter.next();
			if (task.getStatus() == 0) {
				++i;
			}
		}
		return i;
	}

	/**
	 * 继续下载，修改数据库
	 * 
	 * @param id
	 *            int
	 * @param context
	 *            Context
	 * @return boolean
	 */
	public final boolean resumeTask(int id, Context context) {
		// Only the status and the database change; this method does not start the download thread
		// itself.
		BookDao bookDao = new BookDao(context);
		Iterator iterator = tasks.iterator();
		while (iterator.hasNext()) {
			DownloadTask task = (DownloadTask) iterator.next();
			if (task.getId() == id) {
				task.setStatus(0);
				bookDao.updateDownloadProgress(id, task.getDownloadedBytes(), task.getStatus());
				break;
			}
		}
		bookDao.close();
		return false;
	
	}

	/**
	 * 删除下载任务，并通知下载服务关闭下载线程
	 * @param id
	 *            int
	 * @param context
	 *            Context
	 * @return boolean
	 */
	public final boolean cancelTask(int id, Context context) {
		//停止下载
		BookDao bookDao = new BookDao(context);
		// The row and the temp file are deleted even when the id is not in the list.
		bookDao.deleteDownloadTask(id);		
		File f = new File(StoragePaths.downloadDir+id+".temp");
		f.delete();
		Iterator iterator = tasks.iterator();
		while(iterator.hasNext()){
			DownloadTask task = (DownloadTask)iterator.next();
			if(task.getId() == id){
				tasks.remove(task);
				// This stops the running copy even if it serves another task, and the download
				// thread then exits.
				DownloadService.stopRequested = true;
				break;
			}
		}

		bookDao.close();
		return false;
	}

	/**
	 * 将任务设置为“完成下载”状态且修改数据库，启动解包线程
	 * 
	 * @param id
	 *            int
	 * @param context
	 *            Context
	 * @return boolean
	 */
	public final boolean startTask(int id, Context context) {

		BookDao bookDao = new BookDao(context);
		Iterator iterator = this.tasks.iterator();
		while (iterator.hasNext()) {
			DownloadTask task = (DownloadTask) iterator.next();
			if (task.getId() != id) {
				continue;
			}
			// Status 2 is saved before the server call, so a restart at this point repeats the
			// report and the unpacking.
			task.setStatus(2);
			bookDao.updateDownloadProgress(id, task.getDownloadedBytes(), task.getStatus());
			
			//下载完成，并给服务器发送通知
			ServerClient serverClient = new ServerClient(context);
			String xmlString  = serverClient.downloadReport(String.valueOf(id));
			// decryptKey stays empty when the report is empty or decryption fails; the shelf item
			// is still created with that empty value.
			String decryptKey = "";
			try{
				if(xmlString == null || xmlString.trim().equals("")){
					decryptKey = "";
				}else{			
					// The AES key is the user id padded by CryptoUtil.padTo16. The report is hex
					// text that CryptoUtil.hex2byte turns into bytes, and plain "AES" uses the
					// provider's default mode and padding.
					String keystr = ServerClient.userId;
					Cipher cipher = Cipher.getInstance("AES");
					keystr = CryptoUtil.padTo16(keystr);
					cipher.init(Cipher.DECRYPT_MODE,new SecretKeySpec(keystr.getBytes(),"AES"));
					decryptKey = new String(cipher.doFinal(CryptoUtil.hex2byte(xmlString.getBytes())));		
				}			
			}catch(Exception e){
				Log.v("*** DownloadTaskMng - stopTask ***","stopTask获取key值错误！");
				e.printStackTrace();
				decryptKey = "";
			}
			// Status 4 marks unpacking; on restart, loadTasks sends such tasks straight to
			// DownloadCompleteThread.
			task.setStatus(4);
			bookDao.updateDownloadProgress(id, task.getDownloadedBytes(), task.getStatus());
			//产生ShelfItem
			ShelfItem item = new ShelfItem();
			item.setPackageId(id +"");
			item.setName(task.getName());
			item.setDescription(task.getDescription());
			
			BookDao bookDao2 = new BookDao(context);
			bookDao2.insertShelfItem(item,decryptKey, 0);
			bookDao2.close();
			
			//解压缩
			new DownloadCompleteThread(context,id).start();
			
			break;
		}
		bookDao.close();
		return false;
	
	}

}
