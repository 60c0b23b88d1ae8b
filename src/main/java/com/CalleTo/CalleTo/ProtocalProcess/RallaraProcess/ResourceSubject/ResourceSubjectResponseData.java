/*
 * Holds a parsed resource/subject reply: the common result, the column's descriptive strings and
 * the resources listed under subject. Column strings start empty and subject starts as an empty
 * list, so a reply lacking a section leaves them that way.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSubject;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;

import java.util.ArrayList;

public class ResourceSubjectResponseData
{
	public CommonResult commonResult = new CommonResult();
	
	public Column column = new Column();
	
	public ArrayList<Resource> subject = new ArrayList<Resource>();
	
	/**
	 * Inner (non-static) class, so a Column can only be created through an enclosing
	 * ResourceSubjectResponseData instance.
	 */
	public class Column
	{
		public String name = "";
		
		public String logourl = "";
		
		public String columnId = "";
		
		public String count = "";
		
		public String keyWord = "";
		
		public String brief = "";
		
		public String updateDate = "";
		
		public String accessCount = "";
	}
}
