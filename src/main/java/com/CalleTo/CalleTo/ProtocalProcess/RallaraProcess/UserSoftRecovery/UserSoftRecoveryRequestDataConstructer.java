/*
 * Builds the usersoft/recovery request JSON from the shared DataCollection and a caller-supplied
 * request data object. getProtocolStr sets the command word and adds the common head and the
 * client, mobile, service and properties sections. It then appends a commandInfo object made by
 * getCommandInfo, which turns each installed resource into one JSON entry in an array.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftRecovery;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonContructorBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 菲流"usersoft/recovery"命令数据组装器。<br>
 * 此类依赖于编解码数据源DataCollection。
 * 
 */
public class UserSoftRecoveryRequestDataConstructer extends JsonContructorBase
{
    /**
     * Key inside commandInfo for the array of installed resources.
     */
    protected final String  LABEL_COMMANDINFO_INDEXRECOMMEND = "installedResource";
    private UserSoftRecoveryRequestData userSoftRecoveryRequestData  = null;

    public UserSoftRecoveryRequestDataConstructer(DataCollection dataSource, UserSoftRecoveryRequestData userSoftRecoveryRequestData)
    {
        super(dataSource);
        // The request data is kept by reference and read only when getProtocolStr runs, so entries
        // added after construction still appear in the output.
        this.userSoftRecoveryRequestData = userSoftRecoveryRequestData;
    }
	
    @Override
    public String getProtocolStr() throws Exception
    {
        setCommandValue("usersoft/recovery");
        JSONObject mainjsonobject = new JSONObject();
        mainjsonobject = getHead(mainjsonobject);
        mainjsonobject.put("clientInfo", getClientJson());
        mainjsonobject.put("mobileInfo", getMobileJson());
        mainjsonobject.put("serviceInfo", getServiceJson());
        mainjsonobject.put("properties", getPropertiesJson());
        // commandInfo is added last, after the common sections built from the data source.
        mainjsonobject.put("commandInfo", getCommandInfo());

        return mainjsonobject.toString();
    }

    /**
     * 取得“commandInfo”命令体数据。
     * 
     * @return “commandInfo”数据串
     * @throws Exception 取数据异常
     */
    protected final JSONObject getCommandInfo() throws Exception
    {
        JSONObject jsonobject = new JSONObject();
        JSONArray jarray = new JSONArray();
        ArrayList<InstalledResource> installedResourceList = userSoftRecoveryRequestData.installedResourceList;
        // A null list still produces an empty array under the key, so commandInfo always carries
        // installedResource.
        if (installedResourceList != null)
        {
            int n = installedResourceList.size();
            for (int i = 0; i < n; i++)
            {
                // Each entry copies name, packageName, version and suffix. For a list of two
                // resources, the array holds two objects at indexes 0 and 1 in list order.
                JSONObject jobject = new JSONObject();									
				jobject.put("name", installedResourceList.get(i).name);	
                jobject.put("packageName", installedResourceList.get(i).packageName);
				jobject.put("version", installedResourceList.get(i).version);
				jobject.put("suffix", installedResourceList.get(i).suffix);
                // put at index i writes position i; because i counts up from 0, this has the same
                // effect as appending.
                jarray.put(i, jobject);
            }
        }
        jsonobject.put(LABEL_COMMANDINFO_INDEXRECOMMEND, jarray);
		

        return jsonobject;
    }

}
