/*
 * Parses a version/update reply during construction. After the base class takes the raw bytes, the
 * response object is created. parseData then fetches command, result and service info, copies
 * code, tips and uid, and reads the optional version object field by field into the response's
 * Version. getVersionUpdateResult returns the filled object.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONObject;

/**
 * 菲流的"version/update"命令JSON返回包解析器。<br>
 * 此类依赖于原始输入数据串。
 * 
 */
public class VersionUpdateResponseJsonParser extends JsonParserBase
{
    /**
     * Key of the nested version object in the reply; the same word is also the key of the version
     * string inside it.
     */
    protected final String TAG_VERSION              = "version";
    protected final String LABEL_VERSION_VERSION    = "version";
    protected final String LABEL_VERSION_SIZE       = "size";
    protected final String LABEL_VERSION_DOWNLOADPROMPT = "downloadPrompt";
    protected final String LABEL_VERSION_DOWNLOADURL    = "downloadUrl";
    protected final String LABEL_VERSION_NAME       = "name";
    
    public VersionUpdateResponseData versionUpdateResponseData = null;

    public VersionUpdateResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
    {
        super(dataSource,datas);
        // The field starts null and parseData writes into it, so the response object must be
        // created before parseData runs.
        versionUpdateResponseData = new VersionUpdateResponseData();
        parseData();
    }

    @Override
    public void parseData() throws Exception
    {
        fetchCommand();
        fetchResult();
        fetchServiceInfo();
        
        versionUpdateResponseData.commonResult.code = result.code;
        versionUpdateResponseData.commonResult.tips = result.tips;
        versionUpdateResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
        
        // Without a version object, the Version fields keep their empty-string defaults.
        if (jsonObject.has(TAG_VERSION))
        {
            JSONObject jResourse = jsonObject.getJSONObject(TAG_VERSION);
            // The existing Version instance is filled in place rather than replaced.
            VersionUpdateResponseData.Version version = versionUpdateResponseData.version;
            // getString throws when any of the five keys is missing. A partial version object
            // therefore fails the whole parse, and fields read earlier in this order may already
            // be set.
            version.version = jResourse.getString(LABEL_VERSION_VERSION);
            version.size    = jResourse.getString(LABEL_VERSION_SIZE);
            version.downloadPrompt = jResourse.getString(LABEL_VERSION_DOWNLOADPROMPT);
            version.downloadUrl    = jResourse.getString(LABEL_VERSION_DOWNLOADURL);
            version.name     = jResourse.getString(LABEL_VERSION_NAME);
        }        
    }

    public VersionUpdateResponseData getVersionUpdateResult()
    {
        return versionUpdateResponseData;
    }
}
