package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserNotice;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

public class UserNoticeResponseJsonParser extends JsonParserBase {
	protected final String LABEL_TIMESPACE = "timespace";
	protected final String LABEL_ATNUM = "atnum";
	protected final String LABEL_COMMENTNUM = "commentnum";
	protected final String LABEL_FOLLOWERNUM = "followernum";
	protected final String LABEL_PMNUM = "pmnum";
	protected final String LABEL_FRIENDSTATUSNUM = "friendstatusnum";

	public UserNoticeResponseData userNoticeResponseData = new UserNoticeResponseData();

	public UserNoticeResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();

		userNoticeResponseData.commonResult.code = result.code;
		userNoticeResponseData.commonResult.tips = result.tips;
		userNoticeResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		// The counts are required: a reply without one fails the parse.
		userNoticeResponseData.timespace = jsonObject.getString(LABEL_TIMESPACE);
		userNoticeResponseData.atnum = jsonObject.getString(LABEL_ATNUM);
		userNoticeResponseData.commentnum = jsonObject.getString(LABEL_COMMENTNUM);
		userNoticeResponseData.followernum = jsonObject.getString(LABEL_FOLLOWERNUM);
		userNoticeResponseData.pmnum = jsonObject.getString(LABEL_PMNUM);
		userNoticeResponseData.friendstatusnum = jsonObject.getString(LABEL_FRIENDSTATUSNUM);
	}

	public UserNoticeResponseData getUserNoticeResult() {
		return userNoticeResponseData;
	}
}
