/*
 * Builds a TabHost whose four tabs each launch ResourceActivity with its own IntentInfo. Each
 * IntentInfo carries the incoming column id and keyword plus a fixed column type string. onCreate
 * copies the inherited mIntentInfo fields and loads the tab titles before init runs.
 * getForwardIntent then creates a fresh IntentInfo for every tab. The title bar finishes the
 * activity on a left click and triggers a refresh through ViewCallBack on a right click.
 */
package com.rallara.ui.activitys.resource;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.intf.OnTitleClickListener;
import com.rallara.ui.uicommon.activityBase.BaseTabHostActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

public class ResourseTabHost extends BaseTabHostActivity implements OnTitleClickListener
{
	private String columnId = "";
	private String keyWord = "";
	private TopTitleView mTopTitleView = null;
	private String title = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_resourse_tabhost);
		mTitles = getResources().getStringArray(R.array.fl_resourse_tab_items);
		// mIntentInfo must already be non-null here, and these copies are read later by
		// getForwardIntent after mIntentInfo has been replaced.
		columnId = mIntentInfo.columnId;
		keyWord = mIntentInfo.keyWord;
		title = mIntentInfo.title;
		init();
	}
	
	@Override
	protected void init()
	{
		super.init();
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.setCenterText(title);
	}
	
	@Override
	protected void initTabHost()
	{
		// Each following getForwardIntent call replaces mIntentInfo, so after the four tabs it
		// refers to the last tab's object, whose type is "31".
		mIntentInfo.columnType = "31";
		mTabHost.addTab(mTabHost.newTabSpec("hot")
				.setIndicator(getIndicatorView(R.drawable.fl_tab_hot, mTitles[0]))
				.setContent(getForwardIntent(ResourceActivity.class,"30")));
		
		mTabHost.addTab(mTabHost.newTabSpec("new")
				.setIndicator(getIndicatorView(R.drawable.fl_tab_newest, mTitles[1]))
				.setContent(getForwardIntent(ResourceActivity.class,"33")));

		mTabHost.addTab(mTabHost.newTabSpec("quick")
				.setIndicator(getIndicatorView(R.drawable.fl_tab_up_fast, mTitles[2]))
				.setContent(getForwardIntent(ResourceActivity.class,"32")));

		mTabHost.addTab(mTabHost.newTabSpec("recommend")
				.setIndicator(getIndicatorView(R.drawable.fl_home_tab_recommand, mTitles[3]))
				.setContent(getForwardIntent(ResourceActivity.class,"31")));
	}
	
	private Intent getForwardIntent(Class<?> cls,String State) 
	{
		Intent intent = new Intent(this,cls);
		// Each tab gets its own object, so the four intents do not share a columnType.
		mIntentInfo = new IntentInfo();
		mIntentInfo.columnId = columnId;
		mIntentInfo.keyWord = keyWord;
		mIntentInfo.columnType = State;
		intent.putExtra("access", mIntentInfo);
		return intent;
	}
	@Override
	protected View getIndicatorView(int iconId, String text) 
	{
		// The view is inflated without a parent, so the TabHost can attach it as the indicator.
		View view = mInflater.inflate(R.layout.fl_tabhost_indicator, null);
		ImageView mImageView = (ImageView) view.findViewById(R.id.tab_image);
		TextView mTextView = (TextView) view.findViewById(R.id.tab_label);
		mImageView.setImageResource(iconId);
		mTextView.setText(text);
		return view;
	}
	
	@Override
	public void onLeftTitleClick(View v) 
	{
		finish();
	}

	@Override
	public void onRightTitleClick(View v) 
	{
		// This relies on mRefreshCallBack having been set on the shared ViewCallBack before the
		// button is pressed.
		ViewCallBack.getInstatnce().mRefreshCallBack.topTitleRefresh();
	}
}
