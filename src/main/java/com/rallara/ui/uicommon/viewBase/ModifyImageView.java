/*
 * Builds a composite image from two child ImageViews: a main image centred in the view, and a
 * smaller sub image whose top-left corner is pinned to the main image's top-left. Only the
 * two-argument constructor, the one used when inflating from XML, creates and adds the children,
 * reading their drawables and sizes from the modifyImageView styleable. With the other
 * constructors both getters return null.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallara.R;

/**
 *<b><code>ModifyImageView</code></b>
 *<p/>
 * 自定义拼图图片，非常简单可以扩充
 */
public class ModifyImageView extends RelativeLayout {

	/** 前景View ID */
	private static final int MAIN_ID = 1;

	/** 前景图片 */
	private ImageView mMainImage;

	/** 背景图片 */
	private ImageView mSubImage;

	/** 布局参数 */
	private LayoutParams mParams;

	public ModifyImageView(final Context context) {
		super(context);
	}

	public ModifyImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public ModifyImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		mMainImage = new ImageView(context);
		mSubImage = new ImageView(context);

		// Padding is set in raw pixels, not density-scaled units.
		int padding = 4;
		setPadding(padding, padding, padding, padding);

		try {
			TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.modifyImageView);
			int N = typeArray.getIndexCount();

			int mWidth = 0;
			int mHeight = 0;
			int sWidth = 0;
			int sHeight = 0;

			for (int i = 0; i < N; i++) {
				int attr = typeArray.getIndex(i);
				int resourceID;

				// Cases 0 and 1 set the main and sub drawables, 2 and 3 the main width and height,
				// and 4 and 5 the sub width and height; any other index is ignored.
				switch (attr) {
				case 0:
					resourceID = typeArray.getResourceId(0, -1);
					// getResourceId returns the -1 default when the attribute holds no resource,
					// so only a real id is applied.
					if (resourceID > 0) {
						mMainImage.setImageResource(resourceID);
					}
					break;
				case 1:
					resourceID = typeArray.getResourceId(1, -1);
					if (resourceID > 0) {
						// The sub drawable is set as the view's background, not as its image
						// source.
						mSubImage.setBackgroundDrawable(typeArray.getResources().getDrawable(resourceID));
					}
					break;
				case 2:
					mMainImage.setAdjustViewBounds(true);
					mWidth = (int) typeArray.getDimension(2, 0);
					break;
				case 3:
					mMainImage.setAdjustViewBounds(true);
					mHeight = (int) typeArray.getDimension(3, 0);
					break;
				case 4:
					mSubImage.setAdjustViewBounds(true);
					sWidth = (int) typeArray.getDimension(4, 0);
					break;
				case 5:
					mSubImage.setAdjustViewBounds(true);
					sHeight = (int) typeArray.getDimension(5, 0);
					break;
				default:
					break;
				}
			}

			// The LayoutParams are read from the same attrs, then width and height are replaced. A
			// size left at 0 falls back to dip45 for the main image and dip24 for the sub image.
			// Example: a main width of 60px with no height gives a 60px by dip45 main image.
			mParams = new LayoutParams(context, attrs);
			mParams.addRule(CENTER_IN_PARENT);
			mParams.width = ((mWidth == 0) ? (int) getResources().getDimension(R.dimen.dip45) : mWidth);
			mParams.height = ((mHeight == 0) ? (int) getResources().getDimension(R.dimen.dip45) : mHeight);
			mMainImage.setLayoutParams(mParams);
			// The sub image's ALIGN_TOP and ALIGN_LEFT rules refer to MAIN_ID, so this id is what
			// ties the two images together.
			mMainImage.setId(MAIN_ID);
			addView(mMainImage);

			mParams = new LayoutParams(context, attrs);
			mParams.addRule(ALIGN_TOP, MAIN_ID);
			mParams.addRule(ALIGN_LEFT, MAIN_ID);
			mParams.width = ((sWidth == 0) ? (int) getResources().getDimension(R.dimen.dip24) : sWidth);
			mParams.height = ((sHeight == 0) ? (int) getResources().getDimension(R.dimen.dip24) : sHeight);
			mSubImage.setLayoutParams(mParams);
			addView(mSubImage);

			// On an exception anywhere above, the trace is printed, the typed array is not
			// recycled, and any children added so far stay in place.
			typeArray.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 *
	 * 获取前景图片
	 *<p/>
	 * @return
	 * ImageView
	 */
	public ImageView getMainImage() {
		return mMainImage;
	}

	/**
	 *
	 * 获取背景图片
	 *<p/>
	 * @return
	 * ImageView
	 */
	public ImageView getSubImage() {
		return mSubImage;
	}
}
