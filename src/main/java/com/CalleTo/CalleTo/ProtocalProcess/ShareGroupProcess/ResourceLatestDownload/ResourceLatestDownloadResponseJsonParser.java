/*
 * Parses a resource/latestdownload reply during construction. parseData reads the command, result
 * and service info through the base class and copies code, tips and uid into the response object.
 * It then turns each element of the optional resources array into a DownloadResource appended in
 * array order.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.ResourceLatestDownload;

import com.CalleTo.CalleTo.ProtocalProcess.Default.DownloadResource;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceLatestDownloadResponseJsonParser extends JsonParserBase
{
  protected final String TAG_RESOURCES = "resources";
  
  protected final String LABEL_RESOURCES_ITEMID = "itemid";
  protected final String LABEL_RESOURCES_ICON = "icon";
  protected final String LABEL_RESOURCES_STARLEVEL = "starlevel";
  protected final String LABEL_RESOURCES_DOWNLOADCOUNT = "downloadcount";
  protected final String LABEL_RESOURCES_NAME = "name";
  protected final String LABEL_RESOURCES_SIZE = "size";
  protected final String TAG_RESOURCES_USER = "user";
  protected final String LABEL_RESOURCES_USER_UUID = "uuid";
  protected final String LABEL_RESOURCES_USER_SCREEN_NAME = "screen_name";

  
  
  public ResourceLatestDownloadResponseData resourceLatestDownloadResponseData;

  public ResourceLatestDownloadResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
  {
	  super(dataSource,datas);
	  this.resourceLatestDownloadResponseData = new ResourceLatestDownloadResponseData();
	  // parseData runs only after the response object exists, since it writes into it. A parse
	  // failure throws out of the constructor.
	  parseData();
  }

  @Override
public void parseData() throws Exception
  {
	 fetchCommand();
	 fetchResult();
	 fetchServiceInfo();
	 resourceLatestDownloadResponseData.commonResult.code = result.code;
	 resourceLatestDownloadResponseData.commonResult.tips = result.tips;
	 resourceLatestDownloadResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		// No resources key leaves downloadResourceList empty.
		if (jsonObject.has(TAG_RESOURCES)) {
			JSONArray jResourceList = jsonObject.getJSONArray(TAG_RESOURCES);
			if(jResourceList != null)
			{
				int _cnt = jResourceList.length();
		        for(int i=0; i<_cnt; i++)
		        {
		        	JSONObject jResource = jResourceList.getJSONObject(i);
		        	DownloadResource downloadResource = new DownloadResource();
		        	// All six keys are required per resource. One missing key makes getString
		        	// throw and stops the parse; earlier resources are already in the list, but
		        	// the exception reaches the caller.
		        	downloadResource.itemid = jResource.getString(LABEL_RESOURCES_ITEMID);
		        	downloadResource.icon = jResource.getString(LABEL_RESOURCES_ICON);
		        	downloadResource.starlevel = jResource.getString(LABEL_RESOURCES_STARLEVEL);
		        	downloadResource.downloadcount = jResource.getString(LABEL_RESOURCES_DOWNLOADCOUNT);
		        	downloadResource.name = jResource.getString(LABEL_RESOURCES_NAME);
		        	downloadResource.size = jResource.getString(LABEL_RESOURCES_SIZE);
	  				// user is optional; when present, both uuid and screen_name are required.
	  				// Values are written into downloadResource.user, so this relies on the
	  				// DownloadResource constructor supplying that object.
	  				if(jResource.has(TAG_RESOURCES_USER))
					{
						JSONObject jResourceUser = jResource.getJSONObject(TAG_RESOURCES_USER);
						downloadResource.user.uuid = jResourceUser.getString(LABEL_RESOURCES_USER_UUID);
						downloadResource.user.screen_name = jResourceUser.getString(LABEL_RESOURCES_USER_SCREEN_NAME);
					}
	                resourceLatestDownloadResponseData.downloadResourceList.add(downloadResource);
		        }
			}
		}
  }
  
  /**
   * Returns the object built in the constructor, not a copy.
   */
  public ResourceLatestDownloadResponseData getResourceLatestDownloadResult()
  {
	  return resourceLatestDownloadResponseData;
  }
}
