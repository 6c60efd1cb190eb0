/*
 * Builds the full-screen translucent menu overlay shown over the Reader. It has a bottom bar with
 * catalog, music, help and exit buttons, a dim panel the size of the page, and a page counter with
 * a seek bar. Everything is placed in absolute pixels, derived from the ReaderItem's scaled size
 * and position and the reader's screen height. Touches on the overlay go to a GestureDetector
 * whose double-tap listener closes the popup. Each button and the seek bar gets its own listener
 * object, and this class acts as key listener through PopupKeyHandler. openHelp and openCatalog
 * each perform their action and then dismiss the popup.
 */
package com.bridefen.android.reader.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridefen.android.model.BaseEntity;
import com.bridefen.android.model.StoragePaths;
import android.widget.ImageView;
import com.bridefen.android.reader.mainfile.MagazineHelp;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.io.File;

/**
 * @description 当用户点击Reader后的弹出框
 */
public final class ReaderMenuPopup
        extends PopupKeyHandler
        implements GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * Created only when the context is a Reader. Otherwise it stays null, which onTouch checks
     * before use.
     */
    private GestureDetector gestureDetector;

    /**
     * ReaderMenuPopup构造器
     * @param context 上下文
     * @param parent 父控件
     * @param item ReaderItem对象
     */
    @SuppressWarnings("deprecation")
    public ReaderMenuPopup(final Context context,
            final AbsoluteLayout parent,
            final ReaderItem item) {
        AbsoluteLayout container = new AbsoluteLayout(context);
        // An alpha of 128 makes the overlay about half transparent, so the page stays visible
        // underneath.
        container.setBackgroundColor(Color.argb(128, 56, 56, 67));
        // Sends every touch on the overlay to onTouch, and from there to the gesture detector.
        container.setOnTouchListener(this);

        // With any other context the container is still built, but no popup is created or shown.
        if (context instanceof Reader) {

            // The container must be focusable to receive the key events this class handles as its
            // OnKeyListener.
            container.setFocusable(true);
            container.setOnKeyListener(this);

            // The final true makes the window focusable. It fills the screen and is centred on the
            // parent.
            popup = new PopupWindow(container, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT, true);
            popup.showAtLocation(parent, Gravity.CENTER, 0, 0);

            // This class serves as the OnGestureListener. Double taps are handled by a separate
            // listener attached next.
            gestureDetector = new GestureDetector(this);
            gestureDetector.setIsLongpressEnabled(true);
            gestureDetector.setOnDoubleTapListener(new DismissOnDoubleTap(this));

            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            // update() applies the focus and touch flags that were set after showAtLocation.
            popup.update();

            if (context instanceof Reader) {
                final Reader reader = (Reader) context;

                DisplayMetrics dm = new DisplayMetrics();
                ((Reader) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

                final int middleHeight = reader.getScreenHeight();
                final int width = (int) (item.getWidth() * item.getScale());
                // The bar's top is halfway between the screen height and the scaled page height,
                // minus the 40-pixel bar height. For example, a screen of 800 and a scaled height
                // of 600 give 700 - 40 = 660.
                final int height = (middleHeight + (int) (item.getHeight() * item.getScale())) / 2 - 40;

                // 底部栏
                final ImageButton bottomBar = new ImageButton(context);
                final Button catalog = new Button(context);
                final Button musicButton = new Button(context);
                final Button helpButton = new Button(context);
                final Button exitButton = new Button(context);

                bottomBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bar));
                catalog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.catalog));
                // The music icon shows whether the shared player is playing at the moment the menu
                // is built.
                if (Reader.mediaHolder.player.isPlaying()) {
                    musicButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.musicon));
                } else {
                    musicButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.musicoff));
                }
                helpButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.help));
                exitButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.exiton));

                container.addView(bottomBar, new AbsoluteLayout.LayoutParams(width, 40, item.getLeft(), height));
                // The bar is split into four equal slots with a 48-pixel button centred in each.
                // For a width of 480, each slot is 120, the first button starts (120 - 48) / 2 =
                // 36 past the item's left edge, and each next button is 120 further right.
                int left = (width / 4 - 48) / 2 + item.getLeft();

                container.addView(catalog, new AbsoluteLayout.LayoutParams(48, 40, left, height));
                left += width / 4;
                container.addView(musicButton, new AbsoluteLayout.LayoutParams(48, 40, left, height));
                left += width / 4;
                container.addView(helpButton, new AbsoluteLayout.LayoutParams(48, 40, left, height));
                left += width / 4;
                container.addView(exitButton, new AbsoluteLayout.LayoutParams(48, 40, left, height));

                // The touch listener only swaps the background and returns false, so the click
                // listener still runs.
                helpButton.setOnTouchListener(new HelpButtonTouchListener(this, helpButton, reader));
                helpButton.setOnClickListener(new MenuShowListener(this, context, item));

                catalog.setOnTouchListener(new CatalogTouchListener(this, catalog, reader));
                catalog.setOnClickListener(new MenuHideListener(this, context, item));

                musicButton.setOnClickListener(new MusicToggleListener(this, musicButton, reader));
                exitButton.setOnClickListener(new ExitListener(this, exitButton, reader));

                // For encrypted items (encryption 1), Reader.tempDir and StoragePaths.tempDir are
                // passed to BaseEntity.deleteFile each time the menu is built.
                if (item.getEncryption() == 1) {
                    BaseEntity entity = new BaseEntity();
                    entity.deleteFile(new File(Reader.tempDir));
                    entity.deleteFile(new File(StoragePaths.tempDir));
                }

                // A dim panel covering exactly the scaled page area, in the same colour as the
                // overlay.
                final ImageView pageView = new ImageView(context);
                pageView.setBackgroundColor(Color.argb(128, 56, 56, 67));

                // A zero-based page index. The page count comes from the number of spine items.
                final int index = ((Reader) context).getPageIndex();
                final int count = item.getSpine().getItems().size();

                container.addView(
                        pageView,
                        new AbsoluteLayout.LayoutParams((int) (item.getWidth()
                                * item.getScale()),
                                (int) (item.getHeight() * item.getScale()),
                                item.getLeft(),
                                item.getTop()));

                // 拖动条

                final int fullWidth = (int) (item.getWidth() * item
                        .getScale());

                final ImageButton progress = new ImageButton(context);
                final TextView tv = new TextView(context);
                final SeekBar seekBar = new SeekBar(context);
                progress.setBackgroundColor(Color.argb(75, 0, 0, 0));
                // The seek area is 70% of the page width, with 15% margins on each side. A width
                // of 480 gives a 336-pixel area starting 72 pixels past the item's left edge.
                final int proWidth = (int) (fullWidth * 0.7);
                final int proLeft = item.getLeft() + (int) (fullWidth * 0.15);
                // A 100-pixel-tall dark backdrop whose top is 45 pixels above the screen's
                // vertical middle.
                container.addView(progress, new AbsoluteLayout.LayoutParams(
                        proWidth, 100, proLeft, (int) (middleHeight * 0.5) - 45));
                int printPageCount = count;
                // 如果是按Copyright页码，则在页码数加1
                if ("yes"
                        .equalsIgnoreCase(context.getString(R.string.CopyRight_Page))) {
                    printPageCount++;
                }
                // The shown page is one-based: index 4 of 20 pages reads "5/20" followed by the
                // page string.
                tv.setText(String.valueOf(index + 1) + "/"
                        + String.valueOf(printPageCount)
                        + context.getString(R.string.page));
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                DisplayMetrics dm2 = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay()
                        .getMetrics(dm2);
                // Text size falls as density rises, computed by integer division as 4320 /
                // densityDpi. For example, 160 dpi gives 27 and 320 dpi gives 13.
                tv.setTextSize(1080 * 4 / dm2.densityDpi);
                // A 100-pixel label centred horizontally within the seek area, just below the
                // backdrop's top.
                container.addView(tv, new AbsoluteLayout.LayoutParams(100, 30,
                        (proWidth - 100) / 2 + proLeft, (int) (middleHeight * 0.5) - 40));

                // The seek bar is inset 5 pixels on each side of the backdrop and starts at the
                // screen's vertical middle.
                final AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                        proWidth - 10, 40, proLeft + 5,
                        (int) (middleHeight * 0.5));

                seekBar.setMax(printPageCount - 1);
                seekBar.setProgress(index);

                // The seek listener registered below receives the spine count, not printPageCount.
                container.addView(seekBar, lp);

                // 注册拖动监听器
                seekBar.setOnSeekBarChangeListener(new PageSeekListener(
                        this, count, context, tv, reader));

            }
        }
    }

    /**
     * 打开帮助页面并关闭弹出框
     */
    static void openHelp(final ReaderMenuPopup owner, final Context context,
            final ReaderItem item) {
        // Passes the page's left, top and scale. The single scale is sent as both scaleX and
        // scaleY.
        Intent intent = new Intent(context, MagazineHelp.class);
        intent.putExtra("X", item.getLeft());
        intent.putExtra("Y", item.getTop());
        intent.putExtra("scaleX", item.getScale());
        intent.putExtra("scaleY", item.getScale());
        // The context is cast without a check, so this helper needs a Reader. openCatalog checks
        // first instead.
        Reader reader = (Reader) context;
        // The help screen is started with request code 1, and the popup is then closed if it is
        // still showing.
        reader.startActivityForResult(intent, 1);
        if (owner.popup != null && owner.popup.isShowing()) {
            owner.popup.dismiss();
        }
    }

    /**
     * 跳转到目录并关闭弹出框
     */
    static void openCatalog(final ReaderMenuPopup owner, final Context context,
            final ReaderItem item) {
        // With a non-Reader context nothing happens, and the popup also stays open.
        if (context instanceof Reader) {
            ((Reader) context).goToPage("title");
            if (owner.popup != null && owner.popup.isShowing()) {
                owner.popup.dismiss();
            }
        }
    }

    /**
     * Returning true on down lets the overlay receive the rest of the gesture, so the detector
     * sees the second tap of a double tap.
     */
    @Override
    public boolean onDown(final MotionEvent e) {
        return true;
    }

    /**
     * The remaining gesture callbacks do nothing and return false, so only onDown claims an event.
     */
    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2,
            final float velocityX, final float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
            final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        boolean result = false;
        // The detector is null when the popup was built with a non-Reader context. Touches then
        // return false and are not consumed.
        if (gestureDetector != null) {
            if (event != null) {
                // A NullPointerException from the detector is printed and leaves result false.
                try {
                    result = gestureDetector.onTouchEvent(event);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
