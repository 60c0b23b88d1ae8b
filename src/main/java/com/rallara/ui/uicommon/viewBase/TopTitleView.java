/*
 * Builds a title bar with an image on each side, a clickable centre text and a progress bar,
 * configured from XML attributes. The attribute constructor reads resource ids, text and size into
 * fields. onFinishInflate then builds layout rules for each child and adds it, so the attributes
 * take effect only after inflation. A single onClick receives clicks on the three children. It
 * tells them apart by the fixed ids set in initUI and forwards each click to the
 * OnTitleClickListener, if one is set. Getters and setters let callers change the images, the text
 * and the right image's visibility afterwards.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.ui.intf.OnTitleClickListener;

public class TopTitleView extends RelativeLayout implements View.OnClickListener{

	private Context mContext;
	
	/**
	 * These ids are given to the children in initUI and are the only values onClick tells apart.
	 */
	private static final int LEFT_ID = 0;
	private static final int RIGHT_ID = 1;
	private static final int CENTER_ID = 2;
	
	private int mBackground;
	//标题栏中心的文字控件
	private TextView mCenterView;
	//标题栏左右两边的图片控件
	private ImageView mLeftView;
	private ImageView mRightView;
	//标题栏右侧的进度条
	private ProgressBar mRightBar;
	//标题栏左右两边控件的背景
	private int mRightSrc;
	private int mLeftSrc;
	//标题栏中心控件的文字
	private static int mTextInt;
	private String mTextString;
	//标题栏中心控件文字的颜色，大小和背景
	private int mCenterColor;
	private float mCenterTextSize;
	private int mCenterBg;
	
	private OnTitleClickListener mTitleClickListener;
	
	private RelativeLayout.LayoutParams mLayoutParams;
	
	public TopTitleView(Context context) {
		super(context);
		initUI();
	}
	
	public TopTitleView(Context context,AttributeSet attrs){
		super(context,attrs);
		initUI();
		// Indices read: 0 bar background, 1 centre text, 2 centre background, 3 right image, 4
		// left image, 5 centre colour, 6 centre size; an id of 0 marks an unset attribute.
		TypedArray _typeArray = context.obtainStyledAttributes(attrs, R.styleable.topTitleViewStyle);
		mBackground = _typeArray.getResourceId(0, 0);
		mRightSrc = _typeArray.getResourceId(3, 0);
		mLeftSrc = _typeArray.getResourceId(4, 0);
		mTextInt = _typeArray.getResourceId(1, 0);
		// The same index is read as a resource id and as a string; when the string is non-null it
		// is applied after the id in onFinishInflate and wins.
		mTextString = _typeArray.getString(1);
		mCenterColor = _typeArray.getResourceId(5, 0);
		mCenterBg = _typeArray.getResourceId(2, 0);
		mCenterTextSize = _typeArray.getDimension(6, 0);
		_typeArray.recycle();
	}
	
	private void initUI(){
		mContext = getContext();
		
		mCenterView = new TextView(mContext);
		mCenterView.setId(CENTER_ID);
		mLeftView = new ImageView(mContext);
		mLeftView.setId(LEFT_ID);
		mRightView = new ImageView(mContext);
		mRightView.setId(RIGHT_ID);
		// The progress bar is inflated without a parent and gets its layout parameters when it is
		// added in onFinishInflate.
		mRightBar = (ProgressBar)LayoutInflater.from(mContext).inflate(R.layout.fl_top_title_progressbar, null);
	}
	
	public void setRightImageRes(int res){
		mRightView.setImageResource(res);
	}
	
	public void setLeftImageRes(int res){
		mLeftView.setImageResource(res);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		if(mBackground != 0){
			setBackgroundResource(mBackground);
		}
		
		//添加标题栏中间的文字
		mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// These margins, like the side insets below, are raw pixels, not dips.
		mLayoutParams.setMargins(5, 10, 5, 0);
		if(mTextInt != 0){
			mCenterView.setText(mTextInt);
		}
		if(mTextString != null){
			mCenterView.setText(mTextString);
		}
		// Without a colour attribute, the centre text falls back to fl_color_title_text.
		mCenterView.setTextColor(getResources().getColor(mCenterColor != 0 ? mCenterColor : R.color.fl_color_title_text));
		// A size attribute is already in pixels from getDimension; without one, the text is 20sp.
		if(mCenterTextSize != 0){
			mCenterView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mCenterTextSize);
		}else{
			mCenterView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		}
		mCenterView.setOnClickListener(this);
		if(mCenterBg != 0){
			mCenterView.setBackgroundResource(mCenterBg);
		}
		mCenterView.setSingleLine(true);
		// Limits the title to one line at most 8 ems wide.
		mCenterView.setMaxEms(8);
		addView(mCenterView,mLayoutParams);
		
		//添加标题栏左面的图片
		mLayoutParams = new LayoutParams((int)getResources().getDimension(R.dimen.dip40),(int)getResources().getDimension(R.dimen.dip40));
		// Both side images are squares sized by the dip40 dimension, centred vertically and pinned
		// to their parent edge.
		mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLayoutParams.leftMargin = 15;
		mLayoutParams.rightMargin = 8;
		if(mLeftSrc != 0){
			mLeftView.setImageResource(mLeftSrc);
		}
		mLeftView.setOnClickListener(this);
		addView(mLeftView,mLayoutParams);
		
		//添加标题栏右面的图片
		mLayoutParams = new LayoutParams((int)getResources().getDimension(R.dimen.dip40),(int)getResources().getDimension(R.dimen.dip40));
		mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mLayoutParams.rightMargin = 15;
		mLayoutParams.leftMargin = 8;
		if(mRightSrc != 0){
			mRightView.setImageResource(mRightSrc);
		}
		mRightView.setOnClickListener(this);
		// The same parameter object is then passed when adding the progress bar, so the bar shares
		// the right-edge spot with this image.
		addView(mRightView,mLayoutParams);
		
		//添加标题栏右面的进度条
		addView(mRightBar, mLayoutParams);
		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void onClick(View v) {
		// A click on a view with none of the three ids, or any click when no listener is set, is
		// ignored.
		switch(v.getId()){
		case LEFT_ID:
			if(mTitleClickListener != null){
				mTitleClickListener.onLeftTitleClick(v);
			}
			break;
		case RIGHT_ID:
			if(mTitleClickListener != null){
				mTitleClickListener.onRightTitleClick(v);
			}
			break;
		case CENTER_ID:
			if(mTitleClickListener != null){
				mTitleClickListener.onCenterTitleClick(v);
			}
			break;
		}
	}

	public void setOnTitleClickListener(OnTitleClickListener mTitleClickListener) {
		this.mTitleClickListener = mTitleClickListener;
	}

	/**
	 *@param text 标题栏中间的文字
	 */
	public void setCenterText(String text) {
		mCenterView.setText(text);
	}
	
	/**
	 * @param resid 标题栏中间文字资源id
	 */
	public void setCenterText(int resid) {
		mCenterView.setText(resid);
	}

	/** 标题栏左面的图片*/
	public ImageView getLeftView() {
		return mLeftView;
	}
	
	/** 标题栏右面的图片*/
	public ImageView getRightView() {
		return mRightView;
	}

	/** 标题栏右边的进度条*/
	public ProgressBar getRightBar() {
		return mRightBar;
	}
	
    /** 隐藏标题栏右面的图片*/
	public void setRightGone() {
		// Hides only the image; the progress bar's visibility is controlled through getRightBar.
		mRightView.setVisibility(View.GONE);
	}
    
    /** 显示标题栏右面的图片*/
	public void setRightVisibility() {
		mRightView.setVisibility(View.VISIBLE);
	}
	
}
