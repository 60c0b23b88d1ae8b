/*
 * Lists the resources shared by one user, whose uuid comes from the launching intent, by reusing
 * the paged timeline list of WeiboNewListActivity. The three base-class actions each build a
 * request for 20 items: a first load with both cursors at "0", a refresh from the newest item
 * shown and a load-more from the oldest. Replies are copied into mCopyDatas and handed on with
 * message 3.
 */
package com.rallara.ui.activitys.member;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusResourceTimeline.StatusResourceTimelineRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusResourceTimeline.StatusResourceTimelineResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.square.WeiboNewListActivity;

//分享资源列表
public class UserShareActivity extends WeiboNewListActivity
{

	protected String mUUid;

	@Override
	protected void init()
	{
		// The uuid is read before super.init() so it is in place for any request the base setup
		// starts; every request below sends it.
		mUUid = getIntent().getStringExtra("com.rallara.user.id");
		super.init();
		mTopTitleView.setCenterText(R.string.fl_weibo_user_share_resource);
	}
	
	@Override
	public void initData()
	{
		requestData(1634);
	}
	
	  @Override
	  public void onProtocalSuccess(Object obj)
	  {
		  
		  StatusResourceTimelineResponseData _responseData = (StatusResourceTimelineResponseData)obj;
		  if (_responseData.commonResult.code == 0)
		  {
			  // On code 0 the new statuses go to mCopyDatas and message 3 hands them to the list;
			  // other codes change nothing.
			  mCopyDatas = _responseData.statusList;
			  mHandler.sendEmptyMessage(3);
		  }
	  }
	
	  @Override
	  protected void doNormalAction()
	  {
	        StatusResourceTimelineRequestData _requestData = new StatusResourceTimelineRequestData();
	    	_requestData.feature = "0";
	    	_requestData.operation_flag = "0";
	    	_requestData.max_id = "0";
	    	_requestData.since_id = "0";
	    	//每次获取20条
	    	_requestData.count = "20";
	    	
	    	_requestData.uuid = mUUid;
			mEngine.request(UserShareActivity.this, 1634, _requestData);
	  }
		
	  @Override
	  protected void doRefreshAction()
	  {
	        StatusResourceTimelineRequestData _requestData = new StatusResourceTimelineRequestData();
	    	_requestData.feature = "0";
	    	_requestData.operation_flag = "0";
	    	_requestData.max_id = "0";
	    	//since_id 取列表中第一个status的ID
	    	if (mDatas.size() > 0)
	    	{
		    	// since_id is the id of the first item, so refresh asks for items newer than the
		    	// top of the list; an empty list falls back to "0", like a first load.
		    	_requestData.since_id = mDatas.get(0).id;
			}else
			{
		    	_requestData.since_id = "0";
			}
	    	//每次获取20条
	    	_requestData.count = "20";
	    	
	    	_requestData.uuid = mUUid;
			mEngine.request(UserShareActivity.this, 1634, _requestData);
	  }
		
	  @Override
	  protected void doLoadMoreAction()
	  {
	        StatusResourceTimelineRequestData _requestData = new StatusResourceTimelineRequestData();
	    	_requestData.feature = "0";
	    	_requestData.operation_flag = "0";
	    	_requestData.since_id = "0";
	    	//max_id 取列表中最后一个status的ID
	    	if (mDatas.size() > 0)
	    	{
		    	// max_id is the id of the last item, so load-more continues below the bottom of
		    	// the list; with an empty list it is "0".
		    	_requestData.max_id = mDatas.get(mDatas.size() - 1).id;
			}else
			{
		    	_requestData.max_id = "0";
			}
	    	//每次获取20条
	    	_requestData.count = "20";
	    	_requestData.uuid = mUUid;
			mEngine.request(UserShareActivity.this, 1634, _requestData);
	  }
}
