/*
 * Handles a choice from the exit button's menu. Item 0 opens HelpPage and finishes the current
 * activity. Item 1 asks for confirmation, with ExitConfirmListener on the exit button and
 * EmptyClickListener on cancel. Any other item, the cancel entry, does nothing beyond closing the
 * menu.
 */
package com.bridefen.android.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bridefen.android.screen.phone.HelpPage;
import com.bridefen.android.screen.phone.zgjjzk.R;

final class MenuItemListener implements DialogInterface.OnClickListener {
	private MenuClickListener menu ;
	
	MenuItemListener(MenuClickListener menu) {
		this.menu=menu;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {   

		if(which==0) {
			// Both branches are identical, so the help page opens the same way from every tab.
			if(menu.bottomBar.tabIndex==BottomBar.TAB_HOME){
				Intent helpPage = new Intent(menu.bottomBar.activity,HelpPage.class);
				menu.bottomBar.activity.startActivity(helpPage);
				menu.bottomBar.activity.finish();
			}else {
				Intent helpPage = new Intent(menu.bottomBar.activity,HelpPage.class);
				menu.bottomBar.activity.startActivity(helpPage);
				menu.bottomBar.activity.finish();
			}
		}else if(which==1){
			new AlertDialog.Builder(menu.bottomBar.activity)
			.setMessage(R.string.sure_exit)
			.setPositiveButton(R.string.exit, new ExitConfirmListener(menu.bottomBar, menu.bottomBar.activity))
			.setNegativeButton(R.string.cancle, new EmptyClickListener(menu.bottomBar))
			.show();
		}
	}
}
