/*
 * Shows a swipeable series of full-screen help images chosen by the launching Intent's action,
 * with a close button on the last page. setData picks one of three image arrays, builds the
 * indicator dots and adds one ImageView per image to the ShareViewGroup. Each screen change calls
 * changePointImage, which shows the close button only on the last page and highlights the matching
 * dot. Under fl_guide the close button finishes this screen and opens MainActivity; other actions
 * make it just finish.
 */
package com.rallara.ui.activitys.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.rallara.R;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.intf.OnScreenChangedListener;
import com.rallara.ui.uicommon.viewBase.ShareViewGroup;

/**
 * 帮助
 */
public class HelpActivity extends Activity implements OnScreenChangedListener {

	private int[] mIndexImage = { R.drawable.fl_alert_dialog_help1,
			R.drawable.fl_alert_dialog_help2, R.drawable.fl_alert_dialog_help3, };

	private int[] mHelpImage = { R.drawable.fl_main_guide,
			R.drawable.fl_alert_dialog_help1, R.drawable.fl_alert_dialog_help2,
			R.drawable.fl_alert_dialog_help3, };

	private int[] mWbImage = { R.drawable.fl_wb_tip1, R.drawable.fl_wb_tip2, };

	/**
	 * Index 0 is the close picture for the fl_guide flow, and index 1 is for every other flow.
	 */
	private int[] mCloseImage = { R.drawable.fl_help_first_close,
			R.drawable.fl_help_close };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fl_alert_dialog_help);
		init();
	}

	private void init() {
		initUI();
		setData();
	}

	private void initUI() {
		mAction = getIntent().getAction();
		if (mAction == null) {
			// Replacing null lets the later equals calls on mAction run without throwing; a
			// missing action then gets the index images.
			mAction = "fl_null";
		}
		mShareViewGroup = (ShareViewGroup) findViewById(R.id.help_image);
		mShareViewGroup.setOnScreenChangedListener(this);
		mShareViewGroup.isCycle = false;
		mImageView = (ImageView) findViewById(R.id.help_close_image);
		mImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener acts only for fl_guide; for other actions changePointImage
				// replaces it on the last page.
				if (mAction == "fl_guide" || mAction.equals("fl_guide")) {
					// Finishing removes the guide from the back stack, then MainActivity opens
					// with a slide-up animation.
					finish();
					startActivity();
				}
			}
		});
		mImagesLayout = (LinearLayout) findViewById(R.id.view_group_position);
	}

	private void startActivity() {
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	private void setData() {
		// Example: com.rallara.extra.menu_help gives four pages starting with the guide image; any
		// other action, fl_guide included, gives the three index pages.
		if (mAction == "com.rallara.extra.weibo.share_help"
				|| mAction.equals("com.rallara.extra.weibo.share_help")) {
			mImage = mWbImage;
		} else if (mAction == "com.rallara.extra.menu_help"
				|| mAction.equals("com.rallara.extra.menu_help")) {
			mImage = mHelpImage;
		} else {
			mImage = mIndexImage;
		}
		// mSize must be set before loadPositionImage, which builds one dot per image.
		mSize = mImage.length;
		loadPositionImage();
		System.gc();
		for (int i = 0; i < mSize; i++) {
			ImageView _ImageView = new ImageView(this);
			_ImageView.setImageResource(mImage[i]);
			_ImageView.setScaleType(ScaleType.FIT_XY);
			mShareViewGroup.addView(_ImageView);
		}
	}

	private void loadPositionImage() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 0, 0, 0);
		mImagesLayout.removeAllViews();
		for (int i = 0; i < mSize; i++) {
			ImageView _ImageView = new ImageView(this);
			if (i == 0) {
				_ImageView
						.setImageResource(R.drawable.fl_alert_dialog_help_selected);
			} else {
				_ImageView
						.setImageResource(R.drawable.fl_alert_dialog_help_unselected);
			}
			mImagesLayout.addView(_ImageView, lp);
		}
		// The dots are still built and updated in changePointImage, but the row stays hidden.
		mImagesLayout.setVisibility(View.GONE);
	}

	private void changePointImage(int position) {
		// Example: with three images, positions 0 and 1 hide the close button and position 2 shows
		// it.
		if (mSize - 1 == position) {
			mImageView.setVisibility(View.VISIBLE);
			if (mAction == "fl_guide" || mAction.equals("fl_guide")) {
				mImageView.setBackgroundResource(mCloseImage[0]);
			} else if (mAction == "com.rallara.extra.weibo.share_help"
					|| mAction.equals("com.rallara.extra.weibo.share_help")) {
				mImageView.setBackgroundResource(mCloseImage[1]);
				mImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			} else {
				mImageView.setBackgroundResource(mCloseImage[1]);
				mImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		} else {
			mImageView.setVisibility(View.GONE);
		}
		((ImageView) mImagesLayout.getChildAt(position))
				.setImageResource(R.drawable.fl_alert_dialog_help_selected);
		// The page count equals the dot count because both were built from mSize; every dot except
		// position is reset to unselected.
		for (int i = 0; i < mShareViewGroup.getChildCount(); i++) {
			if (i != position) {
				((ImageView) mImagesLayout.getChildAt(i))
						.setImageResource(R.drawable.fl_alert_dialog_help_unselected);
			}
		}
	}

	@Override
	public void onScreenChanged(int whichScreen) {
		changePointImage(whichScreen);
	}

	/**
	 * 帮助图片资源数组
	 */
	private int[] mImage;

	/**
	 * 帮助图片数量
	 */
	private int mSize;

	/**
	 * 帮助图片
	 */
	private ShareViewGroup mShareViewGroup;

	/**
	 * 底部小圆点布局
	 */
	private LinearLayout mImagesLayout;

	/**
	 * 到最后一张时显示的关闭按钮
	 */
	private ImageView mImageView;

	/**
	 * 接受action
	 */
	private String mAction;
}
