/*
 * Shows the install-must resource list for the column passed in the "access" extra. request sends
 * a list request with column type "34" through CalleTo, using that column's id. onProtocalSuccess
 * stores the response list and posts message 3 to the base handler. initData binds a
 * ResourceAdapter to resourceList, and a tapped row opens that resource's detail page.
 */
package com.rallara.ui.activitys.resource;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList.ResourceListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList.ResourceListResponseData;
import com.rallara.R;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.uicommon.activityBase.BaseResourceActivity;
import com.rallara.ui.uicommon.adapterBase.member.ResourceAdapter;
import com.rallara.ui.utils.SkipDetailUtil;

/**
 * 装机必备
 */
public class InstallMustActivity extends BaseResourceActivity {

	private static final String TAG = "InstallMustActivity";
	private IntentInfo mIntentInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before init, because init starts the request and request reads
		// mIntentInfo.columnId.
		mIntentInfo = (IntentInfo) this.getIntent().getSerializableExtra("access"); 
		init();
	}

	/*
	 *  初始化
	 */
	@Override
	protected void init() {
		super.init();
		mTopTitleView.setCenterText(R.string.fl_install_must);
		requestData(546);
	}
	
	/**
	 * 数据初始化，并设置ListView的适配器
	 */
	@Override
	protected void initData() {
		mAdapter = new ResourceAdapter(this, R.layout.fl_resource_list_item, resourceList);
		mListView.setAdapter(mAdapter);
	}

	// 向服务器请求数据
	@Override
	protected void request(int cmd) {
		CalleTo engine = new CalleTo(this);
		ResourceListRequestData obj = new ResourceListRequestData();
		obj.columnId = mIntentInfo.columnId;
		// The column type is fixed at "34" here instead of being taken from the intent.
		obj.columnType = String.valueOf(34);
		engine.request(this, cmd, obj);
	}

	/**
	 *  接收每个Item的点击事件，跳转到详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes resourceList directly for the item id and name.
		SkipDetailUtil.forwardToDetail(this, resourceList.get(position).itemId,resourceList.get(position).name);
	}

	/**
	 * 返回正确的数据
	 * @param obj 返回的数据
	 */
	@Override
	public void onProtocalSuccess(Object obj) {
		ResourceListResponseData result = (ResourceListResponseData)obj;
		resourceList = result.resourceList;
		mHandler.sendEmptyMessage(3);
	}

	
	/**
	 * UI刷新
	 */
	@Override
	protected void update() {
		// mAdapter is null until initData has run, so an early update does nothing.
		if(mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	protected void titleRefresh() {
		// A title refresh repeats the same request that init made.
		requestData(546);
	}

}
