/*
 * Implements ContentApi over HttpURLConnection, with each request a query string such as
 * "?action=login" appended to the base URL from the http_prefix string resource. openConnection is
 * the one place every request passes through: it attaches the agent, user-id, cookie and other
 * headers and keeps any returned cookie. Identity therefore lives in static fields shared by all
 * instances. Account calls go through sendAccountRequest, which records the server's user id and,
 * on 412 or 403, gets a new id by preregistration and retries once. Successful account changes are
 * written to private SharedPreferences and set RootScreen.mode, while failing listing and download
 * requests raise an alert dialog on the context.
 */
package com.bridefen.android.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bridefen.android.model.BookSummary;
import com.bridefen.android.model.FileRecord;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.model.StreamContent;
import com.bridefen.android.screen.BitmapUtil;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.service.UserInfoParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ServerClient implements ContentApi {
	/**
	 * Read by every method that touches resources, preferences or dialogs, openConnection
	 * included; FinishClickListener casts it to Activity, so dialogs need an Activity here.
	 */
	Context context;
	private String logTag="Connect";
	/**
	 * Static and sent as the x-bridefen-userid header; replaced by preregistration and by any
	 * account reply with code 200.
	 */
	public static String userId="";
	/**
	 * Sent as the cookie header on every request and overwritten whenever a response carries a
	 * non-empty Set-Cookie.
	 */
	public static String sessionCookie="";	
	public static String userName="";
	private FileRecord userInfo=new FileRecord();
	/** 412/403后正在重试：重试中的请求再得到412/403时不再重试，直接返回该状态码 */
	private boolean retrying=false;

	public ServerClient() {
	}

	public ServerClient(Context context) {
		this.context = context;
	}

	/**
	 * Scans header keys from index 1 until the first null key and returns the value for a
	 * set-cookie key. Returns an empty string when there is no such key or the connection is null.
	 */
	private static String getSetCookie(HttpURLConnection connection) {
		String cookie = "";
		if (connection != null) {
			for (int i = 1;; i++) {
				String header = connection.getHeaderFieldKey(i);
				if (header == null) {
					break;
				}
				if (header.equalsIgnoreCase("set-cookie")) {
					cookie = connection.getHeaderField(header);
				}
			}
		}
		return cookie;
	}

	/**
	 * Code -1 gets the generic sorry dialog. Any other code takes a message from the switch,
	 * falling back to net_info_error for unlisted codes; for example, 404 shows
	 * net_info_no_content. The OK button closes the Activity only for 200.
	 */
	private void showResponseError(int code, boolean finish) {
		if (code == -1) {
			showSorryDialog();
		} else {
			String message = context.getString(R.string.net_info_error);
			switch (code) {
			case 401:
				message = context.getString(R.string.net_info_no_registration);
				break;
			case 402:
				message = context.getString(R.string.net_info_no_order);
				break;
			case 403:
				message = context.getString(R.string.net_info_no_userID);
				break;
			case 404:
				message = context.getString(R.string.net_info_no_content);
				break;
			case 405:
				message = context.getString(R.string.net_info_illegal_access);
				break;
			case 410:
				message = context.getString(R.string.net_info_no_username);
				break;
			case 411:
				message = context.getString(R.string.net_info_userpassword_error);
				break;
			case 412:
				message = context
						.getString(R.string.net_info_password_userID_error);
				break;
			case 413:
				message = context.getString(R.string.net_info_have_user);
				break;
			case 416:
				message = context.getString(R.string.net_info_range_error);
				break;
			case 418:
				message = context.getString(R.string.net_info_x_bridefen_agent);
				break;
			case 419:
				message = context.getString(R.string.net_info_max_download);
				break;
			case 420:
				message = context.getString(R.string.net_info_r_login);
				break;
			case 421:
				message = context.getString(R.string.net_info_fast);
				break;
			case 500:
				message = context.getString(R.string.net_info_server_error);
				break;
			case 503:
				message = context.getString(R.string.net_info_forbidden);
				break;
			case 200:
				message = context.getString(R.string.net_info_ok);
				break;
			}
			new AlertDialog.Builder(context).setTitle(R.string.net_news)
					.setMessage(message)
					.setPositiveButton(R.string.menu_certain,
							new FinishClickListener(this, code, true)).show();
		}
	}
	/**
	 * Keys end in a colon and must match loadUserInfo exactly; commit writes synchronously, so the
	 * values are stored when this returns.
	 */
	private void saveUserInfo(final FileRecord userInfo ){
		SharedPreferences settings = context.getSharedPreferences("SETTING_USER_Infos", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString("userid:", userInfo.getUserId());
		editor.putString("username:", userInfo.getUserName());
		editor.putString("userpassword:", userInfo.getPasswordHash());
		editor.commit();
	}
	/**
	 * Fetches a fresh anonymous id and makes it the shared userId. It is persisted only when no
	 * user name is saved, so a named account's stored record stays as it was.
	 */
	private void preRegister() {
		BookSummary user = new UserInfoParser().parse(fetchStream("?action=preregister")); 
		userId=user.getId();
        FileRecord savedUser = loadUserInfo();
		if (savedUser.getUserName()==null||savedUser.getUserName().equals("")) {
			userInfo.setUserId(userId);
			userInfo.setUserName("");
			userInfo.setPasswordHash("");
			saveUserInfo(userInfo);
		}
	}

	/**
	 * Missing keys come back as empty strings, which is how a first run shows up to callers.
	 */
	private FileRecord loadUserInfo() {
		FileRecord user = new FileRecord();
		SharedPreferences settings = context.getSharedPreferences("SETTING_USER_Infos", Context.MODE_PRIVATE);
        user.setUserId(settings.getString("userid:", ""));
        user.setUserName(settings.getString("username:", ""));
        user.setPasswordHash(settings.getString("userpassword:", ""));
        return user;
	}
	/**
	 * Returns the HTTP status, or -1 on any exception. With a null or empty userName the action
	 * goes out bare, so ("?action=login","","","") is an anonymous login. Otherwise the username
	 * and password (already hashed by callers), plus the email when given, are appended unencoded.
	 */
	private int sendAccountRequest(String reqUrl,String userName ,String userPassword,String userEmail) {
		int code = -1;
		try {
			if ((userName!=null)&&!(userName.equals(""))){
				if (userEmail!=null&&!userEmail.equals("")){
					reqUrl += "&username=" + userName + "&password="
							+ userPassword + "&email=" + userEmail;
				}
				else{
				    reqUrl += "&username=" + userName + "&password="
					+ userPassword ;
			}
			}
			/** 打开URL连接 */
			HttpURLConnection connection = openConnection(reqUrl);
			/** 获取HTTP响应消息的状态码 */
			code = connection.getResponseCode();
			// A 200 body carries the account's user id, which later requests send as their header.
			if (code == 200) {
				BookSummary user = new UserInfoParser().parse(connection.getInputStream()); 
				userId=user.getId();
			}
			else if ((code == 412||code==403)&&!retrying) {
				retrying=true;
				try {
					preRegister();
					sendAccountRequest("?action=login", "", "", "");
					code=sendAccountRequest("?action=switchID",userName,userPassword,"");
				} finally {
					retrying=false;
				}
			}
		} catch (Exception e) {
			code = -1;
		}
		return code;
	}

    private void showSorryDialog(){
		new AlertDialog.Builder(context).setMessage(R.string.net_sorry).
		setPositiveButton(R.string.menu_certain,new NoOpClickListener(this)).show();
    }

	/**
	 * When no userId exists yet, this first preregisters and logs in anonymously so the named
	 * login carries an id header. The password is hashed with FileRecord.md5 before sending. On
	 * 200 the id, name and hash are persisted, and RootScreen.mode becomes 2 for a non-empty name
	 * or 1 for an empty one.
	 */
	public int login(String userName,String userPassword) {
		int code = -1;
		if ((userId == null) || userId.equals("")) {
			preRegister();
			sendAccountRequest("?action=login", "", "", "");
			RootScreen.mode=1;
		}
			code=sendAccountRequest("?action=login", userName, FileRecord.md5(userPassword), "");
			if (code==200){
				userInfo.setUserId(userId);
				userInfo.setUserName(userName);
				userInfo.setPasswordHash(FileRecord.md5(userPassword));
				ServerClient.userName=userName;
				saveUserInfo(userInfo);
				if((userName!=null)&&!userName.equals("")){
					RootScreen.mode=2;
				}
				else{
					RootScreen.mode=1;
				}			
			}
			
		
		return code;
	}
	/**
	 * Sets the identity headers and 10-second connect and read timeouts, connects, and keeps the
	 * reply's cookie. Exceptions after opening are only printed, and the connection is still
	 * returned to the caller.
	 */
	private HttpURLConnection openConnection(String reqUrl) throws IOException {
		String prefix=context.getString(R.string.http_prefix);
		URL url = new URL(prefix + reqUrl);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try{
			connection.setRequestProperty("x-bridefen-agent", StoragePaths.agentHeader);
			connection.setRequestProperty("x-bridefen-userid", userId);
			connection.setRequestProperty("cookie",sessionCookie );  
			connection.setRequestProperty("x-bridefen-refers", StoragePaths.refersHeader);
			connection.setRequestProperty("x-bridefen-mcp", StoragePaths.mcpHeader); 
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(10000);
			connection.connect();
			String cookie = getSetCookie(connection);	
			 if(!cookie.equals("")){ 	
		            sessionCookie = cookie;  
		         }
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getLocalizedMessage());
		}
		return connection;
	}

	/** 将Url信息中的%3F %26 %3D %2F分别转换为？& = / 字符 */
	private static String unescapeUrl(String url) {
		// Plain replacements in order; for example, "list%3Fid%3D7%26p%3D2" becomes
		// "list?id=7&p=2", and other escapes are left as they are.
		return url.replaceAll("%3F", "?").replaceAll("%26", "&")
				.replaceAll("%3D", "=").replaceAll("%2F", "/");
	}

	/** 从网络获取资源，返回null为发生了错误 */
	private InputStream fetchStream(String reqStr) {
		// Returns the body stream on 200, and null otherwise, including when an exception is
		// swallowed.
		InputStream in = null;
		try {
			HttpURLConnection connection = openConnection(reqStr);
			int code = connection.getResponseCode();
			Log.d(logTag,code+"<<<<<<<<<<Contect<<<<<inputStream<<<<<<联网返回code值<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
			if (code == 200) {
				in = connection.getInputStream();
			} else if (code == -1 || code == 402) {
				// Characters 8 to 15 are the action name after "?action=", so
				// "?action=download&id=5" yields "download" and a download's 402 or -1 raises no
				// dialog. A query shorter than 16 characters throws here and ends in the empty
				// catch, returning null.
				String check = reqStr.substring(8, 16);
				if (check != null && check.equals("download")) {

				} else {
					showResponseError(code, true);
				}
			} else {
				showResponseError(code, true);
			}
		} catch (Exception e) {
		}
		return in;
	}
    
	/*
	 *  书架加载封面
	 */
	 @Override
	 public final Bitmap loadBitmap(String fileName, String url, int format) {
			Bitmap bitmap=null;
			final File file=new File(StoragePaths.picDir+fileName);
			if (file.exists()){
				bitmap=BitmapUtil.decodeSampledBitmap(StoragePaths.picDir+fileName,60);
			}
			else {
				try {
					// The stored URL has escaped separators, so it is unescaped before being
					// appended to http_prefix like any query.
					HttpURLConnection connection = openConnection(unescapeUrl(url));
					if (connection.getResponseCode() == 200) {
						InputStream in = connection.getInputStream();
						// Copies the body to the cache file in 1024-byte chunks, then decodes from
						// disk so later calls find it cached.
						file.createNewFile();
						OutputStream os = new FileOutputStream(file);
						byte buffer[] = new byte[1024];
						int hasRead = 0;
						while ((hasRead = in.read(buffer)) != -1) {
							os.write(buffer, 0, hasRead); 
						}
						os.close(); 
						in.close();
						return BitmapUtil.decodeSampledBitmap(StoragePaths.picDir+fileName,75);
					}
					if(format==2){
						bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.defaulticon);	
					}
					else{
						bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.defaulticon);	
					}
				} catch (Exception e) {
					System.out.println(e);
					// Deletes the possibly partial cache file so the next call downloads again
					// rather than decoding a broken file.
					file.delete();
					bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.defaulticon);	
				}
			}

		 return bitmap;
		}
	/*
	 * 加载图书封面图片
	 */
	@Override
	public final Bitmap loadCachedBitmap(String remoteUrl, String fileName) {
		// Never uses the network: a cached file is decoded, otherwise the default icon is
		// returned. An empty URL still yields the cached file when one exists.
		final File file=new File(StoragePaths.picDir+fileName);
		Bitmap bitmap=null;
		if ((remoteUrl==null)||remoteUrl.equals("")){
			bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.defaulticon);	
		}
		if (file.exists()) {
			bitmap=BitmapUtil.decodeSampledBitmap(StoragePaths.picDir+fileName,300);
		}
		else {
			bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.defaulticon);	
		}
		return bitmap;
	}

	/** 下载封面图片 */
	@Override
	public final boolean downloadFile(String remoteUrl, String fileName) {
		// True for a cover already on disk or one saved from a 200 reply. False for an empty URL,
		// another status or an exception.
		boolean flag = true;
		final File file=new File(StoragePaths.picDir+fileName);
		if ((remoteUrl==null)||remoteUrl.equals("")){
			flag = false;
		}
		else
		{
		if (file.exists())
		{
		  flag=true;
		}
		else
		{
			// 建立封面图片的InputStream
			InputStream in = null;
			OutputStream os = null;
			try {
				HttpURLConnection connection = openConnection(unescapeUrl(remoteUrl));
				if (connection.getResponseCode() == 200) {
					in = connection.getInputStream();
					file.createNewFile();
					os = new FileOutputStream(file);
					byte buffer[] = new byte[1024];
					int hasRead = 0;
					while ((hasRead = in.read(buffer)) != -1) {
						os.write(buffer, 0, hasRead); 
					}
				} else {
					flag=false;
				}
			} catch (Exception e) {
				flag=false;
				// 下载中断时删掉不完整的封面，下次再下载
				file.delete();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (Throwable e) {
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (Throwable e) {
					}
				}
			}
		  }
		}
		return flag;
	}
	@Override
	public final InputStream getChannels(String channelCode) {
		// For example, channelCode "A1" gives "?action=channels&code=A1&cover=true"; a null return
		// means failure, and an error dialog may already be showing.
		return fetchStream(new StringBuilder().append("?action=channels").append("&code=").append(channelCode).append("&cover=true").toString());
	}

	
	@Override
	public final InputStream getContents(String channelCode, String start,
			String size) {
		// Values are appended unencoded; for example, ("A1","0","20") gives
		// "?action=contents&code=A1&start=0&size=20&package=true".
		return fetchStream(new StringBuilder().append("?action=contents").append("&code=").append(channelCode).append("&start=").append(start).append("&size=").append(size).append("&package=true").toString());
	}
	@Override
	public final InputStream payOrder(String userID, String orderType,
			String fee, String token) {
		String url=new StringBuilder().append("?action=vcPay").append("&service=charge").append("&id=").append(userID).append("&ordertype=").append(orderType).append("&fee=").append(fee).append("&ordertoken=").append(token).toString();
		InputStream in= fetchStream(url);
		return in;
	}

	@Override
	public final void autoLogin() {
		FileRecord savedUser=loadUserInfo();
		String uid=savedUser.getUserId();
		String username=savedUser.getUserName();
		String password=savedUser.getPasswordHash();
		// A missing saved id marks a first run. It preregisters, then login("","") sends a bare
		// anonymous login and on 200 persists the record with mode 1.
		if ((uid==null)||uid.equals("")){
			preRegister();
			this.login("", "");
		}
		else{
			userId=uid;
			// 保存的是密码的md5，直接用它登录，不再经login加密
			if (sendAccountRequest("?action=login", username, password, "")==200){
				savedUser.setUserId(userId);
				saveUserInfo(savedUser);
				ServerClient.userName=username;
				RootScreen.mode=username.equals("")?1:2;
			}
		}
	}


	@Override
	public final int changePassword(String oldpassword, String newpassword) {
		int code=-1;
		try {	
			// Both passwords are hashed as at login, and on 200 the new hash replaces the stored
			// one so autoLogin keeps working.
			String reqUrl="?action=setPassword&old=" + FileRecord.md5(oldpassword)+ "&password=" + FileRecord.md5(newpassword);
			HttpURLConnection connection = this.openConnection(reqUrl);
			code = connection.getResponseCode();
			System.out.println("USER_ID:"+ServerClient.userId);
			if (code == 200) {
				userInfo.setUserId(ServerClient.userId);
				// The name is the shared static field, not a parameter, so the record keeps the
				// currently logged-in name.
				userInfo.setUserName(userName);
				userInfo.setPasswordHash(FileRecord.md5(newpassword));
				saveUserInfo(userInfo);
			}
		} catch (Exception e) {
			// 这里在后台线程，不能弹对话框：返回码交给页面提示
			if("Received authentication challenge is null".equals(e.getMessage())){
			  // This exception message is mapped to 411 so the caller can report it with the
			  // wrong-password message that 411 has in showResponseError.
			  code = 411;
			}
			else{	  
			  code = -1;
			}
			e.printStackTrace();
		}
		return code;
	}

	@Override
	public final int register(String userName, String userPassword, String userEmail) {	
		int code = -1;
		// Clears the identity so preregistration issues a fresh id and no old cookie goes out with
		// it.
		userId = "";
		ServerClient.userName="";
		ServerClient.sessionCookie="";
		preRegister();
			code = sendAccountRequest("?action=register", userName,FileRecord.md5(userPassword), userEmail);
			if (code==200){
			    userInfo.setUserId(userId);
			    userInfo.setUserName(userName);
			    userInfo.setPasswordHash(FileRecord.md5(userPassword));
				saveUserInfo(userInfo);
				ServerClient.userName=userName;
			    RootScreen.mode = 2;			
			}
			else {
				// On failure the previous identity comes back from preferences. If no named user
				// was saved, preRegister already stored the fresh id, which is kept with mode 1.
				// Otherwise the saved user's id and name return with mode 2.
				FileRecord oldUserInfo=loadUserInfo();
				if ((oldUserInfo.getUserName()==null)||oldUserInfo.getUserName().equals("")) {
					userId=oldUserInfo.getUserId();
				    RootScreen.mode = 1;
				}
				else {
				    userId = oldUserInfo.getUserId();
				    ServerClient.userName=oldUserInfo.getUserName();
				    RootScreen.mode = 2;
				}
			}
		return code;
	}

	/** 请求下载图书，返回状态码及数据流 */
	@Override
	public final StreamContent download(String bookId) {
		StreamContent streamContent = new StreamContent();
		String request = new StringBuilder().append("?action=download")
				.append("&id=").append(bookId).toString();
		InputStream in = null;
		try {
			HttpURLConnection cn = openConnection(request);
			int code = cn.getResponseCode();
			/** 获取HTTP响应消息的状态码 */
			if (code == 200) {
				in = cn.getInputStream();
				// The length field carries the status code, 200 or 402, so callers can tell a book
				// stream from a 402 error body. On other codes or an exception neither setter is
				// called.
				streamContent.setLength(code);
				streamContent.setStream(in);
				Log.v(logTag, "RRRRRRRR---200");
			} else if (code == 402) {
				in = cn.getErrorStream();
				streamContent.setLength(code);
				streamContent.setStream(in);
				Log.v(logTag, "RRRRRRR-402");
			} else {
				showResponseError(code, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return streamContent;
	}
	
	/**
	 * Reads a 200 body into one string, decoding each 1024-byte chunk with the platform charset.
	 * Any other status or an exception yields an empty string.
	 */
	public final String downloadReport(String bookId) {
		String result="";
		String request = "?action=downloadReport" + "&id=" + bookId;
		InputStream in = null;
		try {
			HttpURLConnection cn = openConnection(request);
			int code = cn.getResponseCode();
			if (code == 200) {
				in = cn.getInputStream();
				StringBuffer sb = new StringBuffer();
				if (in != null) {
					byte[] buffer = new byte[1024];
					int n = 0;
					while (-1 != (n = in.read(buffer))) {
						String temp = new String(buffer, 0, n);
						sb.append(temp);
					}
				}
				result=sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 切换用户，失败时恢复原有的用户信息 */
	@Override
	public final int switchUser(String userName,String password) {
		// Saves the shared identity, then clears it so the request carries no old id or cookie. On
		// 200 the userId set by sendAccountRequest is persisted with mode 2; any other code
		// restores all three fields.
		String oldUserId = ServerClient.userId;
		String oldUserName = ServerClient.userName;
		String oldCookie = ServerClient.sessionCookie;
		ServerClient.userId = "";
		ServerClient.userName = "";
		ServerClient.sessionCookie = "";
		int code = sendAccountRequest("?action=switchID", userName, FileRecord.md5(password), "");
		if (code == 200) {
			ServerClient.userName = userName;
			userInfo.setUserId(ServerClient.userId);
			userInfo.setUserName(userName);
			userInfo.setPasswordHash(FileRecord.md5(password));
			saveUserInfo(userInfo);
			RootScreen.mode = 2;
		}
		else {
			ServerClient.userId = oldUserId;
			ServerClient.userName = oldUserName;
			ServerClient.sessionCookie = oldCookie;
		}
		return code;
	}

}
