/*
 * Shows a list of resources that can be shared and hands the chosen one back to the activity that
 * started it. On start it asks the engine for schema 1297 and sends the installed resource list
 * with it. On success it replaces resourceList and posts message 3 to mHandler. A tap packs the
 * item's id, share tip and logo URL into an Intent, sets it as result code 3 and finishes, so the
 * caller must read it as an activity result.
 */
package com.rallara.ui.activitys.weibo.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ShareCheckRes.ShareCheckResRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ShareCheckRes.ShareCheckResResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;
import com.rallara.ui.info.AppHandler;
import com.rallara.ui.uicommon.activityBase.BaseResourceActivity;
import com.rallara.ui.uicommon.adapterBase.member.ResourceAdapter;

public class WeiboShareResourceActivity extends BaseResourceActivity {

	protected static final String TAG = "WeiboShareResourceActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	protected void init() {
		super.init();
		initUI();
		requestData(1297);
	}

	@Override
	protected void initData() {
		mAdapter = new ResourceAdapter(this, R.layout.fl_resource_list_item, resourceList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void request(int schemaDef) {
		CalleTo engine = new CalleTo(this);
		ShareCheckResRequestData obj = new ShareCheckResRequestData();
		// The request body carries only the installed resource list, taken from the single
		// AppHandler instance.
		obj.installedResourceList = AppHandler.getInstance().getInstalledResource();
		engine.request(this, schemaDef, obj);
	}

	private void initUI(){
		mRightImageView.setVisibility(View.GONE);
		mTopTitleView.setCenterText(R.string.fl_weibo_share_resoure);
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		ShareCheckResResponseData d = (ShareCheckResResponseData)obj;
		
		// The field is replaced, not appended to. onItemClick later reads this same list by
		// position.
		resourceList = d.resourceList;
		
		mHandler.sendEmptyMessage(3);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent intent = new Intent(this, WeiboWriteActivity.class);
		// position is used directly as an index into resourceList, so the list must be in the
		// order the adapter shows.
		intent.putExtra("com.rallara.extra.weibo.share.resource.id", resourceList.get(position).itemId);
		intent.putExtra("com.rallara.extra.weibo.share.resource.tip", resourceList.get(position).shareTip);
		intent.putExtra("com.rallara.extra.weibo.share.resource.url", resourceList.get(position).logourl);
		intent.setAction("com.rallara.action.weibo.share.resource");
		// Result code 3 with the action set above is what the caller gets back, and finish()
		// returns control to it.
		setResult(3, intent);
		finish();
	}
	
	@Override
	protected void update() {
		
		// This check covers an update that runs before initData has created the adapter.
		if(mAdapter != null) mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void titleRefresh() {
		
	}

}
