/*
 * Four-tab share screen built on an activity group: tapping a tab entry loads that tab's activity
 * into a FrameLayout container and restyles the tab strip. onCreate inflates the layout and reads
 * the tab titles, then init binds the views, sets the labels, opens the first tab and registers
 * with the shared ViewCallBack instance for tip updates; onDestroy removes that registration. Tabs
 * other than the first open only for a logged-in user; otherwise UserData.showBuild is called.
 * onResume and weiboTipsUpdate refresh the three badge counts from static fields on App.
 */
package com.rallara.ui.activitys.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData.Version;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.menu.HelpActivity;
import com.rallara.ui.control.GuideHelp;
import com.rallara.ui.control.UserData;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.control.ViewCallBack.TipsUpdateCallBack;
import com.rallara.ui.intf.TopTitleViewCallBack;
import com.rallara.ui.uicommon.activityBase.BaseActivityGroup;
import com.rallara.ui.utils.ClassListUtil;

public class ShareActivity extends BaseActivityGroup implements
		OnClickListener, TopTitleViewCallBack, TipsUpdateCallBack {
	/**
	 * Filled from a string array in onCreate before init; it must hold at least four entries,
	 * because initData reads indices 0 to 3.
	 */
	protected String[] mTitles = null;
	private FrameLayout container = null;
	private TextView tips_attention;
	private TextView tips_msg;
	private TextView tips_more;
	/**
	 * These three arrays are indexed by tab position: 0 square, 1 guanzhu, 2 message, 3 more. The
	 * same order is used by onClick and by ClassListUtil.weibo.
	 */
	private TextView[] mTextViews = new TextView[4];
	private ImageView[] mImageViews = new ImageView[4];
	private RelativeLayout[] mRelativeLayout = new RelativeLayout[4];
	/**
	 * Icons for unselected tabs, parallel to downImage by tab position.
	 */
	private int[] upImage = {
			R.drawable.fl_weibo_tab_square_normal,
			R.drawable.fl_weibo_tab_guanzhu_normal,
			R.drawable.fl_weibo_tab_message_normal,
			R.drawable.fl_weibo_tab_more_normal};
	/**
	 * Icons for the selected tab; upDateTab sets one on the selected tab but then hides that
	 * image.
	 */
	private int[] downImage = {
			R.drawable.fl_weibo_tab_square_select,
			R.drawable.fl_weibo_tab_guanzhu_select,
			R.drawable.fl_weibo_tab_message_select,
			R.drawable.fl_weibo_tab_more_select};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fl_weibo_tabhost);
		mTitles = getResources().getStringArray(R.array.fl_share_tab_items);
		// The titles are read just above because init uses them through initData.
		init();
		// Records the opening of this screen with the log engine under action code 6.
		LogEngine.getInstance(this).saveLogAction(6);

		// The help screen is started on top of this one, and GuideHelp.updateWeibo is called right
		// after starting it.
		if (GuideHelp.isNeedShowWeibo(this)) {
			final Intent mIntent = new Intent(this, HelpActivity.class);
			mIntent.setAction("com.rallara.extra.weibo.share_help");
			startActivity(mIntent);
			GuideHelp.updateWeibo(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration happens on every resume rather than once, so this activity is the top-title
		// callback whenever it is in front.
		ViewCallBack.getInstatnce().setOnTopTitleCallBack(this);
		setNotify();
		// A logged-out user is sent back to the square tab, the only tab that layoutEvent lets a
		// guest open.
		if (!UserData.isLogin(this)) {
			initTab();
		}
	}

	/**
	 * Order matters: initUI fills the view arrays, and initData and initTab dereference them, so
	 * running either of them first would throw a NullPointerException.
	 */
	private void init() {
		initUI();
		initData();
		initTab();
		ViewCallBack.getInstatnce().setTipsUpdateCallBack(this);
	}

	private void initData() {
		mTextViews[0].setText(mTitles[0]);
		mTextViews[1].setText(mTitles[1]);
		mTextViews[2].setText(mTitles[2]);
		mTextViews[3].setText(mTitles[3]);
	}

	private void initTab() {
		// Uses the same group id "square" and class entry as a click on tab 0, so the startup path
		// and the click path show the same content.
		addViewToGroup(container, "square", ClassListUtil.weibo[0]);
		upDateTab(0);
	}

	private void initUI() {
		container = (FrameLayout) findViewById(R.id.containerBody);

		mRelativeLayout[0] = (RelativeLayout) findViewById(R.id.square_layout);
		mRelativeLayout[0].setOnClickListener(this);
		mRelativeLayout[1] = (RelativeLayout) findViewById(R.id.guanzhu_layout);
		mRelativeLayout[1].setOnClickListener(this);
		mRelativeLayout[2] = (RelativeLayout) findViewById(R.id.message_layout);
		mRelativeLayout[2].setOnClickListener(this);
		mRelativeLayout[3] = (RelativeLayout) findViewById(R.id.more_layout);
		mRelativeLayout[3].setOnClickListener(this);

		mImageViews[0] = (ImageView) findViewById(R.id.tab_image_square);
		mImageViews[1] = (ImageView) findViewById(R.id.tab_image_guanzhu);
		mImageViews[2] = (ImageView) findViewById(R.id.tab_image_message);
		mImageViews[3] = (ImageView) findViewById(R.id.tab_image_more);

		mTextViews[0] = (TextView) findViewById(R.id.tab_label_square);
		mTextViews[1] = (TextView) findViewById(R.id.tab_label_guanzhu);
		mTextViews[2] = (TextView) findViewById(R.id.tab_label_message);
		mTextViews[3] = (TextView) findViewById(R.id.tab_label_more);

		tips_attention = (TextView) findViewById(R.id.fl_tips_guanzhu);
		tips_msg = (TextView) findViewById(R.id.fl_tips_message);
		tips_more = (TextView) findViewById(R.id.fl_tips_more);
	}

	@Override
	public void leftCallBack(View v, int positon) {

	}

	@Override
	public void leftCallBack(ImageView aRightView, ProgressBar aBar) {

	}

	@Override
	public void rightCallBack(View v, int positon) {
		// Position 4 forwards to mRefreshCallBack, which must already be set because it is called
		// without a null check.
		if(positon==4){
			ViewCallBack.getInstatnce().mRefreshCallBack.topTitleRefresh();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, super.onKeyDown is skipped and false is returned, so the base class's
		// back handling does not run here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.square_layout:
			// Each tab passes its group id, its index into the view arrays and
			// ClassListUtil.weibo, and a log action code; here codes 36 to 39 follow the tab
			// order.
			layoutEvent("square", 0, 36);
			break;
		case R.id.guanzhu_layout:
			layoutEvent("guanzhu", 1, 37);
			break;
		case R.id.message_layout:
			layoutEvent("message", 2, 38);
			break;
		case R.id.more_layout:
			layoutEvent("more", 3, 39);
			break;
		}
	}

	private void layoutEvent(String id, int position, int logType) {
		// Tab 0 is always allowed. For example, a guest tapping message (index 2) gets showBuild,
		// and the content, the strip and the log all stay unchanged.
		if (UserData.isLogin(this) || position == 0) {
			addViewToGroup(container, id, ClassListUtil.weibo[position]);
			upDateTab(position);
			LogEngine.getInstance(this).saveLogAction(logType);
		} else {
			UserData.showBuild(this);
		}
	}

	/**
	 * Exactly one tab is styled as selected: it gets the select frame and its label is shown with
	 * its icon hidden. Every other tab shows its upImage icon with the label hidden. An index
	 * outside 0 to 3 leaves all four tabs unselected.
	 */
	private void upDateTab(int position) {
		for (int i = 0; i < 4; i++) {
			if (position == i) {
				mRelativeLayout[i].setBackgroundResource(R.drawable.fl_tab_frame_select);
				mTextViews[i].setVisibility(View.VISIBLE);
				mImageViews[i].setImageResource(downImage[i]);
				mImageViews[i].setVisibility(View.GONE);
			} else {
				mRelativeLayout[i].setBackgroundResource(R.drawable.fl_tab_frame_normal);
				mTextViews[i].setVisibility(View.GONE);
				mImageViews[i].setImageResource(upImage[i]);
				mImageViews[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns false if looking up the manager or calling isActive throws.
	 */
	protected boolean isOpenInputMethod() {
		boolean z = false;
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			z = imm.isActive();
		} catch (Exception ex) {

		}
		return z;
	}

	/**
	 * With no focused view, getCurrentFocus returns null and the resulting exception is caught, so
	 * nothing is hidden; true is returned either way.
	 */
	protected boolean closeInputMethod() {
		try {
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ex) {
		}
		return true;
	}

	private void setNotify() {
		// The attention badge is hidden for null or "0". A count longer than two characters shows
		// "n" instead: "123" gives "n", while "45" shows as "45".
		String attention = App.friendstatusnum;

		if (attention == null || "0".equals(attention)) {
			tips_attention.setVisibility(View.GONE);
		} else {
			tips_attention.setVisibility(View.VISIBLE);
			if(attention.length()>2){
				tips_attention.setText("n");
			}else{
				tips_attention.setText(attention);
			}
			
		}
		// Each field must hold an integer string, because parseInt throws on null or non-numeric
		// text. For example, 3+0+97=100 shows "n", and 99 shows "99".
		int _num = Integer.parseInt(App.atnum)+ Integer.parseInt(App.commentnum)+ Integer.parseInt(App.pmnum);
		if (_num == 0) {
			tips_msg.setVisibility(View.GONE);
		} else if(_num<100) {
			tips_msg.setVisibility(View.VISIBLE);
			tips_msg.setText(String.valueOf(_num));
		}else{
			tips_msg.setVisibility(View.VISIBLE);
			tips_msg.setText("n");
		}
		// The follower badge on the more tab follows the same null, "0" and two-character rules as
		// the attention badge.
		String fans = App.followernum;
		if (fans == null || "0".equals(fans)) {
			tips_more.setVisibility(View.GONE);
		} else {
			tips_more.setVisibility(View.VISIBLE);
			if(fans.length()>2){
				tips_more.setText("n");
			}else{
				tips_more.setText(fans);
			}
		}
	}

	@Override
	public void softTipsUpdate() {

	}

	@Override
	public void weiboTipsUpdate() {
		setNotify();
	}

	@Override
	public void versionUpdate(Version version) {
		
	}

	@Override
	protected void onDestroy() {
		// The callback is removed before super.onDestroy so the shared instance no longer calls
		// back into this activity once it is gone.
		ViewCallBack.getInstatnce().removeTipsUpdateCallBack(this);
		super.onDestroy();
	}
}
