/*
 * Holds shared constants: integer position codes grouped by tens (home 10–14, types 20–23,
 * resource 30–33), string codes for list parts, search kinds and resource types, and two mutable
 * static fields for the current search. Several codes share a value, so code that receives one of
 * them cannot tell it from its twin.
 */
package com.rallara.ui.utils;

public class ConstUtil {
	
	/**
	 * Equal to HOME_RECOMMEND_POSITION, so the two can't both be case labels in one switch. The
	 * same holds for TYPES_POSITION with TYPES_SOFT_POSITION, and for RESOURCE_POSITION with
	 * RESOURCE_HOT_POSITION.
	 */
	public final static int HOME_POSITION = 10;
	public final static int HOME_RECOMMEND_POSITION = 10;
	public final static int HOME_SELECTED_POSITION = 11;
	public final static int HOME_LATESTRES_POSITION = 12;
	public final static int HOME_TOPRES_POSITION = 13;
	public final static int HOME_TOPICS_POSITION = 14;
	
	public final static int RESOURCE_POSITION = 30;
	
	public final static String part_type_best = "1000"; // 编辑推荐
	public final static String part_type_recommend = "20"; // 资源推荐
	public final static String part_type_latest = "21"; // 最新资源
	public final static String part_type_top = "22"; // 排行 排行部分
	public final static String part_type_most_popular = "30"; // 下载最多
	public final static String part_type_most_recommend = "31"; // 推荐最多
	public final static String part_type_fastest_rising = "32"; // 最近上升最快
	public final static String part_type_latest_update = "33"; // 最近更新
	public final static String part_type_installed_ness = "34"; // 已安装
	
	public final static int TYPES_POSITION = 20;
	public final static int TYPES_SOFT_POSITION = 20;
	public final static int TYPES_GAME_POSITION = 21;
	public final static int TYPES_EBOOK_POSITION = 22;
	public final static int TYPES_MUSIC_POSITION = 23;
	
	/**
	 * These are not in the order their names suggest: the hot code is 30, the lowest, and new,
	 * quick and recommend follow as 31 to 33.
	 */
	public final static int RESOURCE_NEW_POSITION = 31;
	public final static int RESOURCE_QUICK_POSITION = 32;
	public final static int RESOURCE_RECOMMEND_POSITION = 33;
	public final static int RESOURCE_HOT_POSITION = 30;
	
	public final static String search_type_normal_keyword = "0";			// 正常搜索
	public final static String search_type_section_more = "1";				// 各地搜索更多跳转
	public final static String search_type_res_recomment = "2";				// 资源详细页关联推荐
	public final static String search_type_config_keyword = "3";			// 接口返回页面
	public final static String search_type_packageName = "4";				// 通过packageName搜索
	
	/**
	 * Same string as resource_type_composite, so an equals check against either one matches both.
	 */
	public static final String resource_type_all = "100";				//所有
	public static final String resource_type_composite = "100";			//综合
	public static final String resource_type_software = "1";			//软件
	public static final String resource_type_theme = "2";				//主题
	public static final String resource_type_game = "3";				//游戏	
	public static final String resource_type_music = "4";				//音乐
	public static final String resource_type_video = "6";				//视频
	public static final String resource_type_ebook = "8";				//电子书
	public static final String resource_type_sms = "9";				//短信
	public final static String resource_type_navigatie = "11";          //导航
	public final static String resource_type_topic = "12";              //专题
	public final static String resource_type_finished = "13";       	//点评
	public final static String resource_type_other = "14";              //其他
	
	/**
	 * Shared, non-final state visible to every class in the process; it starts empty and keeps
	 * whatever the last writer stored.
	 */
	public static String keyWord = "";
	/**
	 * 存放搜索关键字分割的数组
	 */	
	public static String[] searchWords = null;
	
}
