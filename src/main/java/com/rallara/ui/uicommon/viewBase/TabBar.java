/*
 * Lays out a horizontal row of TabBarCell children, one per text/icon pair, and keeps one of them
 * marked as selected. setTabView must run first: it stores the arrays, splits the width into
 * per-tab slots, rebuilds the children and selects the current position. A click on a cell reads
 * its index from the view tag, notifies the OnTabListener and restyles all cells through
 * setSelectedTab. In a separate path, onTouch and layout move a button across the slots and snap
 * it to the slot under the finger on release.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rallara.R;
import com.rallara.ui.intf.OnTabListener;
import com.rallara.ui.utils.AppUtil;

public class TabBar extends LinearLayout implements View.OnClickListener, View.OnTouchListener{

	protected static final String TAG = "TabBar";
	
	private Context mContext;
	
	//Tab按钮的文字和图标
	private String[] mTexts = null;
	private int [] mIcons = null;
	
	//Tab按钮的个数和宽度
	private int mLength = 0;
	/**
	 * Starts as the width returned by AppUtil and becomes the width of one tab slot in setTabView.
	 */
	private int mWidth = 0;
	
	private TabBarCell mTabBarCell = null;
	private Button mButton = null;
	private LayoutParams mLayoutParams = null;
	/**
	 * Holds the selected index so clicks and drags can tell whether the selection changed.
	 */
	private int mLastPosition = 0;
	private int mCurrentPosition = 0;
	private int mLastMotionX = 0;
	private int resId = 0;
	
	private OnTabListener mOnTabListener;
	
	public TabBar(Context context) {
		super(context);
		init();
	}
	
	public TabBar(Context context,AttributeSet attrs){
	    super(context,attrs);
	    init();
	}

	private void init(){
		mContext = getContext();
		mWidth = AppUtil.getWidth(mContext);
		mLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		mLayoutParams.weight = 1;
		mLayoutParams.gravity = Gravity.CENTER;
		setLayoutParams(mLayoutParams);
		setGravity(Gravity.CENTER);
	}
	
	public void setTabView(String[] texts,int[] icons,int resid){
		mTexts = texts;
		resId = resid;
		mIcons = icons;
		// An empty texts array makes the division below throw ArithmeticException; icons needs at
		// least as many entries as texts.
		mLength = texts.length;
		// For example, a width of 480 split over 4 tabs gives 120 per slot.
		mWidth = mWidth / mLength;
		addTabView(resid);
		setSelectedTab(mCurrentPosition);
	}
	
	private void addTabView(int resid){
		removeAllViews();
		addTab();
	}
	
	private void addTab(){
		// Each cell carries its index as its tag, and onClick reads it back as an Integer.
		for(int i = 0; i < mLength; i++){
			mTabBarCell = new TabBarCell(mContext);
			mTabBarCell.setImage(mIcons[i]);
			mTabBarCell.setText(mTexts[i]);
			mTabBarCell.setTag(i);
			mTabBarCell.setOnClickListener(this);
			addView(mTabBarCell,mLayoutParams);
		}
	}
	
	private void addTabButton(int resid){
		mLayoutParams = new LayoutParams(mWidth,LayoutParams.FILL_PARENT);
		mLayoutParams.gravity = Gravity.CENTER;
		mButton = new Button(mContext);
		mButton.setBackgroundResource(resid);
		mButton.setTextSize(16);
		mButton.setTextColor(R.color.black);
		mButton.setGravity(Gravity.CENTER);
		mButton.setSelected(true);
		mButton.setOnTouchListener(this);
		setButtonRes();
		addView(mButton,mLayoutParams);
	}
	
	//动画效果
	private void doAnimation(int from ,int to){
		layout(mButton, mCurrentPosition * mWidth);
		mLastPosition = mCurrentPosition;
	}
	
	public void onClick(View v) {
		mCurrentPosition = (Integer) v.getTag();
		// Clicking the tab that is already selected does nothing.
		if(mCurrentPosition != mLastPosition){
			if(mOnTabListener != null){
				mOnTabListener.onTabClick(v,mLastPosition, mCurrentPosition);
			}
			setSelectedTab(mCurrentPosition);
		}
	}
	
	public void setSelectedTab(int position){
		mCurrentPosition = position;
		// Every child is cast to TabBarCell, so only cells may be added to this layout; the
		// selected cell shows its text on the resId background, and the others show only their
		// icon with the background cleared.
		for(int i = 0; i < mLength; i++){
			mTabBarCell = (TabBarCell)getChildAt(i);
			if(mCurrentPosition == i){
				mTabBarCell.setBackgroundResource(resId);
				mTabBarCell.setImageVisible(View.GONE);
				mTabBarCell.setTextVisible(View.VISIBLE);
				mTabBarCell.setSelected(true);
			}else {
				mTabBarCell.setBackgroundColor(0);
				mTabBarCell.setImageVisible(View.VISIBLE);
				mTabBarCell.setTextVisible(View.GONE);
				mTabBarCell.setSelected(false);
			}
		}
		mLastPosition = mCurrentPosition;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Moving and snapping use the raw screen X, while the DOWN offset is taken as X within the
		// button.
		int x = (int)event.getRawX();
        
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            mLastMotionX = (int)event.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            // Moves the button so its left edge trails the finger by the point where it was
            // grabbed.
            int deltaX = x - mLastMotionX;
            layout(mButton, deltaX);
            setButtonRes();
            break;
        case MotionEvent.ACTION_UP:
            // Snaps to the slot under the finger; with 120-pixel slots, a release at 250 gives tab
            // 2 and a left edge of 240.
            mCurrentPosition = x / mWidth;
            layout(mButton, mCurrentPosition * mWidth);
            if(mCurrentPosition != mLastPosition){
    			if(mOnTabListener != null){
    				mOnTabListener.onTabChanged(mLastPosition, mCurrentPosition);
    			}
    			mLastPosition = mCurrentPosition;
    		}
            break;
        }
		// Returning false lets the button's own touch handling run as well.
		return false;
	}

	public void setOnTabListener(OnTabListener onTabListener) {
		mOnTabListener = onTabListener;
	}
	
	/**
	 * Moves the view horizontally while keeping its top, bottom and width, then refreshes the
	 * button text for the current tab, so mButton must already exist.
	 */
	private void layout(View v, int left)
    {
        v.layout(left, v.getTop(), left + v.getWidth(), v.getBottom());
        v.postInvalidate();
        setButtonRes();
    }

	/**
	 * mCurrentPosition must be a valid index into mTexts.
	 */
	private void setButtonRes() {
		mButton.setText(mTexts[mCurrentPosition]);
	}
}
