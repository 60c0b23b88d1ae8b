/*
 * Builds one shared top-level menu and carries out its item actions. initUpgradeActivityMenu
 * creates a static MenuBuilder and maps item positions 0–7 to login or logout, feedback, version
 * check, sharing, help, about, sync settings and the settings screen. Most actions start an
 * activity and record a log action, while logout and sync open AlertBuilder dialogs instead. The
 * static flags are shared by menu setup, dialogs and button listeners, so they hold whatever the
 * last caller or dialog set. Logout ends by posting a message to a static Handler, which sends the
 * CalleTo logout request after the dialog has closed.
 */
package com.rallara.ui.activitys.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalUtil.ServiceInfoCfgEngine;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.weibo.login.third.AuthActivity;
import com.rallara.ui.activitys.weibo.login.third.OAuth;
import com.rallara.ui.activitys.weibo.login.third.util.ConfigUtil;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.MenuBuilder;
import com.rallara.ui.control.UserData;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.control.WeiBoShare;
import com.rallara.ui.intf.OnChangedListener;
import com.rallara.ui.intf.ShareSkip;
import com.rallara.ui.uicommon.viewBase.SlipButton;
import com.rallara.ui.utils.ClassListUtil;

/**
 * 顶层菜单
 */
public class MenuHandler {
	/**
	 * 菜单的实例
	 */
	public static MenuBuilder menu;

	/**
	 * 是否结束当前的Activity
	 */
	private static boolean isFinish = false;

	// 分享
	public static boolean isShare = false;

	/**
	 * These hold the switch state of the sync dialog until its OK button writes both to
	 * WeiBoShare. synchronization resets the other platform's flag to false, so OK also stores
	 * false for it. For example, with a Sina account the Tencent share setting is written as
	 * false.
	 */
	private static boolean isSinaFlag = false;
	private static boolean isTengXunFlag = false;

	/**
	 * The user's uid is appended straight after the recommend message with no separator.
	 * createChooser makes the system ask which app to use each time.
	 */
	private static void shareTo(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "share");
		intent.putExtra(Intent.EXTRA_TEXT, context
				.getString(R.string.fl_recommend_message)
				+ ServiceInfoCfgEngine.getUid(context));
		context.startActivity(Intent.createChooser(intent, context
				.getString(R.string.fl_recommend_title)));

		// 保存用户进行分享的操作记录
		LogEngine.getInstance(context).saveLogAction(48);
	}

	/**
	 * 同步设置
	 */
	private static void synchronization(Context context) {
		View view;
		// The login source read from UserData picks the dialog. "0" shows the bind/unbind panel,
		// "2" shows only the Sina switch and "1" shows only the Tencent switch. Any other value
		// shows no dialog, but the log action below is still saved.
		if ("0".equals(UserData.getSource(context))) {//飞流登录
			 view = LayoutInflater.from(context).inflate(R.layout.fl_alert_dialog_synchronization_not,
					null);
			synchronizationRallaRa(view,context);
		} else if ("2".equals(UserData.getSource(context))) {//新浪微博登录
			 view = LayoutInflater.from(context).inflate(R.layout.fl_alert_dialog_synchronization,
					null);
			LinearLayout mLayout = (LinearLayout) view.findViewById(R.id.fl_sina_layout);
			mLayout.setVisibility(View.VISIBLE);
			SlipButton _sinaBtn = (SlipButton) view.findViewById(R.id.sina_btn);
			// The switch starts from the stored preference. Its listener changes only the static
			// flag, so nothing is persisted until OK is pressed in synchronizationSet.
			isSinaFlag = WeiBoShare.isSinaShare(context);
			isTengXunFlag = false;
			_sinaBtn.setNowChoose(isSinaFlag);
			_sinaBtn.setOnChangedListener(new OnChangedListener() {
				@Override
				public void OnChanged(boolean CheckState) {
					isSinaFlag = CheckState;
				}
			});
			synchronizationSet(view, context);
		}else if("1".equals(UserData.getSource(context))){//腾讯微博登录
			 view = LayoutInflater.from(context).inflate(R.layout.fl_alert_dialog_synchronization,
					null);
			LinearLayout mLayout = (LinearLayout) view.findViewById(R.id.fl_tengxun_layout);
			mLayout.setVisibility(View.VISIBLE);
			SlipButton _tengxunbtn = (SlipButton) view.findViewById(R.id.tengxun_btn);
			isTengXunFlag = WeiBoShare.isTengXunShare(context);
			isSinaFlag = false;
			_tengxunbtn.setNowChoose(isTengXunFlag);
			_tengxunbtn.setOnChangedListener(new OnChangedListener() {
				@Override
				public void OnChanged(boolean CheckState) {
					isTengXunFlag = CheckState;
				}
			});
			synchronizationSet(view, context);
		}
		
		
		LogEngine.getInstance(context).saveLogAction(51);
	}
	//飞流登录
	private static void synchronizationRallaRa(View inflater,final Context context){
		final AlertBuilder builder = new AlertBuilder(context);
		builder.setView(inflater);
		builder.setTitle("同步").setOkButtonText("返    回").show();
		TextView mSinaUnBind = (TextView)inflater.findViewById(R.id.fl_sina_unbind);
		TextView mQQUnBind = (TextView)inflater.findViewById(R.id.fl_tengxun_unbind);
		LinearLayout mSinaToBind = (LinearLayout)inflater.findViewById(R.id.fl_sina_bind);
		TextView mSinaNotBind = (TextView)inflater.findViewById(R.id.fl_sina_not_bind);
		Button mSinaAmendBind = (Button)inflater.findViewById(R.id.fl_sina_amend_bind);
		LinearLayout mQQToBind = (LinearLayout)inflater.findViewById(R.id.fl_tengxun_bind);
		TextView mTengXunNotBind = (TextView)inflater.findViewById(R.id.fl_tengxun_not_bind);
		Button mTengXunAmendBind = (Button)inflater.findViewById(R.id.fl_tengxun_amend_bind);
		mTengXunAmendBind.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				doOauth("qq",context);
				builder.dismiss();
			}
		});
		mSinaAmendBind.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				doOauth("sina",context);
				builder.dismiss();
			}
		});
		mSinaUnBind.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				doOauth("sina",context);
				builder.dismiss();
			}
		});
		mQQUnBind.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				doOauth("qq",context);
				builder.dismiss();
			}
		});
		mSinaNotBind.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				unThirdBind("sina",context);
				WeiBoShare.updateSinaShare(context, false);
				builder.dismiss();
				AppToast.getToast().show(context.getResources().getString(R.string.fl_menu_alertdialog_cancel_sync));
			}
		});
		mTengXunNotBind.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				unThirdBind("qq",context);
				WeiBoShare.updateTengXunShare(context, false);
				builder.dismiss();
				AppToast.getToast().show(context.getResources().getString(R.string.fl_menu_alertdialog_cancel_sync));
				
				
			}
		});
		// The same OAuth singleton is loaded first with the Sina key and then with the QQ key, and
		// isBind is read right after each load. Reordering these calls would show the wrong state,
		// and afterwards the singleton holds the QQ data.
		OAuth _oAuth = OAuth.getInstance();
		_oAuth.getSavedOAuth(context, "com.rallara.sinaoauth");
		if(!_oAuth.isBind()){
			mSinaUnBind.setVisibility(View.VISIBLE);
			mSinaToBind.setVisibility(View.GONE);
		}else{
			mSinaUnBind.setVisibility(View.GONE);
			mSinaToBind.setVisibility(View.VISIBLE);
		}
		_oAuth.getSavedOAuth(context, "com.rallara.qqoauth");
		if(!_oAuth.isBind()){
			mQQUnBind.setVisibility(View.VISIBLE);
			mQQToBind.setVisibility(View.GONE);
		}else{
			mQQUnBind.setVisibility(View.GONE);
			mQQToBind.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * The current weibo is set on the ConfigUtil singleton before the platform data is initialised
	 * and AuthActivity starts. A type other than "sina" or "qq" still sets curWeibo but launches
	 * nothing.
	 */
	private static void doOauth(String oauthType,Context context){
		ConfigUtil _conf = ConfigUtil.getInstance();
		_conf.setCurWeibo(oauthType);
		if(oauthType.equals("sina")){
			_conf.initSinaData();
			Intent intent = new Intent(context , AuthActivity.class);
			context.startActivity(intent);
			
		}else if(oauthType.equals("qq")){
			_conf.initQqData();
			Intent intent = new Intent(context,AuthActivity.class);
			context.startActivity(intent);
		}
	}
	/**
	 * The two checks are independent, so an unknown source unbinds nothing. A null source throws
	 * NullPointerException from equals.
	 */
	public static void unThirdBind(String aSource,Context context){
		OAuth _oAuth = OAuth.getInstance();
		if(aSource.equals("sina")){
			_oAuth.unBind(context , "com.rallara.sinaoauth");
		}
		if(aSource.equals("qq")){
			_oAuth.unBind(context, "com.rallara.qqoauth");
		}
	}

	/**
	 * Only OK commits the flags. If the dialog is closed any other way, the stored preferences are
	 * unchanged and the flags are re-initialised on the next call to synchronization.
	 */
	private static void synchronizationSet(View inflater,final Context context) {
		final AlertBuilder builder = new AlertBuilder(context);
		builder.setView(inflater);
		builder.setTitle(R.string.fl_menu_synchronization)
				.setOkButtonText(R.string.fl_menu_text4)
				.setOkButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WeiBoShare.updateSinaShare(context, isSinaFlag);
						WeiBoShare.updateTengXunShare(context, isTengXunFlag);
						builder.dismiss();
					}

				}).show();

	}

	/**
	 * 检查更新
	 */
	private static void update(Activity context) {

		// The outcome of the check is left to CheckRallaraVersion. The log action below is saved
		// once check() returns, whatever the result.
		CheckRallaraVersion mCheckRallaraVersion = new CheckRallaraVersion(context);
		mCheckRallaraVersion.check();

		// 保存用户进行更新操作的记录
		LogEngine.getInstance(context).saveLogAction(47);
	}

	/**
	 * 用户反馈
	 */
	private static void toUserFeedback(Context context) {

		Intent intent = new Intent(context, ClassListUtil.FEEDBACK);
		// The new-task flag lets this start from any Context, not only an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	/**
	 * 关于
	 */
	private static void systemAbout(Context context) {

		Intent intent = new Intent(context, ClassListUtil.ABOUTACTIVITY);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		// 保存用户进行关于查看操作的记录
		LogEngine.getInstance(context).saveLogAction(50);
	}

	/**
	 * 帮助
	 */
	private static void userHelp(final Context context) {

		Intent intent = new Intent(context, ClassListUtil.HELP);
		// The intent is explicit, so the class chooses the target and the action string is only
		// data the target can read.
		intent.setAction("com.rallara.extra.menu_help");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		// 保存用户进行帮助操作的记录
		LogEngine.getInstance(context).saveLogAction(49);
	}

	/**
	 * 登录
	 */
	private static void login(Context activity) {

		Intent intent = new Intent(activity, ClassListUtil.LOGIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

		// 保存用户进行登录操作的记录
		LogEngine.getInstance(activity).saveLogAction(45);

	}

	/**
	 * 注销
	 */
	private static void logout(final Activity activity) {
		// The log action at the end of this method is saved when the confirm dialog is shown, not
		// when logout is confirmed.
		final AlertBuilder builder = new AlertBuilder(activity);
		builder.setTitle(R.string.fl_menu_logout);
		builder.setMessage(R.string.fl_menu_logout_text);
		builder.setOkButtonText(R.string.fl_menu_logout);
		builder.setOkButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The steps run in order: clear user data, mark the lists for re-fetch,
					// rebuild the menu so item 0 becomes login, reset the UI, then post the
					// request. Everything sits in one try, so an exception partway skips all later
					// steps, including sending the request.
					UserData.isLogout(activity);// 删除用户数据

					// 将isAtAgainLogin置为true表示需要登录后重新获取数据
					UserData.isAtAgainLogin = true;
					// 将isAttentionAgainLogin置为true表示需要登录后重新获取数据
					UserData.isAttentionAgainLogin = true;
					// 将isCommentAgainLogin置为true表示需要登录后重新获取数据
					UserData.isCommentAgainLogin = true;
					// 将isPrivateAgainLogin置为true表示需要登录后重新获取数据
					UserData.isPrivateAgainLogin = true;
					// 修改菜单
					changeMenu();
					MainActivity.setUpRight(false);
					// 提示用户已注销成功
					AppToast.getToast().show(
							activity.getString(R.string.fl_menu_logout_ok));

					// The engine is created before the activity may finish and travels in the
					// Message, so the request does not depend on the activity staying open.
					CalleTo engine = new CalleTo(activity);
					// isFinish comes from the over argument of the most recent
					// initUpgradeActivityMenu call, not necessarily the one that built this menu.
					if (isFinish) {// 判断是否finish当前的Activity
						activity.finish();
					}

					if (isShare) {
						ShareSkip.getInstatnce().mShareSkipCallBack.skip(0);
					}

					// 设置未更新微博记录数
					App.mWeiboUpdateTips = 0;
					// 刷新微博更新提示
					ViewCallBack.getInstatnce().updateWeiboTips();

					Message msg = new Message();
					msg.obj = engine;
					msg.what = MENU_LOGOUT;
					builder.dismiss();
					// sendMessage queues the message, so the request runs after this click handler
					// returns and the dialog is dismissed.
					mMenuHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setCancelButtonText(R.string.fl_menu_text2).show();

		// 保存用户进行注销操作的记录
		LogEngine.getInstance(activity).saveLogAction(46);
	}

	/**
	 * 系统设置
	 * 
	 * @param context
	 */
	private static void settingScreen(Context context) {
		Intent mIntent = new Intent(context, SettingScreen.class);
		context.startActivity(mIntent);

		// 保存用户进行系统设置操作的记录
		LogEngine.getInstance(context).saveLogAction(52);
	}

	/****************************************** 菜单 ******************************************************/
	private static final int MENU_LOGOUT = 1;
	/**
	 * This has no Looper argument, so it binds to the thread that first loads MenuHandler.
	 * handleMessage expects msg.obj to be a CalleTo whenever what is MENU_LOGOUT.
	 */
	private static Handler mMenuHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only MENU_LOGOUT is handled. Any other what value goes straight to the base class.
			switch (msg.what) {
			case MENU_LOGOUT:
				// 发送注销请求
				((CalleTo) msg.obj).request(observer,
						1537, null);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 注销请求
	 */
	private static ProtocalObserver observer = new ProtocalObserver() {

		// All three callbacks are empty, so the server's answer to the logout request is ignored.
		// Local logout has already finished before the request is sent.
		@Override
		public void onProtocalSuccess(Object msg) {

		}

		@Override
		public void onProtocalProcess(Object msg) {
		}

		@Override
		public void onProtocalError(Object msg) {

		}

	};

	/**
	 * 修改菜单
	 */
	public static void changeMenu() {
		// This dereferences the static menu, so it throws if called before initUpgradeActivityMenu
		// has built one.
		menu.onChangeItem();
	}

	/**
	 * isFinish is updated on every call, but the menu is rebuilt only when it is null or isFlag is
	 * true. If activity A builds the menu and activity B later calls with isFlag false, B gets the
	 * same menu, and its listener still launches actions from A.
	 */
	public static MenuBuilder initUpgradeActivityMenu(final Activity _activity,
			boolean isFlag, boolean over) {
		isFinish = over;
		if (menu == null || isFlag) {
			menu = new MenuBuilder(_activity);
			// The items are set from the current login state before the listener is attached, so
			// item 0 shows login or logout correctly from the start.
			changeMenu();
			menu.setMeunOnClickItemListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The menu is closed before every action, including unknown positions, which
					// match no case and do nothing else.
					menu.showOrCancel();
					switch (position) {
					case 0: {
						if (!UserData.isLogin(_activity)) {// 判断用户是否已经登录
							login(_activity);// 登录
						} else {
							logout(_activity);// 注销
						}
					}
						break;
					case 1:
						toUserFeedback(_activity);
						break;
					case 2:
						update(_activity);// 进行版本检测
						break;
					case 3:
						shareTo(_activity);
						break;
					case 4:
						userHelp(_activity);
						break;
					case 5:
						systemAbout(_activity);
						break;
					case 6:
						// Position 6 needs a logged-in user, since the sync dialog depends on the
						// login source. Without login, the user is only prompted to log in.
						if (!UserData.isLogin(_activity)) {// 判断用户是否已经登录,未登录则提示用户进行登录
							alertLogin(_activity);
						} else {
							synchronization(_activity);
						}
						break;
					case 7:
						settingScreen(_activity);
						break;
					}
				}
			});
		}
		return menu;
	}

	/**
	 * alert-提示用户登录
	 */
	private static void alertLogin(final Activity activity) {

		final AlertBuilder builder = new AlertBuilder(activity);
		builder.setTitle(R.string.fl_alert_login_message_title).setMessage(
				R.string.fl_alert_login_message);
		builder.setOkButtonText(R.string.fl_menu_text5).setOkButtonListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This starts login the same way as login(), but saves no log action.
						Intent intent = new Intent(activity, ClassListUtil.LOGIN);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
						builder.dismiss();
					}
				});
		// Only the cancel label is set here, so the cancel behaviour is whatever AlertBuilder does
		// by default.
		builder.setCancelButtonText(R.string.fl_user_not_like_cancel);
		builder.show();
	}
}
