/*
 * Builds the view for one image widget and adds it to an AbsoluteLayout page. showImage maps the
 * widget area and its float area to pixels, intersects them, and records in the offset fields how
 * far the visible part is clipped. It then loads the bitmap by location type, decrypting encrypted
 * files into Reader.tempDir once. Sources ending in gif become a GifView at the widget area. Other
 * sources become an ImageView: full size with a translate matrix and ImageTouchHandler, or
 * stretched to fit. The view then gets an entry animation and is appended to the inherited views
 * list.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;

import com.bridefen.android.crypto.FileDecryptor;
import com.bridefen.android.reader.widget.GifView;
import com.bridefen.android.reader.mainfile.AssetUtil;
import com.bridefen.android.reader.mainfile.FileLoader;
import android.widget.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.Widget;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 显示图片，gif图片使用GifView显示
 */
public final class ImageViewBuilder extends LayoutItem {
    /**
     * Created once per builder and attached only to matrix-mode ImageViews, that is, widgets with
     * a float area.
     */
    private View.OnTouchListener touchListener;
    Widget viewInfo;
    private AbsoluteLayout.LayoutParams fullLayoutParams;// 用于指定大图时的布局参数
    /**
     * Clipping amounts in pixels, written by showImage only when the visible area is non-empty.
     * Left and top hold zero or positive values, right and bottom zero or negative ones, and each
     * call writes only one field of each pair.
     */
    int leftOffset;
    int rightOffset;
    int topOffset;
    int bottomOffset;

    public ImageViewBuilder(Widget widget) {
        leftOffset = 0;
        rightOffset = 0;
        topOffset = 0;
        bottomOffset = 0;
        fullLayoutParams = null;
        touchListener = new ImageTouchHandler(this);
        viewInfo = widget;
    }

    /**
     * Returns false and adds nothing when the widget width or height is zero or negative.
     * Otherwise it adds one view and returns true, even when the bitmap stays null.
     */
    public final boolean showImage(Context ctx, AbsoluteLayout absoluteLayout, ReaderItem readerItem,TextHolder textHolder) {
        if (viewInfo.getWidth() <= 0 || viewInfo.getHeight() <= 0)
            return false;
        AbsoluteLayout.LayoutParams originalParams = createParams(readerItem, viewInfo.getX(), viewInfo.getY(), viewInfo.getWidth(), viewInfo.getHeight());// 显示区域的尺寸参数
        // The float area's x, y, width and height are those of the full image, in page units.
        fullLayoutParams = createParams(readerItem, viewInfo.getFloatAreaX(), viewInfo.getFloatAreaY(), viewInfo.getFloatAreaWidth(), viewInfo.getFloatAreaHeight());// 大图的尺寸参数
        // Page units map to pixels as left/top + scale * value. For example, left 10, scale 1.5
        // and floatAreaX 20 give a left edge of 40.
        Rect originalRect = new Rect(
                (int) (readerItem.getLeft() + readerItem.getScale() * viewInfo.getFloatAreaX()),
                (int) (readerItem.getTop() + readerItem.getScale() * viewInfo.getFloatAreaY()),
                (int) (readerItem.getLeft() + readerItem.getScale() * (viewInfo.getFloatAreaX() + viewInfo.getFloatAreaWidth())),
                (int) (readerItem.getTop() + readerItem.getScale() * (viewInfo.getFloatAreaY() + viewInfo.getFloatAreaHeight()))); // 原图
        // The visible area is the intersection of the widget rectangle and the float-area
        // rectangle, both in pixels. Left and top take the larger start, right and bottom the
        // smaller end. With no overlap, width or height comes out zero or negative and the offsets
        // are not touched.
        int targetLeft = Math.max((int) (readerItem.getLeft() + readerItem.getScale() * viewInfo.getX()), originalRect.left);
        int targetTop = Math.max((int) (readerItem.getTop() + readerItem.getScale() * viewInfo.getY()), originalRect.top);
        int targetRight = Math.min(originalRect.right, (int) (readerItem.getLeft() + readerItem.getScale() * (viewInfo.getX() + viewInfo.getWidth())));
        int width = targetRight - targetLeft;
        int targetBottom = Math.min(originalRect.bottom, (int) (readerItem.getTop() + readerItem.getScale() * (viewInfo.getY() + viewInfo.getHeight())));
        int height = targetBottom - targetTop;
        Rect targetRect = new Rect(targetLeft, targetTop, targetLeft + width, targetTop + height);// 显示区域，即原图与指定区域的交集
        // 确定图片显示的偏移量(相对于屏幕区域)，正值为上左偏移，负值为下右偏移
        if (width > 0 && height > 0) {
            // Example: a widget 200 wide with a visible part 150 wide. If the widget starts left
            // of the visible part, leftOffset becomes 50. Otherwise rightOffset becomes 150 - 200
            // = -50. The vertical pair follows the same rule.
            if (originalParams.x < targetRect.left)
                leftOffset = Math.max(0, originalParams.width - targetRect.width());
            else
                rightOffset = Math.min(0, targetRect.width() - originalParams.width);
            if (originalParams.y < targetRect.top)
                topOffset = Math.max(0, originalParams.height - targetRect.height());
            else
                bottomOffset = Math.min(0, targetRect.height() - originalParams.height);
        }
        FileLoader fileLoader = new FileLoader();
        Bitmap bitmap = null;
        // 根据图片来源读取图片
        switch (readerItem.getLocationType()) {
            // Location types other than 0 and 1 load no bitmap, so a non-gif image is shown with a
            // null bitmap.
            default:
                break;
            // 加密图片先解密到暂存目录再读取
            case 0:
                // Encrypted images are decrypted into Reader.tempDir under the same relative
                // source path and read from there. An existing cached file is reused without
                // decrypting again.
                if (readerItem.getEncryption() == 1) {
                    String cachePath = Reader.tempDir + viewInfo.getSource(); // 图片在暂存目录中的位置
                    String contentPath = readerItem.getBookPath() + viewInfo.getSource();
                    File cacheFile = new File(cachePath);
                    if (!cacheFile.exists())
                        // 将文件写到指定目录
                        FileDecryptor.writeDecrypted(
                                ctx,readerItem.getLocationType(),readerItem.getKey(),contentPath,cachePath);
                    // The second argument is the text holder's value, or an empty string when no
                    // holder was passed.
                    bitmap = fileLoader.loadBitmap(cachePath, textHolder == null ? "" : textHolder.getValue());
                } else {
                	String contentPath = readerItem.getBookPath() + viewInfo.getSource();
    				// Unencrypted type 0 images are read as assets at bookPath + source.
    				bitmap=AssetUtil.loadBitmap(ctx,contentPath);
                }

                break;
            // 从文件读取图片，加密图片先解密到暂存目录再读取
            case 1:
                // Type 1 applies the same cache rule to encrypted files. Unencrypted files are
                // read directly from bookPath + source.
                if (readerItem.getEncryption() == 1) {
                    String cachePath = Reader.tempDir + viewInfo.getSource();
                    String contentPath = readerItem.getBookPath() + viewInfo.getSource();
                    File cacheFile = new File(cachePath);
                    if (!cacheFile.exists())
                        FileDecryptor.writeDecrypted(ctx,readerItem.getLocationType(),readerItem.getKey(),contentPath,cachePath);                             
                    bitmap = fileLoader.loadBitmap(cachePath, textHolder == null ? "" : textHolder.getValue());
                } else {
                    bitmap = fileLoader.loadBitmap(readerItem.getBookPath() + viewInfo.getSource(), textHolder == null ? "" : textHolder.getValue());
                }
                break;
        }
        
        View targetView;
        // The suffix check is case-sensitive and looks only at the source. On this branch the
        // bitmap loaded above is not shown.
        if (viewInfo.getSource().endsWith("gif")) {
			// For type 1 the GIF path is chosen as for bitmaps: decrypt to the cache if the cached
			// file is missing, then read the cached copy, or read bookPath + source when
			// unencrypted.
			if (readerItem.getLocationType() == 1) {

				if (readerItem.getEncryption() == 1) {
					File cacheFile = new File(Reader.tempDir
							+ viewInfo.getSource());
					String bookPath = readerItem.getBookPath()
							+ viewInfo.getSource();
					if (!cacheFile.exists())
						// 将文件写到指定目录
						FileDecryptor.writeDecrypted(ctx,readerItem.getLocationType(),readerItem.getKey(),bookPath,Reader.tempDir+ viewInfo.getSource());
					targetView = new GifView(ctx, Reader.tempDir
							+ viewInfo.getSource(), "");

				} else
					targetView = new GifView(ctx, readerItem.getBookPath()
							+ viewInfo.getSource(), "");
				
			} else {
				// Location type 0: the decrypted copy made above, or the asset under bookPath.
				targetView = new GifView(ctx, (readerItem.getEncryption() == 1 ? Reader.tempDir : readerItem.getBookPath()) + viewInfo.getSource(), "");
			}
			// GIFs are placed at the widget area without the float-area matrix, the clipping
			// offsets or the touch handler.
			absoluteLayout.addView(targetView, originalParams);
			if (views == null) {
				views = new ArrayList<View>();
			}
			
			views.add(targetView);
		} else {
        // When hasFloatArea, the view is laid out at full image size and a matrix shows only the
        // visible part. Otherwise the bitmap is stretched to fill the widget area.
        targetView = new ImageView(ctx);
        ((ImageView) targetView)
                .setImageBitmap(bitmap);
        // 使用矩阵显示大图的可见部分
        if (viewInfo.hasFloatArea()) {
            ((ImageView) targetView).setScaleType(ImageView.ScaleType.MATRIX);
            ((ImageView) targetView).setOnTouchListener(touchListener);
            // Starts from the view's current image matrix. It scales by the page scale so bitmap
            // pixels match page units, then translates so the visible part lines up with the
            // clipped area.
            Matrix matrix = new Matrix();
            matrix.set(((ImageView) targetView).getImageMatrix());
            matrix.postScale(readerItem.getScale(), readerItem.getScale()); // 按页面缩放比例缩放图片
            int xTranslate = 0;
            int yTranslate = 0;
            // With leftOffset 50 from a left clip, xTranslate is -50. When rightOffset is negative
            // and the float area begins left of the visible part, the shift is the float-area
            // width minus the visible width. Otherwise there is no shift. The vertical shift below
            // uses the same two cases.
            if (rightOffset == 0 && leftOffset > 0 && originalParams.x < targetRect.left)
                xTranslate = -leftOffset;
            else if (rightOffset < 0 && leftOffset <= 0 && originalRect.left < targetRect.left)
                xTranslate = originalRect.width() - targetRect.width();
            if (bottomOffset == 0 && topOffset > 0 && originalParams.y < targetRect.top)
                yTranslate = -topOffset;
            else if (bottomOffset < 0 && topOffset <= 0 && originalRect.top < targetRect.top)
                yTranslate = originalRect.height() - targetRect.height();
            matrix.postTranslate(xTranslate, yTranslate);// 根据显示方向调整部分显示内容
            ((ImageView) targetView).setImageMatrix(matrix); // 设置变换矩阵，显示实际的位置
            // The view takes the full float-area size, not the widget size, so the matrix can
            // position the whole image inside it.
            absoluteLayout.addView(targetView, fullLayoutParams); // 按实际尺寸分别addView
        } else {
            ((ImageView) targetView)
                    .setScaleType(ImageView.ScaleType.FIT_XY);
            absoluteLayout.addView(targetView, originalParams); // 直接拉伸进行图像显示，按实际尺寸分别addView
        }
        // The inherited views list is created on first use, and each call appends the one view it
        // built.
        if (views == null) 
            views = new ArrayList<View>();
        views.add(targetView);
		}
        // Effect names not listed leave the view without an animation, and getActionType must not be
        // null here. zoomfromcenter and zoomtoscreen share the fade animation.
        String effect = viewInfo.getActionType();
        // Names are compared exactly and case-sensitively.
        if(effect.equals("zoomfromcenter"))
        	targetView.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.fade));
        else if(effect.equals("topmovetodown"))
        	targetView.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.pushin));
        else if(effect.equals("rightmovetoleft"))
        	targetView.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.push_left_in));
        else if(effect.equals("leftmovetoright"))
        	targetView.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.push_right_in));
        else if(effect.equals("fartonear"))
        	targetView.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.hyperspace_in));
        else if(effect.equals("downmovetotop"))
        	targetView.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.pushout));
        else if(effect.equals("zoomtoscreen"))
        	targetView.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.fade));
        return true;
    }
}
