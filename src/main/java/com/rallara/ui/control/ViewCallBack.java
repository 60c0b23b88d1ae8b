/*
 * Acts as one shared hub through which UI components reach each other by callbacks. The list-based
 * channels (home tabs, tips, resources) call every registered listener in the order it was added.
 * Each single-slot channel holds one public listener field, and its setter replaces whatever was
 * stored before; callers read that field and invoke it themselves. All state lives in the one
 * instance returned by getInstatnce, so a registration outlives the screen that made it, and only
 * the tips list offers removal.
 */
package com.rallara.ui.control;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.intf.TopTitleViewCallBack;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import java.util.ArrayList;

/**
 * 组件回调上级
 */
public class ViewCallBack
{
	/**
	 * Created on the first getInstatnce call and reused from then on, so every caller sees the
	 * same listeners.
	 */
	private static ViewCallBack instatnce = null;

	private ViewCallBack()
	{
	}

	public static ViewCallBack getInstatnce()
	{
		if (instatnce == null)
			instatnce = new ViewCallBack();
		return instatnce;
	}

	/********************************************************
	 * 
	 * ***********************顶层titleView***************
	 * 
	 * ******************************
	 * 
	 ********************************************************/
	/** 更新TopTitleView回调 **/
	public TopTitleViewCallBack mTitleCallBack = null;

	/** 更新TopTitleView设置回调 **/
	public void setOnTopTitleCallBack(TopTitleViewCallBack callBack)
	{
		// Holds only one listener: a later call replaces the earlier one, and passing null clears
		// the slot.
		mTitleCallBack = callBack;
	}

	/**
	 * Home listeners have no removal method here, and adding the same listener twice makes it run
	 * twice per dispatch.
	 */
	public ArrayList<HomeCallBack> callBacks = new ArrayList<HomeCallBack>();

	/** home更新回调 **/
	public static interface HomeCallBack
	{
		public void callBack(int index);

		public void refreshData(int index);
	}

	/** home回调设置 **/
	public void setOnTabChangeCallBack(HomeCallBack callBack)
	{
		// Overloaded with the ResourceCallBack version below; the argument's static type picks
		// which list the listener joins.
		callBacks.add(callBack);
	}

	/** tab回调地址 **/
	public void homeCallBack(int index)
	{
		// Listeners run in the order they were added; a listener that adds to or removes from this
		// list while being called makes the for-each loop throw ConcurrentModificationException.
		for (HomeCallBack homeCallBack : callBacks)
			homeCallBack.callBack(index);
	}

	/** tab刷新数据 **/

	public void homeRefresh(int index)
	{
		for (HomeCallBack homeCallBack : callBacks)
			homeCallBack.refreshData(index);
	}

	/********************************************************
	 * 
	 * ***********************更新顶部标题***************
	 * 
	 * ******************************
	 * 
	 ********************************************************/
	/** 更新TopTitleView回调 **/
	public UpdateTitleCallBack mUpdateTitleCallBack = null;

	/** 更新TopTitleView接口 **/
	public static interface UpdateTitleCallBack
	{
		public void updateTitle(TopTitleView topTitleView);
	}

	/** 更新TopTitleView设置回调 **/
	public void setOnUpdateTitleCallBack(UpdateTitleCallBack callBack)
	{
		mUpdateTitleCallBack = callBack;
	}

	/********************************************************
	 * 
	 * ***********************设置顶部菜单刷新***************
	 * 
	 * ******************************
	 * 
	 ********************************************************/
	/** 顶部菜单刷新回调 **/
	public TopTitleRefreshCallBack mRefreshCallBack = null;

	/** 顶部菜单刷新接口 **/
	public static interface TopTitleRefreshCallBack
	{
		public void topTitleRefresh();
	}

	/** 顶部菜单刷新设置回调 **/
	public void setOnTopTitleRefreshCallBack(TopTitleRefreshCallBack callBack)
	{
		mRefreshCallBack = callBack;
	}

	/********************************************************
	 * 
	 * *************************更新标签的提示******************************************
	 * 
	 * ******************************
	 * 
	 ********************************************************/
	public static interface TipsUpdateCallBack
	{
		public void softTipsUpdate();

		public void weiboTipsUpdate();

		/**
		 * 软件版本更新
		 * 
		 * @param version
		 */
		public void versionUpdate(VersionUpdateResponseData.Version version);
	}

	/**
	 * Unlike the other lists this one is private, so registration goes only through the set and
	 * remove methods below.
	 */
	private ArrayList<TipsUpdateCallBack> tipsCallBacks = new ArrayList<TipsUpdateCallBack>();

	public void setTipsUpdateCallBack(TipsUpdateCallBack tipsUpdateCallBack)
	{
		tipsCallBacks.add(tipsUpdateCallBack);
	}

	/**
	 * remove matches by equals and returns false once no copy is left, which is what ends the
	 * empty-bodied loop.
	 */
	public void removeTipsUpdateCallBack(TipsUpdateCallBack tipsUpdateCallBack)
	{
		// A screen may have registered more than once.
		while (tipsCallBacks.remove(tipsUpdateCallBack))
			;
	}

	public void updateSoftTips()
	{
		for (TipsUpdateCallBack tipsCallBack : tipsCallBacks)
			tipsCallBack.softTipsUpdate();
	}

	public void updateWeiboTips()
	{
		for (TipsUpdateCallBack tipsCallBack : tipsCallBacks)
			tipsCallBack.weiboTipsUpdate();
	}

	/**
	 * The version is passed on as given, with no null check, to every tips listener in turn.
	 */
	public void updateVersion(VersionUpdateResponseData.Version version)
	{
		for (TipsUpdateCallBack tipsCallBack : tipsCallBacks)
			tipsCallBack.versionUpdate(version);
	}

	/********************************************************
	 * 
	 * *************************下载结束回调*****************************************
	 * 
	 * ******************************
	 * 
	 ********************************************************/
	/** 下载结束 回调 **/
	public DownLoadEnd mDownLoadEnd = null;

	/** 下载结束 接口 **/
	public static interface DownLoadEnd
	{
		public void downLoadEnd();
	}

	/** 设置下载结束回调 **/
	public void setDownLoadEnd(DownLoadEnd downLoadEnd)
	{
		mDownLoadEnd = downLoadEnd;
	}
	
	/*****************************资源栏目回调**********************************************/
	/**资源栏目界面回调*/
	public ArrayList<ResourceCallBack> resourceCallBacks = new ArrayList<ResourceCallBack>();
	
	/**
	 * 资源tab回调数据
	 */
	public static interface ResourceCallBack{
		public void resourceDataBack(IntentInfo mIntentInfo, int index);
		public void refreshData(int index);
	}
	/**
	 * 设置资源回调
	 * @param callBack
	 */
	public void setOnTabChangeCallBack(ResourceCallBack callBack)
	{
		// Joins resourceCallBacks rather than the home list; as with home listeners, nothing here
		// removes it again.
		resourceCallBacks.add(callBack);
	}
	/**
	 * 资源回调数据
	 * @param mIntentInfo
	 * @param index
	 */
	public void resourceDataBack(IntentInfo mIntentInfo, int index){
		for(ResourceCallBack resourceCallBack : resourceCallBacks){
			resourceCallBack.resourceDataBack(mIntentInfo, index);
		}
	}
	/**
	 * 资源刷新数据
	 * @param index
	 */
	public void refreshData(int index){
		// Only resource listeners are refreshed here; home listeners are refreshed separately
		// through homeRefresh.
		for(ResourceCallBack resourceCallBack : resourceCallBacks){
			resourceCallBack.refreshData(index);
		}
	}
}
