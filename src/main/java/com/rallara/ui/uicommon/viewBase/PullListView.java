package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallara.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表
 * <p>
 * A ListView with one header row (R.layout.fl_pull_to_refresh_header) that stays hidden above
 * the first item. Pulling the list down from its top reveals it; letting go once it is fully
 * shown starts a refresh through {@link OnRefreshListener#onRefresh()}, and the header stays in
 * sight until {@link #onRefreshComplete()}. The header is list position 0, so the data starts
 * at position 1.
 */
public class PullListView extends ListView {

	/**
	 * Called when the user lets go of a pulled list.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/** 下拉中, not far enough to refresh */
	private static final int PULL_TO_REFRESH = 0;
	/** 松开即刷新 */
	private static final int RELEASE_TO_REFRESH = 1;
	/** 刷新中 */
	private static final int REFRESHING = 2;
	/** 隐藏 */
	private static final int DONE = 3;

	/** The header moves one pixel for every RATIO pixels the finger moves. */
	private static final float RATIO = 2f;

	private OnRefreshListener mOnRefreshListener;
	private View mHeaderView;
	private ImageView mArrowImage;
	private ProgressBar mProgressBar;
	private TextView mTextView;
	private TextView mUpdatedAtView;
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;

	private int mHeaderHeight;
	private int mState = DONE;
	/** Finger y where the current pull began, or -1 when no pull is being tracked. */
	private float mStartY = -1;

	public PullListView(Context context) {
		super(context);
		init(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mFlipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);

		mHeaderView = LayoutInflater.from(context).inflate(
				R.layout.fl_pull_to_refresh_header, this, false);
		mArrowImage = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mUpdatedAtView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		if (mUpdatedAtView != null) {
			mUpdatedAtView.setVisibility(View.GONE);
		}
		mHeaderView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on a shown header refreshes too.
				if (mState != REFRESHING) {
					setState(REFRESHING);
					notifyRefresh();
				}
			}
		});

		measureView(mHeaderView);
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		addHeaderView(mHeaderView, null, false);
		setState(DONE);
	}

	/**
	 * Measures a view that has no parent yet, so its height is known before the first layout.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		if (p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	/**
	 * Ends a refresh: the header hides again and shows when the list was last updated.
	 */
	public void onRefreshComplete() {
		if (mUpdatedAtView != null) {
			mUpdatedAtView.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
			mUpdatedAtView.setVisibility(View.VISIBLE);
		}
		setState(DONE);
	}

	private void notifyRefresh() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mStartY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE: {
				if (mState == REFRESHING) {
					break;
				}
				float y = event.getY();
				if (mStartY < 0) {
					// The list has scrolled back to its top during this gesture: start from here.
					if (getFirstVisiblePosition() == 0 && isHeaderAtTop()) {
						mStartY = y;
					}
					break;
				}
				int pulled = (int) ((y - mStartY) / RATIO);
				if (pulled <= 0) {
					if (mState != DONE) {
						setState(DONE);
					}
					break;
				}
				setHeaderPadding(pulled - mHeaderHeight);
				if (pulled >= mHeaderHeight) {
					if (mState != RELEASE_TO_REFRESH) {
						setState(RELEASE_TO_REFRESH);
					}
				} else if (mState != PULL_TO_REFRESH) {
					setState(PULL_TO_REFRESH);
				}
				// While pulling, the list stays at its top instead of scrolling.
				setSelection(0);
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mStartY = -1;
				if (mState == RELEASE_TO_REFRESH) {
					setState(REFRESHING);
					notifyRefresh();
					return true;
				} else if (mState == PULL_TO_REFRESH) {
					setState(DONE);
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	private boolean isHeaderAtTop() {
		View first = getChildAt(0);
		return first != null && first.getTop() >= getListPaddingTop();
	}

	private void setHeaderPadding(int top) {
		mHeaderView.setPadding(mHeaderView.getPaddingLeft(), top,
				mHeaderView.getPaddingRight(), mHeaderView.getPaddingBottom());
	}

	private void setState(int state) {
		int oldState = mState;
		mState = state;
		switch (state) {
			case PULL_TO_REFRESH:
				showArrow();
				setText(R.string.fl_pull_to_refresh_pull_label);
				if (oldState == RELEASE_TO_REFRESH && mArrowImage != null) {
					mArrowImage.clearAnimation();
					mArrowImage.startAnimation(mReverseFlipAnimation);
				}
				break;
			case RELEASE_TO_REFRESH:
				showArrow();
				setText(R.string.fl_pull_to_refresh_release_label);
				if (mArrowImage != null) {
					mArrowImage.clearAnimation();
					mArrowImage.startAnimation(mFlipAnimation);
				}
				break;
			case REFRESHING:
				setHeaderPadding(0);
				if (mArrowImage != null) {
					mArrowImage.clearAnimation();
					mArrowImage.setVisibility(View.GONE);
				}
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				setText(R.string.fl_pull_to_refresh_refreshing_label);
				break;
			case DONE:
			default:
				setHeaderPadding(-mHeaderHeight);
				showArrow();
				if (mArrowImage != null) {
					mArrowImage.clearAnimation();
				}
				setText(R.string.fl_pull_to_refresh_pull_label);
				break;
		}
	}

	private void showArrow() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		if (mArrowImage != null) {
			mArrowImage.setVisibility(View.VISIBLE);
		}
	}

	private void setText(int resId) {
		if (mTextView != null) {
			mTextView.setText(resId);
		}
	}
}
