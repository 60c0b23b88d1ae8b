/*
 * Lists the user's favorites and lets one row at a time open a tip for viewing its detail or
 * deleting it. A list reply (code 1027) is kept in mCopyResourceList and posted as message 3.
 * initData then wraps each Resource in a FavoriteResource and fills the adapter, or posts 31 when
 * there are none. Deletion (code 1026) acts on the row at mPosition. On success it posts message
 * 4, and update removes that row from the local list without reloading.
 */
package com.rallara.ui.activitys.member;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteDel.FavoriteDelRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteDel.FavoriteDelResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteList.FavoriteListResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.cache.DrawableStation;
import com.rallara.ui.cache.HandlerUpdateUI;
import com.rallara.ui.uicommon.activityBase.BaseResourceActivity;
import com.rallara.ui.uicommon.adapterBase.member.FavoriteAdapter;
import com.rallara.ui.utils.ChangeLoading;
import com.rallara.ui.utils.SkipDetailUtil;

import java.util.ArrayList;

public class FavoriteActivity extends BaseResourceActivity
{
	protected static final String TAG = "FavoriteActivity";
	
	private ChangeLoading mLoadingUtil;
	
	private FavoriteAdapter mAdapter = null;
	private int mPosition = 0;
	private String itemId = "";
	/**
	 * Rows shown, rebuilt as a new list on every load; mCopyResourceList keeps the raw reply.
	 */
	protected ArrayList<FavoriteResource> mResourceList = null;
	protected ArrayList<Resource> mCopyResourceList = new ArrayList<Resource>();
	private FavoriteResource _FavoriteResource = null;
	
	/**
	 * True when the next load must build and set a new adapter; titleRefresh sets it again because
	 * each load produces a new row list.
	 */
	private boolean isCreate = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	protected void init()
	{
		super.init();
		mListView.setOnItemClickListener(this);
		mTopTitleView.setCenterText(R.string.fl_user_collection);
		requestData(1027);
		DrawableStation.getDataStation().setDefaultDrawable(getResources().getDrawable(R.drawable.fl_default_icon));
	}
	
	@Override
	protected void initData()
	{
		mResourceList = getResourceData();
		if (mResourceList == null || mResourceList.size() == 0)
		{
			mHandler.sendEmptyMessage(31);
		}else
		{
			refreshAdapter();
		}
	}
	
	private void refreshAdapter()
	{
		// Only the first load after creation or a title refresh builds an adapter; other calls
		// just notify it.
		if(isCreate)
		{
			mAdapter = new FavoriteAdapter(this, mResourceList);
			mListView.setAdapter(mAdapter);
			isCreate = false;
		}else
		{
			mAdapter.notifyDataSetChanged();
		}
		HandlerUpdateUI.setAdapter(mAdapter);
	}
	
	private ArrayList<FavoriteResource> getResourceData()
	{
		mResourceList = new ArrayList<FavoriteResource>();
		// Each wrapper starts with isShow false, so a reload closes any open tip.
		for (Resource _Resource : mCopyResourceList)
		{
			_FavoriteResource = new FavoriteResource();
			_FavoriteResource.mResource = _Resource;
			mResourceList.add(_FavoriteResource);
		}
		return mResourceList;
	}
	
	@Override
	protected void request(int schemaDef)
	{
		switch (schemaDef)
		{
			case 1026:
				requestFavoriteDel(schemaDef);
				break;
			case 1027:
				requestFavoriteList(schemaDef);
				break;
		}
	}
	
	private void requestFavoriteDel(int schemaDef)
	{
		CalleTo engine = new CalleTo(this);
		FavoriteDelRequestData obj = new FavoriteDelRequestData();
		obj.itemId = itemId;
		engine.request(this, schemaDef, obj);
	}
	
	private void requestFavoriteList(int schemaDef)
	{
		CalleTo engine = new CalleTo(this);
		engine.request(this, schemaDef, null);
	}
	
	@Override
	public void onProtocalSuccess(Object obj)
	{
		if(obj instanceof FavoriteListResponseData)
		{
			FavoriteListResponseData result = (FavoriteListResponseData)obj;
			CommonResult commonResult = result.commonResult;
			if(commonResult.code == 0)
			{
				mCopyResourceList = result.favoriteList;
				mHandler.sendEmptyMessage(3);
			}
		}else if(obj instanceof FavoriteDelResponseData)
		{
			FavoriteDelResponseData result = (FavoriteDelResponseData)obj;
			CommonResult commonResult = result.commonResult;
			if(commonResult.code == 0)
			{
				mHandler.sendEmptyMessage(4);
			}else
			{
				// On a failed delete the loading dialog is closed and the server's tips text is
				// shown; the row stays.
				dismissProgressDialog();
				AppToast.getToast().show(commonResult.tips);
			}
		}
	}
	
	@Override
	protected void update()
	{
		// Removes by index the row whose tip started the delete; if none remain, message 31 is
		// posted instead of notifying the adapter.
		mResourceList.remove(mPosition);
		deleteUpdata();
		dismissProgressDialog();
	}
	
	private void deleteUpdata()
	{
		if (mResourceList.size() == 0)
		{
			mHandler.sendEmptyMessage(31);
		}else
		{
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);
		isShowTip(position);
	}
	
	private void isShowTip(int position)
	{
	int count=mResourceList.size();
	// At most one row keeps its tip open. With row 1 open, clicking row 2 closes 1 and opens 2;
	// clicking row 2 again closes it.
	for(int i=0;i<count;i++)
	{
	_FavoriteResource = mResourceList.get(i);
	if(i==position)
	{
	_FavoriteResource.isShow=!_FavoriteResource.isShow;
	}
	if(i!=position)
	{
	_FavoriteResource.isShow=false;
	}
	}
	mPosition = position;
	mAdapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v)
	{
	super.onClick(v);
	switch(v.getId())
	{
	case R.id.fl_tip_center:
	// Both tip buttons act on mPosition, the row clicked last.
	SkipDetailUtil.forwardToDetail(this, mResourceList.get(mPosition).mResource.itemId, mResourceList.get(mPosition).mResource.name);
	break;
	case R.id.fl_tip_right:
	showLoginProgressDialog();
	// Kept in a field because requestFavoriteDel reads it when building the request.
	itemId = mResourceList.get(mPosition).mResource.itemId;
	requestData(1026);
	break;
	}
	}
	
	private void showLoginProgressDialog()
	{
		mLoadingUtil = new ChangeLoading(this);
		mLoadingUtil.setMessageB(R.string.fl_loading_submit);
		mLoadingUtil.show();
	}
	
	private void dismissProgressDialog()
	{
		// Null until a delete has shown the dialog.
		if (mLoadingUtil != null)
		{
			mLoadingUtil.dismiss();
		}
	}
	
	@Override
	protected void titleRefresh()
	{
		isCreate = true;
		requestData(1027);
	}
	
}
