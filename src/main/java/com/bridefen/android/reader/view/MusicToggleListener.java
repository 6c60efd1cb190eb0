/*
 * Toggles the shared player in Reader.mediaHolder between playing and paused and sets the button
 * drawable to match.
 */
package com.bridefen.android.reader.view;

import android.view.View;
import android.widget.Button;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.screen.phone.zgjjzk.R;

final class MusicToggleListener implements View.OnClickListener {
	private final Button button;
    private ReaderMenuPopup menu;
    private final Reader reader;
    MusicToggleListener(ReaderMenuPopup menuPopup, Button button,Reader reader) {
        menu = menuPopup;
        this.button = button;
        this.reader = reader;
    }

    public final void onClick(View view) {

    	// The branch is chosen from the player's state at click time, not from the button's
    	// current drawable.
    	boolean flag = Reader.mediaHolder.player.isPlaying();
		
		if(!flag){
			// Playback starts only when the player reports a positive duration. Otherwise the
			// click does nothing and the button keeps its drawable.
			if(Reader.mediaHolder.player.getDuration()>0){
			button.setBackgroundDrawable(reader.getResources().getDrawable(R.drawable.musicon));
            Reader.mediaHolder.player.start();
		}
		}else{
            button.setBackgroundDrawable(reader.getResources().getDrawable(R.drawable.musicoff));
			Reader.mediaHolder.player.pause();
		}

    }
}
