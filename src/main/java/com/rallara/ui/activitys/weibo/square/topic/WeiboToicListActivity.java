/*
 * Shows the posts of one topic on top of WeiboNewListActivity. init first reads the topic id and
 * name from the intent. The three do*Action methods then build protocol 1586 requests that differ
 * only in their since_id and max_id anchors. onProtocalSuccess keeps the returned statusList in
 * mCopyDatas and posts message 3 only when the result code is 0.
 */
package com.rallara.ui.activitys.weibo.square.topic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicStatus.TopicStatusRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicStatus.TopicStatusResponseData;
import com.rallara.ui.activitys.weibo.square.WeiboNewListActivity;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;
import com.rallara.ui.control.UserData;

/**
 * 特定话题 页面
 */
public class WeiboToicListActivity extends WeiboNewListActivity
{
	public static final String TAG = "WeiboToicListActivity";
	
	private TopicStatusResponseData mResponseData;
	private String mTopicId;
	public String mTopicName;

	/** {@inheritDoc} */
	@Override
	protected void init()
	{
		// initRequestData must run before super.init and setCenterText, because mTopicName is
		// needed right after.
		initRequestData();
		super.init();
		mTopTitleView.setCenterText(mTopicName);
	}

	/**
	 * @Description:初始化 请求数据
	 */
	private void initRequestData()
	{
		// A null action or a null data URI throws here and is only logged. mTopicId and mTopicName
		// then stay null.
		try
		{
			if (isFromViewAction())
			{
				Uri uri = getIntent().getData();
				// For a link opened with ACTION_VIEW, the topic id is the URI host. A data URI
				// with host 12 gives mTopicId "12", and the title becomes the fixed "话题".
				mTopicId = uri.getHost();
				mTopicName = "话题";
			} else
			{
				mTopicId = getIntent().getStringExtra(
						"com.rallara.extra.hot.topic.id");
				mTopicName = getIntent().getStringExtra(
						"com.rallara.extra.hot.topic.name");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
    /** {@inheritDoc} */
	@Override
	public void initData()
	{
		requestData(1586);
	}

	/**
	 * @Description:是否是通过 ACTION_VIEW 打开页面
	 * @return true :是
	 */
	private boolean isFromViewAction()
	{
		// getAction() may be null, and calling equals on it then throws; the try in
		// initRequestData catches that.
		return getIntent().getAction().equals(Intent.ACTION_VIEW);
	}

    /** {@inheritDoc} */
	@Override
	protected void doNormalAction()
	{
		TopicStatusRequestData _requestData = new TopicStatusRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.max_id = "0";
		_requestData.since_id = "0";
		_requestData.count = "20";
		_requestData.topic_id = mTopicId;
		mEngine.request(this, 1586,
				_requestData);
	}

    /** {@inheritDoc} */
	@Override
	protected void doRefreshAction()
	{
		TopicStatusRequestData _requestData = new TopicStatusRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.topic_id = mTopicId;
		_requestData.max_id = "0";
		// Refresh anchors since_id on the first item in mDatas, falling back to "0" when the list
		// is empty.
		if (mDatas.size() > 0)
		{
			_requestData.since_id = mDatas.get(0).id;
		} else
		{
			_requestData.since_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1586,
				_requestData);
	}

    /** {@inheritDoc} */
	@Override
	protected void doLoadMoreAction()
	{
		TopicStatusRequestData _requestData = new TopicStatusRequestData();
		_requestData.feature = "0";
		_requestData.operation_flag = "0";
		_requestData.since_id = "0";
		_requestData.topic_id = mTopicId;
		// Load-more anchors max_id on the last item instead, so refresh and load-more page from
		// opposite ends of mDatas.
		if (mDatas.size() > 0)
		{
			_requestData.max_id = mDatas.get(mDatas.size() - 1).id;
		} else
		{
			_requestData.max_id = "0";
		}
		_requestData.count = "20";
		mEngine.request(this, 1586,
				_requestData);
	}

    /** {@inheritDoc} */
	@Override
	public void onProtocalSuccess(Object obj)
	{
		mResponseData = (TopicStatusResponseData) obj;
		// On a non-zero code, mCopyDatas is left unchanged and no message is posted.
		if (mResponseData.commonResult.code == 0)
		{
			mCopyDatas = mResponseData.statusList;
			mHandler.sendEmptyMessage(3);
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void onRightTitleClick(View v)
	{
		if(UserData.isLogin(this))
		{
			Intent intent = new Intent(this, WeiboWriteActivity.class);
			intent.setAction("fl_specific_topic");
			// The same extra keys used by WeiboHotTopicActivity pass this topic on to the writer.
			intent.putExtra("com.rallara.extra.hot.topic.name", mTopicName);
			intent.putExtra("com.rallara.extra.hot.topic.id", mTopicId);
			startActivity(intent);
		}
		else
		{
			UserData.showBuild(this);
		}
	}

}
