/*
 * Parses the reply to an image upload into an UploadImageResponseData. The constructor decodes the
 * bytes through JsonParserBase and parses at once, so a finished result is available from
 * getUploadImageResult right after construction.
 */
package com.CalleTo.CalleTo.ProtocalProcess.UploadImage;

import com.CalleTo.CalleTo.ProtocalProcess.TagDef.UserTagDef;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONObject;

public class UploadImageResponseJsonParser extends JsonParserBase implements
		UserTagDef {

	public final String TAG_ATTACHINFO ="attachInfo" ;
	
	public final String LABEL_ATTACHINFO_ATTACHID ="attachid" ;
	public final String LABEL_ATTACHINFO_ATTACH ="attach" ;
	
	public UploadImageResponseData uploadImageResponseData=null;

	public UploadImageResponseJsonParser(DataCollection dataSource,byte[] datas) throws Exception {
		super(dataSource,datas);
		uploadImageResponseData = new UploadImageResponseData();
		// This call must come after the data object is created, since parseData writes into it.
		parseData();
	}

	@Override
	public void parseData() throws Exception {
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		// fetchServiceInfo runs first, so the uid copied below is the one just received; if the
		// reply has no serviceInfo block, the uid already held by the data source is used.
		uploadImageResponseData.commonResult.code = result.code;
		uploadImageResponseData.commonResult.tips = result.tips;
		uploadImageResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		// Without an attachInfo block both fields stay "", but once the block is present each key
		// is required and getString throws if one is missing.
		if (jsonObject.has(TAG_ATTACHINFO)) {
			JSONObject jAttachInfo = jsonObject.getJSONObject(TAG_ATTACHINFO);
			uploadImageResponseData.attachInfo.attachid = jAttachInfo.getString(LABEL_ATTACHINFO_ATTACHID);
			uploadImageResponseData.attachInfo.attach = jAttachInfo.getString(LABEL_ATTACHINFO_ATTACH);
		}
	}

	public UploadImageResponseData getUploadImageResult() {
		return uploadImageResponseData ;
	}
}
