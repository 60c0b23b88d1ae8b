/*
 * Plain result holder for an index/recommend response, filled by the response parser. Both lists
 * start empty and the string fields start as empty strings.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;

import java.util.ArrayList;

public class IndexRecommendResponseData {
	public String keyWord = "";
	public String searchWords = "";
	public ArrayList<TopAdv> topAdvList = null;
	public ArrayList<RecommendAdv> recommendAdvList = null;
	public CommonResult commonResult = new CommonResult();
	
	public IndexRecommendResponseData() {
		topAdvList = new ArrayList<TopAdv>();
		recommendAdvList = new ArrayList<RecommendAdv>();
	}
	
	/**
	 * This is an inner class, not a static one, so each instance needs an enclosing response
	 * object and is created as response.new RecommendAdv().
	 */
	public class RecommendAdv {
		public String itemId = "";
		public String logourl = "";
		public String forward = "";
		public String source = "";
		public String elementType = "";
		public String name = "";
	}
	
}
