package com.bridefen.android.reader.mainfile;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it posts the page reload to the UI thread.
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
