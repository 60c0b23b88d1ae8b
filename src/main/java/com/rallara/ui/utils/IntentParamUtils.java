/*
 * Defines string keys for Intent actions, extras and broadcasts. The string itself is the
 * identity, so sender and receiver must use the same constant. Every value is distinct, so no two
 * keys collide within one Intent.
 */
package com.rallara.ui.utils;

public class IntentParamUtils {
	
	/**
	 * Not all values follow their prefix. This and the other broadcast names use the
	 * com.rallara.ui.activitys namespace.
	 */
	public final static String FL_SCREEN_SETTING = "com.rallara.ui.activitys.menu";
	
	/**
	 * Download-finished and upgrade broadcasts come in two pairs. The manager variants differ only
	 * by an extra "manager" segment, so a receiver registered for one pair does not get the other.
	 */
	public final static String FL_DOWNLOAD_OK = "com.rallara.ui.activitys.downloaded";
	
	public final static String FL_RESOURSE_UPGRADE = "com.rallara.ui.activitys.resourse.upgrade";
	
	public final static String FL_MANAGER_DOWNLOAD_OK = "com.rallara.ui.activitys.manager.downloaded";
	
	public final static String FL_MANAGER_RESOURSE_UPGRADE = "com.rallara.ui.activitys.manager.resourse.upgrade";
	
	/**
	 * Extra keys mostly share the com.rallara.extra prefix; FL_EXTRA_USER_ID below is an exception
	 * without it.
	 */
	public final static String FL_EXTRA_TOP_TYPE = "com.rallara.extra.top.type";
	
	public static final String FL_EXTRA_MENU_HELP = "com.rallara.extra.menu_help";
	
	/* 分享界面 */
	
	public final static String Fl_EXTRA_WEIBO_SHARE_RESOURCE_URL = "com.rallara.extra.weibo.share.resource.url";

	public final static String FL_EXTRA_WEIBO_SHARE_RESOURCE_ID = "com.rallara.extra.weibo.share.resource.id";

	public final static String FL_EXTRA_WEIBO_SHARE_RESOURCE_TIP = "com.rallara.extra.weibo.share.resource.tip";
	
	/**
	 * Its value is a prefix of the url, id and tip keys above, but keys are compared whole, so the
	 * four remain separate extras.
	 */
	public static final String FL_EXTRA_WEIBO_SHARE_RESOURCE = "com.rallara.extra.weibo.share.resource";

	public final static String FL_EXTRA_WEIBO_STATUS_ID = "com.rallara.extra.weibo.status.id";
	
	public final static String FL_EXTRA_WEIBO_SEARCH_KEY = "com.rallara.extra.weibo.search.key";
	
	/**
	 * The value ends in "detail" rather than matching the constant's name, and
	 * FL_EXTRA_WEIBO_DETAIL_IMAGE_SHOW extends that same string.
	 */
	public final static String FL_EXTRA_WEIBO_STATUS_KEY = "com.rallara.extra.weibo.detail";
	
	public final static String FL_EXTRA_WEIBO_EDIT_INFO = "com.rallara.extra.weibo.edit.info";

	public final static String FL_EXTRA_WEIBO_WRITE_STR = "com.rallara.extra.weibo.write.str";// 发微博内容
	
	public final static String FL_ACTION_WEIBO_DETAIL_FORM_LOCAL = "com.rallara.action.weibo.detail.from.local";
	
	public final static String FL_ACTION_WEIBO_DETAIL_FORM_NET = "com.rallara.action.weibo.detail.from.net";
	
	/**
	 * Unlike most actions here, this value and the trans, comment and user info actions omit the
	 * "action" segment. Match them by constant, not by an assumed pattern.
	 */
	public final static String FL_ACTION_WEIBO_WRITE = "com.rallara.weibo.write";
	
	public final static String FL_ACTION_WEIBO_WRITE_TOPIC = "com.rallara.action.weibo.write.topic";
	
	public final static String FL_ACTION_WEIBO_TRANS = "com.rallara.weibo.trans";

	public final static String FL_ACTION_WEIBO_COMMENT = "com.rallara.weibo.comment";

	public final static String FL_ACTION_WEIBO_SHARE_RESOURCE = "com.rallara.action.weibo.share.resource";
	
	public final static String FL_EXTRA_USER_ID = "com.rallara.user.id";
	
	public final static String FL_ACTION_USER_INFO = "com.rallara.user.info";
	
	public final static String FL_ACTION_WEIBO_USER_LIST_FOLLOWS = "com.rallara.action.weibo.user.list.follows";
	
	public final static String FL_ACTION_WEIBO_USER_LIST_ATTENTION = "com.rallara.action.weibo.user.list.attention";
	
	public final static String FL_ACTION_WEIBO_USER_BLACK_LIST = "com.rallara.action.weibo.user.black.list";
	
	public final static String FL_ACTION_LEVEL_TOP = "com.rallara.action.weibo.level.top";
	
	public final static String FL_ACTION_FANS_TOP = "com.rallara.action.weibo.fans.top";
	
	public final static String FL_ACTION_RECOMMEND_TOP = "com.rallara.action.weibo.recommend.top";
	
	public final static String FL_ACTION_HOT_TOPIC = "com.rallara.action.hot.topic";
	
	public final static String FL_EXTRA_HOT_TOPIC_ID = "com.rallara.extra.hot.topic.id";

	public final static String FL_EXTRA_HOT_TOPIC_NAME = "com.rallara.extra.hot.topic.name";
	
	public final static String FL_ACTION_SKIN = "com.rallara.action.skin";
	
	public final static String FL_EXTRA_WEIBO_DETAIL_IMAGE_SHOW = "com.rallara.extra.weibo.detail.image.show";
	
	/**
	 * These two values join words with underscores rather than dots and drop the "login" part that
	 * appears in the constant names.
	 */
	public final static String FL_ACTION_LOGIN_FORWARD_WEIBO = "com.rallara.action.forward_weibo";
	
	public final static String FL_ACTION_LOGIN_FORWARD_USER_CENTER = "com.rallara.action.forward_user_center";
}
