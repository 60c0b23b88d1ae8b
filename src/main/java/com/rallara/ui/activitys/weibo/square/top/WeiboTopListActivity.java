/*
 * Shows a paged ranking list of users and opens a user's profile when a row is tapped. onCreate
 * sets the layout, init wires the list with the base footer and scroll listener, and initData asks
 * the base class for the first page. A successful response is kept in mCopyDatas and passed on
 * through the base handler. addData later appends it to mDatas, which the list adapter reads.
 * Scrolling to the end while idle calls loadMore, which repeats the same request for the next page
 * until a short page clears isHaveMoreData.
 */
package com.rallara.ui.activitys.weibo.square.top;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail.UserTopDetailResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.square.top.level.WeiboTopLevelAdapter;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.activitys.weibo.userinfo.UserInfoActivity;

import java.util.ArrayList;

public class WeiboTopListActivity extends WeiboListActivity
{
	public final static String TAG="WeiboTopListActivity";
	
	public static final String TOP_TYPE_FANS = "1";	//粉丝 TOP
	public static final String TOP_TYPE_LEVEL = "2"; //等级 TOP
	public static final String TOP_TYPE_RECOMMENT = "4"; //推荐TOP
	
	/**记录请求数据类型**/
	private String mTopType = TOP_TYPE_FANS;
	
	/**
	 * mDatas holds every user loaded so far and is the list the adapter shows; mCopyDatas holds
	 * only the latest page until addData merges it.
	 */
	protected ArrayList<FShareUser> mDatas = new ArrayList<FShareUser>();
	protected ArrayList<FShareUser> mCopyDatas = new ArrayList<FShareUser>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_top_list);
		init();
		initData();
	}

	protected void init()
	{
		super.init();
		mListView = (ListView) findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
		// The footer is added here, before loadData sets any adapter, as ListView requires on
		// older platform releases.
		mListView.addFooterView(mFooterView);
		mListView.setOnScrollListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.setAction("com.rallara.user.info");
			// position indexes mDatas directly; a tap on the footer row gives a position one past
			// the last user, and the resulting exception is caught below.
			intent.putExtra("com.rallara.user.id", mDatas.get(position).uuid);
			startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		return false;
	}


	@Override
	public void onRefresh()
	{
	}

	@Override
	public void initData()
	{
		requestData(1539);
	}
	
	@Override
	public void onProtocalSuccess(Object result)
	{
		UserTopDetailResponseData resultData = (UserTopDetailResponseData) result;
		// Only a result code of 0 is taken; any other code leaves mCopyDatas and the list
		// unchanged.
		if(resultData.commonResult.code == 0) {
			mCopyDatas = resultData.fShareUserList;
			mHandler.sendEmptyMessage(3);
		}
	}

	@Override
	protected void loadData()
	{
		mListView.setAdapter(new WeiboTopLevelAdapter(this, 0, mDatas));
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		try
		{
			// Paging starts only when mItemCount, kept by the base class, equals the number of
			// loaded users, and the isLoadMore flag stops a second request from starting before
			// addData resets it.
			if (mItemCount == mDatas.size())
			{
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isHaveMoreData && !isLoadMore)
				{
					isLoadMore = true;
					loadMore();
				}
			}
		}
		catch (Exception e)
		{

		}
	}

	@Override
	protected void loadMore()
	{
		initData();
	}

	/**
	 * Runs once per received page: pages of 20, 20 and 7 users leave 47 in mDatas, and the 7-user
	 * page sets isHaveMoreData to false and posts message 22, so no further page is requested.
	 */
	protected void addData()
	{
		mDatas.addAll(mCopyDatas);
		isLoadMore = false;
		// a page shorter than 20 items means the list has ended
		if (mCopyDatas.size() < 20)
		{
			isHaveMoreData = false;
			mHandler.sendEmptyMessage(22);
		}
	}

	@Override
	protected void clearVm()
	{
		if(mDatas != null) {
			mDatas.clear();
			mDatas = null;
			System.gc();
		}
	}
}
