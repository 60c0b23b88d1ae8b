/*
 * Horizontal pager for swapping images: children sit side by side at their measured widths, and
 * the group scrolls by whole widths to show one at a time. Touches are taken from children once a
 * horizontal move passes the slop, then dragged with scrollBy. On release they are snapped to a
 * page by flick velocity or by nearest page, animated through the Scroller and computeScroll. With
 * isCycle false it is a bounded pager tracked by mDefaultScreen. With isCycle true it uses child
 * index 1 as home and rotates children between the ends with setNext and setPre, while mPoint
 * tracks the logical image; page changes go to OnScreenChangedListener.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.rallara.ui.intf.OnScreenChangedListener;

/**
 *分享详情内图片切换组件
 */
public class ShareViewGroup extends ViewGroup {

	private static final String TAG = "ShareViewGroup";

	private Scroller mScroller = null;

	private VelocityTracker mVelocityTracker = null;

	private static final int SNAP_VELOCITY = 600;

	/**
	 * Home page for cycle mode. Nothing in this class reassigns it, so it stays 1, and a flick to
	 * the next image needs at least three children.
	 */
	private int mCurrentScreen = 1;

	/**
	 * Current page in bounded mode, updated by setCurrentPosition.
	 */
	private int mDefaultScreen = 0;

	private Context mContext;

	// last x position of the finger on screen
	private float mLastMotionX;

	private float mLastMotionY;

	private final static int TOUCH_STATE_REST = 0;

	private final static int TOUCH_STATE_SCROLLING = 1;

	//用于判断滑动的状态
	private int mTouchState = TOUCH_STATE_REST;

	private int mTouchSlop;

	/**移动效果*/
	public boolean isCycle = true;
	/**当前图片的位置*/
	private int mPoint = 0;

	/**
	 * get the finish point x
	 * @return
	 */
	public int getmFinish() {
		return mFinish;
	}

	/**
	 * set the finish point x
	 * @param mFinish
	 */
	public void setmFinish(final int mFinish) {
		this.mFinish = mFinish;
	}

	/**
	 * the finish point x
	 */
	private int mFinish;

	/**
	 * 切换图片时的回调
	 */
	private OnScreenChangedListener mOnScreenChangedListener;

	public void setOnScreenChangedListener(final OnScreenChangedListener listener) {
		mOnScreenChangedListener = listener;
	}

	private void OnScreenChangedCallBack(final int position) {
		if (null != mOnScreenChangedListener) {
			mOnScreenChangedListener.onScreenChanged(position);
		}
	}

	public ShareViewGroup(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShareViewGroup(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mScroller = new Scroller(context);
		// The double-tap slop is the distance a move must exceed before the group intercepts it.
		mTouchSlop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {

		// Children are placed left to right at top 0, each at its measured width, skipping GONE
		// ones. When every child is as wide as the group, page n starts at scrollX n * width.
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childwidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childwidth, childView.getMeasuredHeight());
				childLeft += childwidth;
			}
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child gets the group's own specs. The scroll is reset to the current page on
			// every measure, which drops any partial drag offset.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (isCycle) {
			scrollTo(mCurrentScreen * width, 0);
		} else {
			scrollTo(mDefaultScreen * width, 0);
		}
	}

	public void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds to the nearest page: width 480 and scrollX 700 give (700 + 240) / 480 = 1.
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(destScreen);
	}

	/**
	 * 选中一个或滑动一个
	 * @param whichScreen
	 */
	public void snapToScreen(final int whichScreen) {
		// Clamps the target to 0..childCount-1. When the scroll already sits exactly on that page,
		// nothing moves and no callback fires.
		final int max = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		final int scrollX = getScrollX();
		int startWidth = max * getWidth();
		if (getScrollX() != (getWidth() * max)) {
			//移动效果
			if (!isCycle) {
				final int delta = startWidth - scrollX;
				mScroller.startScroll(getScrollX(), 0, delta, 0);
				setCurrentPosition(max);
				invalidate();
			} else {
				int delta;
				int _scrollx;
				// In cycle mode the children are rotated first, and the scroll start is shifted by
				// one width so the image on screen does not jump. Example with width 480 and
				// scrollX 700 moving to page 2: setNext moves the first child to the end, then the
				// scroll restarts from 700 - 480 = 220 with delta 960 - 700 = 260 and ends at 480,
				// page 1 again.
				if (max > mCurrentScreen) {
					setNext();
					delta = startWidth - scrollX;
					_scrollx = getWidth() - startWidth + scrollX;
				} else if (max < mCurrentScreen) {
					// Backward case: setPre moves the last child to the front, so the start shifts
					// right by one width and the animation ends at one width. Example: scrollX 300
					// starts at 780 and runs by -300 to 480.
					setPre();
					delta = -scrollX;
					_scrollx = scrollX + getWidth();
				} else {
					_scrollx = scrollX;
					delta = startWidth - scrollX;
				}
				// Duration is twice the distance in milliseconds. The callback reports mPoint,
				// which the rotation has already updated.
				mScroller.startScroll(_scrollx, 0, delta, 0, Math.abs(delta) * 2);
				OnScreenChangedCallBack(mPoint);
				invalidate();
			}
		}
	}

	/**
	 * 当滑动跨越的图片个数大于1时
	 * @param lastPosition
	 * @param currentCosition
	 */
	public void snapToScreen(final int lastPosition, final int currentCosition) {
		// count is the span from lastPosition to currentCosition inclusive, e.g. 2 to 4 gives 3,
		// and the rotation runs |count - 1| times. scrollX and startWidth are fixed before the
		// loops, so every pass starts the same animation, and no screen-change callback is sent.
		final int count = currentCosition - lastPosition + 1;
		final int scrollX = getScrollX();
		int startWidth = count * getWidth();
		if (getScrollX() != (getWidth() * count)) {
			int _size = Math.abs(count - 1);
			if (count > mCurrentScreen) {
				for (int i = 0; i < _size; i++) {
					setNext();
					int delta = startWidth - scrollX;
					int _scrollx = getWidth() - startWidth + scrollX;
					mScroller.startScroll(_scrollx, 0, delta, 0, Math.abs(delta));
				}
			} else if (count < mCurrentScreen) {
				for (int i = 0; i < _size; i++) {
					setPre();
					int delta = -scrollX;
					int _scrollx = scrollX + getWidth();
					mScroller.startScroll(_scrollx, 0, delta, 0, Math.abs(delta));
				}
			} else {
				int _scrollx = scrollX;
				int delta = startWidth - scrollX;
				mScroller.startScroll(_scrollx, 0, delta, 0, Math.abs(delta));
			}
			invalidate();
		}
	}

	private void setPre() {
		int count = getChildCount();
		View view = getChildAt(count - 1);
		removeViewAt(count - 1);
		addView(view, 0);
		// Backward rotation wraps mPoint: with 4 children, 0 becomes 3.
		if (mPoint == 0) {
			mPoint = count - 1;
		} else {
			mPoint -= 1;
		}
	}

	private void setNext() {
		int count = getChildCount();
		View view = getChildAt(0);
		removeViewAt(0);
		// After the removal the group has count - 1 children, so index count - 1 appends at the
		// end. mPoint wraps from count - 1 back to 0.
		addView(view, count - 1);
		if (mPoint == (count - 1)) {
			mPoint = 0;
		} else {
			mPoint += 1;
		}
	}

	/**
	 * 获取当前屏幕位置
	 * @return
	 */
	public int getCurrentScreen() {
		return mCurrentScreen;
	}

	public void setCurrentPosition(final int position) {
		mDefaultScreen = position;
		OnScreenChangedCallBack(mDefaultScreen);
	}

	@Override
	public void computeScroll() {
		// Runs on each draw while the Scroller animates, moving the content one step and
		// requesting the next frame until the scroll finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		// The tracker collects each event of the gesture, is recycled on ACTION_UP, and is
		// obtained again on the next event.
		mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Touching down stops a running snap, so the finger takes over from the current
			// position.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta and scrolls the content toward later
			// pages.
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			if (isCycle) {
				scrollBy(deltaX, 0);
			} else {
				// Bounded mode refuses drags past the first page to the right or past the last
				// page to the left.
				if (mDefaultScreen == 0 && deltaX < 0)
					break;
				if (mDefaultScreen == getChildCount() - 1 && deltaX > 0)
					break;
				scrollBy(deltaX, 0);
			}
			break;

		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
			// Velocity is in pixels per second. A rightward flick above 600 goes back a page, a
			// leftward one below -600 goes forward, and anything slower settles on the nearest
			// page.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityx = (int) velocityTracker.getXVelocity();
			if (isCycle) {
				if (velocityx > SNAP_VELOCITY && mCurrentScreen > 0) {
					snapToScreen(mCurrentScreen - 1);
				} else if (velocityx < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1) {
					snapToScreen(mCurrentScreen + 1);
				} else {

					snapToDestination();
				}
			} else {

				if (velocityx > SNAP_VELOCITY && mDefaultScreen > 0) {
					snapToScreen(mDefaultScreen - 1);
				} else if (velocityx < -SNAP_VELOCITY && mDefaultScreen < getChildCount() - 1) {
					snapToScreen(mDefaultScreen + 1);
				} else {
					snapToDestination();
				}
			}
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}

		// Consuming every event keeps the later MOVE and UP events of the gesture coming to this
		// view.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		final int action = ev.getAction();
		boolean intercept = false;
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			// a horizontal move beyond the slop starts scrolling and takes the events
			final int xDiff = (int) Math.abs(mLastMotionX - ev.getX());
			if (xDiff > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			final float x = ev.getX();
			final float y = ev.getY();
			mLastMotionX = x;
			//决定是否要自己处理事件
			mLastMotionY = y;
			// A down that arrives while the Scroller is still moving is intercepted at once, so
			// the touch stops the animation instead of reaching a child.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}

		intercept = (mTouchState != TOUCH_STATE_REST);
		return intercept;
	}

}
