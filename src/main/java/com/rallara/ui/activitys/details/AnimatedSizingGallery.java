package com.rallara.ui.activitys.details;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.rallara.R;

/**
 * Gallery whose selected item grows. When the selection changes, the new item is animated to
 * animationScale times its size and moved animationOffsetY pixels down (negative moves up), while
 * the item it replaces goes back to normal, both over animationDuration milliseconds.
 * <p>
 * Attributes (R.styleable.AnimatedSizingGallery): animationScale, a float, default 1.2;
 * animationOffsetY, a dimension or float in pixels, default 0; animationDuration, an integer in
 * milliseconds, default 300.
 */
@SuppressWarnings("deprecation")
public class AnimatedSizingGallery extends Gallery {
	private static final float DEFAULT_SCALE = 1.2f;
	private static final int DEFAULT_DURATION = 300;

	private float mAnimationScale = DEFAULT_SCALE;
	private float mAnimationOffsetY = 0f;
	private int mAnimationDuration = DEFAULT_DURATION;

	private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
	/** The selected child, growing or grown. */
	private View mCurrentView;
	/** The child that was selected before, shrinking back. */
	private View mPreviousView;
	private long mChangeTime;

	public AnimatedSizingGallery(Context context) {
		super(context);
		init(context, null);
	}

	public AnimatedSizingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AnimatedSizingGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setStaticTransformationsEnabled(true);
		if (attrs == null) {
			return;
		}
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedSizingGallery);
		try {
			mAnimationScale = readFloat(a, R.styleable.AnimatedSizingGallery_animationScale, DEFAULT_SCALE);
			mAnimationOffsetY = readFloat(a, R.styleable.AnimatedSizingGallery_animationOffsetY, 0f);
			mAnimationDuration = (int) readFloat(a, R.styleable.AnimatedSizingGallery_animationDuration, DEFAULT_DURATION);
		} finally {
			a.recycle();
		}
	}

	/**
	 * Reads an attribute given as a float, a dimension (in pixels) or an integer.
	 */
	private static float readFloat(TypedArray a, int index, float defValue) {
		TypedValue value = a.peekValue(index);
		if (value == null) {
			return defValue;
		}
		switch (value.type) {
			case TypedValue.TYPE_FLOAT:
				return value.getFloat();
			case TypedValue.TYPE_DIMENSION:
				return a.getDimension(index, defValue);
			case TypedValue.TYPE_INT_DEC:
			case TypedValue.TYPE_INT_HEX:
				return value.data;
			default:
				return defValue;
		}
	}

	public void setAnimationScale(float scale) {
		mAnimationScale = scale;
		invalidate();
	}

	public void setAnimationOffsetY(float offsetY) {
		mAnimationOffsetY = offsetY;
		invalidate();
	}

	public void setAnimationDuration(int duration) {
		mAnimationDuration = duration;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		super.getChildStaticTransformation(child, t);
		View selected = getSelectedView();
		long now = SystemClock.uptimeMillis();
		if (selected != mCurrentView) {
			mPreviousView = mCurrentView;
			mCurrentView = selected;
			mChangeTime = now;
		}
		float progress = mAnimationDuration <= 0 ? 1f
				: Math.min(1f, (now - mChangeTime) / (float) mAnimationDuration);
		float amount;
		if (child == mCurrentView) {
			amount = mInterpolator.getInterpolation(progress);
		} else if (child == mPreviousView) {
			amount = 1f - mInterpolator.getInterpolation(progress);
		} else {
			amount = 0f;
		}
		if (progress < 1f) {
			// Keep drawing frames until both items have finished moving.
			postInvalidate();
		} else if (child == mPreviousView) {
			mPreviousView = null;
		}
		if (amount > 0f) {
			float scale = 1f + (mAnimationScale - 1f) * amount;
			float pivotX = child.getWidth() / 2f;
			float pivotY = child.getHeight() / 2f;
			t.getMatrix().setScale(scale, scale, pivotX, pivotY);
			t.getMatrix().postTranslate(0f, mAnimationOffsetY * amount);
			t.setTransformationType(Transformation.TYPE_BOTH);
		}
		return true;
	}
}
