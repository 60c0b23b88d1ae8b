/*
 * Parses the reply to comment/friendList into a CommentFriendListResponseData during construction.
 * After the inherited fetch steps fill the common result, it reads four required summary strings.
 * Then, when present, it reads the friendComment array and the comment array, and each entry
 * becomes a Comment appended to one shared list. friendCommentEndIndex marks where the friend
 * entries end in that list.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList;

import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.JsonParserBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 响应状态JSON解析类
 * </p>
 * 
 */
public class CommentFriendListResponseJsonParser extends JsonParserBase {
	
	protected final String						LABEL_FRIENDCOMMENTCOUNT	= "friendCommentCount";		// 好友评论总数
	protected final String						LABEL_FRIENDCOMMENTLEVEL	= "friendCommentLevel";		// 好友评论满意度
	protected final String						LABEL_COMMENTCOUNT			= "commentCount";			// 评论总数
	protected final String						LABEL_COMMENTLEVEL			= "commentLevel";			// 评论满意度
	
	protected final String						TAG_FRIENDCOMMENT			= "friendComment";			// 好友评论列表
	
	protected final String						TAG_COMMENT					= "comment";				// 评论列表
	
	protected final String						LABEL_COMMENT_NAME			= "name";					// 昵称
	
	protected final String						LABEL_COMMENT_LOGOURL		= "logourl";				// 头像链接
	
	protected final String						LABEL_COMMENT_UUID			= "uuid";					// 用户UID
	
	protected final String						LABEL_COMMENT_LEVEL			= "level";					// 评论等级
	
	protected final String						LABEL_COMMENT_COMMENTTIME	= "commentTime";			// 评论时间
	
	protected final String						LABEL_COMMENT_MODEL			= "model";					// 手机型号
	
	protected final String						LABEL_COMMENT_CONTENT		= "content";				// 评论内容
	
	public CommentFriendListResponseData		commentFriendListResponseData;									// 响应结果POJO类
	
	/**
	 * 响应结果解析构造函数
	 * 
	 * @param dataSource
	 * @param datas
	 * @throws Exception
	 */
	public CommentFriendListResponseJsonParser(DataCollection dataSource, byte[] datas) throws Exception {
		super(dataSource, datas);
		// Created before parseData because parseData writes straight into it. A fresh object per
		// parser means the list starts empty and friendCommentEndIndex starts at 0.
		commentFriendListResponseData = new CommentFriendListResponseData();
		parseData();
	}
	
	/**
	 * JSON解析
	 */
	@Override
	public void parseData() throws Exception {
		
		fetchCommand();		// 分发解析Command节点
		fetchResult();		// 分发解析Result节点
		fetchServiceInfo();		// 分发解析Service节点
		commentFriendListResponseData.commonResult.code = result.code;
		commentFriendListResponseData.commonResult.tips = result.tips;
		// uid is taken from the data source's service info, not from the reply's result, and is
		// read after fetchServiceInfo has run.
		commentFriendListResponseData.commonResult.uid = iDataSource.getServiceInfo().uid;
		
		// org.json getString throws when a key is absent, so a reply missing any of these four
		// keys makes parseData, and with it the constructor, throw. The two arrays below are
		// optional, guarded by has().
		commentFriendListResponseData.friendCommentCount = jsonObject.getString(LABEL_FRIENDCOMMENTCOUNT);
		commentFriendListResponseData.friendCommentLevel = jsonObject.getString(LABEL_FRIENDCOMMENTLEVEL);
		commentFriendListResponseData.commentCount = jsonObject.getString(LABEL_COMMENTCOUNT);
		commentFriendListResponseData.commentLevel = jsonObject.getString(LABEL_COMMENTLEVEL);
		
		CommentFriendListResponseData.Comment _comment = null;
		JSONArray _commentList;
		JSONObject _jComment;
		int i;
		//---------------------好友评论列表---------------
		if (jsonObject.has(TAG_FRIENDCOMMENT)) {
			// 评论列表
			_commentList = jsonObject.getJSONArray(TAG_FRIENDCOMMENT);
			if (_commentList != null) {
				int _cnt = _commentList.length();
				for (i = 0; i < _cnt; i++) {
					// 每条评论
					_jComment = _commentList.getJSONObject(i);
					// 新建POJO类 存储字段
					_comment = commentFriendListResponseData.new Comment();
					// All seven fields are required. A missing key throws and ends the parse, so
					// the constructor fails even though earlier entries were already added.
					_comment.name = _jComment.getString(LABEL_COMMENT_NAME);
					_comment.logourl = _jComment.getString(LABEL_COMMENT_LOGOURL);
					_comment.uuid = _jComment.getString(LABEL_COMMENT_UUID);
					_comment.level = _jComment.getString(LABEL_COMMENT_LEVEL);
					_comment.commentTime = _jComment.getString(LABEL_COMMENT_COMMENTTIME);
					_comment.model = _jComment.getString(LABEL_COMMENT_MODEL);
					_comment.content = _jComment.getString(LABEL_COMMENT_CONTENT);
					// 添加到ArrayList
					commentFriendListResponseData.commentList.add(_comment);
					
					// Counts only friend entries, which are added first. For example, 2 friend and
					// 3 other comments give a list of 5 with friendCommentEndIndex 2, so friend
					// comments sit at indices 0–1 and the rest at 2–4.
					commentFriendListResponseData.friendCommentEndIndex++;
				}
			}
		}
		//---------------------所有评论列表---------------
		if (jsonObject.has(TAG_COMMENT)) {
			// 评论列表
			_commentList = jsonObject.getJSONArray(TAG_COMMENT);
			if (_commentList != null) {
				int _cnt = _commentList.length();
				// General entries are appended after the friend entries and leave
				// friendCommentEndIndex unchanged.
				for (i = 0; i < _cnt; i++) {
					// 每条评论
					_jComment = _commentList.getJSONObject(i);
					// 新建POJO类 存储字段
					_comment = commentFriendListResponseData.new Comment();
					_comment.name = _jComment.getString(LABEL_COMMENT_NAME);
					_comment.logourl = _jComment.getString(LABEL_COMMENT_LOGOURL);
					_comment.uuid = _jComment.getString(LABEL_COMMENT_UUID);
					_comment.level = _jComment.getString(LABEL_COMMENT_LEVEL);
					_comment.commentTime = _jComment.getString(LABEL_COMMENT_COMMENTTIME);
					_comment.model = _jComment.getString(LABEL_COMMENT_MODEL);
					_comment.content = _jComment.getString(LABEL_COMMENT_CONTENT);
					// 添加到ArrayList
					commentFriendListResponseData.commentList.add(_comment);
				}
			}
		}
	}
	
	/**
	 * 获取响应状态
	 * 
	 * @return 响应状态POJO类
	 */
	public CommentFriendListResponseData getCommentFriendListResult() {
		return commentFriendListResponseData;
	}
	
}
