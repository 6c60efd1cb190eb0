/*
 * Shows a form for switching to another user account under the account tab. onCreate builds the
 * layout, sets the title from mode, installs a new ServerClient, inflates change_user_page and
 * looks up the name and password fields. It wires the confirm button to ChangeUserLoginListener
 * and the cancel button to ChangeUserAccountListener, both built with this page. The Back key
 * returns to AccountPage.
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

public class ChangeUserPage extends RootScreen {

	/**
	 * The input fields and text strings are package-private, so the listeners built with this page
	 * can reach them.
	 */
	EditText nameField;
	
	String newUserNameText;
	
	EditText passwordField;
	
	String newUserPasswordText;
	
	ProgressDialog progressDialog = null;
	
	private LinearLayout contentLayout;
	
	private View.OnClickListener confirmListener = new ChangeUserLoginListener(this);
	
	private View.OnClickListener cancelListener = new ChangeUserAccountListener(
            this);
	
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		contentLayout = new LinearLayout(this);
		contentLayout.setBackgroundResource(R.drawable.bg_list);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.buildLayout(this, contentLayout, BottomBar.TAB_ACCOUNT);
		// Mode 2 shows the current-name label with ServerClient.userName and a trailing ">". Any
		// other mode shows the account-management title.
		if (mode != 2) {
		    this.titleBar.getLabel().setText(R.string.account_manage);
		} else {
		    this.titleBar.getLabel().setText(this.getString(R.string.account_currentname)+ServerClient.userName+">");
		}
		this.loadingHelper = new ServerClient(this);
		currentPage = "ChangeUserPage";
		
	    LayoutInflater inflater=getLayoutInflater();
	    View pageView=inflater.inflate(R.layout.change_user_page,null);
	    contentLayout.addView(pageView);
	    // The fields are looked up through the activity rather than through pageView. The lookup
	    // therefore depends on pageView already being attached under contentLayout, as the line
	    // above does.
	    nameField = (EditText) this.findViewById(R.id.edit_Change_Name);
	    passwordField = (EditText) this.findViewById(R.id.edit_Change_Password);
	    ((Button) pageView.findViewById(R.id.confirm_changeUser)).setOnClickListener(this.confirmListener);
	    ((Button) pageView.findViewById(R.id.cancel_changeUser)).setOnClickListener(this.cancelListener);
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
	   // Back, with no repeat, always opens AccountPage and finishes this page.
	   if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
           Intent i = new Intent(ChangeUserPage.this, AccountPage.class);
           startActivity(i);
           finish();
       }
       return false;
   }
}
