/*
 * Holds display and sort data for one installed or updatable app. Every field is public and starts
 * as an empty string, zero or false, except taskInfo, which starts as null.
 */
package com.rallara.ui.info;

import com.rallara.dplug.downlodInfo.DownTaskInfo;

/** 应用管理可卸载的实体 **/
public class AppInfo
{
	/** 标志更新 **/
	public static final String	FLAG_IS_UPDATE_YES	= "0";	// 是

	public static final String	FLAG_IS_UPDATE_NO	= "1";	// 否

	public String				appName				= "";

	public String				packageName			= "";

	public String				version				= "";

	public String				updateSize			= "";

	public boolean				isShow				= false;

	public String				appSize				= "";

	public String				appTime				= "";

	public String				appStars			= "0";	// 评分 通用评分

	public DownTaskInfo			taskInfo;

	/**
	 * isUpdate and isIgnore are compared against the string flags above, where "0" means yes and
	 * "1" means no; both start as no.
	 */
	public String				isUpdate			= FLAG_IS_UPDATE_NO;

	public String				isIgnore			= FLAG_IS_UPDATE_NO;

	public String				newVersion			= "";

	public String				logourl				= "";

	public String				itemId				= "";

	public int					mResourceState		= 0;

	public String				target				= "";

	public long					sort_time			= 0L;

	public long					sort_size			= 0L;
	
	public boolean				isChecked			= false;				// 是否被选中
}
