package com.bridefen.android.network;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	private ServerClient contentHandler;
    NoOpClickListener(ServerClient contentHandler){
    	this.contentHandler=contentHandler;
    }
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
	}

}
