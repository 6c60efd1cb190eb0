/*
 * Shows the registration form, with name, password, confirmation and email fields, under the
 * account tab. onCreate builds the layout, sets the title from mode, inflates register_page,
 * attaches PasswordLengthWatcher to the name field, wires the register and cancel buttons to
 * RegisterSubmitListener and RegisterClickListener, and installs a new ServerClient. The listener
 * fields are declared after onCreate, but field initializers run when the object is built, before
 * onCreate. The Back key calls returnToPreviousPage, which always starts some page.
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

public class RegisterPage extends RootScreen {

    @Override
    public void onCreate (Bundle icicle) {

        super.onCreate(icicle);
        contentLayout = new LinearLayout(this);
        contentLayout.setBackgroundResource(R.drawable.bg_list);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.buildLayout(this, contentLayout, BottomBar.TAB_ACCOUNT);
        // Mode 2 shows the current-name label with ServerClient.userName and ">". Any other mode
        // shows the account-management title.
        if (mode != 2) {
    	    this.titleBar.getLabel().setText(R.string.account_manage);
    	} else {
    	    this.titleBar.getLabel().setText(this.getString(R.string.account_currentname)+ServerClient.userName+">");
    	}
        LayoutInflater inflater=getLayoutInflater();
		View pageView = inflater.inflate(R.layout.register_page, null);
		contentLayout.addView(pageView);
        nameField = (EditText) pageView.findViewById(R.id.edit_New_Name);
        // The watcher is attached to the name field, not to a password field.
        nameField.addTextChangedListener(new PasswordLengthWatcher(this));
        passwordField = (EditText) pageView.findViewById(R.id.edit_New_Password1);
        confirmPasswordField = (EditText) pageView.findViewById(R.id.edit_New_Password2);
        emailField = (EditText) pageView.findViewById(R.id.edit_New_Email);
        ((Button) pageView.findViewById(R.id.register_But)).setOnClickListener(registerListener);
        ((Button) pageView.findViewById(R.id.cancel_But)).setOnClickListener(cancelListener);
        // loadingHelper is set after the buttons are wired. This still comes before any click can
        // be handled, because clicks are delivered only after onCreate returns.
        this.loadingHelper = new ServerClient(this);
    }

    String nameText;

    String passwordText;

    ProgressDialog progressDialog = null;

    EditText nameField;

    String confirmPasswordText;

    EditText passwordField;

    EditText confirmPasswordField;

    String emailText;

    EditText emailField;
    
    public static int returnFlag = 0;
    
	private LinearLayout contentLayout;

    /**
     * These initializers run when the page object is built, so both listeners exist by the time
     * onCreate wires the buttons.
     */
    private View.OnClickListener registerListener = new RegisterSubmitListener(this);

    private View.OnClickListener cancelListener = new RegisterClickListener(this);

    /**
     * currentPage equal to "AccountPage" wins over lastPage. Any unmatched case also falls back to
     * AccountPage, so for example currentPage "LoginPage" with lastPage "SearchPage" opens
     * AccountPage. This page is therefore always replaced.
     */
    final void returnToPreviousPage() {
        if (currentPage.equals("AccountPage")) {
            Intent i = new Intent(RegisterPage.this, AccountPage.class);
            startActivity(i);
            finish();
        } else if (lastPage.equals("ChannelPage")) {
            Intent i = new Intent(RegisterPage.this, ChannelPage.class);
            startActivity(i);
            finish();
        } else if (lastPage.equals("BookListPage")) {
            Intent i = new Intent(RegisterPage.this, BookListPage.class);
            startActivity(i);
            finish();
        } else if (lastPage.equals("BookInfoPage")) {
            Intent i = new Intent(RegisterPage.this, BookInfoPage.class);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(RegisterPage.this, AccountPage.class);
            startActivity(i);
            finish();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back, with no repeat, navigates and returns true to consume the event. Other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.returnToPreviousPage();
            return true;
        }
        return false;
    }

}
