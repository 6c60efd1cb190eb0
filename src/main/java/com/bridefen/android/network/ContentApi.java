/*
 * Declares the network operations the app needs from its content server: channel and content
 * listings and payment replies as raw streams, account actions that return HTTP-style status
 * codes, cover image loading, and book download as a StreamContent.
 */
package com.bridefen.android.network;

import android.graphics.Bitmap;

import com.bridefen.android.model.StreamContent;

import java.io.InputStream;

public interface ContentApi {    
    public InputStream getChannels(String channelCode);

    public InputStream getContents(String channelCode, String start, String size);

    public InputStream payOrder(String userID, String orderType, String fee, String token);

    public void autoLogin();

    public int login(String userName, String userPassword);
    
    public Bitmap loadBitmap(String fileName,String url,int format);

	public boolean downloadFile(String remoteUrl, String fileName);
	
	public int changePassword(String oldpassword, String newpassword);

	public int register(String userName, String userPassword, String userEmail);
	
	public Bitmap loadCachedBitmap(String remoteUrl, String fileName);

	public StreamContent download(String bookId);
	
	public int switchUser(String userName,String password);
	    
}
