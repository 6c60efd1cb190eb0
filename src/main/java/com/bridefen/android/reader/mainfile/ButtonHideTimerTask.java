/*
 * Timer callback that posts a HideButtonsTask to the reader's UI thread, because views may only be
 * changed there.
 */
package com.bridefen.android.reader.mainfile;

import java.util.TimerTask;

final class ButtonHideTimerTask extends TimerTask {
    final Reader reader;
    
    ButtonHideTimerTask(Reader reader) {
        this.reader = reader;
    }
    
    public void run() {
    	this.reader.runOnUiThread(new HideButtonsTask(this));
    }
}
