/*
 * Builds one tab cell: a centred horizontal row with an icon followed by a label. The label is
 * coloured with tabhost_color and has a 4-dip left gap, converted to pixels by AppUtil. The
 * setters only forward to the two children. TabBar toggles their visibility, so the selected cell
 * shows its label and the others show their icon.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.ui.utils.AppUtil;

public class TabBarCell extends LinearLayout{
	
	private Context mContext;
	
	private ImageView mImageView = null;
	private TextView mTextView = null;
	
	private LayoutParams mLayoutParams = null;
	
	public TabBarCell(Context context) {
		super(context);
		init();
	}
	
	public TabBarCell(Context context, AttributeSet attrs){
		super(context,attrs);
		init();
	}
	
	/**
	 * Both children are created here during construction, so the setters can be used as soon as
	 * the cell exists.
	 */
	private void init(){
		mContext = getContext();
		mLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		setLayoutParams(mLayoutParams);
		setGravity(Gravity.CENTER);
		addCell();
	}

	private void addCell(){
		mImageView = new ImageView(mContext);
		addView(mImageView);
		
		mTextView = new TextView(mContext);
		mTextView.setTextSize(16);
		mTextView.setTextColor(getResources().getColor(R.color.tabhost_color));
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setPadding(AppUtil.dip2px(mContext, 4), 0, 0, 0);
		addView(mTextView);
	}
	
	public void setImage(int resId){
		mImageView.setImageResource(resId);
	}
	
	public void setImageVisible(int visibility){
		mImageView.setVisibility(visibility);
	}
	
	public void setText(String text){
		mTextView.setText(text);
	}
	
	public void setTextVisible(int visibility){
		mTextView.setVisibility(visibility);
	}
}
