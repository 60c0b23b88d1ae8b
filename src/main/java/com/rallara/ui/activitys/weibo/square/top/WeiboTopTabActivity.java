/*
 * Hosts three user ranking lists, by fans, level and recommendation, as tabs under one title bar.
 * onCreate loads the tab labels and title strings, then init picks the starting tab from the
 * launching intent's action and sets the matching title. initTabHost adds one tab per ranking,
 * each backed by its own list activity, and onTabChanged keeps the title in step as the user
 * switches. The tab tags "fans", "level" and "recommend" and the index order 0, 1, 2 must agree
 * across initTabHost, init and onTabChanged.
 */
package com.rallara.ui.activitys.weibo.square.top;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.ui.activitys.weibo.square.top.fans.WeiboTopFansActivity;
import com.rallara.ui.activitys.weibo.square.top.level.WeiboTopLevelActivity;
import com.rallara.ui.activitys.weibo.square.top.recomment.WeiboTopRecommentActivity;
import com.rallara.ui.intf.OnTitleClickListener;
import com.rallara.ui.uicommon.activityBase.BaseTabHostActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

/**
 * @ClassName: WeiboTopTabActivity
 * @Description: 达人TOP 的tab activity
 */
public class WeiboTopTabActivity extends BaseTabHostActivity implements OnTitleClickListener
{
	/**
	 * Same type codes as in WeiboTopListActivity; the fans value is the one the fans list sends as
	 * topid.
	 */
	public static final String TOP_TYPE_FANS = "1"; // 粉丝 TOP
	public static final String TOP_TYPE_LEVEL = "2"; // 等级 TOP
	public static final String TOP_TYPE_RECOMMENT = "4"; // 推荐TOP
	private TopTitleView mTopTitleView = null;
	private String[]mTopTitleText = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_top_tab);
		// Both arrays are read at indexes 0 to 2, so each needs at least three entries, and both
		// are loaded before init, which reads mTopTitleText.
		mTitles = getResources().getStringArray(R.array.fl_weibo_top_items);
		mTopTitleText = getResources().getStringArray(R.array.fl_vip_top);
		init();
	}

	protected void init()
	{
		super.init();
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		// The first title is the default when the action matches none of the three branches below.
		mTopTitleView.setCenterText(mTopTitleText[0]);
		Intent intent = getIntent();
		String extra = intent.getAction();
		// The match is on the intent's action, not an extra; a null action matches no branch, and
		// the tab host keeps whatever tab it starts on.
		if ("com.rallara.action.weibo.fans.top".equals(extra))
		{
			mTabHost.setCurrentTab(0);
			mTopTitleView.setCenterText(mTopTitleText[0]);
		}
		else if ("com.rallara.action.weibo.level.top".equals(extra))
		{
			mTabHost.setCurrentTab(1);
			mTopTitleView.setCenterText(mTopTitleText[1]);
		}
		else if ("com.rallara.action.weibo.recommend.top".equals(extra))
		{
			mTabHost.setCurrentTab(2);
			mTopTitleView.setCenterText(mTopTitleText[2]);
		}
	}

	/**
	 * Builds an intent for the generic list activity with the ranking type under the
	 * "com.rallara.extra.top.type" key.
	 */
	private Intent getForwarIntent(String topType)
	{
		Intent intent = new Intent(this, WeiboTopListActivity.class);
		intent.putExtra("com.rallara.extra.top.type", topType);
		return intent;
	}

	@Override
	protected void initTabHost()
	{
		// The order of these tabs fixes the indexes that init passes to setCurrentTab: fans 0,
		// level 1, recommend 2.
		mTabHost.addTab(mTabHost
				.newTabSpec("fans")
				.setIndicator(getIndicatorView(R.drawable.fl_weibo_top_tab_fans, mTitles[0]))
				.setContent(new Intent(this, WeiboTopFansActivity.class)));
		mTabHost.addTab(mTabHost
				.newTabSpec("level")
				.setIndicator(getIndicatorView(R.drawable.fl_weibo_top_tab_level, mTitles[1]))
				.setContent(new Intent(this, WeiboTopLevelActivity.class)));
		mTabHost
				.addTab(mTabHost
						.newTabSpec("recommend")
						.setIndicator(getIndicatorView(R.drawable.fl_weibo_top_tab_recomment, mTitles[2]))
						.setContent(new Intent(this, WeiboTopRecommentActivity.class)));
	}

	@Override
	protected View getIndicatorView(int resId, String title)
	{
		View view = mInflater.inflate(R.layout.fl_tabhost_indicator, null);
		ImageView mImageView = (ImageView) view.findViewById(R.id.tab_image);
		TextView mTextView = (TextView) view.findViewById(R.id.tab_label);
		mImageView.setImageResource(resId);
		mTextView.setText(title);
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

	}

	@Override
	public void onTabChanged(String tabId)
	{
		super.onTabChanged(tabId);
		// These tags must match the ones given in initTabHost; any other tag leaves the title as
		// it was.
		if ("fans".equals(tabId))
			mTopTitleView.setCenterText(mTopTitleText[0]);
		else if("level".equals(tabId))
			mTopTitleView.setCenterText(mTopTitleText[1]);
		else if("recommend".equals(tabId))
			mTopTitleView.setCenterText(mTopTitleText[2]);	
	}

}
