/*
 * Horizontal tab bar built from a list of item maps, one CellLayout per entry: a tap selects a
 * tab, and a long press followed by a drag swaps two tabs. setDateSource stores the list and
 * rebuilds the cells, and each cell sends its click, touch and long-click to this view. A long
 * click sets flag, which lets onTouch move the pressed cell with the finger and, on release, swap
 * the list entries for the start and end slots, rebuild the cells and report through
 * OnTabListener. Slot positions assume each tab is one fifth of the screen width.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.log.LogEngine;
import com.rallara.ui.intf.OnTabListener;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.image.ImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class DragTabView extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener, View.OnTouchListener {
	
	protected static final String TAG = DragTabView.class.getSimpleName();
	
	private Context mContext = null;
	
	private OnTabListener mOnTabListener;
	
	/**
	 * Starts at -1 so the first click on any tab, even tab 0, fires onTabClick.
	 */
	private int mLastPosition = -1;
	
	private int mCurrentPosition = 0;
	
	/**
	 * Slot indexes where a drag starts and ends, computed from raw touch x.
	 */
	private int from = 0;
	
	private int to = 0;
	
	private LayoutParams mLayoutParams = null;
	
	private int mWidth = 0;
	
	private int mLastMotionX = 0;
	
	private CellLayout mCellLayout = null;
	
	public boolean flag = false;
	
	private ArrayList<Map<String, Object>> mItems = null;
	
	private int mLength = 0;
	
	private int[] mIcons;

	public DragTabView(Context context) {
		super(context);
		this.init();
	}

	public DragTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	private void init() {
		mIcons = ImageUtil.drag_view_icons;
		mContext = getContext();
		// Slot width used to turn raw x into a tab index, e.g. width 1080 gives 216, so x = 500
		// maps to slot 2.
		mWidth = AppUtil.getWidth(mContext) / 5;
		mLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mLayoutParams.gravity = Gravity.CENTER;
		mLayoutParams.weight = 1.0f;
		setLayoutParams(mLayoutParams);
	}
	
	private void addCellLayout() {

		this.removeAllViews();

		for (int i = 0; i < mLength; i++) {
			mCellLayout = new CellLayout(mContext);
			mCellLayout.setTag(i);
			// Each item map needs an Integer "icon" indexing into mIcons and a "text" entry.
			mCellLayout.setImageViewResource(mIcons[(Integer)mItems.get(i).get("icon")]);
			mCellLayout.setText(mItems.get(i).get("text").toString());
			mCellLayout.setOnClickListener(this);
			mCellLayout.setOnTouchListener(this);
			mCellLayout.setOnLongClickListener(this);
			addView(mCellLayout,mLayoutParams);
		}
		
		// Reapplies the highlight, because the rebuilt cells start unstyled.
		this.setSelectedCell(mCurrentPosition);

	}
	
	public void setSelectedCell(int position){
		// An empty bar skips the check; otherwise an index outside 0..mLength-1 throws.
		if(mLength > 0 && (position >= mLength || position < 0)){
			throw new IndexOutOfBoundsException("Invalid index " + position + ", size is "
					+ mLength);
		}
		for (int i = 0; i < mLength; i++) {
			mCellLayout = (CellLayout) getChildAt(i);
			if (position == i) {
				mCellLayout
						.setBackgroundResource(R.drawable.fl_main_tab_select_bg);
				mCellLayout.setTextColor(getResources().getColor(R.color.white));
				mCellLayout.setSelected(true);
			} else {
				mCellLayout.setTextColor(getResources().getColor(
						R.color.fl_drag_cell));
				mCellLayout.setBackgroundResource(0);
				mCellLayout.setSelected(false);
			}
		}
	}
	
	public int getCurrentPosition(){
		
		return mCurrentPosition;
		
	}
	
	public void setCurrentPosition(int position){
		
		mCurrentPosition = position;
		mLastPosition = position;
		this.setSelectedCell(mCurrentPosition);
		
	}

	@Override
	public void onClick(View v) {
		v.requestFocus();
		mCurrentPosition = (Integer) v.getTag();
		// Clicking the already selected tab does nothing.
		if (mCurrentPosition != mLastPosition) {
			if (mOnTabListener != null) {
				mOnTabListener.onTabClick(v, mLastPosition,mCurrentPosition);
			}
			this.setSelectedCell(mCurrentPosition);
			mLastPosition = mCurrentPosition;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x =  (int) event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = (int) event.getX();
			// Clamped to the last tab, e.g. with 3 tabs a press in slot 4 gives 2.
			from = Math.min(x / mWidth, mLength - 1);
		break;
		case MotionEvent.ACTION_UP:
			// This case has no break, so it falls through to ACTION_CANCEL and clears flag after
			// every release.
			if(flag){
		     	to = Math.min(x / mWidth, mLength - 1);
			 	// Places the target cell at the dragged cell's original slot before the rebuild.
			 	layout(getChildAt(to),(from*mWidth));
			if(from != to){
				if(mOnTabListener != null){
					mOnTabListener.onTabChanged(from, to);
				}
				notifyDataSetChanged(from, to);
				
				if(mOnTabListener != null){
					mOnTabListener.onTabChangeFinished();
				}
			}
			}
		case MotionEvent.ACTION_CANCEL:
			flag = false;
		break;
		case MotionEvent.ACTION_MOVE:
			if(flag){
				// Raw x minus the press offset inside the cell becomes the cell's new left edge,
				// so the cell follows the finger.
				final int deltaX = x - mLastMotionX;
				layout(getChildAt(from), deltaX);
				LogEngine.getInstance(mContext).saveLogAction(10);
			}
		break;
		}
		// Returning false lets click and long-click detection still receive the events.
		return false;
	}
	
	public void setOnTabListener(OnTabListener onTabListener){
		
		mOnTabListener = onTabListener;
	}
	
	private void layout(View v,int left){
		
		// Shifts the view horizontally while keeping its top, bottom and width.
		v.layout(left, v.getTop(), 
				 v.getWidth() + left, v.getBottom());
		v.postInvalidate();
			
	}
	
	@Override
	public boolean onLongClick(View v) {
		v.requestFocus();
		// Returning true consumes the long press, so no click follows it.
		flag = true;
		return true;
	}
	
	public void setDateSource(ArrayList<Map<String, Object>> list){
		
		mItems = list;
		mLength = mItems == null ? 0 : mItems.size();
		if(mLength > 0 ){
		  this.addCellLayout();
		}
		
	}
	
	private void notifyDataSetChanged(int from, int to) {
		// The selected index follows the moved tab: if tab 1 is selected and 1 is swapped with 3,
		// the selection becomes 3.
		Collections.swap(mItems, from, to);
		if (mCurrentPosition == from) {
			mCurrentPosition = to;
		} else if (mCurrentPosition == to) {
			mCurrentPosition = from;
		}
		mLastPosition = mCurrentPosition;
		this.addCellLayout();
	}
	
	 public void setTipsInfo(int index,String msg){
	    TextView tips = ((CellLayout)getChildAt(index)).getTips();
    	// The badge is hidden for null or "0"; text longer than two characters shows "n", e.g.
    	// "123" gives "n" while "12" stays "12".
    	if(msg != null && !"0".equals(msg) ){
    		tips.setVisibility(View.VISIBLE);
    		if(msg.length() > 2){
    			tips.setText("n");
    		}else{
    		 tips.setText(msg);
    		}
    	}else{
    		tips.setVisibility(View.GONE);
    	}
	}  
}
