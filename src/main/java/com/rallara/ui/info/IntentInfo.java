package com.rallara.ui.info;

import java.io.Serializable;

/** 跳转 **/
public class IntentInfo implements Serializable
{
	/**
	 * Keep this id fixed. Changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long	serialVersionUID	= 1L;

	/** 栏目类型 **/
	public String				columnType			= "1";

	/** 栏目ID **/
	public String				columnId			= "1";

	/** 栏目类型 商品ID **/
	public String				itemId				= "1";

	/** 搜索关键字 **/
	public String				keyWord				= "";

	/** 资源类型 **/
	public String				type				= "1";

	/** 名称 **/
	public String				title				= "";

	/**
	 * 元素类型
	 * access:访问主页，package:包名
	 */
	public static final String	ACCESS				= "access";			// 访问主页
	public static final String	PACKAGE				= "package";		// 包名
	/**
	 * Expected to hold ACCESS or PACKAGE. Empty means neither has been set.
	 */
	public String				elementType			= "";				// 元素类型

	/** 评论类型 **/
	public String				commentType			= "1";				// 默认评论
}
