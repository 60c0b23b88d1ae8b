/*
 * Lets the user pick or type a city name and hands its id back to the caller. Tapping a name in
 * the grid copies it into the text field. The right title button checks that text with CityUtils,
 * then returns result code 4 with the id under "area" and finishes.
 */
package com.rallara.ui.activitys.weibo.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.weibo.util.CityUtils;
import com.rallara.ui.uicommon.activityBase.BaseTitleActivity;

/**
 * 微博修改自己的地区信息
 * 
 *
 */
public class WeiboEditAreaActivity extends BaseTitleActivity {

	private GridView mGridView;
	private EditText mEditText = null;
	private String[] mDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_weibo_edit_area);
		init();
	}

	@Override
	protected void init() {
		super.init();
		// Kept in a field so onItemClick can map a grid position back to the same name the adapter
		// shows.
		mDatas = getResources().getStringArray(R.array.fl_hot_city);
		initUI();
	}

	private void initUI() {
		mTopTitleView.setCenterText(R.string.fl_modify_area);
		mTopTitleView.setRightImageRes(R.drawable.fl_top_confirm);
		mTopTitleView.setOnTitleClickListener(this);
		mEditText = (EditText) findViewById(R.id.fl_edit_area);
		mGridView = (GridView) findViewById(R.id.fl_modify_area_grid);
		mGridView.setAdapter(new WeiboEditAreaAdapter(this, mDatas));
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		super.onItemClick(parent, view, position, id);
		// Only fills the field; nothing is returned until the user confirms with the right title
		// button.
		mEditText.setText(mDatas[position]);
	}

	private void setResult() {
		Intent intent = new Intent();
		intent.putExtra("area", CityUtils.getCityIdByName(mEditText.getText()
				.toString()));
		// Result code 4, not RESULT_OK, is what WeiboEditInfoActivity checks before reading the
		// "area" extra.
		setResult(4, intent);
	}

	@Override
	public void onRightTitleClick(View v) {
		// A lookup result of -1 is treated as an unknown name, so the screen stays open and shows
		// a toast instead of returning.
		if (CityUtils.getCityIdByName(mEditText.getText().toString()) == -1) {
			AppToast.getToast().show(
					getString(R.string.fl_weibo_edit_user_info_area_null));
		} else {
			setResult();
			finish();
		}
	}
}
