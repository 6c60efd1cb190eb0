/*
 * Account management screen, shown only when the inherited mode is 2; any other mode opens
 * LoginPage and finishes this activity. When shown, the title reads account_currentname followed
 * by ServerClient.userName and a closing '>', and a back button is added to the title container.
 * The account_page layout supplies the switch, change-password and register buttons, each wired to
 * a listener that receives this page. The back key calls navigateBack, which reopens the screen
 * named by the static lastPage, a value that BookInfoPage and BookListPage set. showResultMessage
 * is a static helper that turns a server status code into a toast.
 */
package com.bridefen.android.screen.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.BottomBar;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;

public class AccountPage extends RootScreen {
	Button backButton;// 后退
	private LinearLayout contentLayout;

	/**
	 * Each listener is created during field initialisation with a reference to this page, before
	 * onCreate runs.
	 */
	private View.OnClickListener switchClickListener = new AccountToChangeUserListener(this);

	private View.OnClickListener changePasswordClickListener = new AccountToChangePasswordListener(this);

	private View.OnClickListener registerClickListener = new AccountToRegisterListener(this);

	private View.OnClickListener backClickListener = new AccountClickListener(this);

	private View.OnTouchListener backTouchListener = new AccountTouchListener(this);

	/**
	 * lastPage must be non-null. If it matches none of the three names, this page stays open,
	 * yet the fade transition is still applied.
	 */
	final void navigateBack() {
		if (RootScreen.lastPage.equals("ChannelPage")) {
			startActivity(new Intent(AccountPage.this, ChannelPage.class));
			finish();
		} else if (RootScreen.lastPage.equals("BookListPage")) {
			startActivity(new Intent(AccountPage.this, BookListPage.class));
			finish();
		} else if (RootScreen.lastPage.equals("BookInfoPage")) {
			startActivity(new Intent(AccountPage.this, BookInfoPage.class));
			finish();
		}
		overridePendingTransition(android.R.anim.fade_in,	android.R.anim.fade_out);
	}

	/**
	 * 根据返回状态码显示提示信息
	 * 
	 * @param statusCode
	 *            返回状态码
	 * @param currentAction
	 *            1登陆,2注册,3修改密码,4切换用户
	 * @param mContext
	 */
	public static void showResultMessage(int statusCode, int currentAction,
			Context mContext) {
		// The message starts as net_info_error, so any status code not listed below, and a 200
		// with an action outside 1 to 4, shows that generic text.
		String statusInformation = mContext
				.getString(R.string.net_info_error);
		switch (statusCode) {
		// Unlike the other error codes, -1 and the 200 messages use fixed Chinese text rather than
		// string resources.
		case -1:// 网络连接错误
			statusInformation = "网络连接错误，请重试！";
			break;
		case 418:// 代理错误
			statusInformation = mContext
					.getString(R.string.net_info_x_bridefen_agent);
			break;
		case 402:// 无订单错误
			statusInformation = mContext
					.getString(R.string.net_info_no_order);
			break;
		case 401:// 用户没有注册
			statusInformation = mContext
					.getString(R.string.net_info_no_registration);
			break;
		case 410:// 缺少用户名
			statusInformation = mContext
					.getString(R.string.net_info_no_username);
			break;
		case 405:// 非法调用
			statusInformation = mContext
					.getString(R.string.net_info_illegal_access);
			break;
		case 403:// 没有用户ID
			statusInformation = mContext
					.getString(R.string.net_info_no_userID);
			break;
		case 500:// 服务器错误
			statusInformation = mContext
					.getString(R.string.net_info_server_error);
			break;
		case 420:
			statusInformation = mContext
					.getString(R.string.net_info_r_login);
			break;
		case 411:// 用户名密码错误

			statusInformation = mContext
					.getString(R.string.net_info_userpassword_error);
			break;

		case 412:// 密码或用户ID错误
			statusInformation = mContext
					.getString(R.string.net_info_password_userID_error);
			break;

		case 419:// 最大下载数错误
			statusInformation = mContext
					.getString(R.string.net_info_max_download);
			break;
		case 421:// 请求太快
			statusInformation = mContext.getString(R.string.net_info_fast);
			break;
		case 503:// 服务器拒绝
			statusInformation = mContext
					.getString(R.string.net_info_forbidden);
			break;
		case 404:// 无内容
			statusInformation = mContext
					.getString(R.string.net_info_no_content);
			break;
		case 416:// range错误
			statusInformation = mContext
					.getString(R.string.net_info_range_error);
			break;
		case 413:// 该用户已存在
			statusInformation = mContext
					.getString(R.string.net_info_have_user);
			break;
		// For a 200, the text depends on currentAction; for example, action 2 yields the
		// registration-success message.
		case 200:
			if (currentAction == 1) {
				statusInformation = "登陆成功！";
			} else if (currentAction == 2) {
				statusInformation = "注册成功！";
			} else if (currentAction == 3) {
				statusInformation = "密码修改成功！";
			} else if (currentAction == 4) {
				statusInformation = "切换用户成功！";
			}
			break;
		}
		Toast.makeText(mContext, statusInformation, Toast.LENGTH_SHORT).show();
		// After a successful password change or user switch, AccountPage is started again and the
		// calling context is finished. For these two actions mContext must be an Activity, or the
		// cast throws ClassCastException. Logins and registrations only show the toast.
		if (statusCode == 200
				&& (currentAction == 4 || currentAction == 3)) {
			Intent intent = new Intent(mContext, AccountPage.class);
			mContext.startActivity(intent);
			((Activity) mContext).finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View viewContent;
		contentLayout = new LinearLayout(this);
		contentLayout.setBackgroundResource(R.drawable.bg_list);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// 创建标题
		buildLayout(this, contentLayout, BottomBar.TAB_ACCOUNT);
		// 标题内内容
		LinearLayout backLayout;
		// 强制跳转到登录页面
		if (!(mode == 2)) {
			startActivity(new Intent(AccountPage.this, LoginPage.class));
			finish();
		} else {
			if (mode != 2) {
				titleBar.getLabel().setText(R.string.account_manage);
			} else {
				// ServerClient.userName is read statically, and a null name would appear in the
				// title as the text null.
				titleBar.getLabel().setText(
						getString(R.string.account_currentname)
								+ ServerClient.userName + ">");
			}
			backLayout = new LinearLayout(this);
			backButton = new Button(this);
			backButton.setBackgroundResource(R.drawable.back_phone);
			backButton.setOnClickListener(backClickListener);
			backButton.setOnTouchListener(backTouchListener);
			backButton.setTextSize(10);
			// The back button is 50x30 in 320x480 layout units, scaled to the screen, with a
			// 7-unit top margin and a 5-unit left margin in the same units.
			LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
					scaleWidth(50), scaleHeight(30));
			backParams.topMargin = scaleHeight(7);
			backParams.leftMargin = scaleWidth(5);
			backLayout.addView(backButton, backParams);
			titleContainer.addView(backLayout);

			LayoutInflater inflater = getLayoutInflater();
			// Inflating with a null root drops the root's layout parameters; the resulting view is
			// then appended to contentLayout as is.
			viewContent = inflater.inflate(R.layout.account_page, null);
			contentLayout.addView(viewContent);

			Button switchButton = (Button) viewContent
					.findViewById(R.id.switch_But);
			switchButton.setOnClickListener(switchClickListener);
			Button changePasswordButton = (Button) viewContent
					.findViewById(R.id.change_password_But);
			changePasswordButton.setOnClickListener(changePasswordClickListener);
			Button registerButton = (Button) viewContent
					.findViewById(R.id.register_But);
			registerButton.setOnClickListener(registerClickListener);

		}
		// Runs on both paths, so loadingHelper and currentPage are set even while redirecting
		// to login.
		this.loadingHelper = new ServerClient(this);
		RootScreen.currentPage = "AccountPage";
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first release of the back key, and the method
		// returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.navigateBack();
		}
		return false;
	}
}
