/*
 * Parses a comment-list reply from raw bytes into a CommentListResponseData. The constructor
 * passes the bytes to the base class, creates the result holder and runs parseData at once, so
 * getCommentListResult returns filled data as soon as construction finishes. parseData reads the
 * command, result and service info through the base class and copies the status into commonResult.
 * It then turns each object of the "comment" array into a Comment.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentList;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListResponseJsonParser extends JsonParserBase
{
	protected final String TAG_COMMENT							= "comment";
	protected final String LABEL_COMMENT_NAME					= "name";
	protected final String LABEL_COMMENT_LOGOURL				= "logourl";
	protected final String LABEL_COMMENT_UUID					= "uuid";
	protected final String LABEL_COMMENT_LEVEL					= "level";
	protected final String LABEL_COMMENT_COMMENTTIME			= "commentTime";
	protected final String LABEL_COMMENT_MODEL					= "model";
	protected final String LABEL_COMMENT_CONTENT				= "content";
	
	
	//-----------------------------------------------------------------------------
	public CommentListResponseData    commentListResponseData;
	
	//-----------------------------------------------------------------------------
	public CommentListResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception
	{
		super(dataSource, datas);
		
		// The holder has to exist before parseData runs, because parseData writes into it.
		commentListResponseData = new CommentListResponseData();
		
		parseData();
	}

	@Override
	public void parseData() throws Exception
	{
		fetchCommand();
		fetchResult();
		fetchServiceInfo();
		
		commentListResponseData.commonResult.code = result.code;		
		commentListResponseData.commonResult.tips = result.tips;		
		// uid is taken from the data source's service info, not from the parsed result.
		commentListResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;	
			
		// When the "comment" key is missing, commentList stays empty and parsing still succeeds.
		if (jsonObject.has(TAG_COMMENT))
		{
			JSONArray jCommentList = jsonObject.getJSONArray(TAG_COMMENT);
			
			if (jCommentList != null)
			{
				int _cnt = jCommentList.length();
				for (int i=0; i<_cnt; i++)
				{
					JSONObject   jComment = jCommentList.getJSONObject(i);
					
					// Comment is an inner class, so it is created through the holder instance.
					CommentListResponseData.Comment comment = commentListResponseData.new Comment();
					// getString throws when a key is missing, so one incomplete entry stops the
					// whole parse. Comments added before it stay in the list.
					comment.name = jComment.getString(LABEL_COMMENT_NAME);
					comment.logourl = jComment.getString(LABEL_COMMENT_LOGOURL);
					comment.uuid = jComment.getString(LABEL_COMMENT_UUID);
					comment.level = jComment.getString(LABEL_COMMENT_LEVEL);
					comment.commentTime = jComment.getString(LABEL_COMMENT_COMMENTTIME);
					comment.model = jComment.getString(LABEL_COMMENT_MODEL);
					comment.content = jComment.getString(LABEL_COMMENT_CONTENT);
					
					commentListResponseData.commentList.add(comment);
				}	
			}
		}
	}
	
	public CommentListResponseData getCommentListResult()
	{
		return commentListResponseData;
	}

}
