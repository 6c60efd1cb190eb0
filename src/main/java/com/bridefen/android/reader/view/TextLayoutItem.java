package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridefen.android.crypto.FileDecryptor;
import com.bridefen.android.reader.mainfile.AssetUtil;
import com.bridefen.android.reader.mainfile.ConfigActivity;
import com.bridefen.android.reader.mainfile.FileLoader;
import com.bridefen.android.reader.model.TextStyle;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 处理文本
 **/
public final class TextLayoutItem extends LayoutItem {

   /**
    * 文本风格
    **/
   private TextStyle textInfo;

   public TextLayoutItem(final TextStyle textInfo) {
      this.textInfo = textInfo;
   }

   /**
    * 显示文本
    *
    * @param context    上下文
    * @param layout     布局
    * @param readerItem 阅读项目
    * @return 是否已显示
    */
   public final boolean display(final Context context, final AbsoluteLayout layout, final ReaderItem readerItem) {
      if (this.textInfo.getWidth() <= 0 || this.textInfo.getHeight() <= 0) {
         return false;
      }
      final TextView textView = new TextView(context);
      if (readerItem.getLocationType() == 1) { //文件所处的位置是在sd卡上
         if (this.textInfo.getType().equals("src")) {//以文件来源（sd卡或者assets目录下的文件）显示
            Log.d("TextLayoutItem", "src部分显示.........");
            if (readerItem.getEncryption() == 1) {//加密
               textView.setText(FileDecryptor.readDecrypted(context, readerItem
                     .getLocationType(), readerItem.getKey(), readerItem.getBookPath() + this.textInfo.getContent()));
               this.addScrollView(context, layout, readerItem, textView);
               return true;
            } else {//不加密
               textView.setText(new FileLoader().readText(readerItem.getBookPath() + this.textInfo.getContent()));
               this.addScrollView(context, layout, readerItem, textView);
               return true;
            }
         } else if (this.textInfo.getType().equals("char")) {//以字符（字符串）的形式来源显示
            textView.setText(this.textInfo.getContent().replaceAll("\r\n", "\n"));
            // Only this second setText takes effect: every \r is removed from the content, which
            // turns \r\n into \n.
            textView.setText(this.textInfo.getContent().replaceAll("\r", ""));
            this.addScrollView(context, layout, readerItem, textView);
            return true;
         } else if (this.textInfo.getType().equals("html")) {//以html类型的数据来源显示
            String textHtml;
            if (readerItem.getEncryption() == 1) {
               textHtml = FileDecryptor.readDecrypted(context, readerItem.getLocationType(),
                     readerItem.getKey(), readerItem.getBookPath() + this.textInfo.getContent());
            } else {
               textHtml = new FileLoader().readText(readerItem.getBookPath() + this.textInfo.getContent());
            }
            final WebView webView = new WebView(context);
            webView.loadData(textHtml, "text/html", "utf-8");
            layout.addView(webView, LayoutItem.createParams(readerItem, this.textInfo.getLeft(),
                        this.textInfo.getTop(), this.textInfo.getWidth(), this.textInfo.getHeight()));
            // Recorded so removeViews can detach it, as a group's texts are when it is left.
            if (this.views == null) {
               this.views = new ArrayList();
            }
            this.views.add(webView);
            return true;
         }
      } else { //文件所处的位置是assets目录下
         String text = this.textInfo.getContent();
         // Here "char" uses the content itself as the text. Every other type treats the content
         // as a file path.
         if (!this.textInfo.getType().equals("char")) {
            if (readerItem.getEncryption() == 1) {
               // Encrypted content is read via the book path even in this branch. Plain content
               // comes from assets.
               text = FileDecryptor.readDecrypted(context, readerItem.getLocationType(),
                     readerItem.getKey(), readerItem.getBookPath() + this.textInfo.getContent());
            } else {
               text = AssetUtil.readText(this.textInfo.getContent(), context);
            }
         }
         text = text.replaceAll("\r", "");
         if (this.textInfo.getType().equals("html")) {
            final WebView webView = new WebView(context);
            try {
               // The text is percent-encoded before loadData here, with spaces as %20, since the
               // WebView would show the encoder's '+' as it is. The SD-card HTML path passes raw
               // text.
               webView.loadData(URLEncoder.encode(text, "utf-8").replace("+", "%20"), "text/html", "utf-8");
            } catch (UnsupportedEncodingException e) {
               return false;
            }
            layout.addView(webView,LayoutItem.createParams(readerItem, this.textInfo.getLeft(),
                        this.textInfo.getTop(), this.textInfo.getWidth(), this.textInfo.getHeight()));
            if (this.views == null) {
               this.views = new ArrayList();
            }
            this.views.add(webView);
         } else {
            textView.setText(text);
            this.addScrollView(context, layout, readerItem, textView);
         }
         return true;
      }
      return false;
   }

   /**
    * 滚动的布局
    * @param context 上下文
    * @param layout 布局
    * @param readerItem 阅读项目
    * @param textView 字符显示
    */
   private void addScrollView(final Context context, final AbsoluteLayout layout, final ReaderItem readerItem, final TextView textView) {
      final ScrollView scrollView = new ScrollView(context);
      scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
      scrollView.setScrollContainer(true);
      scrollView.setFocusable(true);
      scrollView.setLongClickable(true);
      // getFontColor supplies the text colour and getBackgroundColor the background. Both are hex
      // with an optional 0x prefix, e.g. "0x006666" gives 0x006666, drawn fully opaque. A non-hex
      // value throws NumberFormatException.
      final int fontColor = Integer.parseInt(this.textInfo.getFontColor().replaceAll("0[xX]", ""), 16);//截取后面六位数字 为了转为006666
      textView.setTextColor(Color.argb(255, (fontColor >> 16) & 0xFF, (fontColor >> 8) & 0xFF, fontColor & 0xFF));
      if (this.textInfo.getFontSize() > 0) {
         // A positive font size scales with the item, e.g. 12 at scale 1.5 gives 18. Zero or less
         // falls back to ConfigActivity.textSize.
         textView.setTextSize(this.textInfo.getFontSize() * readerItem.getScale());
      } else {
         textView.setTextSize(ConfigActivity.textSize);
      }
      // An empty colour string gives a transparent background.
      if (!this.textInfo.getBackgroundColor().equals("")) {
         final int fontBackgroundColor = Integer.parseInt(this.textInfo.getBackgroundColor().replaceAll("0[xX]", ""), 16);
         textView.setBackgroundColor(Color.argb(255, (fontBackgroundColor >> 16) & 0xFF, (fontBackgroundColor >> 8) & 0xFF, fontBackgroundColor & 0xFF));
      } else {
         textView.setBackgroundColor(Color.argb(0, 0, 0, 0));
      }
      textView.setVerticalScrollBarEnabled(true);
      textView.setFocusable(true);
      textView.setLongClickable(true);
      scrollView.addView(textView);
      final AbsoluteLayout.LayoutParams params = LayoutItem.createParams(readerItem, this.textInfo.getLeft(), this.textInfo.getTop(), this.textInfo.getWidth(), this.textInfo.getHeight());
      final Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
      scrollView.setAnimation(animation);

      layout.addView(scrollView, params);
      // Both views are recorded so removeViews can detach them later.
      if (this.views == null) {
         this.views = new ArrayList();
      }
      this.views.add(textView);
      this.views.add(scrollView);
   }

}
