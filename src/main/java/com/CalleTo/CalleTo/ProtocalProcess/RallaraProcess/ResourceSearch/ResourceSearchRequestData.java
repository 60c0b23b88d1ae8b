/*
 * Holds the four search command fields, each an empty string until set.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch;

public class ResourceSearchRequestData {
	public String keyWord = "";
	public String pageNum = "";
	public String resourceType = "";
	public String searchType = "";
}
