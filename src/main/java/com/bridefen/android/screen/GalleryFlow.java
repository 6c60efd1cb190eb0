/*
 * Gallery that tilts each child image around its vertical axis according to how far the child's
 * center lies from the gallery's center, giving a cover-flow look. onSizeChanged records that
 * center, getChildStaticTransformation turns each child's offset into an angle capped at maxAngle,
 * and transformItem builds the 3D matrix with one shared Camera. Each constructor enables static
 * transformations, without which the per-child hook is never called.
 */
package com.bridefen.android.screen;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryFlow extends Gallery {
	private Camera camera = new Camera();
	private int maxAngle = 60;
	private int zoomOffset = -100;
	private int centerX;

	public GalleryFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	private void transformItem(ImageView imageView, Transformation transformation, int rotationAngle) {
		// save and restore bracket the work, so the shared camera starts clean for every child.
		camera.save();
		Matrix imageMatrix = transformation.getMatrix();
		int imageHeight = imageView.getLayoutParams().height;
		int imageWidth = imageView.getLayoutParams().width;
		int rotation = Math.abs(rotationAngle);
		camera.translate(0.0F, 0.0F, 100.0F);
		// Below the cap, the extra depth shift shrinks as the angle grows. At 0° the net z is 100
		// - 100 = 0, at 40° it is 100 - 40 = 60, and at 60° or more the full 100 applies.
		if (rotation < this.maxAngle) {
			float zoomAmount = (float) (this.zoomOffset + (rotation * 1.5D));
			camera.translate(0.0F, 0.0F, zoomAmount);
		}
		camera.rotateY(rotationAngle);
		camera.getMatrix(imageMatrix);
		// Pre- and post-translating by half the size makes the rotation pivot on the image center
		// rather than its top-left corner. The sizes come from layout params, so those must hold
		// real pixel values.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate(imageWidth / 2, imageHeight / 2);
		camera.restore();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childCenter = child.getLeft() + (child.getWidth() / 2);
		int childWidth = child.getWidth();
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		if (childCenter == this.centerX) {
			transformItem((ImageView) child, t, 0);
		} else {
			// The angle is offset / width / 2 * maxAngle, truncated toward zero. For example, a
			// child 200 px wide whose center is 100 px right of centerX gives -100/200/2*60 = -15.
			int rotationAngle = (int) ((((float) (this.centerX - childCenter)) / childWidth) / 2.0F * this.maxAngle);
			// A child more than two of its widths away would pass 60°, so the angle is clamped to
			// plus or minus maxAngle.
			if (Math.abs(rotationAngle) > this.maxAngle) {
				if (rotationAngle < 0) {
					rotationAngle = -this.maxAngle;
				} else {
					rotationAngle = this.maxAngle;
				}
			}
			transformItem((ImageView) child, t, rotationAngle);
		}
		// Returning true tells the framework to apply the transformation.
		return true;
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The center of the content area between the paddings. For example, width 480 with
		// paddings 20 and 40 gives (480-20-40)/2+20 = 230.
		this.centerX = ((getWidth() - getPaddingLeft()) - getPaddingRight()) / 2 + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(position);
	}
}
