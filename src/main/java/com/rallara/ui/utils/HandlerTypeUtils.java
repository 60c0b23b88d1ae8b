/*
 * Defines distinct integer codes for UI events such as data loaded, load failed, refresh, or a
 * finished weibo action. Because every value differs, one switch can test them all. The sequence
 * has a gap from 6 to 9, and code 41 sits in the middle of the list out of numeric order.
 */
package com.rallara.ui.utils;

public class HandlerTypeUtils {
		
		public static final int FL_HANDLER_TYPE_LOAD_DATA_SUCCESS = 0;			//加载数据成功
		public final static int FL_HANDLER_TYPE_LOAD_DATA_FAIL = 1;			//加载数据失败
		public final static int FL_HANDLER_TYPE_REFRESH = 2;					//刷新数据执行
		public final static int FL_HANDLER_TYPE_LOAD_DATA = 3;					//加载数据执行
		public final static int FL_HANDLER_TYPE_UPDATE = 4;						//更新UI
		public final static int FL_HANDLER_TYPE_DOWNLOAD = 5;					//开始下载
		/**
		 * Codes jump from 5 to 10 here; 6 through 9 are unused, so a new code in that range can't
		 * clash with an existing one.
		 */
		public final static int FL_HANDLER_TYPE_ROW_COUNT = 10;					
		public final static int FL_HANDLER_TYPE_LOGIN_FAIL = 11;				//登录失败
		public final static int FL_HANDLER_TYPE_WEIBO_USER_ATTENTION = 12;		//微博用户关注
		public final static int FL_HANDLER_TYPE_WEIBO_USER_CANCEL_ATTENTION = 13;//微博取消关注
		public final static int FL_HANDLER_TYPE_WEIBO_USER_CREATE_BLOCK = 14;	//微博用户拉黑
		public final static int FL_HANDLER_TYPE_WEIBO_USER_DESTORY_BLOCK = 15;	//微博取消拉黑
		public final static int FL_HANDLER_TYPE_WEIBO_USER_EDIT_INFO = 16;		//微博资料修改操作
		public final static int FL_HANDLER_TYPE_SEND_WRITE = 17;				//微博发送
		public final static int FL_HANDLER_TYPE_MESSAGE_UPDATE = 18; 			//微博更新信息提示
		public final static int FL_HANDLER_TYPE_SHOW_TIPS = 19;					//显示 tip
		public final static int FL_HANDLER_WEIBO_DETAIL_DEL = 20; 				//微博详情删除 
		public final static int FL_HANDLER_WEIBO_SING = 21;						//设置换肤更新title等
		public final static int FL_HANDLER_REMOVE_FOOT = 22;
		/**
		 * Declared out of order: 41 is the highest value, one above
		 * FL_HANDLER_TYPE_SOFT_INSTALL_REFRESH at 40, so the next free code after this list is 42.
		 */
		public final static int FL_HANDLER_FAIL_HTTP_EXCEPTION = 41;
		public final static int FL_HANDLER_AT_STATUS = 23;
		public final static int FL_HANDLER_COMMNT_STATUS = 24;
		public final static int FL_HANDLER_PRIVATE_MAIL = 25;
		public final static int FL_HANDLER_REMOVE_AT_FOOTER = 26;
		public final static int FL_HANDLER_REMOVE_COMMENT_FOOTER = 27;
		public final static int FL_HANDLER_REMOVE_PRIVATE_MAIL_FOOTER = 28;
		public final static int FL_HANDLER_ALERT_DIALOG = 29;
		public final static int FL_HANDLER_ADD_FOOT = 30;
		/**
		 * The numbering continues here; 32 to 40 below complete an unbroken run from 10 up to 41.
		 */
		public static final int FL_HANDLER_TYPE_LOAD_DATA_EMPTY = 31;
		
		public static final int FL_HANDLER_TYPE_NOT_FIND_RESOURSE = 32;		//没有找到资源的页面显示
		public static final int FL_HANDLER_TYPE_REFRESH_LIST = 33; 			//更新数据，并刷新页面
		public static final int FL_HANDLER_TYPE_LOAD_DATA_OVER = 34; 		//数据加载完毕
		public static final int FL_HANDLER_TYPE_WEIBO_USER_NAME_REMARK = 35;//修改备注
		public static final int FL_HANDLER_TYPE_SOFT_BACK_PROGRESS_DIALOG = 36;//软件返回显示dialog，直到更新完界面 
		public static final int FL_HANDLER_TYPE_SOFT_BACK_DISMISS_PROGRESS_DIALOG = 37;//软件返回 隐藏dialog 
		public static final int FL_HANDLER_TYPE_REFRESH_DELETEPRIVATEMAIL = 38;//刷新列表编辑界面删除私信
		public static final int FL_HANDLER_TYPE_DELETEPRIVATEMAIL = 39;//编辑界面删除私信
		public static final int FL_HANDLER_TYPE_SOFT_INSTALL_REFRESH = 40; //软件刷新 安装等原因
}
