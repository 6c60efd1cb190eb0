/*
 * Opens a three-item menu from the exit button with help, exit and cancel entries. This item order
 * is the index contract MenuItemListener relies on: 0 is help and 1 is exit.
 */
package com.bridefen.android.screen;

import android.app.AlertDialog;
import android.view.View;

final class MenuClickListener implements View.OnClickListener{
		final BottomBar bottomBar;
		MenuClickListener(BottomBar bottomBar){
			this.bottomBar=bottomBar;
		}
		public final void onClick(View v){
		   String[] items = new String[] { "帮助","退出","取消" };
		   AlertDialog.Builder  builder = new AlertDialog.Builder(bottomBar.activity);
		   builder.setItems(items, new MenuItemListener(this));
		   AlertDialog dialog =  builder.create();
		   dialog.show();
		}
		
}
