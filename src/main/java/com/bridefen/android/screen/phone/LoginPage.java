/*
 * Shows the login form under the account tab, with a back button in the title bar. onCreate builds
 * the layout, inflates login_page, installs a new ServerClient and wires the login and register
 * buttons to LoginButtonListener and LoginRegisterListener. It sets currentPage to "LoginPage" as
 * its last step. The Back key calls returnToPreviousPage, which opens the page named in lastPage.
 */
package com.bridefen.android.screen.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.BottomBar;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;

public class LoginPage extends RootScreen {

    /**
     * The text and field members are package-private, so the listeners built with this page can
     * reach them.
     */
    String passwordText;
    
    ProgressDialog progressDialog = null;
    
    String nameText;
	
	private LinearLayout contentLayout;
	
	 EditText nameField;
	
	 EditText passwordField;
	
    /**
     * Static and shared across instances. A non-zero value makes returnToPreviousPage set
     * currentPage to "BookInfoPage" before navigating.
     */
    public static int returnFlag = 0;
	
	private View.OnClickListener registerListener = new LoginRegisterListener(this);
	
	private View.OnClickListener loginListener = new LoginButtonListener(this);
	
	Button backButton;
	
	private View.OnTouchListener backTouchListener = new LoginTouchListener(this);
	
	private View.OnClickListener backClickListener = new LoginClickListener(this);
	
	/**
	 * The target is chosen from lastPage alone. Any value other than the three names starts
	 * nothing and leaves this page open, while the fade transition is still requested.
	 */
	final void returnToPreviousPage() {
		if (returnFlag != 0) {
			currentPage = "BookInfoPage";
		} 
		if (lastPage.equals("ChannelPage")) {
			Intent i = new Intent(LoginPage.this,
					ChannelPage.class);
			startActivity(i);
			finish();
		} else if (lastPage.equals("BookListPage")) {
			Intent i = new Intent(LoginPage.this, BookListPage.class);
			startActivity(i);
			finish();
		} else if (lastPage.equals("BookInfoPage")) {
			Intent i = new Intent(LoginPage.this, BookInfoPage.class);
			startActivity(i);
			finish();
		}
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		contentLayout = new LinearLayout(this);
		contentLayout.setBackgroundResource(R.drawable.bg_list);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.buildLayout(this, contentLayout, BottomBar.TAB_ACCOUNT);
		this.titleBar.getLabel().setText(R.string.account_manage);
		
	    LinearLayout backLayout = new LinearLayout(this);
    	
	    backButton = new Button(this);
	    backButton.setBackgroundResource(R.drawable.back_phone);
		backButton.setOnClickListener(backClickListener); 
		backButton.setOnTouchListener(backTouchListener);
	    backButton.setTextSize(10);
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(this.scaleWidth(50), this.scaleHeight(30));
		backParams.topMargin = this.scaleHeight(7);
		backParams.leftMargin = this.scaleWidth(5);
		backLayout.addView(backButton, backParams);
		
		this.titleContainer.addView(backLayout);
		
	    LayoutInflater inflater=getLayoutInflater();
		View pageView = inflater.inflate(R.layout.login_page, null);
		contentLayout.addView(pageView);
		
		this.loadingHelper = new ServerClient(this);
		// The fields are looked up through the activity after pageView is attached under
		// contentLayout.
		nameField = (EditText) this.findViewById(R.id.edit_Name);
		passwordField = (EditText) this.findViewById(R.id.edit_Password);
        ((Button) pageView.findViewById(R.id.login_But)).setOnClickListener(loginListener);
		((Button) pageView.findViewById(R.id.register_But)).setOnClickListener(registerListener);
        // currentPage is set at the end, after the layout and listeners are in place.
        currentPage = "LoginPage";
	}
	
    @Override
    public boolean onKeyUp (int keyCode, KeyEvent event) {
    	// Only Back leaves the page; other keys keep their default handling.
    	if (keyCode != KeyEvent.KEYCODE_BACK) {
    		return false;
    	}
    	// Unlike the other pages, Back acts on every release with no repeat-count check. Returning
    	// true marks the event as consumed.
    	this.returnToPreviousPage();
        return true;
    }
	
}
