/*
 * Runs when the user confirms exit: it settles pending downloads, stops the download service,
 * finishes every tracked activity and then ends the process. Download views are visited only while
 * RootScreen.serviceIntent is set. After that, the activities on ActivityStack are finished from
 * the top down, followed by RootScreen.activity, RootScreen.parentActivity and the activity passed
 * in.
 */
package com.bridefen.android.screen;

import android.app.Activity;
import android.content.DialogInterface;

import com.bridefen.android.model.StoragePaths;

import java.io.File;
import java.util.Enumeration;

final class ExitConfirmListener implements
		DialogInterface.OnClickListener {
	private BottomBar bottomBar;
	private final Activity activity;

	ExitConfirmListener(BottomBar bottomBar,Activity activity) {
		this.bottomBar = bottomBar;
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	   	    if(RootScreen.serviceIntent!=null){
	   	    	if(RootScreen.downloadViews!=null){
	   	    		Enumeration keys=RootScreen.downloadViews.keys(); 
	   	   		    while (keys.hasMoreElements()) { 
	   	   		    	// Keys are Integers, and the same number names the file under the hidden
	   	   		    	// shelf directory.
	   	   		    	int k =(Integer)keys.nextElement(); 
	   	   		    	DownloadItemView downloadView=(DownloadItemView)RootScreen.downloadViews.get(k);
	   	   		    	// A view in state 4 has its file under the hidden shelf directory deleted,
	   	   		    	// and a view in state 0 gets a simulated click on its download button.
	   	   		    	// Views in other states are left alone.
	   	   		    	if (downloadView.getState()==4){
	   	   		    		File file = new File(StoragePaths.hiddenShelfDir+String.valueOf(k));
	   	   		            if(file.exists()){
	   	   		            	file.delete();
	   	    				}
	   	   		    	}else if (downloadView.getState()==0){  	   		   
	   	   		    		downloadView.downloadButton.getButton().performClick();
	   	   		    	    
	   	   		    	}	   	   		      
	   	   		    } 	  	    		   	    		
	   	    	}
	   	    	System.out.println("\u505c\u6b62\u670d\u52a1 BootomButton\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
	   	    	// The service is stopped only after every download view has been visited.
	   	    	bottomBar.activity.stopService(RootScreen.serviceIntent);		    	
	   	    }
		    
	   		if(ActivityStack.getInstance()!=null&&ActivityStack.getStack()!=null&&ActivityStack.size()>0){
	   			// The loop needs finishActivity to shrink ActivityStack.size() on each pass, or it
	   			// never ends.
	   			while(ActivityStack.size()>0){
	   				ActivityStack.finishActivity(ActivityStack.topActivity()); 
		   			System.out.println("========= 退出 关闭 所有 Activity ================");
	   			}
		   		
	   		}
	   		
			if(RootScreen.activity!=null){
	   			RootScreen.activity.finish();	
	   		}
			if(RootScreen.parentActivity!=null){
	   			RootScreen.parentActivity.finish();
	   		}
	   		if(activity!=null){
	   			activity.finish();
	   		}
	   		
	   		// The process is killed only after every finish() call has been issued.
	   		android.os.Process.killProcess(android.os.Process.myPid()); 
			System.exit(0);
	}
}
