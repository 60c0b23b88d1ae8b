/*
 * Home child screen that shows a grid of index resources below the advert strip. onCreate sets the
 * layout and runs init, which first does the advert setup from HomeBaseActivity and then finds the
 * two text views and the grid. On message 3, initData fills the adverts and then binds
 * indexResourceAdvList to the grid. A click on a grid item opens the detail screen for the
 * resource at that position.
 */
package com.rallara.ui.uicommon.activityBase;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.IndexResource;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseView.ShareGridView;
import com.rallara.ui.uicommon.adapterBase.HomeChildAdapter;
import com.rallara.ui.utils.SkipDetailUtil;

import java.util.ArrayList;

public abstract class HomeChildsActivity extends HomeBaseActivity {
	protected static final String TAG = "HomeChildsActivity";

	protected HomeChildAdapter mHomeChildAdapter = null;
	protected ShareGridView mGridView = null;
	protected ArrayList<IndexResource> indexResourceAdvList = null;
	protected TextView left_text = null;
	protected TextView right_text = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_home_child_res);
		init();
	}

	@Override
	protected void init() {
		super.init();
		initUI();
	}

	@Override
	protected void request(int schemaDef) {
		// Builds a new engine with this activity as observer instead of using the inherited
		// mEngine, and sends the schema request through it.
		CalleTo _Engine = new CalleTo(this);
		_Engine.request(this, schemaDef, null);
	}

	private void initUI() {
		left_text = (TextView) findViewById(R.id.fl_left_text);
		right_text = (TextView) findViewById(R.id.fl_right_text);
		mGridView = (ShareGridView) findViewById(R.id.fl_home_best_gv);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		mHomeChildAdapter = new HomeChildAdapter(HomeChildsActivity.this,
				R.layout.fl_home_child_res_item, indexResourceAdvList);
		mGridView.setAdapter(mHomeChildAdapter);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onItemClick(AdapterView<?> parant, View view, int position, long id) {
		super.onItemClick(parant, view, position, id);
		forward(position);
	}

	private void forward(int position) {
		// The position indexes indexResourceAdvList directly, so the adapter must show that list
		// in the same order.
		SkipDetailUtil.forwardToDetail(HomeChildsActivity.this,
				indexResourceAdvList.get(position).itemId,
				indexResourceAdvList.get(position).name);
	}
}
