/*
 * Shows the user's disliked resources as a paged list and lets the user mark rows and remove them
 * on the server. Requests go through requestData with code 563 for a page or 562 for removal.
 * onProtocalSuccess turns each reply into handler message 3, 4 or 22, so parserMessage applies it
 * on the main thread. Pages are appended to resourceList until a short page stops loading, and a
 * successful removal clears everything and loads again from the start.
 */
package com.rallara.ui.activitys.member;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeDel.ResourceDislikeDelRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeDel.ResourceDislikeDelResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeList.ResourceDislikeListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeList.ResourceDislikeListResponseData;
import com.rallara.R;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.adapterBase.member.DislikeAdapter;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import java.util.ArrayList;

public class DislikeActivity extends BaseListActivity
{
	protected static final String TAG = "DislikeActivity";
	
	/**
	 * The adapter is built with this same list object, so rows are added and cleared in place
	 * rather than the list being replaced.
	 */
	protected ArrayList<Resource> resourceList = new ArrayList<Resource>();
	/**
	 * Latest page from the server, set in the network callback and appended to resourceList only
	 * when message 3 reaches initData.
	 */
	private ArrayList<Resource> mCopyResourceList = null;
	private DislikeAdapter mAdapter = null;
	/**
	 * isLoadMore blocks a second page request while one is pending; isHaveMoreData turns false
	 * after a short page and stops scroll loading.
	 */
	protected boolean isLoadMore = false;
	protected boolean isLoadData = false;
	protected boolean isHaveMoreData = true;
	/**
	 * Set by a successful removal so the next initData builds a new adapter instead of notifying
	 * the old one.
	 */
	private boolean isDelUnlike = false;
	
	/**
	 * Marked rows: their item ids go into the removal request, and both lists are cleared in
	 * update.
	 */
	private ArrayList<String> itemIds = new ArrayList<String>();
	private ArrayList<Integer> delPosition = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_resource_list_layout);
		init();
	}
	
	@Override
	protected void init()
	{
		super.init();
		initUI();
		requestData(563);
	}
	
	private void initUI()
	{
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.setCenterText(R.string.fl_user_not_like);
		mTopTitleView.getRightView().setImageResource(R.drawable.fl_top_submit);
		
		mListView= (ListView) findViewById(R.id.fl_res_list);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mListView.addFooterView(mFooterView);
	}
	
	protected void initData()
	{
		// The guide tip for the submit button appears only while the open count for this key reads
		// zero.
		if(GuideTip.getOpenCount(this, "fl.usercenter.dislike")==0)
		{
			GuideTip tip_start=new GuideTip(this);
			tip_start.notifyTip(mTopTitleView.getRightView(), R.string.fl_tips_click_to_canel_selected,22);
			GuideTip.setNotifyFalseByKey(this, "fl.usercenter.dislike");
		}
		
		addData();
		if(resourceList == null || resourceList.size() == 0)
		{
			showEmpty();
		}else
		{
			showGone();
			// After a removal a fresh adapter is set, which also resets isDelUnlike; otherwise
			// rows were appended to the adapter's list and notifying is enough.
			if(mAdapter != null && !isDelUnlike)
			{
				mAdapter.notifyDataSetChanged();
			}else
			{
				mAdapter = new DislikeAdapter(this,R.layout.dislike_list_item,resourceList);
	    		mListView.setAdapter(mAdapter);
	    		isDelUnlike = false;
			}
		}
	}
	
	private void addData()
	{
		try
		{
			if(mCopyResourceList != null)
			{
				resourceList.addAll(mCopyResourceList);
				isLoadMore = false;
				// A short page means this was the last one
				if (mCopyResourceList.size() < 10)
				{
					isHaveMoreData = false;
					// A page of 7 rows, under 10, ends paging and message 22 removes the loading
					// footer; a page of exactly 10 keeps it, so the next scroll asks for one more
					// page.
					mHandler.sendEmptyMessage(22);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void update()
	{
		// The rows go here, on the main thread, with the list told at once: a layout pass before the
		// first page arrives must not meet rows its adapter no longer has.
		resourceList.clear();
		mAdapter.notifyDataSetChanged();
		itemIds.clear();
		delPosition.clear();
		isHaveMoreData = true;
		// Message 22 may have removed the footer after a short page, so it is put back for the
		// reloaded list.
		if(mListView.getFooterViewsCount() == 0)
		{
			mListView.addFooterView(mFooterView);
		}
		requestData(563);
	}
	
	@Override
	protected void request(int schemaDef)
	{
		switch(schemaDef)
		{
			case 562:
				requestDislikeDel(schemaDef);
				break;
			case 563:
				requestDislikeList(schemaDef);
				break;
			default:
				break;
		}
	}
	
	private void requestDislikeDel(int schemaDef)
	{
		CalleTo engine = new CalleTo(this);
		ResourceDislikeDelRequestData obj = new ResourceDislikeDelRequestData();
		obj.itemIds = itemIds;
		engine.request(this, schemaDef, obj);
	}
	
	private void requestDislikeList(int schemaDef)
	{
		CalleTo engine = new CalleTo(this);
		ResourceDislikeListRequestData obj = new ResourceDislikeListRequestData();
		// mCount is the page to ask for and is advanced as soon as the request is built.
		obj.pageNum = String.valueOf(mCount);
		mCount++;
		engine.request(this, schemaDef, obj);
	}
	
	@Override
	public void onProtocalSuccess(Object obj)
	{
		if(obj instanceof ResourceDislikeListResponseData)
		{
			ResourceDislikeListResponseData result = (ResourceDislikeListResponseData)obj;
			CommonResult commonResult = result.commonResult;
			if(commonResult.code == 0)
			{
				mCopyResourceList = result.disLikeResourceList;
				mHandler.sendEmptyMessage(3);
			}else
			{
				// Stepping mCount back lets the next scroll retry the same page, and clearing
				// isLoadMore allows that scroll.
				mCount--;
				isLoadMore = false;
			}
		}else if(obj instanceof ResourceDislikeDelResponseData)
		{
			ResourceDislikeDelResponseData result = (ResourceDislikeDelResponseData)obj;
			CommonResult commonResult = result.commonResult;
			if(commonResult.code == 0)
			{
				isDelUnlike = true;
				// Paging restarts at page 1. Message 4 then calls update, which drops the rows held
				// and requests that page.
				mCount = 1;
				mHandler.sendEmptyMessage(4);
			}
		}
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		try
		{
			// Loads only at rest, when mItemCount matches the rows held, more pages remain and
			// none is pending; isLoadMore is set first so later events don't repeat it.
			if (mItemCount == resourceList.size() && (scrollState == OnScrollListener.SCROLL_STATE_IDLE) && isHaveMoreData && !isLoadMore)
			{
				isLoadMore = true;
				loadMore();
			}
		} catch (Exception e)
		{
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			isShowTip(position);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void isShowTip(int position)
	{
		// Each click flips the row's isShow mark and redraws that row; marking adds its id and
		// position, unmarking removes them.
		Resource resource = resourceList.get(position);
		boolean mStatuse = resource.isShow;
		resource.isShow = !mStatuse;
		mAdapter.update(position);
		if(!mStatuse)
		{
			itemIds.add(resource.itemId);
			delPosition.add(position);
		}else
		{
			itemIds.remove(resource.itemId);
			// Boxing picks List.remove(Object), which removes the stored value; a plain int would
			// remove by index instead.
			delPosition.remove(Integer.valueOf(position));
		}
			
	}
	
	@Override
	protected void loadMore()
	{
		requestData(563);
	}
	
	@Override
	protected Activity getChildActvity()
	{
		return null;
	}
	
	@Override
	protected void parserMessage(Message msg)
	{
		super.parserMessage(msg);
		switch (msg.what)
		{
			case 3:
				initData();
				break;
			case 4:
				update();
				break;
			case 22:
				try
				{
					mListView.removeFooterView(mFooterView);
				} catch (Exception e1)
				{
					e1.printStackTrace();
				}
				break;
		}
	}
	@Override
	public void onRightTitleClick(View v)
	{
		if(itemIds.size() > 0)
		{
			requestData(562);
		}
	}
}
