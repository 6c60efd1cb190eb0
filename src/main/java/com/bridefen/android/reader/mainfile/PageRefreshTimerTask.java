package com.bridefen.android.reader.mainfile;

import java.util.TimerTask;

/**
 * Posted by Reader.onCreate to run after the first layout; it runs the page reload on the UI
 * thread.
 */
final class PageRefreshTimerTask extends TimerTask {
    final Reader reader;
    
    PageRefreshTimerTask(Reader reader) {
        this.reader = reader;
    }
    
    public void run() {
    	this.reader.runOnUiThread(new PageUpdateTask(this));
    }
}
