/*
 * Holds int constants, one per logged UI action, grouped by screen. Every value is distinct, but
 * the values are not contiguous: 30, 31, 34, 54 to 56, 60 and 61 have no constant. Declaration
 * order also differs from numeric order. Code using these should compare against the named
 * constants rather than assume a dense range or an array index.
 */
package com.rallara.log;

public class LogTypeUtils {
	/**
	 * The FIRST_TAB codes run 1 to 4 and the MAIN_MENU codes run 5 to 10.
	 */
	public static final int LOG_TYPE_FIRST_TAB_RECOMMEND = 1;
	public static final int LOG_TYPE_FIRST_TAB_JING_XUAN = 2;
	public static final int LOG_TYPE_FIRST_TAB_NEW = 3;
	public static final int LOG_TYPE_FIRST_TAB_TOP = 4;
	public static final int LOG_TYPE_MAIN_MENU_FIRST = 5;
	public static final int LOG_TYPE_MAIN_MENU_WEIBO = 6;
	public static final int LOG_TYPE_MAIN_MENU_TYPE = 7;
	public static final int LOG_TYPE_MAIN_MENU_SEARCH = 8;
	public static final int LOG_TYPE_MAIN_MENU_MANAGER = 9;
	public static final int LOG_TYPE_MAIN_MENU_CHANGE = 10;
	
	/**
	 * Detail screen codes take 11 to 18: three tabs first, then buttons, then SEE_ALL.
	 */
	public static final int LOG_TYPE_DETAIL_TAB_DETAIL = 11;
	public static final int LOG_TYPE_DETAIL_TAB_COMMAND = 12;
	public static final int LOG_TYPE_DETAIL_TAB_RELATE = 13;
	public static final int LOG_TYPE_DETAIL_BTN_OPEN = 14;
	public static final int LOG_TYPE_DETAIL_BTN_UNINSTALL = 15;
	public static final int LOG_TYPE_DETAIL_BTN_DOWN_STOP = 16;
	public static final int LOG_TYPE_DETAIL_BTN_DOWN_CANCEL = 17;
	public static final int LOG_TYPE_DETAIL_SEE_ALL = 18;
	
	/**
	 * The resource type tabs run 19 to 23.
	 */
	public static final int LOG_TYPE_RESOURCE_TYPE_TAB_SOFT = 19;
	public static final int LOG_TYPE_RESOURCE_TYPE_TAB_GAME = 20;
	public static final int LOG_TYPE_RESOURCE_TYPE_TAB_SUBJECT = 21;
	public static final int LOG_TYPE_RESOURCE_TYPE_TAB_E_BOOK = 22;
	public static final int LOG_TYPE_RESOURCE_TYPE_TAB_MUSIC = 23;
	
	/**
	 * The search screen has one code, 24.
	 */
	public static final int LOG_TYPE_SEARCH_BTN_MORE = 24;
	
	/**
	 * Manager codes are 25 to 29: two tabs, then the local list menu actions.
	 */
	public static final int LOG_TYPE_MANAGER_TAB_LOCAL   = 25;
	public static final int LOG_TYPE_MANAGER_TAB_DOWNLOAD   = 26;
	public static final int LOG_TYPE_MANAGER_LOCAL_SHOW_MENU = 27;
	public static final int LOG_TYPE_MANAGER_LOCAL_MENU_OPEN = 28;
	public static final int LOG_TYPE_MANAGER_LOCAL_MENU_UNINSTALL = 29;
	
	/**
	 * The login buttons use 32 and 33; no constant here takes 30 or 31.
	 */
	public static final int LOG_TYPE_LOGIN_BTN_FIND_PASSWORD = 32;
	public static final int LOG_TYPE_LOGIN_BTN_REGISTE = 33;
	
	/**
	 * Registration has one code, 35; no constant takes 34.
	 */
	public static final int LOG_TYPE_REGISTE_MAIL = 35;
	
	/**
	 * The WEIBO tabs use 36 to 39.
	 */
	public static final int LOG_TYPE_WEIBO_TAB_FRIENDS = 36;
	public static final int LOG_TYPE_WEIBO_TAB_SQUEAR = 37;
	public static final int LOG_TYPE_WEIBO_TAB_MESSAGE = 38;
	public static final int LOG_TYPE_WEIBO_TAB_MORE = 39;
	
	/**
	 * The WEIBO_MORE items use 40 and 41.
	 */
	public static final int LOG_TYPE_WEIBO_MORE_RULE = 40;
	public static final int LOG_TYPE_WEIBO_MORE_HELP = 41;
	
	/**
	 * The WEIBO_TOP tabs use 42 to 44.
	 */
	public static final int LOG_TYPE_WEIBO_TOP_TAB_FANSE = 42;
	public static final int LOG_TYPE_WEIBO_TOP_TAB_LEVEL = 43;
	public static final int LOG_TYPE_WEIBO_TOP_TAB_RECOMMEND = 44;
	
	/**
	 * Menu item codes run 45 to 52 without gaps.
	 */
	public static final int LOG_TYPE_MENU_LOGIN = 45;
	public static final int LOG_TYPE_MENU_DESTORY_LOGIN = 46;
	public static final int LOG_TYPE_MENU_CHECK_UPGRADE = 47;
	public static final int LOG_TYPE_MENU_RECOMMEND = 48;
	public static final int LOG_TYPE_MENU_HELP = 49;
	public static final int LOG_TYPE_MENU_ABOUT = 50;
	public static final int LOG_TYPE_MENU_TONG_BU = 51;
	public static final int LOG_TYPE_MENU_SETTING = 52;
	
	/**
	 * Setting codes are out of order: 53, then 57 to 59, 62 to 65, then 70 and 71. Each switch has
	 * separate OPEN and CLOSE codes that need not be adjacent; DOWNLOAD_NOTICE_BIG_OPEN is 59
	 * while its CLOSE is 70.
	 */
	public static final int LOG_TYPE_SETTING_EDIT_DOWN_PATH = 53;
	public static final int LOG_TYPE_SETTING_UPGRADE_CLOSE = 57;
	public static final int LOG_TYPE_SETTING_UPGRADE_OPEN = 58;
	public static final int LOG_TYPE_SETTING_DOWNLOAD_NOTICE_BIG_OPEN = 59;
	public static final int LOG_TYPE_SETTING_WEIBO_ALERT_CLOSE = 62;
	public static final int LOG_TYPE_SETTING_WEIBO_ALERT_OPEN = 63;
	public static final int LOG_TYPE_SETTING_WEIBO_ALERT_VOICE_CLOSE = 64;
	public static final int LOG_TYPE_SETTING_WEIBO_ALERT_VOICE_OPEN = 65;
	public static final int LOG_TYPE_SETTING_DOWNLOAD_NOTICE_BIG_CLOSE = 70;
	public static final int LOG_TYPE_SETTING_CLEAR_SEARCH_CACHE = 71;
	
	/**
	 * The AD codes 66 to 69 are declared last but fill the numeric gap between setting codes 65
	 * and 70.
	 */
	public static final int LOG_TYPE_AD_INDEX_RECOMMEND = 66;
	public static final int LOG_TYPE_AD_NEW_RECOMMEND = 67;
	public static final int LOG_TYPE_AD_TOP_RECOMMEND = 68;
	public static final int LOG_TYPE_AD_PRI_RECOMMEND = 69;
}
