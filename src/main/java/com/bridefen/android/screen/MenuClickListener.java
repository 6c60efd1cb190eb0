package com.bridefen.android.screen;

import android.app.AlertDialog;
import android.view.View;

final class MenuClickListener implements View.OnClickListener{
		final BottomBar bottomBar;
		MenuClickListener(BottomBar bottomBar){
			this.bottomBar=bottomBar;
		}
		public final void onClick(View v){
		   // The item order matters: MenuItemListener treats index 0 as help and 1 as exit, and
		   // index 2 (cancel) has no branch.
		   String[] MENU = new String[] { "帮助","退出","取消" };
		   AlertDialog.Builder  exitButtonDialog = new AlertDialog.Builder(bottomBar.activity);
		   exitButtonDialog.setItems(MENU, new MenuItemListener(this));
		   AlertDialog exitDialog =  exitButtonDialog.create();
		   exitDialog.show();
		}
		
}
