/*
 * ListView whose drawing catches any RuntimeException thrown while its children draw and logs it
 * under the ListView tag. The app keeps running, though that frame may be drawn incomplete.
 */
package com.bridefen.android.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

public class MyBookListView extends ListView {

	public MyBookListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyBookListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
    protected void dispatchDraw(Canvas canvas) {
        try {
                super.dispatchDraw(canvas);
        } catch (RuntimeException e) {
                Log.e("ListView", String.valueOf(e));
        }
    }
}
