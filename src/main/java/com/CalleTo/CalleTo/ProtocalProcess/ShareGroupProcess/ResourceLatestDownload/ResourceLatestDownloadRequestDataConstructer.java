/*
 * Produces the resource/latestdownload request string. The command name is set, the base class
 * provides the header and the client, mobile, service and properties sections, and getCommandInfo
 * adds current_page and count from the request data.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.ResourceLatestDownload;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class ResourceLatestDownloadRequestDataConstructer extends JsonContructorBase
{
  protected final String LABEL_COMMANDINFO_CURRENT_PAGE = "current_page";

  
  protected final String LABEL_COMMANDINFO_COUNT = "count";
  

  private ResourceLatestDownloadRequestData resourceLatestDownloadRequestData = null;


  public ResourceLatestDownloadRequestDataConstructer(DataCollection dataSource, ResourceLatestDownloadRequestData resourceLatestDownloadRequestData)
  {
	super(dataSource);
    this.resourceLatestDownloadRequestData = resourceLatestDownloadRequestData;
  }

  @Override
public String getProtocolStr() throws Exception
  {
    setCommandValue("resource/latestdownload");

    JSONObject controlInfo = new JSONObject();
    // getHead returns the object to use, so its result replaces controlInfo rather than the
    // original being kept.
    controlInfo = getHead(controlInfo);

    controlInfo.put("clientInfo", getClientJson());
    controlInfo.put("mobileInfo", getMobileJson());
    controlInfo.put("serviceInfo", getServiceJson());
    controlInfo.put("properties", getPropertiesJson());
    controlInfo.put("commandInfo", getCommandInfo());

    return controlInfo.toString();
  }

  /**
   * Reads resourceLatestDownloadRequestData without a null check, so the constructor must receive
   * a non-null instance. A null field value makes org.json's put drop that key.
   */
  protected final JSONObject getCommandInfo() throws Exception
  {
    JSONObject commandInfo = new JSONObject();
    commandInfo.put(LABEL_COMMANDINFO_CURRENT_PAGE, resourceLatestDownloadRequestData.current_page);
    commandInfo.put(LABEL_COMMANDINFO_COUNT, resourceLatestDownloadRequestData.count);
    return commandInfo;
  }

}
