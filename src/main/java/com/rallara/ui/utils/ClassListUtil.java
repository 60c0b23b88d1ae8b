/*
 * Collects Class objects for the app's activity screens so other code can name a screen without
 * importing its class. Two arrays hold ordered groups of screens, and each remaining constant
 * holds a single screen typed with its own class, so no cast is needed. The class has only static
 * final fields and no methods, so nothing here changes after class loading except array elements,
 * as noted below.
 */
package com.rallara.ui.utils;

import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.activitys.category.TopicsActivity;
import com.rallara.ui.activitys.category.TypesActivity;
import com.rallara.ui.activitys.category.TypesActivityGroup;
import com.rallara.ui.activitys.home.HomePageActivity;
import com.rallara.ui.activitys.manager.ManagerActivity;
import com.rallara.ui.activitys.member.UserCenterActivity;
import com.rallara.ui.activitys.menu.AboutActivity;
import com.rallara.ui.activitys.menu.FeedbackActivity;
import com.rallara.ui.activitys.menu.HelpActivity;
import com.rallara.ui.activitys.menu.SettingScreen;
import com.rallara.ui.activitys.resource.InstallMustActivity;
import com.rallara.ui.activitys.resource.ResourseTabHost;
import com.rallara.ui.activitys.search.SearchActivity;
import com.rallara.ui.activitys.weibo.ShareActivity;
import com.rallara.ui.activitys.weibo.detail.WeiboDetailActivity;
import com.rallara.ui.activitys.weibo.login.LoginActivity;
import com.rallara.ui.activitys.weibo.main.WeiboTimeLineActivity;
import com.rallara.ui.activitys.weibo.message.MessageActivity;
import com.rallara.ui.activitys.weibo.more.WeiboMoreActivity;
import com.rallara.ui.activitys.weibo.square.SquareActivity;
import com.rallara.ui.activitys.weibo.square.SuperManActivity;
import com.rallara.ui.activitys.weibo.square.topic.WeiboHotTopicActivity;

public class ClassListUtil {
	
	/**
	 * Five entries in a fixed order: code that picks a screen by index into this array gets a
	 * different activity if entries are moved, added or removed. The field is final, but any
	 * caller can still reassign its elements because Java arrays are mutable. SearchActivity is
	 * also reachable through SEARCHACTIVITY.
	 */
	public static final Class<?> cls[] = {
		HomePageActivity.class,
		TypesActivityGroup.class,
		ManagerActivity.class,
		SearchActivity.class, 
		ShareActivity.class
	};
	
	/**
	 * Each of these four screens is also exposed on its own below (SQUAREACTIVITY,
	 * WEIBOTIMELINEACTIVITY, MESSAGEACTIVITY, WEIBOMOREACTIVITY). An index into this array and the
	 * named constant refer to the same Class object, so either works in a comparison with ==.
	 */
	public static final Class<?> weibo[] = {
		SquareActivity.class,
		WeiboTimeLineActivity.class,
		MessageActivity.class,
		WeiboMoreActivity.class
	};

	//搜索界面class
	public static final Class<SearchActivity> SEARCHACTIVITY = SearchActivity.class;
	
	//主面界面class
	public static final Class<MainActivity> MAINACTIVITY = MainActivity.class;
	
	//专题界面class
	public static final Class<TopicsActivity> TOPICSACTIVITY = TopicsActivity.class;
	
	//用户中心界面class
	public static final Class<UserCenterActivity> USERCENTERACTIVITY = UserCenterActivity.class;
	
	//资源tab界面class
	public static final Class<ResourseTabHost> RESOURSETABHOST = ResourseTabHost.class;
	
	//分类排行界面class
	public static final Class<TypesActivity> TYPESACTIVITY = TypesActivity.class;
	
	//登录界面class
	public static final Class<LoginActivity> LOGIN = LoginActivity.class;
	
	//设置界面class
	public static final Class<SettingScreen> SETTINGSCREEN = SettingScreen.class;
	
	//意见反馈界面class
	public static final Class<FeedbackActivity> FEEDBACK = FeedbackActivity.class;
	
	//帮助界面class
	public static final Class<HelpActivity> HELP= HelpActivity.class;
	
	//必备应用界面class
	public static final Class<InstallMustActivity> INTALLMUST = InstallMustActivity.class;
	
	//微博详情界面activity
	public static final Class<WeiboDetailActivity> WEIBODETAIL = WeiboDetailActivity.class;
	
	//超人榜
	public static final Class<SuperManActivity> SUPERMAN = SuperManActivity.class;
	
	//热门话题
	public static final Class<WeiboHotTopicActivity> WEIBOHOTTOPIC = WeiboHotTopicActivity.class;
	
	//微博广场
	public static final Class<SquareActivity> SQUAREACTIVITY = SquareActivity.class;
	
	//微博主面
	public static final Class<WeiboTimeLineActivity> WEIBOTIMELINEACTIVITY = WeiboTimeLineActivity.class;
	
	//微博消息盒子
	public static final Class<MessageActivity> MESSAGEACTIVITY = MessageActivity.class;
	
	//微博更多
	public static final Class<WeiboMoreActivity> WEIBOMOREACTIVITY = WeiboMoreActivity.class;
	
	//关于界面class
	public static final Class<AboutActivity> ABOUTACTIVITY = AboutActivity.class;

}
