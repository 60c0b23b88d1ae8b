/*
 * Lists hot topics. init binds the title bar and list, then calls requestData(1585). request sends
 * an empty TopicHotRequestData. onProtocalSuccess stores the returned topicList in mDatas and
 * posts message 3 to mHandler, and loadData builds a fresh adapter over mDatas. Tapping a row
 * opens WeiboToicListActivity for that topic. The right title button opens WeiboWriteActivity when
 * the user is logged in.
 */
package com.rallara.ui.activitys.weibo.square.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot.TopicHotRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot.TopicHotResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;
import com.rallara.ui.control.UserData;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import java.util.ArrayList;

/**
 * 微薄热门话题 页面
 */
public class WeiboHotTopicActivity extends WeiboListActivity
{
	public static final String TAG = "WeiboHotTopicActivity";
	
	private ArrayList<TopicHotResponseData.Topic> mDatas;
	private WeiboHotTopicListAdapter mAdapter;
	
    /** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_hot_topic_list);
		// init runs after setContentView because it looks up views inside fl_weibo_hot_topic_list.
		init();
	}

    /** {@inheritDoc} */
	@Override
	protected void init()
	{
		super.init();
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.setCenterText(R.string.fl_weibo_hot_theme_text);
		mTopTitleView.setRightImageRes(R.drawable.fl_top_write);
		mListView = (ListView) findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
		requestData(1585);
	}

    /** {@inheritDoc} */
	@Override
	protected void request(int schemaDef)
	{
		CalleTo engine = new CalleTo(this);
		engine.request(this, schemaDef, new TopicHotRequestData());
	}

    /** {@inheritDoc} */
	@Override
	public void onProtocalSuccess(Object obj)
	{
		TopicHotResponseData _TopicHotResponseData = (TopicHotResponseData) obj;
		// mDatas is replaced rather than appended to, so it holds only the latest response. Views
		// are not touched here; the work is handed to mHandler.
		mDatas = _TopicHotResponseData.topicList;
		mHandler.sendEmptyMessage(3);
	}

    /** {@inheritDoc} */
	@Override
	public void initData()
	{

	}
	
	
    /** {@inheritDoc} */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// mDatas is null before a response arrives and after clearVm. In those cases the catch
		// logs the exception and no screen is opened.
		try
		{
			Intent _intent = new Intent(this,WeiboToicListActivity.class);
			_intent.setAction("com.rallara.action.hot.topic");
			// These extra keys must match the ones WeiboToicListActivity reads in initRequestData.
			_intent.putExtra("com.rallara.extra.hot.topic.id", mDatas.get(position).id);
			_intent.putExtra("com.rallara.extra.hot.topic.name", mDatas.get(position).name);
			startActivity(_intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /** {@inheritDoc} */
	@Override
	protected void loadData()
	{
		// A new adapter is created on every call instead of notifying an existing one.
		mAdapter = new WeiboHotTopicListAdapter(mDatas, this);
		mListView.setAdapter(mAdapter);
	}
	

    /** {@inheritDoc} */
	@Override
	public void onRefresh()
	{
	}

    /** {@inheritDoc} */
	@Override
	protected void clearVm()
	{
		// Cleanup runs only if data was loaded; mListView is nulled only inside this branch.
		if (mDatas != null)
		{
			mDatas.clear();
			mDatas = null;
			mListView = null;
			System.gc();
		}
	}

	
    /** {@inheritDoc} */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		return false;
	}

    /** {@inheritDoc} */
	@Override
	public void onRightTitleClick(View v)
	{
		if(UserData.isLogin(this))
		{
			Intent intent = new Intent(this, WeiboWriteActivity.class);
			intent.setAction("isHot");
			startActivity(intent);
		}
		else
		{
			UserData.showBuild(this);
		}
	}
}
