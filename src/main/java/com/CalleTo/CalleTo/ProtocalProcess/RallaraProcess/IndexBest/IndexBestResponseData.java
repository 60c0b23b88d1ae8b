/*
 * Holds a parsed index/best reply: the code, tips and uid in commonResult, plus the carousel ads
 * and the resource items.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexBest;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.IndexResource;
import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;

import java.util.ArrayList;

/**
 * index/best 接口-请求结果
 */

public class IndexBestResponseData{
	public ArrayList<TopAdv> topAdvList = null;
	public ArrayList<IndexResource> indexResourceAdvList = null;
	
	/** 通用结果信息 */
	public CommonResult commonResult = null;
	
	/**
	 * 构造方法
	 */
	public IndexBestResponseData(){
		// All three fields start non-null and both lists start empty, so a reply with no topAdv or
		// resource key gives empty lists, not null.
		commonResult = new CommonResult();
		topAdvList = new ArrayList<TopAdv>();
		indexResourceAdvList = new ArrayList<IndexResource>();
	}
}
