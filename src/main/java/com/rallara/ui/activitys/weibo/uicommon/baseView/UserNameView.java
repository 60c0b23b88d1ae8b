/*
 * A horizontal row that shows a one-line name followed by a badge icon, which starts hidden. The
 * constructor taking only a context adds both children at once. The XML constructor only reads
 * styled attributes, and onFinishInflate applies them and then adds the children. setTextStr later
 * sets the displayed name and shows or hides the badge from a flag.
 */
package com.rallara.ui.activitys.weibo.uicommon.baseView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.ui.activitys.weibo.util.NameRemarksUtils;
import com.rallara.ui.activitys.weibo.util.VUtils;

public class UserNameView extends LinearLayout {
	public static final String TAG = "UserNameView";  
	private LayoutParams mParams; 
	private Context mContext; 
	
	private ImageView mImageVew;
	private TextView mTextView;
	
	private int mTextColor;
	private float mTextSize;
	/**
	 * A string resource id, not text; zero means the attribute was absent.
	 */
	private int mTextStr;
	
	public UserNameView(Context context) {
		super(context);
		initUI();
		addView(mTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mImageVew);
	}
	
	public UserNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initUI();
		
		TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.fl_weibo_user_name_text);
		// Attributes are read by index within the styleable array, and a default of zero marks
		// each as unset so that onFinishInflate skips it.
		mTextColor = mArray.getResourceId(1, 0);
		mTextSize = mArray.getFloat(2, 0);
		mTextStr = mArray.getResourceId(0, 0);

		mArray.recycle();
	}

	private void initUI() {
		mContext = getContext();
		
		mTextView = new TextView(mContext);
		mImageVew = new ImageView(mContext);

		mImageVew.setScaleType(ScaleType.FIT_XY);
		mImageVew.setVisibility(View.GONE);
		
		mTextView.setSingleLine(true);
		mTextView.setEllipsize(TruncateAt.MARQUEE); // 跑马灯效果
		
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
	@Override
	protected void onFinishInflate() {
		// For inflated views children are added here, which runs after XML inflation; text is added
		// before the icon so the badge follows the name.
		super.onFinishInflate();
		
		if (mTextColor != 0){
			mTextView.setTextColor(getResources().getColor(mTextColor));
		}
		
		if (mTextSize != 0){
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
			// The badge becomes a square as tall as the text in pixels, so 14sp at a density scale
			// of 2 gives 28px; without a size it keeps default params.
			int _size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, getResources().getDisplayMetrics());
			mImageVew.setLayoutParams(new LinearLayout.LayoutParams(_size, _size));
		}
		
		if (mTextStr != 0){
			mTextView.setText(mTextStr);
		}
	
		mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(mTextView, mParams);

		addView(mImageVew);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	
	public void setTextStr(String userName, String tagname, String flag) {
		// The shown name comes from NameRemarksUtils combining the user name with the tag name.
		String name = NameRemarksUtils.name2Remarks(userName, tagname);
		(mTextView).setText(name);
		
		// GONE rather than INVISIBLE, so a hidden badge takes no room beside the name.
		if (VUtils.isHaveV(flag)){
			(mImageVew).setVisibility(View.VISIBLE);
			mImageVew.setImageResource(VUtils.getVResId(flag));
		}else{
			(mImageVew).setVisibility(View.GONE);
		}
	}

	
	
}
