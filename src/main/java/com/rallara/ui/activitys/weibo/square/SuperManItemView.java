/*
 * Builds one titled horizontal gallery for a column of users and opens a user's info screen when a
 * cell is tapped. The constructor inflates the layout, then sets the title and puts a
 * SuperManAdapter over the column's user list. getView hands back the root layout for the caller
 * to add to its own container.
 */
package com.rallara.ui.activitys.weibo.square;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSuperMan.UserSuperManResponseData;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.userinfo.UserInfoActivity;

public class SuperManItemView implements AdapterView.OnItemClickListener {

	private Activity mActivity;
	private LinearLayout mLayout;
	private Gallery mGallery;
	private TextView mTitleView;
	private UserSuperManResponseData.SuperManColumn mData;

	private LayoutInflater mInflater;

	public SuperManItemView(Activity aActivity,
			UserSuperManResponseData.SuperManColumn aData) {
		this.mActivity = aActivity;
		this.mData = aData;
		// initUI must come first, because initData writes into the views it finds.
		initUI();
		initData();
	}

	private void initUI() {
		mInflater = LayoutInflater.from(mActivity);
		mLayout = (LinearLayout) mInflater.inflate(
				R.layout.fl_weibo_superman_item, null);
		mTitleView = (TextView) mLayout.findViewById(R.id.fl_superman_title);
		mGallery = (Gallery) mLayout.findViewById(R.id.fl_superman_content);
	}

	private void initData() {
		mTitleView.setText(mData.title);
		mGallery.setAdapter(new SuperManAdapter(mActivity,mData.fShareUserList));
		mGallery.setOnItemClickListener(this);
		// Starts on the middle cell: 5 users gives 5/2 = 2, the third cell, and 4 users gives 2 as
		// well.
		mGallery.setSelection(mData.fShareUserList.size()/2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent _intent = new Intent(mActivity, UserInfoActivity.class);
		_intent.setAction("com.rallara.user.info");
		// The tapped position is used directly as an index into the same list the adapter shows.
		_intent.putExtra("com.rallara.user.id", mData.fShareUserList.get(position).uuid);
		mActivity.startActivity(_intent);
	}
	
	public LinearLayout getView(){
		return mLayout;
	}

}
