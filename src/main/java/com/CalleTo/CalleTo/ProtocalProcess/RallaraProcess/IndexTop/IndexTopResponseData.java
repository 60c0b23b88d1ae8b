/*
 * Result holder for an index/top response, filled by IndexTopResponseJsonParser. Both lists are
 * created empty in the constructor so the parser can append to them directly.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexTop;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.IndexResource;
import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;

import java.util.ArrayList;

public class IndexTopResponseData {
	public ArrayList<TopAdv> topAdvList = null;//置顶
	public ArrayList<IndexResource> indexResourceAdvList = null;//资源列表
	public CommonResult commonResult = new CommonResult();
	
	public IndexTopResponseData() {
		topAdvList = new ArrayList<TopAdv>();
		indexResourceAdvList = new ArrayList<IndexResource>();
	}
}
