/*
 * Turns numbered protocol schemas into HTTP POST requests and turns the replies back into parsed
 * results for a ProtocalObserver. The request method switches on the schema number. Each request*
 * method fills a RequestPkg with the method, the schema, one of the UrlDef addresses and the APN
 * proxy. It then asks a per-schema constructor for body bytes built from the shared DataCollection
 * and the caller's data object, and hands the package to an HttpThread together with this object
 * and the caller's observer. OnCompleted later switches on the reply's scheme, runs that schema's
 * JSON parser over the raw reply and passes its result to onProtocalSuccess. Failures reach the
 * observer as onProtocalError: code 1 while a request is being built, code 4 while a reply is
 * being parsed, and code 2 from the transport's Exception callback.
 */
package com.CalleTo.CalleTo;

import android.content.Context;

import com.CalleTo.Common.Logger;
import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.Common.SchemaDef;
import com.CalleTo.Common.UrlDef;
import com.CalleTo.HttpUtil.ApnUtil;
import com.CalleTo.HttpUtil.HttpObserver;
import com.CalleTo.HttpUtil.HttpThread;
import com.CalleTo.HttpUtil.RequestPkg;
import com.CalleTo.HttpUtil.ResponsePkg;
import com.CalleTo.CalleTo.ProtocalProcess.Default.DefaultResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList.ColumeListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList.ColumeListRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList.ColumeListResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentAdd.CommentAddRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentAdd.CommentAddRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentAdd.CommentAddResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList.CommentFriendListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList.CommentFriendListRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentFriendList.CommentFriendListResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentList.CommentListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentList.CommentListRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CommentList.CommentListResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CoverGet.CoverGetRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.CoverGet.CoverGetResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadBegin.DownloadBeginRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadBegin.DownloadBeginRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadBegin.DownloadBeginResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadEnd.DownloadEndRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadEnd.DownloadEndRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.DownloadEnd.DownloadEndResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteAdd.FavoriteAddRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteAdd.FavoriteAddRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteAdd.FavoriteAddResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteDel.FavoriteDelRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteDel.FavoriteDelRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteDel.FavoriteDelResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteList.FavoriteListRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteList.FavoriteListResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexBest.IndexBestRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexBest.IndexBestResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexLatest.IndexLatestRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexLatest.IndexLatestResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend.IndexRecommendRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend.IndexRecommendRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend.IndexRecommendResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexTop.IndexTopRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexTop.IndexTopResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.Register.ActiveRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.Register.ActiveResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDetail.ResourceDetailRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDetail.ResourceDetailRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDetail.ResourceDetailResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeAdd.ResourceDislikeAddRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeAdd.ResourceDislikeAddRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeAdd.ResourceDislikeAddResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeDel.ResourceDislikeDelRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeDel.ResourceDislikeDelRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeDel.ResourceDislikeDelResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeList.ResourceDislikeListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeList.ResourceDislikeListRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeList.ResourceDislikeListResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList.ResourceListRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList.ResourceListRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceList.ResourceListResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch.ResourceSearchRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch.ResourceSearchRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSearch.ResourceSearchResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceShareDetail.ResourceShareDetailRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceShareDetail.ResourceShareDetailRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSubject.ResourceSubjectRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSubject.ResourceSubjectRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceSubject.ResourceSubjectResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceUpdate.ResourceUpdateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceUpdate.ResourceUpdateRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceUpdate.ResourceUpdateResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ShareCheckRes.ShareCheckResRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ShareCheckRes.ShareCheckResRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ShareCheckRes.ShareCheckResResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserFeedback.UserFeedbackRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserFeedback.UserFeedbackRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserFeedback.UserFeedbackResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftBackup.UserSoftBackupRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftBackup.UserSoftBackupRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftBackup.UserSoftBackupResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftRecovery.UserSoftRecoveryRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftRecovery.UserSoftRecoveryRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftRecovery.UserSoftRecoveryResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.Log.ActionLog.ActionLogRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.Log.ActionLog.ActionLogRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.Log.ActionLog.ActionLogResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.Log.LogAdv.LogAdvRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.Log.LogAdv.LogAdvRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.Log.LogAdv.LogAdvResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockCreate.BlockCreateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockCreate.BlockCreateRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockCreate.BlockCreateResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy.BlockDestroyRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy.BlockDestroyRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy.BlockDestroyResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.CommonRecommendUser.CommonRecommendUserRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.CommonRecommendUser.CommonRecommendUserRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.CommonRecommendUser.CommonRecommendUserResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate.FriendshipsCreateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate.FriendshipsCreateRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate.FriendshipsCreateResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsDestroy.FriendshipsDestroyRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsDestroy.FriendshipsDestroyRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsDestroy.FriendshipsDestroyResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsTagname.FriendshipsTagnameRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsTagname.FriendshipsTagnameRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsTagname.FriendshipsTagnameResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyAll.MessageDestroyAllRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyAll.MessageDestroyAllResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyBatch.MessageDestroyBatchRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyBatch.MessageDestroyBatchRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyBatch.MessageDestroyBatchResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyDialog.MessageDestroyDialogRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyDialog.MessageDestroyDialogRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDestroyDialog.MessageDestroyDialogResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDialog.MessageDialogRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDialog.MessageDialogRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageDialog.MessageDialogResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUpdate.MessageUpdateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUpdate.MessageUpdateRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUpdate.MessageUpdateResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers.MessageUsersRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers.MessageUsersRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.MessageUsers.MessageUsersResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.ResourceLatestDownload.ResourceLatestDownloadRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.ResourceLatestDownload.ResourceLatestDownloadRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.ResourceLatestDownload.ResourceLatestDownloadResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusComment.StatusCommentRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusComment.StatusCommentRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusComment.StatusCommentResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe.StatusCommentsToMeRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe.StatusCommentsToMeRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToMe.StatusCommentsToMeResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToStatus.StatusCommentsToStatusRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToStatus.StatusCommentsToStatusRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToStatus.StatusCommentsToStatusResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusDestroy.StatusDestroyRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusDestroy.StatusDestroyRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusDestroy.StatusDestroyResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusFriendTimeline.StatusFriendTimelineRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusFriendTimeline.StatusFriendTimelineRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusFriendTimeline.StatusFriendTimelineResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions.StatusMentionsRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions.StatusMentionsRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusMentions.StatusMentionsResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusPublicTimeline.StatusPublicTimelineRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusPublicTimeline.StatusPublicTimelineRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusPublicTimeline.StatusPublicTimelineResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusRepost.StatusRepostRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusRepost.StatusRepostRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusRepost.StatusRepostResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusResourceTimeline.StatusResourceTimelineRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusResourceTimeline.StatusResourceTimelineRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusResourceTimeline.StatusResourceTimelineResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusShow.StatusShowRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusShow.StatusShowRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusShow.StatusShowResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUpdate.StatusUpdateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUpdate.StatusUpdateRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUpdate.StatusUpdateResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUserTimeline.StatusUserTimelineRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUserTimeline.StatusUserTimelineRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusUserTimeline.StatusUserTimelineResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopShare.TopShareRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopShare.TopShareRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopShare.TopShareResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot.TopicHotRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicHot.TopicHotResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicStatus.TopicStatusRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicStatus.TopicStatusRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.TopicStatus.TopicStatusResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserCenter.UserCenterRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserCenter.UserCenterResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserChangePassword.UserChangePasswordRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserChangePassword.UserChangePasswordRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserChangePassword.UserChangePasswordResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFollowers.UserFollowersRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFollowers.UserFollowersRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFollowers.UserFollowersResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFriends.UserFriendsRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFriends.UserFriendsRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserFriends.UserFriendsResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin.UserLoginRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin.UserLoginRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserLogin.UserLoginResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailRegist.UserMailRegistRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailRegist.UserMailRegistRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailRegist.UserMailRegistResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailResetPassword.UserMailResetPasswordRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailResetPassword.UserMailResetPasswordRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserMailResetPassword.UserMailResetPasswordResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserNotice.UserNoticeRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserNotice.UserNoticeRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserNotice.UserNoticeResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserProfile.UserProfileRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserProfile.UserProfileRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserProfile.UserProfileResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserResetPassword.UserResetPasswordRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserResetPassword.UserResetPasswordRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserResetPassword.UserResetPasswordResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSearch.UserSearchRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSearch.UserSearchRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSearch.UserSearchResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShielders.UserShieldersRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShielders.UserShieldersRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShielders.UserShieldersResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow.UserShowRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow.UserShowRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserShow.UserShowResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSign.UserSignRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSign.UserSignResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSuperMan.UserSuperManRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserSuperMan.UserSuperManResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin.UserThirdAuthLoginRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin.UserThirdAuthLoginRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserThirdAuthLogin.UserThirdAuthLoginResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTop.UserTopRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTop.UserTopRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTop.UserTopResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail.UserTopDetailRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail.UserTopDetailRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserTopDetail.UserTopDetailResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalProcess.UploadImage.UploadImageRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.UploadImage.UploadImageRequestDataConstructer;
import com.CalleTo.CalleTo.ProtocalProcess.UploadImage.UploadImageResponseJsonParser;
import com.CalleTo.CalleTo.ProtocalUtil.DataCollection;
import com.CalleTo.CalleTo.ProtocalUtil.PropertiesInfo;
import com.CalleTo.CalleTo.ProtocalUtil.PropertiesInfoCfgEngine;
import com.CalleTo.CalleTo.ProtocalUtil.ServiceInfoCfgEngine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Implements HttpObserver through the three callbacks at the end of the class: OnCompleted,
 * Exception and OnStoped. One instance can issue any number of requests, because it keeps no
 * per-request state. Each call builds its own RequestPkg, and the caller's observer is handed to
 * HttpThread, which carries it through to the callbacks as their aObserver argument. The only
 * shared state is iContext and iDataSource, and requestUserLogout is the only method here that
 * writes to iDataSource.
 */
public class CalleTo implements SchemaDef, HttpObserver {
	/**
	 * Logged on entry to each method and paired with TAG_OUT on exit. A trace then shows where a
	 * call began and where it ended.
	 */
	public static final String TAG_IN = "in_CalleTo";
	/**
	 * An entry tag in the log with no matching exit tag means the method threw before its last
	 * line, as happens when request's catch takes over.
	 */
	public static final String TAG_OUT = "out_CalleTo";
	
	/**
	 * Android context from the constructor. It is used for the APN proxy lookup on every request,
	 * is passed to every HttpThread, and supplies the uid read in getActionLogModule.
	 */
	public Context iContext = null;
	/**
	 * One DataCollection shared by every request data constructor and every response parser in
	 * this class. requestUserLogout edits the PropertiesInfo it holds in place.
	 */
	public DataCollection iDataSource = null;
	
	/**
	 * Builds the DataCollection once from the given context, so all later requests and parsers
	 * work from the same instance. The context ends up both in iContext and inside the
	 * DataCollection; requestUserLogout writes through iDataSource.Context() rather than iContext.
	 */
	public CalleTo(Context aContext) {
		Logger.log(TAG_IN, "CalleTo");
		
		iContext = aContext;
		iDataSource = new DataCollection(iContext);
		
		Logger.log(TAG_OUT, "CalleTo");
	}

	/**
	 * Entry point for callers. The schema picks the request* method, and obj is passed on as that
	 * method's payload, to be cast there to the data class the schema expects. For example, schema
	 * 547 needs a ResourceDetailRequestData; any other type throws ClassCastException inside
	 * requestResourceDetail, which the catch below turns into onProtocalError(1). A schema with no
	 * case falls to default, and the method returns without calling the observer at all.
	 */
	public void request(final ProtocalObserver aObserver, final int schema, Object obj) {
		Logger.log(TAG_IN, "request");

		// The try covers only the work done during this call. Replies from the network are handled
		// by OnCompleted or Exception, not by this catch.
		try{
			switch (schema) {
			// Schema 257 is the only case that passes no obj along, so the payload argument of
			// request is dropped here.
			case 257:
				requestActive(aObserver);
				break;
			
			case 289:
				requestDownloadBegin(aObserver, obj);
				break;
				
			case 290:
				requestDownloadEnd(aObserver, obj);
				break;
			
			case 529:
				requestIndexRecommend(aObserver, obj);
				break;
				
			case 530:
				requestIndexBest(aObserver, obj);
				break;
				
			case 531:
				requestIndexLatest(aObserver, obj);
				break;
				
			// Schema 532 goes to requestTopBest, which builds its body with the IndexTop
			// constructor. Its reply is parsed by the IndexTop parser in OnCompleted.
			case 532:
				requestTopBest(aObserver, obj);
				break;
				
			case 545:
				requestColumnList(aObserver, obj);
				break;
				
			case 546:
				requestResourceList(aObserver, obj);
				break;
				
			case 547:
				requestResourceDetail(aObserver, obj);
				break;

			case 548:
				requestResourceShareDetail(aObserver, obj);
				break;
				
			case 549:
				requestResourceSubject(aObserver,obj);
				break;
				
			case 561:
				requestResourceDislikeAdd(aObserver, obj);
				break;
				
			case 562:
				requestResourceDislikeDel(aObserver, obj);
				break;
				
			case 563:
				requestResourceDislikeList(aObserver, obj);
				break;
				
			case 577:
				requestCommentAdd(aObserver, obj);
				break;
				
			case 578:
				requestCommentList(aObserver, obj);
				break;
				
			case 579:
				requestCommentFriendList(aObserver, obj);
				break;
				
			case 769:
				requestResourceSearch(aObserver, obj);
				break;
				
			case 770:
				requestResourceUpdate(aObserver, obj);
				break;
				
			// The Share group methods, which send to getFeiShareUrl, start here and run up to and
			// including schema 2049.
			case 1536:
				requestUserLogin(aObserver, obj);
				break;
				
			// Schema 1537 is the one case that never reaches the network. requestUserLogout clears
			// the stored login and reports success at once, so OnCompleted has no 1537 case.
			case 1537:
				requestUserLogout(aObserver, obj);
				break;
				
			case 1585:
				requestTopicHot(aObserver, obj);
				break;
				
			case 1586:
				requestTopicStatus(aObserver, obj);
				break;
				
			case 1617:
				requestStatusPublicTimeline(aObserver, obj);
				break;
				
			case 1618:
				requestStatusUserTimeline(aObserver, obj);
				break;
				
			case 1619:
				requestStatusCommentsToMe(aObserver, obj);
				break;
				
			case 1620:
				requestStatusMentions(aObserver, obj);
				break;
				
			case 1621:
				requestStatusShow(aObserver, obj);
				break;
				
			case 1622:
				requestStatusCommentsToStatus(aObserver, obj);
				break;
				
			case 1623:
				requestStatusFriendTimeline(aObserver, obj);
				break;
				
			case 1624:
				requestStatusComment(aObserver, obj);
				break;
				
			case 1625:
				requestStatusRepost(aObserver, obj);
				break;
				
			case 1632:
				requestStatusDestroy(aObserver, obj);
				break;
				
			case 1633:
				requestStatusUpdate(aObserver, obj);
				break;
				
			case 1634:
				requestStatusResourceTimeline(aObserver, obj);
				break;
				
			case 1538:
				requestUserTop(aObserver, obj);
				break;
				
			case 1539:
				requestUserTopDetail(aObserver, obj);
				break;
				
			case 1540:
				requestUserShow(aObserver, obj);
				break;
				
			case 1541:
				requestUserFollowers(aObserver, obj);
				break;
				
			case 1542:
				requestUserFriends(aObserver, obj);
				break;
				
			case 1543:
				requestUserShielders(aObserver, obj);
				break;
				
			case 1544:
				requestUserSuperMan(aObserver, obj);
				break;
				
			case 1545:
				requestUserSearch(aObserver, obj);
				break;
				
			case 1552:
				requestUserCenter(aObserver, obj);
				break;
				
			case 1553:
				requestUserProfile(aObserver, obj);
				break;
				
			case 1554:
				requestUserSign(aObserver, obj);
				break;
				
			case 1555:
				requestUserNotice(aObserver, obj);
				break;
				
			case 1556:
				requestChangePassword(aObserver, obj);
				break;
				
			case 1557:
				requestUserMailRegist(aObserver, obj);
				break;
				
			// 1559 is listed before 1558. Each still reaches its own method, because switch cases
			// match by value and their order has no effect.
			case 1559:
				requestUserResetPassword(aObserver, obj);
				break;
				
			case 1558:
				requestUserMailResetPassword(aObserver, obj);
				break;
				
			case 1561:
				requestUserThirdAuthLogin(aObserver, obj);
				break;
				
			case 1025:
				requestFavoriteAdd(aObserver, obj);
				break;
				
			case 1026:
				requestFavoriteDel(aObserver, obj);
				break;
				
			case 1027:
				requestFavoriteList(aObserver, obj);
				break;
				
			case 1029:
				requestUserSoftBackup(aObserver, obj);
				break;
				
			case 1030:
				requestUserSoftRecovery(aObserver, obj);
				break;
				
			case 1281:
				requestVersionUpdate(aObserver, obj);
				break;

			case 1297:
				requestShareCheckRes(aObserver, obj);
				break;
				
			case 1313:
				requestCoverGet(aObserver, obj);
				break;
				
			case 1028:
				requestUserFeedback(aObserver, obj);
				break;
				
			case 1649:
				requestMessageDialog(aObserver, obj);
				break;
				
			case 1650:
				requestMessageUpdate(aObserver, obj);
				break;
				
			case 1651:
				requestMessageUsers(aObserver, obj);
				break;
				
			case 1652:
				requestMessageDestroyBatch(aObserver, obj);
				break;
				
			case 1653:
				requestMessageDestroyAll(aObserver, obj);
				break;
				
			case 1654:
				requestMessageDestroyDialog(aObserver, obj);
				break;
				
			case 1655:
				requestResourceLatestDownload(aObserver, obj);
				break;
				
			case 1793:
				requestFriendshipsCreate(aObserver, obj);
				break;
				
			case 1794:
				requestFriendshipsDestroy(aObserver, obj);
				break;
				
			// 1656 is placed after the 179x cases but is handled like 1649 to 1655: its request
			// goes to the Share URL.
			case 1656:
				requestTopShare(aObserver, obj);
				break;
				
			case 1796:
				requestFriendshipsTagname(aObserver, obj);
				break;
				
			case 1797:
				requestBlockCreate(aObserver, obj);
				break;
				
			case 1798:
				requestBlockDestroy(aObserver, obj);
				break;
				
			case 2049:
				requestCommonRecommendUser(aObserver, obj);
				break;
				
			// 2305 and 2322 are the only request* methods that declare checked exceptions. Their
			// IOException or Exception is caught below like any other failure.
			case 2305:
				requestUploadImage(aObserver, obj);
				break;
				
			// 2321 and 2322 each send to a URL of their own, separate from both the Rallara and
			// the Share addresses.
			case 2321:
				requestLogAdv(aObserver, obj);
				break;
				
			case 2322:
				requestActionLog(aObserver, obj);
				break;
				
			// Unknown schema: no request is built, and the observer is not called.
			default:
				break;
			}
		}
		catch(Exception e) {
			// Prints the stack trace of any failure while a request is being built, whether from a
			// cast, a data constructor, getProtocolByte or the framing in getHeaderByte.
			e.printStackTrace();
			// Reports code 1. For schema 1537 the success callback runs inside this try, so an
			// exception thrown by the observer's own onProtocalSuccess also lands here. The
			// observer then receives this error after its success.
			aObserver.onProtocalError(1);
		}

		Logger.log(TAG_OUT, "request");
	}

	// 4-byte length header, byte order reversed (little-endian)
	private byte[] getHeaderByte(final int length) throws Exception{
		// DataOutputStream.writeInt writes four bytes, high byte first, and the loop below flips
		// them. For a length of 300 (0x0000012C), writeInt yields 00 00 01 2C and the returned
		// header is 2C 01 00 00.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(length);
		// Closing a ByteArrayOutputStream leaves its contents intact, so toByteArray below still
		// returns the four bytes written.
		dos.close();
		baos.close();
		// Fixed at four entries because writeInt writes exactly four bytes, so the loop runs i
		// from 0 to 3.
		byte[] header = new byte[4];
		for(int i = 0;i<baos.toByteArray().length;i++) {
			// Byte i moves to index 3 - i, so the first (most significant) byte written ends up
			// last.
			header[3-i] = baos.toByteArray()[i];
		}
		// A negative length would come out as its two's complement bytes, reversed. Both callers
		// pass array lengths, which cannot be negative.
		return header;
	}
	
	//注册激活请求
	public void requestActive(final ProtocalObserver aObserver)
	{
		// Schema 257, sent without a payload, because ActiveRequestDataConstructer takes only
		// iDataSource. request passes no obj for this schema, so this call cannot fail on a cast.
		// The reply is parsed by ActiveResponseJsonParser, and its getActiveResult goes to the
		// observer.
		Logger.log(TAG_IN, "requestActive");
		
		//数据封装
		RequestPkg request = new RequestPkg();
		{
			// Every RequestPkg built in this class uses POST. The braces around this setup only
			// open a plain block and change no scope for request. The schema set next is the
			// number that OnCompleted's cases use.
			request.setMethod("POST");
			request.setSchema(257);
			// Schemas 257 to 579, 770, 1025 to 1030, 1281, 1297 and 1313 go to getRallaraUrl. 769
			// goes to getResourceSearchUrl instead.
			request.setUrl(UrlDef.getRallaraUrl());
			// Looked up again for each request rather than cached in a field.
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		// Built from iDataSource alone. getProtocolByte produces the bytes, which are stored on
		// the package before HttpThread receives it.
		ActiveRequestDataConstructer _RequestData = new ActiveRequestDataConstructer(iDataSource);
		// The body must be on the package before the next line, because the package is handed over
		// there and not touched again by this method.
		request.setSendData(_RequestData.getProtocolByte()); 
		
		// Passes this instance as the HttpObserver and aObserver for the later callbacks. The new
		// HttpThread isn't kept in a field, so this class has no handle to stop it or wait for it.
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestActive");
	}
	
	//下载开始
	public void requestDownloadBegin(final ProtocalObserver aObserver, Object obj) {
		// Schema 289 to the Rallara URL. obj must be a DownloadBeginRequestData; the cast at the
		// constructor line throws ClassCastException otherwise, which request reports as code 1. A
		// null obj passes the cast and reaches the constructor as null. The reply is handled by
		// the 289 case in OnCompleted via getDownloadBeginResult.
		Logger.log(TAG_IN, "requestDownloadBegin");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(289);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		// The shared DataCollection and the caller's data object both go to one constructor. Its
		// getProtocolByte returns the whole body that setSendData stores.
		DownloadBeginRequestDataConstructer _RequestData = new DownloadBeginRequestDataConstructer(iDataSource, (DownloadBeginRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestDownloadBegin");
	}
	
	//下载完成
	public void requestDownloadEnd(final ProtocalObserver aObserver, Object obj) {
		// Schema 290 with a DownloadEndRequestData payload, handled like 289. The two calls are
		// independent here: nothing in this class checks that a begin was sent before an end, or
		// pairs their replies.
		Logger.log(TAG_IN, "requestDownloadEnd");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(290);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		DownloadEndRequestDataConstructer _RequestData = new DownloadEndRequestDataConstructer(iDataSource, (DownloadEndRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestDownloadEnd");
	}
	
	//应用推荐列表
	public void requestIndexRecommend(final ProtocalObserver aObserver, Object obj) {
		// Schema 529 with an IndexRecommendRequestData payload. Its neighbours 530 to 532 send no
		// payload. The reply goes through IndexRecommendResponseJsonParser and
		// getIndexRecommendResult.
		Logger.log(TAG_IN, "requestIndexRecommend");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(529);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		IndexRecommendRequestDataConstructer _RequestData = new IndexRecommendRequestDataConstructer(iDataSource, (IndexRecommendRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestIndexRecommend");
	}
	
	//本周最热
	public void requestIndexBest(final ProtocalObserver aObserver, Object obj) {
		// Schema 530. obj is accepted but never read: the body comes from iDataSource only, so any
		// obj, null included, gives the same request.
		Logger.log(TAG_IN, "requestIndexBest");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(530);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		IndexBestRequestDataConstructer _RequestData = new IndexBestRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestIndexBest");
	}
	
	//热门资源榜列表
	public void requestTopBest(final ProtocalObserver aObserver, Object obj) {
		// Schema 532. It is named TopBest here but is built with IndexTopRequestDataConstructer
		// and parsed by IndexTopResponseJsonParser. obj is not read, so a null or mistyped obj
		// cannot cause a cast failure.
		Logger.log(TAG_IN, "requestTopBest");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(532);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		IndexTopRequestDataConstructer _RequestData = new IndexTopRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestTopBest");
	}
	
	//最近更新列表
	public void requestIndexLatest(final ProtocalObserver aObserver, Object obj) {
		// Schema 531, defined after 532 in this file. obj is not read, and the body depends only
		// on what iDataSource holds when the call is made.
		Logger.log(TAG_IN, "requestIndexLatest");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(531);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		IndexLatestRequestDataConstructer _RequestData = new IndexLatestRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestIndexLatest");
	}
	
	//栏目对应资源列表
	public void requestColumnList(final ProtocalObserver aObserver, Object obj) {
		// Schema 545 to the Rallara URL. It needs a ColumeListRequestData (the classes spell it
		// Colume), and the reply reaches the observer through getColumeListResult.
		Logger.log(TAG_IN, "requestColumnList");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(545);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ColumeListRequestDataConstructer _RequestData = new ColumeListRequestDataConstructer(iDataSource, (ColumeListRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestColumnList");
	}

	//资源列表
	public void requestResourceList(final ProtocalObserver aObserver, Object obj) {
		// Schema 546 with a ResourceListRequestData payload. The reply is parsed by
		// ResourceListResponseJsonParser in the 546 case.
		Logger.log(TAG_IN, "requestResourceList");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(546);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ResourceListRequestDataConstructer _RequestData = new ResourceListRequestDataConstructer(iDataSource, (ResourceListRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestResourceList");
	}
	
	//资源详情
	public void requestResourceDetail(final ProtocalObserver aObserver, Object obj) {
		// Schema 547 with a ResourceDetailRequestData payload. OnCompleted passes
		// getResourceDetailResult to the observer.
		Logger.log(TAG_IN, "requestResourceDetail");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(547);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ResourceDetailRequestDataConstructer _RequestData = new ResourceDetailRequestDataConstructer(iDataSource, (ResourceDetailRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestResourceDetail");
	}
	
	
	//共享资源详情
		public void requestResourceShareDetail(final ProtocalObserver aObserver, Object obj) {
			// Schema 548 is sent like its neighbours, but OnCompleted has no 548 case. Its reply
			// is therefore parsed by DefaultResponseJsonParser, and the observer receives that
			// parser's getResult rather than a result from a schema-specific parser. No
			// ResourceShareDetail parser is imported in this class.
			Logger.log(TAG_IN, "requestResourceShareDetail");

			//数据封装
			RequestPkg request = new RequestPkg();
			{
				request.setMethod("POST");
				request.setSchema(548);
				request.setUrl(UrlDef.getRallaraUrl());
				request.setProxy(ApnUtil.getApnProxy(iContext));
			}
			ResourceShareDetailRequestDataConstructer _RequestData = new ResourceShareDetailRequestDataConstructer(iDataSource, (ResourceShareDetailRequestData)obj);
			request.setSendData(_RequestData.getProtocolByte()); 
			
			new HttpThread(iContext, this, request,aObserver);
			
			Logger.log(TAG_OUT, "requestResourceShareDetail");
		}
		
	//相关专题
	public void requestResourceSubject(final ProtocalObserver aObserver, Object obj) {
		// Schema 549 with a ResourceSubjectRequestData payload. The reply goes through
		// getResourceSubjectResult.
		Logger.log(TAG_IN, "requestResourceSubject");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(549);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ResourceSubjectRequestDataConstructer _RequestData = new ResourceSubjectRequestDataConstructer(iDataSource, (ResourceSubjectRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestResourceSubject");
	}
	
	//不喜欢当前资源
	public void requestResourceDislikeAdd(final ProtocalObserver aObserver, Object obj) {
		// Schema 561. Schemas 561 to 563 form a set of add, delete and list calls, each with its
		// own data class and its own parser in OnCompleted. This one needs a
		// ResourceDislikeAddRequestData.
		Logger.log(TAG_IN, "requestResourceDislikeAdd");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(561);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ResourceDislikeAddRequestDataConstructer _RequestData = new ResourceDislikeAddRequestDataConstructer(iDataSource, (ResourceDislikeAddRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestResourceDislikeAdd");
	}
	
	//删除不喜欢资源
	public void requestResourceDislikeDel(final ProtocalObserver aObserver, Object obj) {
		// Schema 562 with a ResourceDislikeDelRequestData payload. Nothing here ties it to an
		// earlier 561 call; each request stands alone.
		Logger.log(TAG_IN, "requestResourceDislikeDel");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(562);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ResourceDislikeDelRequestDataConstructer _RequestData = new ResourceDislikeDelRequestDataConstructer(iDataSource, (ResourceDislikeDelRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestResourceDislikeDel");
	}
	
	//不喜欢的资源列表
	public void requestResourceDislikeList(final ProtocalObserver aObserver, Object obj) {
		// Schema 563. Unlike some other list calls in this class, it takes a payload, which must
		// be a ResourceDislikeListRequestData.
		Logger.log(TAG_IN, "requestResourceDislikeList");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(563);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ResourceDislikeListRequestDataConstructer _RequestData = new ResourceDislikeListRequestDataConstructer(iDataSource, (ResourceDislikeListRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestResourceDislikeList");
	}
	
	//发表资源评论
	public void requestCommentAdd(final ProtocalObserver aObserver, Object obj) {
		// Schema 577 with a CommentAddRequestData payload. The reply is passed on through
		// getCommentAddResult.
		Logger.log(TAG_IN, "requestCommentAdd");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(577);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		CommentAddRequestDataConstructer _RequestData = new CommentAddRequestDataConstructer(iDataSource, (CommentAddRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestCommentAdd");
	}
	
	//资源评论列表
	public void requestCommentList(final ProtocalObserver aObserver, Object obj) {
		// Schema 578 with a CommentListRequestData payload, parsed by
		// CommentListResponseJsonParser.
		Logger.log(TAG_IN, "requestCommentList");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(578);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		CommentListRequestDataConstructer _RequestData = new CommentListRequestDataConstructer(iDataSource, (CommentListRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestCommentList");
	}
	
	//关注人评论列表
	public void requestCommentFriendList(final ProtocalObserver aObserver, Object obj) {
		// Schema 579, the last of the comment schemas, with a CommentFriendListRequestData
		// payload.
		Logger.log(TAG_IN, "requestCommentFriendList");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(579);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		CommentFriendListRequestDataConstructer _RequestData = new CommentFriendListRequestDataConstructer(iDataSource, (CommentFriendListRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestCommentFriendList");
	}
	
	//资源搜索
	public void requestResourceSearch(final ProtocalObserver aObserver, Object obj) {
		// Schema 769 with a ResourceSearchRequestData payload. Apart from its URL, it is built the
		// same way as the other payload requests.
		Logger.log(TAG_IN, "requestResourceSearch");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(769);
			// Search is the only Rallara-range schema sent to its own URL.
			request.setUrl(UrlDef.getResourceSearchUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ResourceSearchRequestDataConstructer _RequestData = new ResourceSearchRequestDataConstructer(iDataSource, (ResourceSearchRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);

		// Logged after the hand-off. It calls getResourceSearchUrl again instead of reading the
		// value stored on the package.
		Logger.log(TAG_OUT, "url = " + UrlDef.getResourceSearchUrl());
		Logger.log(TAG_OUT, "requestResourceSearch");
	}
	
	
	//资源更新
	public void requestResourceUpdate(final ProtocalObserver aObserver, Object obj) {
		// Schema 770 to the Rallara URL with a ResourceUpdateRequestData payload. The reply goes
		// through getResourceUpdateResult.
		Logger.log(TAG_IN, "requestResourceUpdate");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(770);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ResourceUpdateRequestDataConstructer _RequestData = new ResourceUpdateRequestDataConstructer(iDataSource, (ResourceUpdateRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestResourceUpdate");
	}
	
	//用户登录
	public void requestUserLogin(final ProtocalObserver aObserver, Object obj) {
		// Schema 1536, the first schema sent to getFeiShareUrl. It needs a UserLoginRequestData.
		// This method stores nothing itself; whatever the reply yields is produced in
		// OnCompleted's 1536 case.
		Logger.log(TAG_IN, "requestUserLogin");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1536);
			// getFeiShareUrl serves every schema from 1536 to 2049 in this class, this one
			// included.
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserLoginRequestDataConstructer _RequestData = new UserLoginRequestDataConstructer(iDataSource, (UserLoginRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte());
		
		new HttpThread(iContext, this, request,aObserver);

		Logger.log(TAG_OUT, "requestUserLogin");
	}
	
	//用户退出
	public void requestUserLogout(final ProtocalObserver aObserver, Object obj) {
		// Handles schema 1537 entirely on the device: no RequestPkg or HttpThread is created, and
		// obj is ignored. The stored username, password and uuid become empty strings and are
		// written back. The observer is then told of success, on the caller's own thread, before
		// this method returns.
		Logger.log(TAG_IN, "requestUserLogout");

		PropertiesInfo propertiesInfo = iDataSource.getPropertiesInfo();
		// Empty strings, not null, are stored in all three fields.
		propertiesInfo.username = "";
		propertiesInfo.password = "";
		propertiesInfo.uuid = "";

		// Writes through iDataSource.Context(). If the write throws, request reports code 1 and
		// the success call below is skipped, although the in-memory fields are already cleared.
		PropertiesInfoCfgEngine.writePropertiesInfo(iDataSource.Context(),iDataSource.getPropertiesInfo());
		
		// null is the result value, so observers of schema 1537 must accept a null argument.
		aObserver.onProtocalSuccess(null);

		Logger.log(TAG_OUT, "requestUserLogout");
	}
	
	//热门话题列表
	public void requestTopicHot(final ProtocalObserver aObserver, Object obj) {
		// Schema 1585. obj is ignored, and the body comes from iDataSource alone. The reply goes
		// through getTopicHotResult.
		Logger.log(TAG_IN, "requestTopicHot");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1585);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		TopicHotRequestDataConstructer _RequestData = new TopicHotRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestTopicHot");
	}
	
	//话题分享列表
	public void requestTopicStatus(final ProtocalObserver aObserver, Object obj) {
		// Schema 1586 with a TopicStatusRequestData payload, parsed by
		// TopicStatusResponseJsonParser.
		Logger.log(TAG_IN, "requestTopicStatus");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1586);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		TopicStatusRequestDataConstructer _RequestData = new TopicStatusRequestDataConstructer(iDataSource, (TopicStatusRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestTopicStatus");
	}
	
	//分享热点列表
	public void requestStatusPublicTimeline(final ProtocalObserver aObserver, Object obj) {
		// Schema 1617 to the Share URL with a StatusPublicTimelineRequestData payload. The reply
		// goes through getStatusPublicTimelineResult.
		Logger.log(TAG_IN, "requestStatusPublicTimeline");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1617);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusPublicTimelineRequestDataConstructer _RequestData = new StatusPublicTimelineRequestDataConstructer(iDataSource, (StatusPublicTimelineRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusPublicTimeline");
	}
	
	//分享列表
	public void requestStatusUserTimeline(final ProtocalObserver aObserver, Object obj) {
		// Schema 1618 with a StatusUserTimelineRequestData payload, parsed in the 1618 case.
		Logger.log(TAG_IN, "requestStatusUserTimeline");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1618);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusUserTimelineRequestDataConstructer _RequestData = new StatusUserTimelineRequestDataConstructer(iDataSource, (StatusUserTimelineRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusUserTimeline");
	}
	
	//分享评论回复列表
	public void requestStatusCommentsToMe(final ProtocalObserver aObserver, Object obj) {
		// Schema 1619 with a StatusCommentsToMeRequestData payload. A mistyped obj fails the cast,
		// which request reports as code 1.
		Logger.log(TAG_IN, "requestStatusCommentsToMe");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1619);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusCommentsToMeRequestDataConstructer _RequestData = new StatusCommentsToMeRequestDataConstructer(iDataSource, (StatusCommentsToMeRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusCommentsToMe");
	}
	
	//@提到我的评论
	public void requestStatusMentions(final ProtocalObserver aObserver, Object obj) {
		// Schema 1620 with a StatusMentionsRequestData payload. The reply goes through
		// getStatusMentionsResult.
		Logger.log(TAG_IN, "requestStatusMentions");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1620);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusMentionsRequestDataConstructer _RequestData = new StatusMentionsRequestDataConstructer(iDataSource, (StatusMentionsRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusMentions");
	}
	
	//分享详情
	public void requestStatusShow(final ProtocalObserver aObserver, Object obj) {
		// Schema 1621 with a StatusShowRequestData payload, parsed by
		// StatusShowResponseJsonParser.
		Logger.log(TAG_IN, "requestStatusShow");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1621);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusShowRequestDataConstructer _RequestData = new StatusShowRequestDataConstructer(iDataSource, (StatusShowRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusShow");
	}
	
	//分享的评论列表
	public void requestStatusCommentsToStatus(final ProtocalObserver aObserver, Object obj) {
		// Schema 1622 with a StatusCommentsToStatusRequestData payload.
		Logger.log(TAG_IN, "requestStatusCommentsToStatus");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1622);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusCommentsToStatusRequestDataConstructer _RequestData = new StatusCommentsToStatusRequestDataConstructer(iDataSource, (StatusCommentsToStatusRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusCommentsToStatus");
	}
	
	//关注好友分享列表
	public void requestStatusFriendTimeline(final ProtocalObserver aObserver, Object obj) {
		// Schema 1623 with a StatusFriendTimelineRequestData payload. The reply goes through
		// getStatusFriendTimelineResult.
		Logger.log(TAG_IN, "requestStatusFriendTimeline");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1623);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusFriendTimelineRequestDataConstructer _RequestData = new StatusFriendTimelineRequestDataConstructer(iDataSource, (StatusFriendTimelineRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusFriendTimeline");
	}
	
	//发表评论
	public void requestStatusComment(final ProtocalObserver aObserver, Object obj) {
		// Schema 1624 with a StatusCommentRequestData payload. This differs from the resource
		// comment call at 577, which goes to the Rallara URL.
		Logger.log(TAG_IN, "requestStatusComment");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1624);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusCommentRequestDataConstructer _RequestData = new StatusCommentRequestDataConstructer(iDataSource, (StatusCommentRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusComment");
	}
	
	//转发
	public void requestStatusRepost(final ProtocalObserver aObserver, Object obj) {
		// Schema 1625 with a StatusRepostRequestData payload, parsed in the 1625 case.
		Logger.log(TAG_IN, "requestStatusRepost");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1625);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusRepostRequestDataConstructer _RequestData = new StatusRepostRequestDataConstructer(iDataSource, (StatusRepostRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusRepost");
	}
	
	//删除动作
	public void requestStatusDestroy(final ProtocalObserver aObserver, Object obj) {
		// Schema 1632. The status numbers jump from 1625 to 1632, and no case in this class uses
		// the values between them. It needs a StatusDestroyRequestData.
		Logger.log(TAG_IN, "requestStatusDestroy");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1632);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusDestroyRequestDataConstructer _RequestData = new StatusDestroyRequestDataConstructer(iDataSource, (StatusDestroyRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusDestroy");
	}
	
	//发布新的动态
	public void requestStatusUpdate(final ProtocalObserver aObserver, Object obj) {
		// Schema 1633 with a StatusUpdateRequestData payload. The reply goes through
		// getStatusUpdateResult.
		Logger.log(TAG_IN, "requestStatusUpdate");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1633);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusUpdateRequestDataConstructer _RequestData = new StatusUpdateRequestDataConstructer(iDataSource, (StatusUpdateRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusUpdate");
	}
	
	//资源时间动态
	public void requestStatusResourceTimeline(final ProtocalObserver aObserver, Object obj) {
		// Schema 1634, the last status schema, with a StatusResourceTimelineRequestData payload.
		Logger.log(TAG_IN, "requestStatusResourceTimeline");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1634);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		StatusResourceTimelineRequestDataConstructer _RequestData = new StatusResourceTimelineRequestDataConstructer(iDataSource, (StatusResourceTimelineRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestStatusResourceTimeline");
	}
	
	//用户貼吧
	public void requestUserTop(final ProtocalObserver aObserver, Object obj) {
		// Schema 1538 to the Share URL with a UserTopRequestData payload. The reply goes through
		// getUserTopResult.
		Logger.log(TAG_IN, "requestUserTop");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1538);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserTopRequestDataConstructer _RequestData = new UserTopRequestDataConstructer(iDataSource, (UserTopRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserTop");
	}
	
	//用户贴吧详情
	public void requestUserTopDetail(final ProtocalObserver aObserver, Object obj) {
		// Schema 1539 with a UserTopDetailRequestData payload, parsed by
		// UserTopDetailResponseJsonParser.
		Logger.log(TAG_IN, "requestUserTopDetail");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1539);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserTopDetailRequestDataConstructer _RequestData = new UserTopDetailRequestDataConstructer(iDataSource, (UserTopDetailRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserTopDetail");
	}
	
	//用户信息[friendship show]
	public void requestUserShow(final ProtocalObserver aObserver, Object obj) {
		// Schema 1540 with a UserShowRequestData payload. The reply goes through
		// getUserShowResult.
		Logger.log(TAG_IN, "requestUserShow");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1540);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserShowRequestDataConstructer _RequestData = new UserShowRequestDataConstructer(iDataSource, (UserShowRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserShow");
	}
	
	//粉丝列表
	public void requestUserFollowers(final ProtocalObserver aObserver, Object obj) {
		// Schema 1541 with a UserFollowersRequestData payload.
		Logger.log(TAG_IN, "requestUserFollowers");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1541);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserFollowersRequestDataConstructer _RequestData = new UserFollowersRequestDataConstructer(iDataSource, (UserFollowersRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserFollowers");
	}
	
	//用户关注列表
	public void requestUserFriends(final ProtocalObserver aObserver, Object obj) {
		// Schema 1542 with a UserFriendsRequestData payload, parsed in the 1542 case.
		Logger.log(TAG_IN, "requestUserFriends");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1542);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserFriendsRequestDataConstructer _RequestData = new UserFriendsRequestDataConstructer(iDataSource, (UserFriendsRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserFriends");
	}
	
	//用户黑名单列表
	public void requestUserShielders(final ProtocalObserver aObserver, Object obj) {
		// Schema 1543 with a UserShieldersRequestData payload. The reply goes through
		// getUserShieldersResult.
		Logger.log(TAG_IN, "requestUserShielders");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1543);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserShieldersRequestDataConstructer _RequestData = new UserShieldersRequestDataConstructer(iDataSource, (UserShieldersRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserShielders");
	}

	//超人列表
	public void requestUserSuperMan(final ProtocalObserver aObserver, Object obj) {
		// Schema 1544. obj is not read, and the body comes only from iDataSource, so any obj gives
		// the same request.
		Logger.log(TAG_IN, "requestUserSuperMan");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1544);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserSuperManRequestDataConstructer _RequestData = new UserSuperManRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserSuperMan");
	}
	
	//寻找好友
	public void requestUserSearch(final ProtocalObserver aObserver, Object obj) {
		// Schema 1545 with a UserSearchRequestData payload. The reply goes through
		// getUserSearchResult.
		Logger.log(TAG_IN, "requestUserSearch");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1545);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserSearchRequestDataConstructer _RequestData = new UserSearchRequestDataConstructer(iDataSource, (UserSearchRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserSearch");
	}
	
	//用户菜单
	public void requestUserCenter(final ProtocalObserver aObserver, Object obj) {
		// Schema 1552. Like 1544 and 1554, it takes no payload, and the constructor receives only
		// iDataSource.
		Logger.log(TAG_IN, "requestUserCenter");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1552);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserCenterRequestDataConstructer _RequestData = new UserCenterRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserCenter");
	}

	//用户个人信息编辑
	public void requestUserProfile(final ProtocalObserver aObserver, Object obj) {
		// Schema 1553 with a UserProfileRequestData payload, parsed by
		// UserProfileResponseJsonParser.
		Logger.log(TAG_IN, "requestUserProfile");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1553);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserProfileRequestDataConstructer _RequestData = new UserProfileRequestDataConstructer(iDataSource, (UserProfileRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserProfile");
	}
	
	//用户签到
	public void requestUserSign(final ProtocalObserver aObserver, Object obj) {
		// Schema 1554. obj is ignored, and the body is built from iDataSource alone.
		Logger.log(TAG_IN, "requestUserSign");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1554);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserSignRequestDataConstructer _RequestData = new UserSignRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserSign");
	}
	
	//用户公告信息
	public void requestUserNotice(final ProtocalObserver aObserver, Object obj) {
		// Schema 1555 with a UserNoticeRequestData payload. The reply goes through
		// getUserNoticeResult.
		Logger.log(TAG_IN, "requestUserNotice");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1555);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserNoticeRequestDataConstructer _RequestData = new UserNoticeRequestDataConstructer(iDataSource, (UserNoticeRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserNotice");
	}
	
	//用户更改密码
	public void requestChangePassword(final ProtocalObserver aObserver, Object obj) {
		// Schema 1556. The method is named without the User prefix but uses the UserChangePassword
		// data, constructor and parser classes. obj must be a UserChangePasswordRequestData.
		Logger.log(TAG_IN, "requestChangePassword");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1556);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserChangePasswordRequestDataConstructer _RequestData = new UserChangePasswordRequestDataConstructer(iDataSource, (UserChangePasswordRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestChangePassword");
	}
	
	//邮箱注册
	public void requestUserMailRegist(final ProtocalObserver aObserver, Object obj) {
		// Schema 1557 with a UserMailRegistRequestData payload, parsed in the 1557 case.
		Logger.log(TAG_IN, "requestUserMailRegist");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1557);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserMailRegistRequestDataConstructer _RequestData = new UserMailRegistRequestDataConstructer(iDataSource, (UserMailRegistRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserMailRegist");
	}
	
	//邮箱密码重置
	public void requestUserMailResetPassword(final ProtocalObserver aObserver, Object obj) {
		// Schema 1558 with a UserMailResetPasswordRequestData payload. This is a separate schema
		// and data class from 1559 below.
		Logger.log(TAG_IN, "requestUserMailResetPassword");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1558);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserMailResetPasswordRequestDataConstructer _RequestData = new UserMailResetPasswordRequestDataConstructer(iDataSource, (UserMailResetPasswordRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserMailResetPassword");
	}
	
	//用户重置密码
	public void requestUserResetPassword(final ProtocalObserver aObserver, Object obj) {
		// Schema 1559 with a UserResetPasswordRequestData payload. The reply goes through
		// getUserResetPasswordResult.
		Logger.log(TAG_IN, "requestUserResetPassword");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1559);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserResetPasswordRequestDataConstructer _RequestData = new UserResetPasswordRequestDataConstructer(iDataSource, (UserResetPasswordRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserResetPassword");
	}
	//第三方登录
	public void requestUserThirdAuthLogin(final ProtocalObserver aObserver, Object obj) {
		// Schema 1561 with a UserThirdAuthLoginRequestData payload. The user schemas skip from
		// 1559 to 1561.
		Logger.log(TAG_IN, "requestUserThirdAuthLogin");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1561);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserThirdAuthLoginRequestDataConstructer _RequestData = new UserThirdAuthLoginRequestDataConstructer(iDataSource, (UserThirdAuthLoginRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserThirdAuthLogin");
	}
	
	//添加收藏资源
	public void requestFavoriteAdd(final ProtocalObserver aObserver, Object obj) {
		// Schema 1025 to the Rallara URL, although it sits between the Share group user calls in
		// this file. It needs a FavoriteAddRequestData.
		Logger.log(TAG_IN, "requestFavoriteAdd");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1025);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		FavoriteAddRequestDataConstructer _RequestData = new FavoriteAddRequestDataConstructer(iDataSource, (FavoriteAddRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestFavoriteAdd");
	}
	
	//删除收藏资源
	public void requestFavoriteDel(final ProtocalObserver aObserver, Object obj) {
		// Schema 1026 with a FavoriteDelRequestData payload. The reply goes through
		// getFavoriteDelResult.
		Logger.log(TAG_IN, "requestFavoriteDel");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1026);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		FavoriteDelRequestDataConstructer _RequestData = new FavoriteDelRequestDataConstructer(iDataSource, (FavoriteDelRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestFavoriteDel");
	}
	
	//收藏资源列表
	public void requestFavoriteList(final ProtocalObserver aObserver, Object obj) {
		// Schema 1027. obj is not read, so the list request depends only on iDataSource.
		Logger.log(TAG_IN, "requestFavoriteList");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1027);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		FavoriteListRequestDataConstructer _RequestData = new FavoriteListRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestFavoriteList");
	}
	
	//软件备份
	public void requestUserSoftBackup(final ProtocalObserver aObserver, Object obj) {
		// Schema 1029 with a UserSoftBackupRequestData payload, parsed by
		// UserSoftBackupResponseJsonParser.
		Logger.log(TAG_IN, "requestUserSoftBackup");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1029);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserSoftBackupRequestDataConstructer _RequestData = new UserSoftBackupRequestDataConstructer(iDataSource, (UserSoftBackupRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserSoftBackup");
	}
	
	//软件恢复
	public void requestUserSoftRecovery(final ProtocalObserver aObserver, Object obj) {
		// Schema 1030 with a UserSoftRecoveryRequestData payload. The reply goes through
		// getUserSoftRecoveryResult.
		Logger.log(TAG_IN, "requestUserSoftRecovery");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1030);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserSoftRecoveryRequestDataConstructer _RequestData = new UserSoftRecoveryRequestDataConstructer(iDataSource, (UserSoftRecoveryRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserSoftRecovery");
	}
	
	//更新检查
	public void requestVersionUpdate(final ProtocalObserver aObserver, Object obj) {
		// Schema 1281. obj is ignored, and the body comes from iDataSource alone. The reply goes
		// through getVersionUpdateResult.
		Logger.log(TAG_IN, "requestVersionUpdate");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1281);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		VersionUpdateRequestDataConstructer _RequestData = new VersionUpdateRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestVersionUpdate");
	}

	//分享资源检查
	public void requestShareCheckRes(final ProtocalObserver aObserver, Object obj) {
		// Schema 1297 with a ShareCheckResRequestData payload to the Rallara URL.
		Logger.log(TAG_IN, "requestShareCheckRes");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1297);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ShareCheckResRequestDataConstructer _RequestData = new ShareCheckResRequestDataConstructer(iDataSource, (ShareCheckResRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestShareCheckRes");
	}
	
	//封面图片链接获取
	public void requestCoverGet(final ProtocalObserver aObserver, Object obj) {
		// Schema 1313. No payload is read; the constructor takes only iDataSource. The reply goes
		// through getCoverGetResult.
		Logger.log(TAG_IN, "requestCoverGet");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1313);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		CoverGetRequestDataConstructer _RequestData = new CoverGetRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestCoverGet");
	}
	
	//用户反馈
	public void requestUserFeedback(final ProtocalObserver aObserver, Object obj) {
		// Schema 1028 with a UserFeedbackRequestData payload to the Rallara URL.
		Logger.log(TAG_IN, "requestUserFeedback");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1028);
			request.setUrl(UrlDef.getRallaraUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		UserFeedbackRequestDataConstructer _RequestData = new UserFeedbackRequestDataConstructer(iDataSource, (UserFeedbackRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUserFeedback");
	}
	
	//获取与指定用户的私信对话内容列表
	public void requestMessageDialog(final ProtocalObserver aObserver, Object obj) {
		// Schema 1649 to the Share URL with a MessageDialogRequestData payload. Schemas 1649 to
		// 1654 are the message calls, each with its own parser.
		Logger.log(TAG_IN, "requestMessageDialog");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1649);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		MessageDialogRequestDataConstructer _RequestData = new MessageDialogRequestDataConstructer(iDataSource, (MessageDialogRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestMessageDialog");
	}
	
	//最新对话列表
	public void requestMessageUpdate(final ProtocalObserver aObserver, Object obj) {
		// Schema 1650 with a MessageUpdateRequestData payload, parsed in the 1650 case.
		Logger.log(TAG_IN, "requestMessageUpdate");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1650);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		MessageUpdateRequestDataConstructer _RequestData = new MessageUpdateRequestDataConstructer(iDataSource, (MessageUpdateRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestMessageUpdate");
	}
	
	//联系人列表
	public void requestMessageUsers(final ProtocalObserver aObserver, Object obj) {
		// Schema 1651 with a MessageUsersRequestData payload. The reply goes through
		// getMessageUsersResult.
		Logger.log(TAG_IN, "requestMessageUsers");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1651);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		MessageUsersRequestDataConstructer _RequestData = new MessageUsersRequestDataConstructer(iDataSource, (MessageUsersRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestMessageUsers");
	}
	
	//批量删除指定用户的私信对话内容
	public void requestMessageDestroyBatch(final ProtocalObserver aObserver, Object obj) {
		// Schema 1652 with a MessageDestroyBatchRequestData payload.
		Logger.log(TAG_IN, "requestMessageDestroyBatch");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1652);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		MessageDestroyBatchRequestDataConstructer _RequestData = new MessageDestroyBatchRequestDataConstructer(iDataSource, (MessageDestroyBatchRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestMessageDestroyBatch");
	}
	
	//清空所有私信
	public void requestMessageDestroyAll(final ProtocalObserver aObserver, Object obj) {
		// Schema 1653. It is the only message call that takes no payload; obj is ignored.
		Logger.log(TAG_IN, "requestMessageDestroyAll");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1653);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		MessageDestroyAllRequestDataConstructer _RequestData = new MessageDestroyAllRequestDataConstructer(iDataSource);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestMessageDestroyAll");
	}
	
	//删除指定用户的私信对话内容
	public void requestMessageDestroyDialog(final ProtocalObserver aObserver, Object obj) {
		// Schema 1654 with a MessageDestroyDialogRequestData payload. The reply goes through
		// getMessageDestroyDialogResult.
		Logger.log(TAG_IN, "requestMessageDestroyDialog");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1654);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		MessageDestroyDialogRequestDataConstructer _RequestData = new MessageDestroyDialogRequestDataConstructer(iDataSource, (MessageDestroyDialogRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestMessageDestroyDialog");
	}
	
	//资源最新下载用户
	public void requestResourceLatestDownload(final ProtocalObserver aObserver, Object obj) {
		// Schema 1655 with a ResourceLatestDownloadRequestData payload, sent to the Share URL
		// rather than to Rallara.
		Logger.log(TAG_IN, "requestResourceLatestDownload");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1655);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		ResourceLatestDownloadRequestDataConstructer _RequestData = new ResourceLatestDownloadRequestDataConstructer(iDataSource, (ResourceLatestDownloadRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestResourceLatestDownload");
	}
	
	//关注指定用户
	public void requestFriendshipsCreate(final ProtocalObserver aObserver, Object obj) {
		// Schema 1793 with a FriendshipsCreateRequestData payload. The reply goes through
		// getFriendshipsCreateResult.
		Logger.log(TAG_IN, "requestFriendshipsCreate");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1793);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		FriendshipsCreateRequestDataConstructer _RequestData = new FriendshipsCreateRequestDataConstructer(iDataSource, (FriendshipsCreateRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestFriendshipsCreate");
	}
	
	//取消关注
	public void requestFriendshipsDestroy(final ProtocalObserver aObserver, Object obj) {
		// Schema 1794 with a FriendshipsDestroyRequestData payload. It is independent of any
		// earlier 1793 call.
		Logger.log(TAG_IN, "requestFriendshipsDestroy");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1794);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		FriendshipsDestroyRequestDataConstructer _RequestData = new FriendshipsDestroyRequestDataConstructer(iDataSource, (FriendshipsDestroyRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestFriendshipsDestroy");
	}
	
	//热门分享
	public void requestTopShare(final ProtocalObserver aObserver, Object obj) {
		// Schema 1656 with a TopShareRequestData payload. It is defined among the 179x methods but
		// uses the next number after 1655.
		Logger.log(TAG_IN, "requestTopShare");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1656);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		TopShareRequestDataConstructer _RequestData = new TopShareRequestDataConstructer(iDataSource, (TopShareRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestTopShare");
	}
	
	//分组好友分享列表
	public void requestFriendshipsTagname(final ProtocalObserver aObserver, Object obj) {
		// Schema 1796 with a FriendshipsTagnameRequestData payload. No case in this class uses
		// 1795.
		Logger.log(TAG_IN, "requestFriendshipsTagname");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1796);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		FriendshipsTagnameRequestDataConstructer _RequestData = new FriendshipsTagnameRequestDataConstructer(iDataSource, (FriendshipsTagnameRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestFriendshipsTagname");
	}
	
	//拉黑
	public void requestBlockCreate(final ProtocalObserver aObserver, Object obj) {
		// Schema 1797 with a BlockCreateRequestData payload. The reply goes through
		// getBlockCreateResult.
		Logger.log(TAG_IN, "requestBlockCreate");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1797);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		BlockCreateRequestDataConstructer _RequestData = new BlockCreateRequestDataConstructer(iDataSource, (BlockCreateRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestBlockCreate");
	}
	
	//取消拉黑
	public void requestBlockDestroy(final ProtocalObserver aObserver, Object obj) {
		// Schema 1798 with a BlockDestroyRequestData payload, parsed by
		// BlockDestroyResponseJsonParser.
		Logger.log(TAG_IN, "requestBlockDestroy");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(1798);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		BlockDestroyRequestDataConstructer _RequestData = new BlockDestroyRequestDataConstructer(iDataSource, (BlockDestroyRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestBlockDestroy");
	}
	
	//通用推荐用户
	public void requestCommonRecommendUser(final ProtocalObserver aObserver, Object obj) {
		// Schema 2049, the highest number sent to getFeiShareUrl. It needs a
		// CommonRecommendUserRequestData.
		Logger.log(TAG_IN, "requestCommonRecommendUser");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(2049);
			request.setUrl(UrlDef.getFeiShareUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		CommonRecommendUserRequestDataConstructer _RequestData = new CommonRecommendUserRequestDataConstructer(iDataSource, (CommonRecommendUserRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestCommonRecommendUser");
	}
	
	//上传图片
	public void requestUploadImage(final ProtocalObserver aObserver, Object obj) throws IOException, Exception {
		// Schema 2305. obj must be a non-null UploadImageRequestData; a null obj fails at the
		// imageData read at the latest, and request reports code 1. Without image bytes, the body
		// is the plain protocol bytes. With them, the body is two blocks, each preceded by its own
		// four-byte length from getHeaderByte.
		Logger.log(TAG_IN, "requestUploadImage");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(2305);
			// Image uploads go to getAttachUrl, and no other schema in this class uses it.
			request.setUrl(UrlDef.getAttachUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		// Built before the imageData check, so both branches send the output of the same
		// constructor.
		UploadImageRequestDataConstructer _RequestData = new UploadImageRequestDataConstructer(iDataSource, (UploadImageRequestData)obj);
		// The same obj, cast again only to reach imageData.
		UploadImageRequestData objT = (UploadImageRequestData)obj;
		
		// A null imageData sends just the protocol bytes with no length prefix, so the body layout
		// differs between the two branches.
		if(objT.imageData==null)
		{
			request.setSendData(_RequestData.getProtocolByte());
		}
		else
		{
			// Held in a local so that the length header and the bytes written after it come from
			// one getProtocolByte call.
			byte[] aTmpProtocolData = _RequestData.getProtocolByte();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Layout: reversed four-byte length, protocol bytes, reversed four-byte length, image
			// bytes. For 120 protocol bytes and a 5000-byte image, the body is 4 + 120 + 4 + 5000
			// = 5128 bytes, and it starts 78 00 00 00.
			out.write(getHeaderByte(aTmpProtocolData.length));
			out.write(aTmpProtocolData, 0, aTmpProtocolData.length);
			// An empty, non-null image array still gets a header of 00 00 00 00, with nothing
			// after it.
			out.write(getHeaderByte(objT.imageData.length));
			out.write(objT.imageData, 0, objT.imageData.length);
			// Flushing and closing a ByteArrayOutputStream leave its contents intact, so
			// toByteArray on the next line still returns every written byte.
			out.flush();
			out.close();
			
			request.setSendData(out.toByteArray());
		}
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestUploadImage");
	}
	
	//日志广告数据
	public void requestLogAdv(final ProtocalObserver aObserver, Object obj) {
		// Schema 2321 to getLogAdvUrl with a LogAdvRequestData payload. It is sent without the
		// length framing used by 2305 and 2322.
		Logger.log(TAG_IN, "requestLogAdv");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(2321);
			request.setUrl(UrlDef.getLogAdvUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		LogAdvRequestDataConstructer _RequestData = new LogAdvRequestDataConstructer(iDataSource, (LogAdvRequestData)obj);
		request.setSendData(_RequestData.getProtocolByte()); 
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestLogAdv");
	}
	
	//行为日志
	public void requestActionLog(final ProtocalObserver aObserver, Object obj) throws IOException,Exception {
		// Schema 2322 to getActionLogUrl. Unlike the upload call, the constructor gets only
		// iDataSource; obj is read just for actionLogData. obj must therefore be a non-null
		// ActionLogRequestData, or the cast or the field read throws and request reports code 1.
		Logger.log(TAG_IN, "requestActionLog");

		//数据封装
		RequestPkg request = new RequestPkg();
		{
			request.setMethod("POST");
			request.setSchema(2322);
			request.setUrl(UrlDef.getActionLogUrl());
			request.setProxy(ApnUtil.getApnProxy(iContext));
		}
		// No obj goes to the constructor, so the protocol part of the body depends only on what
		// iDataSource holds at call time.
		ActionLogRequestDataConstructer _RequestData = new ActionLogRequestDataConstructer(iDataSource);
		ActionLogRequestData objT = (ActionLogRequestData)obj;
		
		// Without log bytes, the unframed protocol bytes are sent, as in requestUploadImage.
		if(objT.actionLogData==null)
		{
			request.setSendData(_RequestData.getProtocolByte());
		}
		else
		{
			byte[] aTmpProtocolData = _RequestData.getProtocolByte();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Same two-block framing as requestUploadImage, with actionLogData in the second
			// block. For 80 protocol bytes and 1000 log bytes, the body is 4 + 80 + 4 + 1000 =
			// 1088 bytes, and it starts 50 00 00 00.
			out.write(getHeaderByte(aTmpProtocolData.length));
			out.write(aTmpProtocolData, 0, aTmpProtocolData.length);
			out.write(getHeaderByte(objT.actionLogData.length));
			out.write(objT.actionLogData, 0, objT.actionLogData.length);
			out.flush();
			out.close();
			
			request.setSendData(out.toByteArray());
		}
		
		new HttpThread(iContext, this, request,aObserver);
		
		Logger.log(TAG_OUT, "requestActionLog");
		
	}
	
	/**
	 * Receives the reply package and the observer that was given to the HttpThread. It dispatches
	 * on data.getScheme(), whose cases use the same numbers as the setSchema calls above. 1537
	 * never appears, because logout sends nothing. Each case wraps data.getResponseData() in that
	 * schema's parser, built with iDataSource, and forwards one getter's result to
	 * onProtocalSuccess.
	 */
	@Override
	public void OnCompleted(ResponsePkg data, final ProtocalObserver aObserver) {
		Logger.log(TAG_IN, "completed");

		try{
			// Adding a schema means adding a case both in request and here. Without a case here,
			// the reply falls to the default parser.
			switch (data.getScheme()) {
			case 257://注册激活
			{
				ActiveResponseJsonParser _response = new ActiveResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getActiveResult());
			}break;
			case 289://下载开始
			{
				DownloadBeginResponseJsonParser _response = new DownloadBeginResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getDownloadBeginResult());
			}break;
			case 290://下载完成
			{
				DownloadEndResponseJsonParser _response = new DownloadEndResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getDownloadEndResult());
			}break;
			case 529://应用推荐列表
			{
				IndexRecommendResponseJsonParser _response = new IndexRecommendResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getIndexRecommendResult());
			}break;
			case 530://本周最热
			{
				IndexBestResponseJsonParser _response = new IndexBestResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getIndexBestResult());
			}break;
			case 531://最近更新列表
			{
				IndexLatestResponseJsonParser _response = new IndexLatestResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getIndexLatestResult());
			}break;
			case 532://热门资源榜列表
			{
				IndexTopResponseJsonParser _response = new IndexTopResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getIndexTopResult());
			}break;
			case 545://栏目对应资源列表
			{
				ColumeListResponseJsonParser _response = new ColumeListResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getColumeListResult());
			}break;	
			case 546://资源列表
			{
				ResourceListResponseJsonParser _response = new ResourceListResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getResourceListResult());
			}break;	
			case 547://资源详情
			{
				ResourceDetailResponseJsonParser _response = new ResourceDetailResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getResourceDetailResult());
			}break;	
			case 549://相关专题
			{
				ResourceSubjectResponseJsonParser _response = new ResourceSubjectResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getResourceSubjectResult());
			}break;	
			case 561://不喜欢当前资源
			{
				ResourceDislikeAddResponseJsonParser _response = new ResourceDislikeAddResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getResourceDislikeAddResult());
			}break;	
			case 562://删除不喜欢资源
			{
				ResourceDislikeDelResponseJsonParser _response = new ResourceDislikeDelResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getResourceDislikeDelResult());
			}break;	
			case 563://不喜欢的资源列表
			{
				ResourceDislikeListResponseJsonParser _response = new ResourceDislikeListResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getResourceDislikeListResult());			
			}break;
			case 577://发表资源评论
			{
				CommentAddResponseJsonParser _response = new CommentAddResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getCommentAddResult());				 
			}break;
			case 578://资源评论列表
			{
				CommentListResponseJsonParser _response = new CommentListResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getCommentListResult());				 
			}break;
			case 579://关注人评论列表
			{
				CommentFriendListResponseJsonParser _response = new CommentFriendListResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getCommentFriendListResult());				 
			}break;
			case 769://资源搜索
			{
				ResourceSearchResponseJsonParser _response = new ResourceSearchResponseJsonParser(iDataSource,data.getResponseData());
				aObserver.onProtocalSuccess(_response.getResourceSearchResult());
			}break;
			case 770://资源更新
			{
				ResourceUpdateResponseJsonParser _response = new ResourceUpdateResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getResourceUpdateResult());	
			}break;
			// The login getter is named getUserLoginResponseData, unlike the Result getters of the
			// other schemas.
			case 1536://用户登录
			{
				UserLoginResponseJsonParser _response = new UserLoginResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserLoginResponseData());	
			}break;
			case 1585://热门话题列表
			{
				TopicHotResponseJsonParser _response = new TopicHotResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getTopicHotResult());	
			}break;
			case 1586://话题分享列表
			{
				TopicStatusResponseJsonParser _response = new TopicStatusResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getTopicStatusResult());	
			}break;
			case 1617://分享热点列表
			{
				StatusPublicTimelineResponseJsonParser _response = new StatusPublicTimelineResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusPublicTimelineResult());	
			}break;
			case 1618://用户分享列表
			{
				StatusUserTimelineResponseJsonParser _response = new StatusUserTimelineResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusUserTimelineResult());	
			}break;
			case 1619://分享评论回复列表
			{
				StatusCommentsToMeResponseJsonParser _response = new StatusCommentsToMeResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusCommentsToMeResult());	
			}break;
			case 1620://@提到我的评论
			{
				StatusMentionsResponseJsonParser _response = new StatusMentionsResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusMentionsResult());	
			}break;
			case 1621://分享详情
			{
				StatusShowResponseJsonParser _response = new StatusShowResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusShowResult());	
			}break;
			case 1622://分享的评论列表
			{
				StatusCommentsToStatusResponseJsonParser _response = new StatusCommentsToStatusResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusCommentsToStatusResult());
			}break;
			case 1623://关注好友分享列表
			{
				StatusFriendTimelineResponseJsonParser _response = new StatusFriendTimelineResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusFriendTimelineResult());
			}break;
			case 1624://发表评论
			{
				StatusCommentResponseJsonParser _response = new StatusCommentResponseJsonParser(iDataSource, data.getResponseData());	
				aObserver.onProtocalSuccess(_response.getStatusCommentResult());
			}break;
			case 1625://转发
			{
				StatusRepostResponseJsonParser _response = new StatusRepostResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusRepostResult());
			}break;
			case 1632://删除动作
			{
				StatusDestroyResponseJsonParser _response = new StatusDestroyResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusDestroyResult());
			}break;
			case 1633://发布新的动态
			{
				StatusUpdateResponseJsonParser _response = new StatusUpdateResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusUpdateResult());
			}break;
			case 1634://资源时间动态
			{
				StatusResourceTimelineResponseJsonParser _response = new StatusResourceTimelineResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getStatusResourceTimelineResult());
			}break;
			case 1538://用户貼吧
			{
				UserTopResponseJsonParser _response = new UserTopResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserTopResult());
			}break;
			case 1539://用户贴吧详情
			{
				UserTopDetailResponseJsonParser _response = new UserTopDetailResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserTopDetailResult());
			}break;
			case 1540://用户信息[friendship show]
			{
				UserShowResponseJsonParser _response = new UserShowResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserShowResult());
			}break;
			case 1541://粉丝列表
			{
				UserFollowersResponseJsonParser _response = new UserFollowersResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserFollowersResult());
			}break;
			case 1542://用户关注列表
			{
				UserFriendsResponseJsonParser _response = new UserFriendsResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserFriendsResult());
			}break;
			case 1543://用户黑名单列表
			{
				UserShieldersResponseJsonParser _response = new UserShieldersResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserShieldersResult());
			}break;
			case 1544://超人列表
			{
				UserSuperManResponseJsonParser _response = new UserSuperManResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserSuperManResult());
			}break;
			case 1545://寻找好友
			{
				UserSearchResponseJsonParser _response = new UserSearchResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserSearchResult());
			}break;
			case 1552://用户菜单
			{
				UserCenterResponseJsonParser _response = new UserCenterResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserCenterResult());
			}break;
			case 1553://用户个人信息编辑
			{
				UserProfileResponseJsonParser _response = new UserProfileResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserProfileResult());
			}break;
			case 1554://用户签到
			{
				UserSignResponseJsonParser _response = new UserSignResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserSignResult());
			}break;
			case 1555://用户公告信息
			{
				UserNoticeResponseJsonParser _response = new UserNoticeResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserNoticeResult());
			}break;
			// The 1556 getter is getChangePasswordResult, which matches the method name
			// requestChangePassword rather than the UserChangePassword class names.
			case 1556://用户更改密码
			{
				UserChangePasswordResponseJsonParser _response = new UserChangePasswordResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getChangePasswordResult());
			}break;
			case 1557://邮箱注册
			{
				UserMailRegistResponseJsonParser _response = new UserMailRegistResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserMailRegistResult());
			}break;
			case 1558://邮箱密码重置
			{
				UserMailResetPasswordResponseJsonParser _response = new UserMailResetPasswordResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserMailResetPasswordResult());
			}break;
			case 1559://用户重置密码
			{
				UserResetPasswordResponseJsonParser _response = new UserResetPasswordResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserResetPasswordResult());
			}break;
			case 1561://第三方登录
			{
				UserThirdAuthLoginResponseJsonParser _response = new UserThirdAuthLoginResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserThirdAuthLoginResult());
			}break;
			case 1025://添加收藏资源
			{
				FavoriteAddResponseJsonParser _response = new FavoriteAddResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getFavoriteAddResult());
			}break;
			case 1026://删除收藏资源
			{
				FavoriteDelResponseJsonParser _response = new FavoriteDelResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getFavoriteDelResult());
			}break;
			case 1027://收藏资源列表
			{
				FavoriteListResponseJsonParser _response = new FavoriteListResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getFavoriteListResult());
			}break;
			case 1029://软件备份
			{
				UserSoftBackupResponseJsonParser _response = new UserSoftBackupResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserSoftBackupResult());
			}break;
			case 1030://软件恢复
			{
				UserSoftRecoveryResponseJsonParser _response = new UserSoftRecoveryResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserSoftRecoveryResult());
			}break;
			case 1281://更新检测
			{
				VersionUpdateResponseJsonParser _response = new VersionUpdateResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getVersionUpdateResult());
			}break;
			case 1297://分享资源检查
			{
				ShareCheckResResponseJsonParser _response = new ShareCheckResResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getShareCheckResResult());
			}break;
			case 1313://封面图片链接获取
			{
				CoverGetResponseJsonParser _response = new CoverGetResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getCoverGetResult());
			}break;

			case 1028://用户反馈
			{
				UserFeedbackResponseJsonParser _response = new UserFeedbackResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUserFeedbackResult());
			}break;
			case 1649://获取与指定用户的私信对话内容列表
			{
				MessageDialogResponseJsonParser _response = new MessageDialogResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getMessageDialogResult());
			}break;
			case 1650://最新对话列表
			{
				MessageUpdateResponseJsonParser _response = new MessageUpdateResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getMessageUpdateResult());
			}break;
			case 1651://联系人列表
			{
				MessageUsersResponseJsonParser _response = new MessageUsersResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getMessageUsersResult());
			}break;
			case 1652://批量删除指定用户的私信对话内容
			{
				MessageDestroyBatchResponseJsonParser _response = new MessageDestroyBatchResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getMessageDestroyBatchResult());
			}break;
			case 1653://清空所有私信
			{
				MessageDestroyAllResponseJsonParser _response = new MessageDestroyAllResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getMessageDestroyAllResult());
			}break;
			case 1654://删除指定用户的私信对话内容
			{
				MessageDestroyDialogResponseJsonParser _response = new MessageDestroyDialogResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getMessageDestroyDialogResult());
			}break;
			case 1655://资源最新下载用户
			{
				ResourceLatestDownloadResponseJsonParser _response = new ResourceLatestDownloadResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getResourceLatestDownloadResult());
			}break;
			case 1793://关注指定用户
			{
				FriendshipsCreateResponseJsonParser _response = new FriendshipsCreateResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getFriendshipsCreateResult());
			}break;
			case 1794://取消关注
			{
				FriendshipsDestroyResponseJsonParser _response = new FriendshipsDestroyResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getFriendshipsDestroyResult());
			}break;
			case 1656://热门分享
			{
				TopShareResponseJsonParser _response = new TopShareResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getTopShareResult());
			}break;
			case 1796://分组好友分享列表
			{
				FriendshipsTagnameResponseJsonParser _response = new FriendshipsTagnameResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getFriendshipsTagnameResult());
			}break;
			case 1797://拉黑
			{
				BlockCreateResponseJsonParser _response = new BlockCreateResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getBlockCreateResult());
			}break;
			case 1798://取消拉黑
			{
				BlockDestroyResponseJsonParser _response = new BlockDestroyResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getBlockDestroyResult());
			}break;
			case 2049://通用推荐用户
			{
				CommonRecommendUserResponseJsonParser _response = new CommonRecommendUserResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getCommonRecommendUserResult());
			}break;
			// Parsed the same way whichever body layout requestUploadImage sent.
			case 2305://上传图片
			{
				UploadImageResponseJsonParser _response = new UploadImageResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getUploadImageResult());
			}break;
			case 2321://日志广告数据
			{
				LogAdvResponseJsonParser _response = new LogAdvResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getLogAdvResult());
			}break;
			case 2322://行为日志
			{
				ActionLogResponseJsonParser _response = new ActionLogResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getActionLogResult());
			}break;
			// Covers 548 and any other scheme with no case of its own. The observer gets
			// DefaultResponseJsonParser's getResult, so a missing case shows up as a generic
			// result rather than as an error.
			default:
			{
				DefaultResponseJsonParser _response = new DefaultResponseJsonParser(iDataSource, data.getResponseData());
				aObserver.onProtocalSuccess(_response.getResult());
			}break;
			}
		}catch (Exception e) {
			// Prints the stack trace of any failure in a parser's constructor, in its getter, or
			// in the observer's success callback.
			e.printStackTrace();
			// Reports code 4. The try also encloses onProtocalSuccess, so if the observer throws
			// there, it receives this error after its own success for the same reply.
			aObserver.onProtocalError(4);
		}
		Logger.log(TAG_OUT, "completed");
	}

	/**
	 * Transport failure callback. e is neither printed nor passed on; the observer receives only
	 * code 2.
	 */
	@Override
	public void Exception(Exception e, ProtocalObserver aObserver) {
		Logger.log(TAG_IN, "Exception");
		
		// Code 2 is the only value this callback reports, whatever the exception was.
		aObserver.onProtocalError(2);
		
		Logger.log(TAG_OUT, "Exception");
	}
	
	/**
	 * Only logs. This callback takes no observer, so callers are not told when a transfer stops.
	 */
	@Override
	public void OnStoped() {
		Logger.log(TAG_IN, "Stop");
		Logger.log(TAG_OUT, "Stop");
	}
	
	/**
	 * Builds a one-line identity string of five fields joined by " - ": the uid, the literal
	 * 7.2.1, then the sub-coop, platform and product ids from the client info. With an empty uid
	 * and ids a, b and c, the result is "0 - 7.2.1 - a - b - c". It is not called from inside this
	 * class.
	 */
	public String getActionLogModule()
	{
		Logger.log(TAG_IN, "getActionLogModule");
		
		StringBuffer aTmp = new StringBuffer();
		// Read from ServiceInfoCfgEngine through iContext rather than through iDataSource.
		String uid = ServiceInfoCfgEngine.getUid(iContext);
		// An empty uid is replaced by 0, so the first field is never blank.
		if(uid.length()==0)
		{
			uid = "0";
		}
		aTmp.append(uid);
		aTmp.append(" - ");
		aTmp.append("7.2.1");
		aTmp.append(" - ");
		// The last three fields come from iDataSource's client info, read afresh on each call.
		aTmp.append(iDataSource.getClientInfo().getSubCoopID());
		aTmp.append(" - ");
		aTmp.append(iDataSource.getClientInfo().getPlatformID());
		aTmp.append(" - ");
		aTmp.append(iDataSource.getClientInfo().getProductId());
		
		Logger.log(TAG_OUT, "getActionLogModule");
		
		return aTmp.toString();
	}
}
