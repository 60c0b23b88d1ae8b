/*
 * Holds the single uuid sent as the command info of a common/recommend_user request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.CommonRecommendUser;

public class CommonRecommendUserRequestData {
	public String uuid = "";
}
