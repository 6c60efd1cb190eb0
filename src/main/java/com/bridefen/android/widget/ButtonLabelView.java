package com.bridefen.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * @description 由Button与其上叠加的TextView组成的FrameLayout控件
*/
public class ButtonLabelView extends FrameLayout {

    private Button button;
    private TextView label;

    private Context context;

    private int textSize;

    public ButtonLabelView(final Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 创建子控件
     */
    public final void createViews() {
        // textSize is read only here, so set it before calling this. Later changes do not reach
        // views already created; a later call replaces them. Both children fill the frame.
        removeAllViews();
        button = new Button(context);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The label is added after the button, so FrameLayout draws it on top of the button.
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setTextSize(textSize);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置字体大小
     * @param textSize 字体大小
     */
    public final void setTextSize(final int textSize) {
        // Only stores the value. It takes effect at the next createViews call.
        this.textSize = textSize;
    }

    /**
     * 返回孩子Button
     * @return button
     */
    public final Button getButton() {
        // Null until createViews has run.
        return button;
    }

    /**
     * 返回孩子TextView
     * @return label
     */
    public final TextView getLabel() {
        return label;
    }
}
