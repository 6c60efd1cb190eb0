/*
 * Help screen shown over the reader's page area. It builds a fixed-position layout from the page
 * offset and scale passed as intent extras. The layout holds optional background strips, a white
 * body, a yellow title bar with a title and a back button, scrolling usage instructions, a list of
 * menu entries and a footer band of three centred lines. Each page-relative size is derived from
 * Reader's page width and height times scaleX or scaleY, so the screen lines up with the page it
 * covers. The back key finishes it with RESULT_OK, and the close button is wired to
 * HelpCloseListener.
 */
package com.bridefen.android.reader.mainfile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridefen.android.screen.phone.zgjjzk.R;

public class MagazineHelp extends Activity {

  /**
   * Unscaled page size, read from Reader when the activity object is created; widths below scale
   * by scaleX and heights by scaleY.
   */
  private final int readerWidth = Reader.pageWidth;

  private final int readerHeight = Reader.pageHeight;

  /**
   * Copied from ReaderSettings.backgroundMode; a value of 1 means background strips are drawn
   * around the page.
   */
  private final int backgroundMode = ReaderSettings.backgroundMode;

  private int screenWidth = 0;

  private int screenHeight = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Title removal and the full-screen flag must be set before setContentView near the end of
    // onCreate.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                              WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Orientation follows ReaderSettings.layoutMode: 0 requests landscape, 1 portrait, and any
    // other value requests neither.
    switch (ReaderSettings.layoutMode) {
    case 0:
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      break;

    case 1:
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      break;
    }

    // The screen size is used only to size the background strips.
    DisplayMetrics dm = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(dm);

    this.screenWidth = dm.widthPixels;
    this.screenHeight = dm.heightPixels;

    // This layout becomes the content view, and each view below is positioned in it by absolute
    // pixel coordinates.
    AbsoluteLayout absoluteLayout = new AbsoluteLayout(this);

    AbsoluteLayout rootLayout = new AbsoluteLayout(this);

    // X and Y place the page's top-left corner and scaleX/scaleY scale it; missing extras mean an
    // unscaled page at the origin.
    int x = this.getIntent().getIntExtra("X", 0);
    int y = this.getIntent().getIntExtra("Y", 0);

    float scaleX = this.getIntent().getFloatExtra("scaleX", 1);
    float scaleY = this.getIntent().getFloatExtra("scaleY", 1);

    // add background
    if (this.backgroundMode == 1) {
      ImageView lImageView = new ImageView(this);
      ImageView rImageView = new ImageView(this);
      lImageView.setBackgroundDrawable(this.getResources()
                                           .getDrawable(R.drawable.read_l));
      rImageView.setBackgroundDrawable(this.getResources()
                                           .getDrawable(R.drawable.read_r));

      // The top strip covers the y pixels above the page and the bottom strip starts right below
      // the scaled page; with y 40, readerHeight 800 and scaleY 1, the bottom strip starts at 840
      // and is 40 high.
      if (y != 0) {
        AbsoluteLayout.LayoutParams lLayoutParams = new AbsoluteLayout.LayoutParams(screenWidth,
                                                                                    y,
                                                                                    0,
                                                                                    0);
        AbsoluteLayout.LayoutParams rLayoutParams = new AbsoluteLayout.LayoutParams(screenWidth,
                                                                                    y,
                                                                                    0,
                                                                                    (int) (readerHeight * scaleY)
                                                                                        + y);
        absoluteLayout.addView(lImageView, lLayoutParams);
        absoluteLayout.addView(rImageView, rLayoutParams);
      } else {
        // The left strip spans the x pixels before the page and the right strip starts after it; x
        // 60, readerWidth 480 and scaleX 1 put the right strip at 540. Both strips are 48 pixels
        // shorter than the screen.
        if (x != 0) {
          AbsoluteLayout.LayoutParams lLayoutParams = new AbsoluteLayout.LayoutParams(x,
                                                                                      screenHeight - 48,
                                                                                      0,
                                                                                      0);
          AbsoluteLayout.LayoutParams rLayoutParams = new AbsoluteLayout.LayoutParams(x,
                                                                                      screenHeight - 48,
                                                                                      (int) (readerWidth * scaleX)
                                                                                          + x,
                                                                                      0);
          absoluteLayout.addView(lImageView, lLayoutParams);
          absoluteLayout.addView(rImageView, rLayoutParams);
        }
      }

    }

    int widgetWidth = (int) (readerWidth * scaleX);

    // Plain white backing for the text area, added before the other page views so they draw over
    // it.
    ImageView body = new ImageView(this);
    body.setBackgroundColor(Color.WHITE);

    // The body starts under the 70-pixel title bar and is 160 shorter than the scaled page, which
    // leaves exactly the 90-pixel footer band. A height of 800 at scale 1 gives 640 pixels,
    // running from y + 70 to y + 710, and the footer starts at y - 90 + 800 = y + 710.
    absoluteLayout.addView(body, new AbsoluteLayout.LayoutParams(
                                                                   (int) (readerWidth * scaleX),
                                                                   (int) (readerHeight * scaleY) - 160,
                                                                   x,
                                                                   y + 70));

    ImageButton titleBar = new ImageButton(this);
    titleBar.setBackgroundColor(Color.argb(75, 255, 255, 0));

    // A 70-pixel translucent yellow band across the page top; the title and close button are
    // placed over it.
    absoluteLayout.addView(titleBar, new AbsoluteLayout.LayoutParams(
                                                                     widgetWidth,
                                                                     70,
                                                                     x,
                                                                     y));

    // 设置标题
    TextView title = new TextView(this);
    title.setText(this.getString(R.string.help));
    // 设置字体大小
    title.setTextSize(20.0F);
    // 设置字体颜色
    title.setTextColor(Color.WHITE);
    title.setGravity(Gravity.CENTER);

    // An 80-wide label centred on the bar: widgetWidth 480 with x 0 gives a left edge of (480 -
    // 80) / 2 = 200, and the label sits 15 below the bar top.
    absoluteLayout.addView(title, new AbsoluteLayout.LayoutParams(
                                                                  80,
                                                                  35,
                                                                  x
                                                                      + (widgetWidth - 80)
                                                                      / 2,
                                                                  y + 15));

    // 添加关闭按钮
    Button closeButton = new Button(this);
    closeButton.setText(this.getString(R.string.back));
    closeButton.setTextSize(14);
    closeButton.setTextColor(Color.WHITE);
    closeButton.setBackgroundColor(Color.argb(50, 0, 0, 0));

    // Inset 5 from the bar's corner and 50 high, so the button stays inside the 70-pixel bar.
    absoluteLayout.addView(closeButton, new AbsoluteLayout.LayoutParams(
                                                                        80,
                                                                        50,
                                                                        x + 5,
                                                                        y + 5));

    // 添加内容布局
    TextView content = new TextView(this);
    // The instructions are inline text, unlike the title and button labels, which come from string
    // resources.
    content.setTextColor(Color.argb(255, 0, 0, 0));
    // At most three lines of this text are shown at once; it scrolls to show the rest.
    content.setMaxLines(3);
    content.setSingleLine(false);
    content.setVerticalScrollBarEnabled(true);
    // The movement method lets the user drag the text inside its box, so lines beyond the three
    // shown can still be reached.
    content.setMovementMethod(ScrollingMovementMethod.getInstance());
    content.setText("1. 左右滑动翻页\n2. 闪烁点表示附近区域可以点击弹出图片或文字，单击图片或文字返回页面\n3. 双击打开或关闭菜单模式，闪烁点处不能双击打开菜单模式\n4. 菜单模式的功能有:");
    // 设置文字大小
    content.setTextSize(14.0F);
    content.setGravity(Gravity.LEFT);

    // Placed at the top of the body, 160 high and inset 5 from the page's left edge; the menu list
    // below starts at y + 230 = y + 70 + 160, directly under it.
    absoluteLayout.addView(content, new AbsoluteLayout.LayoutParams(
                                                                    (int) (readerWidth * scaleX),
                                                                    160,
                                                                    x + 5,
                                                                    y + 70));

    // 添加内容布局
    TextView contentItem = new TextView(this);
    contentItem.setTextColor(Color.argb(255, 0, 0, 0));
    contentItem.setSingleLine(false);
    contentItem.setVerticalScrollBarEnabled(true);
    // One line for each entry of the menu mode that item 4 of the instructions introduces.
    contentItem.setText(">> 返回上级界面\n>> 返回目录\n>> 跳转页面\n>> 关闭或播放音乐");
    // 设置文字大小
    contentItem.setTextSize(14.0F);
    contentItem.setGravity(Gravity.LEFT);

    // Inset 25 rather than 5 so the entries sit indented under the instructions, with a height of
    // 120.
    absoluteLayout.addView(contentItem, new AbsoluteLayout.LayoutParams(
                                                                        (int) (readerWidth * scaleX),
                                                                        120,
                                                                        x + 25,
                                                                        y + 230));

    ImageButton bottomView = new ImageButton(this);
    bottomView.setBackgroundColor(Color.argb(75, 255, 255, 0));

    // A footer band 90 high whose bottom edge meets the bottom of the scaled page; the three
    // 30-high lines below are stacked at -90, -60 and -30 to fill it exactly.
    absoluteLayout.addView(bottomView, new AbsoluteLayout.LayoutParams(
                                                                       widgetWidth,
                                                                       90,
                                                                       x,
                                                                       y - 90
                                                                           + (int) (readerHeight * scaleY)));
    // 添加内容布局
    TextView vendorInfo = new TextView(this);
    vendorInfo.setTextColor(Color.argb(255, 0, 0, 0));
    vendorInfo.setSingleLine(false);
    vendorInfo.setVerticalScrollBarEnabled(true);
    vendorInfo.setText("本技术平台由示例工作室提供");
    // 设置文字大小
    vendorInfo.setTextSize(14.0F);
    vendorInfo.setGravity(Gravity.CENTER);

    // First footer line, at the top of the band.
    absoluteLayout.addView(vendorInfo, new AbsoluteLayout.LayoutParams(
                                                                       widgetWidth,
                                                                       30,
                                                                       x,
                                                                       y - 90
                                                                           + (int) (readerHeight * scaleY)));
    // 添加内容布局
    TextView vendorEmail = new TextView(this);
    vendorEmail.setTextColor(Color.argb(255, 0, 0, 0));
    vendorEmail.setSingleLine(false);
    vendorEmail.setVerticalScrollBarEnabled(true);
    vendorEmail.setText("技术服务:service@studio.example\n");
    // 设置文字大小
    vendorEmail.setTextSize(14.0F);
    vendorEmail.setGravity(Gravity.CENTER);

    // Second footer line, 30 below the first.
    absoluteLayout.addView(vendorEmail, new AbsoluteLayout.LayoutParams(
                                                                        widgetWidth,
                                                                        30,
                                                                        x,
                                                                        y - 60
                                                                            + (int) (readerHeight * scaleY)));
    // 添加内容布局
    TextView readerInfo = new TextView(this);
    readerInfo.setTextColor(Color.argb(255, 0, 0, 0));
    readerInfo.setSingleLine(false);
    readerInfo.setVerticalScrollBarEnabled(true);
    readerInfo.setText("Powered by Example Studio");
    // 设置文字大小
    readerInfo.setTextSize(14.0F);
    readerInfo.setGravity(Gravity.CENTER);

    // Last footer line, ending at the scaled page bottom.
    absoluteLayout.addView(readerInfo, new AbsoluteLayout.LayoutParams(
                                                                       widgetWidth,
                                                                       30,
                                                                       x,
                                                                       y - 30
                                                                           + (int) (readerHeight * scaleY)));

    // 添加布局
    setContentView(absoluteLayout);

    // 添加事件监听
    closeButton.setOnClickListener(new HelpCloseListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the screen with RESULT_OK and an empty intent rather than the default
    // handling, and other keys go to Activity.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.setResult(RESULT_OK, new Intent());
      this.finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

}
