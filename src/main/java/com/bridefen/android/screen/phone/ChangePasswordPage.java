/*
 * Shows the change-password form under the account tab. onCreate builds the layout, sets the title
 * from mode, installs a new ServerClient as loadingHelper, inflates the form and looks up its
 * three fields. It then wires the confirm and cancel buttons to ChangePasswordClickListener and
 * ChangePasswordToAccountListener, which are both built with this page. The Back key returns to
 * AccountPage.
 */
package com.bridefen.android.screen.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.BottomBar;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;

public class ChangePasswordPage extends RootScreen{
	
    /**
     * These fields are package-private, so the listeners in this package that are created with
     * this page can reach them.
     */
    ProgressDialog progressDialog = null;
	
    EditText oldPasswordField;
	
    String newPasswordText;
    
    EditText newPasswordField; 
    
    String confirmPasswordText;
    
    EditText confirmPasswordField;
    
    String oldPasswordText;
	
	private LinearLayout contentLayout;

    private View.OnClickListener confirmListener = new ChangePasswordClickListener(this);
	
    private View.OnClickListener cancelListener = new ChangePasswordToAccountListener(this);
    
    public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
			contentLayout = new LinearLayout(this);
			contentLayout.setBackgroundResource(R.drawable.bg_list);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			this.buildLayout(this, contentLayout, BottomBar.TAB_ACCOUNT);
			// Mode 2 shows the current-name label followed by ServerClient.userName and ">", so a
			// user named "reader" gives the label text plus "reader>". Every other mode shows the
			// account-management title.
			if (mode != 2) {
			    this.titleBar.getLabel().setText(R.string.account_manage);
			} else {
			    this.titleBar.getLabel().setText(this.getString(R.string.account_currentname)+ServerClient.userName+">");
			}
			// loadingHelper is replaced with a fresh ServerClient bound to this page.
			this.loadingHelper = new ServerClient(this);
			RootScreen.currentPage = "ChangePasswordPage";
		
			
		View pageView = this.getLayoutInflater().inflate(R.layout.change_password_page, null);
		contentLayout.addView(pageView);

		// The three fields are looked up on the inflated pageView, which was added to
		// contentLayout just above.
		oldPasswordField = (EditText) pageView.findViewById(R.id.edit_Old_Password);
		newPasswordField = (EditText) pageView.findViewById(R.id.edit_Password1_New);
		confirmPasswordField = (EditText) pageView.findViewById(R.id.edit_Password2_New);
        
		((Button) pageView.findViewById(R.id.confirm_But)).setOnClickListener(confirmListener);
		((Button) pageView.findViewById(R.id.call_off_But)).setOnClickListener(cancelListener);
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
        	// Back always leads to AccountPage, whatever lastPage holds. Return false reports the
        	// event as not consumed.
        	Intent i = new Intent(ChangePasswordPage.this, AccountPage.class);
			startActivity(i);
			finish();
        }
        return false;
    }
}
