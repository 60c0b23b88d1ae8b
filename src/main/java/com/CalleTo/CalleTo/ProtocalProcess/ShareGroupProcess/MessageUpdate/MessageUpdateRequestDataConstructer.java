/*
 * Serializes a MessageUpdateRequestData into the JSON string for the message/update command. The
 * base class supplies the header and the client, mobile, service and properties sections, and
 * getCommandInfo adds the uuid and text.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUpdate;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import org.json.JSONObject;

public class MessageUpdateRequestDataConstructer extends JsonContructorBase
{
  protected final String LABEL_COMMANDINFO_UUID = "uuid";

  
  protected final String LABEL_COMMANDINFO_TEXT = "text";
  

  private MessageUpdateRequestData messageUpdateRequestData = null;


  public MessageUpdateRequestDataConstructer(DataCollection dataSource, MessageUpdateRequestData messageUpdateRequestData)
  {
	super(dataSource);
    this.messageUpdateRequestData = messageUpdateRequestData;
  }

  @Override
public String getProtocolStr() throws Exception
  {
    setCommandValue("message/update");

    JSONObject controlInfo = new JSONObject();
    controlInfo = getHead(controlInfo);

    controlInfo.put("clientInfo", getClientJson());
    controlInfo.put("mobileInfo", getMobileJson());
    controlInfo.put("serviceInfo", getServiceJson());
    controlInfo.put("properties", getPropertiesJson());
    controlInfo.put("commandInfo", getCommandInfo());

    return controlInfo.toString();
  }

  /**
   * With org.json, put removes a key whose value is null, so a null uuid or text is left out of
   * commandInfo. The empty-string defaults keep both keys present until a caller sets them.
   */
  protected final JSONObject getCommandInfo() throws Exception
  {
    JSONObject commandInfo = new JSONObject();
    commandInfo.put(LABEL_COMMANDINFO_UUID, messageUpdateRequestData.uuid);
    commandInfo.put(LABEL_COMMANDINFO_TEXT, messageUpdateRequestData.text);
    return commandInfo;
  }

}
