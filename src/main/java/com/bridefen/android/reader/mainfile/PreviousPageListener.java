/*
 * Back button handler that pops the last page id from the reader's history and goes to that page.
 * Before that, it resumes paused background audio when autoPlay is set and stops and resets the
 * reader's own player.
 */
package com.bridefen.android.reader.mainfile;

import android.view.View;

final class PreviousPageListener implements View.OnClickListener {
    private Reader reader;
    
    PreviousPageListener(Reader reader) {
        this.reader = reader;
    }
    
    public void onClick(View v) {
        if (this.reader.pageHistory != null && this.reader.pageHistory.size() > 0) {
            if (Reader.autoPlay && !Reader.mediaHolder.player.isPlaying()) {
                Reader.mediaHolder.player.start();
            }
            if (this.reader.player.isPlaying()) {
                this.reader.player.stop();
                this.reader.player.reset();
            }
            // Taking the last entry makes the history act as a stack. A null or empty history
            // makes the click do nothing.
            String pageId = (String)this.reader.pageHistory.remove(this.reader.pageHistory.size() - 1);
            Reader.markSkipHistory(this.reader, true);
            this.reader.goToPage(pageId, false);
        }
    }
  }
