/*
 * Defines request type codes, one int constant per server call, grouped in sections by service
 * area: general, user, friendship, message, status, resource, comment, share, like and log. Every
 * value in the interface is distinct, so a new code must take a number not already used. Sections
 * mostly share a leading hex digit, but not always. USER_FEEDBACK (0x404) and its backup codes sit
 * in the user section beside the like codes 0x401 to 0x403. The user, message, status and topic
 * codes all fall in 0x6xx. Declaration order follows the sections, not numeric value.
 */
package com.CalleTo.Common;

/**
 * The interface holds only constants, so a class that implements it can use the names unqualified,
 * and other code writes SchemaDef.NAME. These fields are compile-time int constants, so Java
 * inlines their values into the classes that use them. Changing a number therefore means
 * rebuilding those classes too, or they keep the old value.
 */
public interface SchemaDef {
	// /////////////////////////////////////////////////////////////////////////////////////////
	// / 通用接口
	// /////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 下载开始
	 */
	public static final int	DOWNLOAD_BEGIN		= 0x121;

	/**
	 * 下载结束
	 */
	public static final int	DOWNLOAD_END		= 0x122;

	/**
	 * 启动应用
	 */
	public static final int	ACTIVE				= 0x101;

	/**
	 * 查询配置信息 _未定义
	 */
	public static final int	VERSION_UPDATE		= 0x501;

	/**
	 * 附件上传
	 */
	public static final int	ATTACH_UPLOAD		= 0x901;

	// /////////////////////////////////////////////////////////////////////////////////////////
	// /用户接口
	// /////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 用户登陆
	 */
	public static final int	USER_LOGIN			= 0x600;

	/**
	 * 退出登陆
	 */
	public static final int	USER_LOGOUT			= 0x601;

	/**
	 * 获取我的账户信息
	 */
	public static final int	USER_CENTER			= 0x610;

	/**
	 * 获取个人资料信息
	 */
	public static final int	USER_PROFILE		= 0x611;

	/**
	 * 用户签到
	 */
	public static final int	USER_SIGN			= 0x612;

	/**
	 * 获取用户提醒信息
	 */
	public static final int	USER_NOTICE			= 0x613;

	/**
	 * 更改密码
	 */
	public static final int	USER_CHANGEPASSWORD	= 0x614;
	
	/**
	 * 注册/登录
	 * */
	public static final int	USER_MAILREGIST			= 0x615;
	
	/**
	 * 邮箱找回密码判断
	 * */
	public static final int	USER_MAILRESETPASSWORD	= 0x616;
	
	/**
	 * 密码重置
	 * */
	public static final int	USER_RESETPASSWORD	= 0x617;
	
	/**
	 * 第三方授权登录
	 * */
	public static final int USER_THIRDAUTHLOGIN = 0x619;

	/**
	 * 显示用户信息
	 */
	public static final int	USER_SHOW			= 0x604;

	/**
	 * 获取当前用户的关注列表
	 */
	public static final int	USER_FRIENDS		= 0x606;

	/**
	 * 获取当前用户的粉丝列表
	 */
	public static final int	USER_FOLLOWERS		= 0x605;

	/**
	 * 获取达人列表
	 */
	public static final int	USER_SUPERMAN		= 0x608;

	/**
	 * 搜索用户
	 */
	public static final int	USER_SEARCH			= 0x609;

	/**
	 * 推荐用户
	 */
	public static final int	COMMON_RECOMMEND_USER	= 0x801;

	/**
	 * 屏蔽用户列表
	 */
	public static final int	USER_SHIELDERS		= 0x607;

	/**
	 * USER_TOP and USER_TOP_DETAIL take 0x602 and 0x603, between USER_LOGOUT (0x601) and USER_SHOW
	 * (0x604), so every code from 0x600 to 0x609 is taken. In this range only 0x60A to 0x60F and
	 * 0x618 are unused.
	 */
	public static final int	USER_TOP			= 0x602;

	/**
	 * The value follows USER_TOP's by one. Nothing here links the two beyond their adjacent
	 * numbers.
	 */
	public static final int	USER_TOP_DETAIL		= 0x603;

	/**
	 * 用户意见反馈
	 */
	public static final int	USER_FEEDBACK		= 0x404;

	/**
	 * 用户手机备份
	 */
	public static final int	USER_SOFTBACKUP		= 0x405;

	/**
	 * 用户手机备份数据恢复
	 */
	public static final int	USER_SOFTRECOVERY	= 0x406;

	// /////////////////////////////////////////////////////////////////////////////////////////
	// /好友接口
	// /////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 关注好友
	 */
	public static final int	FRIENDSHIPS_CREATE	= 0x701;

	/**
	 * 取消关注
	 */
	public static final int	FRIENDSHIPS_DESTROY	= 0x702;

	/**
	 * This constant is declared before FRIENDSHIPS_BATCH_CREATE although its value is higher,
	 * because only the numbers matter, not declaration order. The friendship and block codes
	 * together fill 0x701 to 0x706 with no gaps.
	 */
	public static final int	FRIENDSHIPS_TAGNAME	= 0x704;

	/**
	 * 批量关注好友
	 */
	public static final int	FRIENDSHIPS_BATCH_CREATE	= 0x703;

	/**
	 * 屏蔽用户
	 */
	public static final int	BLOCK_CREATE		= 0x705;

	/**
	 * 取消屏蔽用
	 */
	public static final int	BLOCK_DESTROY		= 0x706;

	// /////////////////////////////////////////////////////////////////////////////////////////
	// /消息接口
	// /////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 获取和关注的人会话记录列表
	 */
	public static final int	MESSAGE_USERS		= 0x673;

	/**
	 * 更新读取状态
	 */
	public static final int	MESSAGE_UPDATE		= 0x672;

	/**
	 * 会话消息列表
	 */
	public static final int	MESSAGE_DIALOG		= 0x671;

	/**
	 * 批量删除用户消息
	 */
	public static final int	MESSAGE_DELETE_BATCH		= 0x674;

	/**
	 * 全部删除用户消息
	 */
	public static final int	MESSAGE_DELETE_ALL		= 0x675;
	
	/**
	 * 批量删除会话
	 */
	public static final int	MESSAGE_DELETE_DIALOG		= 0x676;
	
	// /////////////////////////////////////////////////////////////////////////////////////////
	// /状态接口
	// /////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 公共微博消息
	 */
	public static final int	STATUS_PUBLIC_TIMELINE	= 0x651;

	/**
	 * 我的微博列表
	 */
	public static final int	STATUS_USER_TIMELINE	= 0x652;

	/**
	 * 好友时间轴
	 */
	public static final int	STATUS_FRIEND_TIMELINE	= 0x657;

	/**
	 * 资源时间轴
	 */
	public static final int	STATUS_RESOURCE_TIMELINE	= 0x662;

	/**
	 * 评论我的查询
	 */
	public static final int	STATUS_COMMENTS_TO_ME	= 0x653;

	/**
	 * 回复评论查询
	 */
	public static final int	STATUS_COMMENTS_TO_STATUS	= 0x656;

	/**
	 * 最新提及@我
	 */
	public static final int	STATUS_MENTIONS		= 0x654;

	/**
	 * 显示微博
	 */
	public static final int	STATUS_SHOW			= 0x655;

	/**
	 * 评论微博
	 */
	public static final int	STATUS_COMMENT		= 0x658;

	/**
	 * 转发微博
	 */
	public static final int	STATUS_REPOST		= 0x659;
	
	/**
	 * 微博删除
	 */
	public static final int STATUS_DESTROY = 0x660;

	/**
	 * 发布微博消息
	 */
	public static final int	STATUS_UPDATE		= 0x661;
	
	/**
	 * 热门话题
	 */
	public static final int	TOPIC_HOT		= 0x631;
	
	/**
	 * 话题下所有分享列表
	 */
	public static final int	TOPIC_STATUS		= 0x632;

	// /////////////////////////////////////////////////////////////////////////////////////////
	// /资源接口
	// /////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * feed流首页推介
	 */
	public static final int	INDEX_RECOMMEND		= 0x211;
	
	/**
	 * 首页位置1满意的周日分享
	 */
	public static final int	INDEX_REBEST		= 0x212;
	
	/**
	 * 首页位置2最新资源
	 */
	public static final int	INDEX_LATEST		= 0x213;
	
	/**
	 * 首页位置3Top推介
	 */
	public static final int	INDEX_TOP			= 0x214;
	
	/**
	 * 热门资源推荐列表
	 */
	public static final int	COLUMNLIST			= 0x221;
	
	/**
	 * 某个栏目下的资源列表
	 */
	public static final int	RESOURCELIST		= 0x222;
	
	/**
	 * 资源详情
	 */
	public static final int	RESOURCEDETAIL		= 0x223;
	
	/**
	 * 资源分享数据
	 */
	public static final int	RESOURCESHAREDETAIL	= 0x224;												
	/* 资源专题接口 */
	public static final int	RESOURCESUBJECT		= 0x225;
	
	/**
	 * 添加屏蔽
	 */
	public static final int	RESOURCEDISLIKEADD	= 0x231;
	
	/**
	 * 取消屏蔽
	 */
	public static final int	RESOURCEDISLIKEDEL	= 0x232;
	
	/**
	 * 获取屏蔽列表
	 */
	public static final int	RESOURCEDISLIKELIST	= 0x233;

	// /////////////////////////////////////////////////////////////////////////////////////////
	// /评论内容接口
	// /////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 添加评论
	 */
	public static final int	COMMENTADD			= 0x241;
	
	/**
	 * 评论列表
	 */
	public static final int	COMMENTLIST			= 0x242;
	
	/**
	 * 好友评论
	 * */
	public static final int	COMMENTFRIENDLIST			= 0x243;
	
	/**
	 * 搜索资源
	 */
	public static final int	RESOURCE_SEARCH			= 0x301;
	
	/**
	 * 更新资源
	 */
	public static final int	RESOURCE_UPDATE			= 0x302;
	
	// /////////////////////////////////////////////////////////////////////////////////////////
	// /分享接口
	// /////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 封面获取接口 (请求数据为空) 传入数据的内容：安装（用户）已经存在的软件，已有封面的软件不返回
	 */
	public static final int	COVER_GET			= 0x521;

	/**
	 * 请求: 签名 请求：apkmd5的数组 响应：1 允许分享 或者 0 不允许分享
	 */
	public static final int	SHARE_CHECK			= 0x511;
	
	// /////////////////////////////////////////////////////////////////////////////////////////
	// / 点赞接口
	// /////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 点赞
	 */
	public static final int FAVORITE_ADD				= 0x401;

	/**
	 * 取消点赞
	 */
	public static final int FAVORITE_DEL				= 0x402;
	
	/**
	 * 点赞列表
	 */
	public static final int FAVORITE_LIST				= 0x403;
	
	// /////////////////////////////////////////////////////////////////////////////////////////
	// / 日志接口
	// /////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 广告日志上传
	 */
	public static final int LOG_ADV				= 0x911;
	
	/**
	 * 行为日志上传
	 */
	public static final int LOG_ACTIONLOG				= 0x912;
	
	/**
	 * TOP分享列表（周日微分享)
	 */
	public static final int TOPSHARE = 0x678;
	
	/**
	 * 最近下载的资源信息
	 */
	public static final int RESOURCE_LATESTDOWNLOAD = 0x677;
}
