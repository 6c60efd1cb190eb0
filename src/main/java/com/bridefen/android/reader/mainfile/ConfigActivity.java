/*
 * Full-screen settings screen laid over the reader's page area. It places a title bar, a title, a
 * back button and a white panel holding two radio groups, using the offset and scale passed as
 * intent extras, and lets the user pick a layout and a font size. The static layoutMode and
 * fontMode fields choose the preselected buttons, and LayoutChoiceListener writes layout choices
 * back into layoutMode and layoutLabel, so a choice outlives the activity. The back key finishes
 * the screen with RESULT_OK.
 */
package com.bridefen.android.reader.mainfile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridefen.android.screen.phone.zgjjzk.R;

public class ConfigActivity extends Activity {

  public static String panEffectLabel = "平移特效";

  /**
   * LayoutChoiceListener replaces this with the chosen layout button's text.
   */
  public static String layoutLabel = "全屏显示";

  /**
   * A value of 0 preselects the first layout button when the screen opens, and any other value
   * preselects the second; because the field is static, it survives the activity being finished.
   */
  static int layoutMode = 0;

  /**
   * A value of 0 preselects the small-font button, 1 the medium one, and any other value the large
   * one.
   */
  static int fontMode = 0;

  public static int textSize = 16;

  private AbsoluteLayout rootLayout;

  private int screenWidth = 0;

  private int screenHeight = 0;

  /**
   * Unscaled page size, read from Reader once when the activity object is created; each
   * page-relative size below multiplies it by scaleX or scaleY.
   */
  private final int readerWidth = Reader.pageWidth;

  private final int readerHeight = Reader.pageHeight;

  /**
   * Copied from ReaderSettings.backgroundMode; a value of 1 means the two background images are
   * drawn.
   */
  private final int backgroundMode = ReaderSettings.backgroundMode;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Title removal and the full-screen flag must both be set before setContentView, which runs at
    // the end of onCreate.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Orientation follows ReaderSettings.layoutMode, not this class's own layoutMode: 0 requests
    // landscape, 1 portrait, and any other value requests neither.
    switch (ReaderSettings.layoutMode) {
    case 0:
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      break;

    case 1:
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      break;
    }

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;

    rootLayout = new AbsoluteLayout(this);

    // X and Y give the page's top-left corner on screen, and scaleX/scaleY give its scale; without
    // these extras the page is assumed unscaled at the origin.
    int x = getIntent().getIntExtra("X", 0);
    int y = getIntent().getIntExtra("Y", 0);
    float scaleX = getIntent().getFloatExtra("scaleX", 1);
    float scaleY = getIntent().getFloatExtra("scaleY", 1);

    // add background
    if (backgroundMode == 1) {
      ImageView lImageView = new ImageView(this);
      ImageView rImageView = new ImageView(this);
      lImageView.setBackgroundDrawable(getResources().getDrawable(
          R.drawable.read_l));
      rImageView.setBackgroundDrawable(getResources().getDrawable(
          R.drawable.read_r));

      // Strips are drawn only for a vertical offset: one fills the y pixels above the page and the
      // other starts just below it. With y 40, readerHeight 800 and scaleY 0.9, the lower strip
      // sits at 720 + 40 = 760. With y 0 no strip is drawn.
      if (y != 0) {
        AbsoluteLayout.LayoutParams lLayoutParams = new AbsoluteLayout.LayoutParams(
            this.screenWidth, y, 0, 0);
        AbsoluteLayout.LayoutParams rLayoutParams = new AbsoluteLayout.LayoutParams(
            this.screenWidth, y, 0, (int) (readerHeight * scaleY) + y);
        rootLayout.addView(lImageView, lLayoutParams);
        rootLayout.addView(rImageView, rLayoutParams);
      }
    }

    int widgetWidth = (int) (readerWidth * scaleX);

    ImageButton titleBar = new ImageButton(this);
    titleBar.setBackgroundColor(Color.argb(75, 255, 255, 0));

    // A 70-pixel translucent band across the top of the page; the title and close button are added
    // after it so they draw on top of it.
    rootLayout.addView(titleBar, new AbsoluteLayout.LayoutParams(widgetWidth,
        70, x, y));

    // 设置标题
    TextView title = new TextView(this);
    title.setText(getString(R.string.config));
    // 设置字体大小
    title.setTextSize(20.0F);
    // 设置字体颜色
    title.setTextColor(Color.BLACK);
    title.setGravity(Gravity.CENTER);
    // An 80-wide label centred on the bar: with widgetWidth 480 and x 0 its left edge is (480 -
    // 80) / 2 = 200, and it sits 15 below the bar top.
    rootLayout.addView(title, new AbsoluteLayout.LayoutParams(80, 35,
        x + (widgetWidth - 80) / 2, y + 15));

    // 添加关闭按钮
    Button closeButton = new Button(this);
    closeButton.setText(getString(R.string.back));
    closeButton.setTextSize(14);
    closeButton.setTextColor(Color.WHITE);
    closeButton.setBackgroundColor(Color.argb(50, 0, 0, 0));
    rootLayout.addView(closeButton, new AbsoluteLayout.LayoutParams(80, 50,
        x + 5, y + 5));

    /**
     * prepare config layout
     */
    LinearLayout configLayout = new LinearLayout(this);
    configLayout.setOrientation(LinearLayout.VERTICAL);
    // set background color
    configLayout.setBackgroundColor(Color.WHITE);

    LinearLayout.LayoutParams layoutParams = null;

    // choose layout
    TextView chooseLayout = new TextView(this);
    chooseLayout.setText(getString(R.string.chooseLayout));
    chooseLayout.setTextSize(16.0F);
    chooseLayout.setTextColor(Color.BLACK);
    chooseLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    configLayout.addView(chooseLayout, layoutParams);

    // add radio box
    RadioGroup layoutRadioGroup = new RadioGroup(this);

    RadioButton fullScreenButton = new RadioButton(this);
    fullScreenButton.setText(getString(R.string.layout1));
    fullScreenButton.setTextColor(Color.BLACK);

    RadioButton noFullScreenButton = new RadioButton(this);
    noFullScreenButton.setText(getString(R.string.layout2));
    noFullScreenButton.setTextColor(Color.BLACK);
    
    layoutRadioGroup.addView(fullScreenButton);
    layoutRadioGroup.addView(noFullScreenButton);

    // handle selected
    if (ConfigActivity.layoutMode == 0) {
      layoutRadioGroup.check(fullScreenButton.getId());
    } else {
      layoutRadioGroup.check(noFullScreenButton.getId());
    }

    layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    configLayout.addView(layoutRadioGroup, layoutParams);

    // The listener is attached after the preset check, so restoring the saved choice does not call
    // it and does not rewrite layoutLabel.
    layoutRadioGroup
        .setOnCheckedChangeListener(new LayoutChoiceListener(this, fullScreenButton,
            noFullScreenButton));

    // choose font size
    TextView fontTitle = new TextView(this);
    fontTitle.setText(getString(R.string.chooseFont));
    fontTitle.setTextColor(Color.BLACK);
    fontTitle.setTextSize(16.0F);

    layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    configLayout.addView(fontTitle, layoutParams);

    // add radio box
    RadioGroup fontSizeRadioGroup = new RadioGroup(this);

    RadioButton largeFontButton = new RadioButton(this);
    largeFontButton.setText(getString(R.string.layoutFont1));
    largeFontButton.setTextColor(Color.BLACK);

    RadioButton mediumFontButton = new RadioButton(this);
    mediumFontButton.setText(getString(R.string.layoutFont2));
    mediumFontButton.setTextColor(Color.BLACK);
    
    RadioButton smallFontButton = new RadioButton(this);
    smallFontButton.setText(getString(R.string.layoutFont3));
    smallFontButton.setTextColor(Color.BLACK);
    
    // The buttons are added in the order large, medium, small, so fontMode 0 maps to the last
    // button in the group.
    fontSizeRadioGroup.addView(largeFontButton);
    fontSizeRadioGroup.addView(mediumFontButton);
    fontSizeRadioGroup.addView(smallFontButton);

    // handle selected
    if (ConfigActivity.fontMode == 0) {
      fontSizeRadioGroup.check(smallFontButton.getId());
    }else if(ConfigActivity.fontMode == 1){
      fontSizeRadioGroup.check(mediumFontButton.getId());
    }else {
      fontSizeRadioGroup.check(largeFontButton.getId());
    }

    layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    configLayout.addView(fontSizeRadioGroup, layoutParams);

    // The listener receives only the large and medium buttons.
    fontSizeRadioGroup.setOnCheckedChangeListener(new ConfigRadioChangeListener(
        this, largeFontButton, mediumFontButton));

    /**
     * put config layout
     */

    int layoutHeight = (int) (readerHeight * scaleY - 70);
    // y moves below the 70-pixel bar and the panel is 70 shorter than the scaled page, so the
    // panel ends at the page bottom; readerHeight 800 at scaleY 1 gives a panel 730 high.
    y += 70;
    rootLayout.addView(configLayout, new AbsoluteLayout.LayoutParams(
        (int) (readerWidth * scaleX), layoutHeight, x, y));

    setContentView(rootLayout);

    closeButton.setOnClickListener(new ConfigFinishListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the screen with RESULT_OK and an empty intent instead of the default back
    // handling, and every other key goes to Activity.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.setResult(RESULT_OK, new Intent());
      this.finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

}
