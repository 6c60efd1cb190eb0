/*
 * Drives the download flow for one shelf item. It decides whether a download may start, and it
 * shows the login, message and payment dialogs. startDownload checks, in order, the unzipped-book
 * cache, a partial .temp file and the running task list, and only then hands the first chapter to
 * PriceCheckTask. The dialogs pass this object to their listeners, which read selectedIndex and
 * write selectedName, payType and payPrice back here before PurchaseTask starts.
 */
package com.bridefen.android.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.bridefen.android.cache.BookDao;
import com.bridefen.android.model.BookDetail;
import com.bridefen.android.model.BookEntry;
import com.bridefen.android.model.ReadProgress;
import com.bridefen.android.model.ShelfItem;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.screen.phone.DownLoadPage;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.service.DownloadTask;
import com.bridefen.android.service.DownloadTaskManager;

import java.io.File;
import java.util.List;

public final class DownloadDialog{

	static String dialogTag = "DialogDownlod";

	ReadProgress book;

	private static String pendingUrl ="";
	
	Activity activity;
	
	ShelfItem bookInfo;

	public String selectedName = "";

	/**
	 * -1 matches no payment index, so PaymentSelectListener leaves payType and payPrice unchanged
	 * until this is set.
	 */
	public int selectedIndex = -1;
	
	private String cachedKey = "";
	
	/**
	 * Set by PaymentSelectListener from the chosen entry's cover and fee, just before PurchaseTask
	 * is created with this dialog.
	 */
	String payType = "";
	String payPrice = "";

	
	
	public DownloadDialog(Activity activity, ShelfItem book) {
		super();
		this.activity=activity;
		this.bookInfo = book;
	}

	void showLoginDialog() {
		CharSequence[] items = { activity.getString(R.string.account_login),
				activity.getString(R.string.account_register) };
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.login_no);
		// The two items are in login, register order, and AccountChoiceListener receives the same
		// array.
		builder.setItems(items, new AccountChoiceListener(this, items));
		builder.show();
	}

	void showMessageDialog(String message) {
		new AlertDialog.Builder(activity).setTitle("").setMessage(message)
				.setPositiveButton(R.string.menu_certain, new IgnoreClickListener(this))
				.show();
	}

    public final void startDownload() { 
    	// Requires a non-empty chapter list whose first element is a BookDetail. Its title is the
    	// key used for the cache lookup, the .temp file name and the task id.
    	BookDetail bookDetail=((BookDetail)bookInfo.getChapters().get(0));
    	//如果当前书架没有 查看磁盘是否有已经下载好的到解压未保存
    	if(RootScreen.cache==null){
		        	// The cache is filled from the database only on a call that finds it null, and
		        	// the DAO is closed straight away.
		        	BookDao dao=new BookDao(activity);
		        	RootScreen.cache =dao.findUnzippedItems();
		        	dao.close();    		
		}
    	if (RootScreen.cache != null
				&& RootScreen.cache.containsKey(((BookDetail)bookInfo.getChapters().get(0)).getTitle() + "")) {
			// The book is already unzipped on disk: show a toast and start nothing.
			Toast.makeText(activity,
					  bookInfo.getName()+
					  activity.getString(R.string.down_intoshelf),
							Toast.LENGTH_SHORT).show();
			return;

		} else {
			// A .temp file under the download directory marks a download that was begun earlier.
			File f = new File(StoragePaths.downloadDir+((BookDetail)bookInfo.getChapters().get(0)).getTitle()+".temp");
            if(f.exists()){
            	if(DownLoadPage.downloadManager==null){
            		DownLoadPage.downloadManager =DownloadTaskManager.getInstance(activity);
            	}
        		if(DownLoadPage.downloadManager!=null&&DownLoadPage.downloadManager.getTasks().size()>0){
        			for(Object t:DownLoadPage.downloadManager.getTasks()){
        				// Task ids are ints, so the title must parse as an integer here or
        				// parseInt throws NumberFormatException. For example, a title of "1024"
        				// matches a task whose id is 1024.
        				if(((DownloadTask)t).getId()==Integer.parseInt(((BookDetail)bookInfo.getChapters().get(0)).getTitle())){
        					Toast.makeText(activity,
        							bookInfo.getName()+
        							activity.getString(R.string.downning_intodownscreen),
        							Toast.LENGTH_SHORT).show();
        					return;
        				}
        			}
        			// 下载列表中有其他任务时不发起新下载
        			return;
        		}
            	// Reached when there is a .temp file but an empty task list, so the price check
            	// runs just as for a new download.
            	new PriceCheckTask(this,bookDetail)
				.execute(new Void[] { null });
            }else{
            	// 检验 免费现在 价格
            	new PriceCheckTask(this,bookDetail)
				.execute(new Void[] { null });
            	
            }
		}
    }



	/**
	 * Each element must be a BookEntry, and its name becomes one choice in the dialog.
	 */
	protected final void showPaymentDialog(List payments) {
		int size = payments.size();
		CharSequence[] nameArray = new CharSequence[size];
		for (int i =0; i< size; i++){
			nameArray[i] = ((BookEntry)payments.get(i)).getName();
		}
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setPositiveButton(R.string.menu_certain, new PaymentMethodListener(this,nameArray, payments));
        builder.setNegativeButton(R.string.cancle, new CancelDialogListener(this));
        builder.setTitle(R.string.select_payment_method);        
        // The first payment method is shown checked. OK hands the names and the full list to
        // PaymentMethodListener, and Cancel goes to CancelDialogListener.
        builder.setSingleChoiceItems(nameArray, 0, new ItemSelectListener(this,nameArray)).create().show();
	}
}
