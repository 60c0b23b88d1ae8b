/*
 * Builds the message/users request JSON. The base class supplies the header and the client,
 * mobile, service and properties sections, then a commandInfo holds the page number and page size
 * as strings.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class MessageUsersRequestDataConstructer extends JsonContructorBase
{
  protected final String LABEL_COMMANDINFO_CURRENT_PAGE = "current_page";

  
  protected final String LABEL_COMMANDINFO_COUNT = "count";
  

  /**
   * The MessageUsersRequestData given to the constructor. getCommandInfo dereferences it, so
   * passing null fails with a NullPointerException when getProtocolStr runs.
   */
  private MessageUsersRequestData messageDialogRequestData = null;


  public MessageUsersRequestDataConstructer(DataCollection dataSource, MessageUsersRequestData messageDialogRequestData)
  {
	super(dataSource);
    this.messageDialogRequestData = messageDialogRequestData;
  }

  @Override
public String getProtocolStr() throws Exception
  {
    setCommandValue("message/users");

    JSONObject controlInfo = new JSONObject();
    controlInfo = getHead(controlInfo);

    controlInfo.put("clientInfo", getClientJson());
    controlInfo.put("mobileInfo", getMobileJson());
    controlInfo.put("serviceInfo", getServiceJson());
    controlInfo.put("properties", getPropertiesJson());
    controlInfo.put("commandInfo", getCommandInfo());

    return controlInfo.toString();
  }

  protected final JSONObject getCommandInfo() throws Exception
  {
    JSONObject commandInfo = new JSONObject();
    // Values go out as strings, not numbers. With org.json a null value drops the key, so only the
    // empty-string defaults guarantee both keys appear.
    commandInfo.put(LABEL_COMMANDINFO_CURRENT_PAGE, messageDialogRequestData.current_page);
    commandInfo.put(LABEL_COMMANDINFO_COUNT, messageDialogRequestData.count);
    return commandInfo;
  }

}
