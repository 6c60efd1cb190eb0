/*
 * Dialog button handler whose click does nothing, so the button only dismisses its dialog.
 */
package com.bridefen.android.network;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	private ServerClient client;
    NoOpClickListener(ServerClient client){
    	this.client=client;
    }
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
	}

}
