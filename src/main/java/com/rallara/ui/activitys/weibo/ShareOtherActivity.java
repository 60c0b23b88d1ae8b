/*
 * Tab-host version of the share screen: initTabHost adds four tagged tabs, each launching its own
 * activity, with indicators built by getIndicatorView. onResume re-registers the top-title
 * callback, refreshes the badges and forces the square tab for logged-out users. onTabChanged
 * hides an open soft keyboard and logs a code chosen by tab tag. setNotify finds the badges by
 * child index, so it depends on the tab order set in initTabHost.
 */
package com.rallara.ui.activitys.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.menu.HelpActivity;
import com.rallara.ui.activitys.weibo.main.WeiboTimeLineActivity;
import com.rallara.ui.activitys.weibo.message.MessageActivity;
import com.rallara.ui.activitys.weibo.more.WeiboMoreActivity;
import com.rallara.ui.activitys.weibo.square.SquareActivity;
import com.rallara.ui.control.GuideHelp;
import com.rallara.ui.control.UserData;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.intf.TopTitleViewCallBack;
import com.rallara.ui.uicommon.activityBase.BaseTabHostActivity;

/**
 * 分享微博
 * 
 */
public class ShareOtherActivity extends BaseTabHostActivity implements
		TopTitleViewCallBack {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_tabhost);
		// mTitles must hold at least four entries, because initTabHost reads indices 0 to 3.
		mTitles = getResources().getStringArray(R.array.fl_share_tab_items);
		init();
		LogEngine.getInstance(this).saveLogAction(6);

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
		// 注册回调方法
		ViewCallBack.getInstatnce().setOnTopTitleCallBack(this);
		setNotify();
		// ---因为没有登录，所以这里强制setCurrentTab
		if (!UserData.isLogin(this))
			mTabHost.setCurrentTabByTag("square");
	}

	/**
	 * These tags are the strings that onResume and onTabChanged compare against, and the order of
	 * the addTab calls gives the child indices 0 to 3 that setNotify reads.
	 */
	@Override
	protected void initTabHost() {
		// ---未登录，默认显示广场
		mTabHost.addTab(mTabHost.newTabSpec("square")
				.setIndicator(
						getIndicatorView(R.drawable.fl_weibo_tab_square,
								mTitles[0]))
				.setContent(new Intent(this, SquareActivity.class)));

		mTabHost.addTab(mTabHost.newTabSpec("attention")
				.setIndicator(
						getIndicatorView(R.drawable.fl_weibo_tab_guanzhu,
								mTitles[1]))
				.setContent(new Intent(this, WeiboTimeLineActivity.class)));

		mTabHost.addTab(mTabHost.newTabSpec("message")
				.setIndicator(
						getIndicatorView(R.drawable.fl_weibo_tab_message,
								mTitles[2]))
				.setContent(new Intent(this, MessageActivity.class)));

		mTabHost.addTab(mTabHost.newTabSpec("more")
				.setIndicator(
						getIndicatorView(R.drawable.fl_weibo_tab_more,
								mTitles[3]))
				.setContent(new Intent(this, WeiboMoreActivity.class)));

	}

	@Override
	protected View getIndicatorView(int resId, String title) {
		// Inflated without a parent so the TabHost can attach it as an indicator; the layout must
		// contain tab_image, tab_label and the fl_tips badge that setNotify looks up.
		View _View = mInflater.inflate(R.layout.fl_tabhost_indicator, null);
		ImageView mImageView = (ImageView) _View.findViewById(R.id.tab_image);
		TextView mTextView = (TextView) _View.findViewById(R.id.tab_label);
		mImageView.setImageResource(resId);
		mTextView.setText(title);
		return _View;
	}

	@Override
	public void leftCallBack(View v, int positon) {

	}

	@Override
	public void leftCallBack(ImageView aRightView, ProgressBar aBar) {

	}

	@Override
	public void rightCallBack(View v, int positon) {
		// As in the tab strip version, position 4 needs mRefreshCallBack to be set, because there
		// is no null check.
		if(positon==4){
			ViewCallBack.getInstatnce().mRefreshCallBack.topTitleRefresh();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is skipped for back, so the base class's back handling never runs here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Every switch hides an open keyboard and then logs one code, from 36 to 39, chosen by
		// tag; a tag matching none of the four logs nothing.
		super.onTabChanged(tabId);
		if (isOpenInputMethod()) {
			closeInputMethod();
		}

		// ---记录Log
		if ("attention".equals(tabId)) // ---本人关注人的动态
			LogEngine.getInstance(this).saveLogAction(36);
		else if ("square".equals(tabId)) // ---微博分享广场
			LogEngine.getInstance(this).saveLogAction(37);
		else if ("message".equals(tabId))
			LogEngine.getInstance(this).saveLogAction(38);
		else if ("more".equals(tabId))
			LogEngine.getInstance(this).saveLogAction(39);
	}

	/**
	 * Returns false when the lookup or isActive throws.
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
	 * A null focused view makes the call throw; the exception is caught and true is still
	 * returned.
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

		// ---我关注的人 状态
		View _childView1 = mTabHost.getTabWidget().getChildTabViewAt(1);
		TextView _tipView1 = (TextView) _childView1
				.findViewById(R.id.fl_tips);
		if (!"0".equals(App.friendstatusnum)) {
			_tipView1.setVisibility(View.VISIBLE);
			_tipView1.setText(App.friendstatusnum);
		} else {
			_tipView1.setVisibility(View.GONE);
		}

		// ---@我的 评论 私信
		int _num = Integer.parseInt(App.atnum)
				+ Integer.parseInt(App.commentnum)
				+ Integer.parseInt(App.pmnum);
		View _childView2 = mTabHost.getTabWidget().getChildTabViewAt(2);
		TextView _tipView2 = (TextView) _childView2
				.findViewById(R.id.fl_tips);
		if (!(_num == 0)) {
			_tipView2.setVisibility(View.VISIBLE);
			_tipView2.setText(String.valueOf(_num));
		} else {
			_tipView2.setVisibility(View.GONE);
		}

		// 更多
		View _childView3 = mTabHost.getTabWidget().getChildTabViewAt(3);
		TextView _tipView3 = (TextView) _childView3
				.findViewById(R.id.fl_tips);
		if (!"0".equals(App.followernum)) {
			_tipView3.setVisibility(View.VISIBLE);
			_tipView3.setText(App.followernum);
		} else {
			_tipView3.setVisibility(View.GONE);
		}
	}

}
