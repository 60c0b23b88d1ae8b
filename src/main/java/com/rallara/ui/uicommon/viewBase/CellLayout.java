/*
 * A tab cell holding an icon, a label and a hidden tips badge, in a RelativeLayout that fills its
 * parent and centres its content. Both constructors inflate cell_layout and bind the three fields
 * from it. addCell instead builds the same three views in code and rebinds the fields to them, so
 * the setters and getTips then act on the new views.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.ui.utils.AppUtil;

public class CellLayout extends RelativeLayout {
	
	private Context mContext;
	private ImageView mImageView;
	private TextView mTextView;
	private RelativeLayout.LayoutParams mLayoutParams;
	/**
	 * These ids are used only by addCell, where the label is placed BELOW the view with ID_IMG.
	 */
	private static final int ID_IMG = 1;
	private static final int ID_TEXT_TAB = 2;
	private static final int ID_TEXT_TIP = 3;
	private TextView mTips;

	public CellLayout(Context context) {
		super(context);
		this.init();
	}

	public CellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}
	
	private void init(){
		// Called from both constructors, so every cell fills its parent and holds the inflated
		// content.
		this.mContext = getContext();
		this.mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		setLayoutParams(mLayoutParams);
		setGravity(Gravity.CENTER);
		addView();
	}
	
	private void addView(){
		// Inflating with a null root drops the root's layout params, so addView gives the content
		// default params.
		View v = LayoutInflater.from(mContext).inflate(R.layout.cell_layout, null);
		mImageView = (ImageView)v.findViewById(R.id.cell_icon);
		mTextView = (TextView)v.findViewById(R.id.cell_text);
		mTips = (TextView)v.findViewById(R.id.cell_tips);
		addView(v);
	}
	
	public void addCell(){
		mImageView = new ImageView(mContext);
		mImageView.setId(ID_IMG);
		mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// -1 is RelativeLayout.TRUE, which turns the rule on.
		mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		addView(mImageView,mLayoutParams);

		mTextView = new TextView(mContext);
		mTextView.setId(ID_TEXT_TAB);
		mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.addRule(RelativeLayout.BELOW, ID_IMG);
		mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		addView(mTextView,mLayoutParams);

		mTips = new TextView(mContext);
		// The badge starts GONE and sits as a 20dp square in the centre; callers show it through
		// getTips.
		mTips.setVisibility(GONE);
		mTips.setBackgroundResource(R.drawable.fl_tips_icon_red);
		mTips.setId(ID_TEXT_TIP);
		mTips.setGravity(Gravity.CENTER);
		mLayoutParams = new RelativeLayout.LayoutParams(
				AppUtil.dip2px(mContext, 20.0F),
				AppUtil.dip2px(mContext, 20.0F));
		mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		addView(mTips,mLayoutParams);
	}
	
	public void setImageViewResource(int resid){
		mImageView.setImageResource(resid);
	}
	
	public void setText(String text){
		mTextView.setText(text);
	}
	
	public void setTextColor(int color){
		mTextView.setTextColor(color);
	}
	
	public TextView getTips(){
		return mTips;
	}

}
