package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Cover-flow Gallery: the centred child faces the viewer, the others turn away about their
 * vertical axis and recede, more the farther they are from the centre.
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {
	private Camera mCamera = new Camera();
	/** 最大旋转角度 */
	private int mMaxRotationAngle = 60;
	/** 最大后退深度, reached by a child turned the full angle */
	private int mMaxZoom = 120;
	private int mCoveflowCenter;

	public GalleryFlow(Context context) {
		super(context);
		init();
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setStaticTransformationsEnabled(true);
	}

	public int getMaxRotationAngle() {
		return mMaxRotationAngle;
	}

	public void setMaxRotationAngle(int maxRotationAngle) {
		mMaxRotationAngle = maxRotationAngle;
	}

	public int getMaxZoom() {
		return mMaxZoom;
	}

	public void setMaxZoom(int maxZoom) {
		mMaxZoom = maxZoom;
	}

	private int getCenterOfCoverflow() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
	}

	private static int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		mCoveflowCenter = getCenterOfCoverflow();
		final int childCenter = getCenterOfView(child);
		final int childWidth = child.getWidth();
		int rotationAngle = 0;
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		if (childCenter == mCoveflowCenter || childWidth == 0) {
			transformImageBitmap(child, t, 0);
		} else {
			rotationAngle = (int) (((float) (mCoveflowCenter - childCenter) / childWidth) * mMaxRotationAngle);
			if (Math.abs(rotationAngle) > mMaxRotationAngle) {
				rotationAngle = (rotationAngle < 0) ? -mMaxRotationAngle : mMaxRotationAngle;
			}
			transformImageBitmap(child, t, rotationAngle);
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mCoveflowCenter = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void transformImageBitmap(View child, Transformation t, int rotationAngle) {
		mCamera.save();
		final Matrix imageMatrix = t.getMatrix();
		final int imageHeight = child.getLayoutParams() != null && child.getLayoutParams().height > 0
				? child.getLayoutParams().height : child.getHeight();
		final int imageWidth = child.getLayoutParams() != null && child.getLayoutParams().width > 0
				? child.getLayoutParams().width : child.getWidth();
		final int rotation = Math.abs(rotationAngle);
		// The centred child keeps its size; turned ones recede in step with their angle.
		if (mMaxRotationAngle > 0) {
			mCamera.translate(0.0f, 0.0f, (float) mMaxZoom * rotation / mMaxRotationAngle);
		}
		mCamera.rotateY(rotationAngle);
		mCamera.getMatrix(imageMatrix);
		// Turn about the child's centre rather than its top-left corner.
		imageMatrix.preTranslate(-(imageWidth / 2f), -(imageHeight / 2f));
		imageMatrix.postTranslate(imageWidth / 2f, imageHeight / 2f);
		mCamera.restore();
	}
}
