/*
 * Horizontal layout holding a single TextView whose colour, size and text come from XML
 * attributes. The attribute-set constructor only reads and stores the values. onFinishInflate
 * applies them and adds the TextView, so they take effect only once inflation completes.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallara.R;

public class TestView extends LinearLayout{
	
	private Context mContext;
	
	private TextView mTextView;
	private LayoutParams mParams;
	private int mTextColor;
	private float mTextSize;
	private int mTextStr;

	public TestView(Context context) {
		super(context);
		initUI();
	}

	public TestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
		TypedArray _tArray = context.obtainStyledAttributes(attrs, R.styleable.fl_weibo_user_name_text);
		
		// Indices 0, 1 and 2 of the styleable give the text, the colour and the size; 0 means the
		// attribute was absent.
		mTextColor = _tArray.getResourceId(1,0);
		mTextSize = _tArray.getFloat(2, 0);
		mTextStr = _tArray.getResourceId(0, 0);
		
		_tArray.recycle();
	}
	
	private void initUI(){
		mContext = getContext();
		
		mTextView = new TextView(mContext);
		
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		if(mTextColor != 0){
			mTextView.setTextColor(getResources().getColor(mTextColor));
		}
		
		if(mTextSize != 0f){
			// The stored size is treated as sp.
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,mTextSize);
		}
		
		if(mTextStr != 0){
			mTextView.setText(mTextStr);
		}
		
		mParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		addView(mTextView,mParams);
		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * Replaces any text set from the attributes.
	 */
	public void setTextStr(String aStr){
		mTextView.setText(aStr);
	}
}
