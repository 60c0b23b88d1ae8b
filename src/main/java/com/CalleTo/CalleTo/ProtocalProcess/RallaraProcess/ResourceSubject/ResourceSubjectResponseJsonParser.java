/*
 * Parses a resource/subject reply into a ResourceSubjectResponseData. The constructor hands the
 * bytes to JsonParserBase, creates the result object and calls parseData at once, so the result is
 * complete when the constructor returns. parseData runs the base fetch steps and copies code, tips
 * and the data source's uid into commonResult. It then reads the optional resource array into
 * subject and the optional column object into column. Callers read the outcome through
 * getResourceSubjectResult or the public field.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSubject;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceSubjectResponseJsonParser extends JsonParserBase
{
	// resource标签
	protected final String TAG_RESOURCE = "resource";
	
	// value label
	protected final String LABEL_RESOURCE_SUBJECT_NAME = "name";
	
	protected final String LABEL_RESOURCE_SUBJECT_LOGOURL = "logourl";
	
	protected final String LABEL_RESOURCE_SUBJECT_ITMEID = "itemId";
	
	protected final String LABEL_RESOURCE_SUBJECT_SIZE = "size";
	
	protected final String LABEL_RESOURCE_SUBJECT_LEVEL = "level";
	
	protected final String LABEL_RESOURCE_SUBJECT_PACKAGENAME = "packageName";
	
	protected final String LABEL_RESOURCE_SUBJECT_VERSION = "version";
	
	protected final String LABEL_RESOURCE_SUBJECT_RECOMMEDSTATE = "recommedState";
	
	protected final String LABEL_RESOURCE_SUBJECT_ELEMENTTYPE = "elementType";
	
	protected final String LABEL_RESOURCE_SUBJECT_SHARETIP = "shareTip";
	
	protected final String LABEL_RESOURCE_SUBJECT_DOWNCOUNT = "downCount";
	
	protected final String LABEL_RESOURCE_SUBJECT_SUBJECTPREVIEW = "subjectPreview";
	
	protected final String LABEL_RESOURCE_SUBJECT_BRIEF = "brief";
	
	// column标签
	protected final String TAG_COLUMN = "column";
	
	// value label
	protected final String LABEL_COLUMN_NAME = "name";
	
	protected final String LABEL_COLUMN_LOGOURL = "logourl";
	
	protected final String LABEL_COLUMN_COLUMNID = "columnId";
	
	protected final String LABEL_COLUMN_COUNT = "count";
	
	protected final String LABEL_COLUMN_KEYWORD = "keyWord";
	
	protected final String LABEL_COLUMN_BRIEF = "brief";
	
	protected final String LABEL_COLUMN_UPDATEDATE = "updateDate";
	
	protected final String LABEL_COLUMN_ACCESSCOUNT = "accessCount";
	
	/**
	 * Filled by parseData; because parseData is public and only appends, calling it a second time
	 * adds every resource to subject again.
	 */
	public ResourceSubjectResponseData resourceSubjectResponseData = null;
	
	public ResourceSubjectResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{
		super(dataSource, datas);
		
		// Must be created before parseData runs, since parseData writes into it; swapping these
		// two lines would hit a null field.
		resourceSubjectResponseData = new ResourceSubjectResponseData();
		parseData();
	}
	
	@Override
	public void parseData() throws Exception
	{
		// These base steps run before result and jsonObject are read below.
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		resourceSubjectResponseData.commonResult.code = result.code;
		resourceSubjectResponseData.commonResult.tips = result.tips;
		// The uid comes from the data source's service info, not from this reply's JSON.
		resourceSubjectResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// resource
		if (jsonObject.has(TAG_RESOURCE))
		{
			// getJSONArray throws JSONException when the value under resource is not an array, and
			// that exception leaves the constructor.
			JSONArray jResourceList = jsonObject.getJSONArray(TAG_RESOURCE);
			if (jResourceList != null)
			{
				int _cnt = jResourceList.length();
				// Each array entry becomes one Resource appended in array order; an empty array
				// leaves subject empty.
				for (int i = 0 ; i < _cnt; i++)
				{
					JSONObject jResource = jResourceList.getJSONObject(i);
					
					Resource resource = new Resource();
					// getString throws JSONException when a key is absent, so each entry must
					// carry all thirteen keys read here; one missing key aborts the parse and the
					// constructor throws.
					resource.name = jResource.getString(LABEL_RESOURCE_SUBJECT_NAME);
					resource.logourl = jResource.getString(LABEL_RESOURCE_SUBJECT_LOGOURL);
					resource.itemId = jResource.getString(LABEL_RESOURCE_SUBJECT_ITMEID);
					resource.size = jResource.getString(LABEL_RESOURCE_SUBJECT_SIZE);
					resource.level = jResource.getString(LABEL_RESOURCE_SUBJECT_LEVEL);
					resource.packageName = jResource.getString(LABEL_RESOURCE_SUBJECT_PACKAGENAME);
					resource.version = jResource.getString(LABEL_RESOURCE_SUBJECT_VERSION);
					resource.recommedState = jResource.getString(LABEL_RESOURCE_SUBJECT_RECOMMEDSTATE);
					resource.elementType = jResource.getString(LABEL_RESOURCE_SUBJECT_ELEMENTTYPE);
					resource.shareTip = jResource.getString(LABEL_RESOURCE_SUBJECT_SHARETIP);
					resource.downCount = jResource.getString(LABEL_RESOURCE_SUBJECT_DOWNCOUNT);
					resource.subjectPreview = jResource.getString(LABEL_RESOURCE_SUBJECT_SUBJECTPREVIEW);
					resource.brief = jResource.getString(LABEL_RESOURCE_SUBJECT_BRIEF);
					
					resourceSubjectResponseData.subject.add(resource);
				}
			}
		}
		
		// column
		if (jsonObject.has(TAG_COLUMN))
		{
			// When the reply has no column key the column fields stay empty strings; when it does,
			// all eight keys below are required by getString.
			JSONObject jColumn = jsonObject.getJSONObject(TAG_COLUMN);
			if (jColumn != null)
			{
				resourceSubjectResponseData.column.name = jColumn.getString(LABEL_COLUMN_NAME);
				resourceSubjectResponseData.column.logourl = jColumn.getString(LABEL_COLUMN_LOGOURL);
				resourceSubjectResponseData.column.columnId = jColumn.getString(LABEL_COLUMN_COLUMNID);
				resourceSubjectResponseData.column.count = jColumn.getString(LABEL_COLUMN_COUNT);
				resourceSubjectResponseData.column.keyWord = jColumn.getString(LABEL_COLUMN_KEYWORD);
				resourceSubjectResponseData.column.brief = jColumn.getString(LABEL_COLUMN_BRIEF);
				resourceSubjectResponseData.column.updateDate = jColumn.getString(LABEL_COLUMN_UPDATEDATE);
				resourceSubjectResponseData.column.accessCount = jColumn.getString(LABEL_COLUMN_ACCESSCOUNT);
			}
		}
	}
	
	/**
	 * Returns the object filled during construction, not a copy.
	 */
	public ResourceSubjectResponseData getResourceSubjectResult()
	{
		return resourceSubjectResponseData;
	}
}
