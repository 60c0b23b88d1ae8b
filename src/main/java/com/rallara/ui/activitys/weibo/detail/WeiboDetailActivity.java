/*
 * Shows one status and its comments in a list. The status sits in a header view above the comment
 * rows, and WeiboDetailCommentAdapter draws the rows. initData picks a path by intent action: the
 * local path takes the full Status from the extra, fills the header, builds the adapter and asks
 * for comments; the net path first asks for the status by id, and message 21 then runs the same
 * three steps. Responses come back through onProtocalSuccess, which posts handler messages that
 * parserMessage or the base class handle. Comments arrive in pages of 20 that loadData appends to
 * mDatas, and deleting goes through a confirm dialog, then request 1632, then message 20.
 */
package com.rallara.ui.activitys.weibo.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.Default.StatusData;
import com.CalleTo.CalleTo.ProtocalProcess.Default.StatusResource;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToStatus.StatusCommentsToStatusRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusCommentsToStatus.StatusCommentsToStatusResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusDestroy.StatusDestroyRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusDestroy.StatusDestroyResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusShow.StatusShowRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.StatusShow.StatusShowResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.weibo.image.ImageCheckView;
import com.rallara.ui.activitys.weibo.uicommon.baseActivity.WeiboListActivity;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.activitys.weibo.util.ShareResourceUtils;
import com.rallara.ui.activitys.weibo.util.WeiboImageGetterUtils;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.control.UserData;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.ClipboardUtil;
import com.rallara.ui.utils.IntentParamUtils;
import com.rallara.ui.utils.image.AsyncImageLoader;

/**
 * The list base class supplies the fields this class reads but never declares: mDatas, mCopyDatas,
 * mEngine, mHandler, mFooterView, mLoadingView, mTopTitleView, isLoadMore and isHaveMoreData. The
 * long-click listener lets the user copy the text of the status or of a comment.
 */
public class WeiboDetailActivity extends WeiboListActivity implements AdapterView.OnItemLongClickListener {
    public static final String TAG = "WeiboDetailActivity";

    private ListView mListView;
    private WeiboDetailCommentAdapter mAdapter;

    private ImageView mUserIcon;
    private UserNameView mUserNameView;
    private TextView mSource;
    private TextView mSendTime;
    private TextView mStatusContent;

    private TextView mCurrentWeiboReplyNum;
    private TextView mCurrentWeiboCommentNum;

    private ImageView mLbsIcon;

    private RelativeLayout mResourceLayout;
    private ImageView mResourceIcon;
    private TextView mResourceName;
    private TextView mResourceDowncount;
    private RatingBar mStarLevel;
    private TextView mResourceAdaptiveTip;
    private Button mResourceDownBtn;

    private ImageButton mDelBtn;
    private Status mStatus;

    private ImageView mShareImageView;
    private LinearLayout mLinearLayout;
    private TextView mReplyWeiboReplyNum;
    private TextView mReplyWeiboCommentNum;
    private ImageView mTransImageView;
    private TextView mTransContent;

    private View header_view;

    private Button mDownBtn;

    /**
     * Passed to Html.fromHtml so that inline images in status and repost text can be drawn.
     */
    public WeiboImageGetterUtils mWeiboImageGetterUtils;
    /**
     * Fills the avatar, location icon, status picture, repost picture and resource icon.
     */
    public AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, which finds every view by id in this layout.
        setContentView(R.layout.fl_weibo_detail);
        init();
    }

    /**
     * The footer and header are added here, before initData gives the list an adapter. Because of
     * the header, list position 0 is the status, and comment i sits at position i + 1.
     */
    protected void init() {
        super.init();
        mWeiboImageGetterUtils = new WeiboImageGetterUtils(this);
        mListView = (ListView) findViewById(R.id.fl_weibo_detail_list);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // Stays in place while more pages may follow; loadData removes it once a page comes back
        // short.
        mListView.addFooterView(mFooterView);
        mListView.setOnScrollListener(this);
        // Inflated with no parent because the ListView adds it itself as a header row.
        header_view = LayoutInflater.from(this).inflate(R.layout.fl_weibo_detail_header, null);
        mListView.addHeaderView(header_view);

        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setOnTitleClickListener(this);
        mTopTitleView.setCenterText(R.string.fl_weibo_detail_title);
        mTopTitleView.getLeftView().setImageResource(R.drawable.fl_title_back_bg);
        mTopTitleView.setRightImageRes(R.drawable.fl_top_refresh);
        mLoadingView.loadOver();
        // Must run before initData, because initHeadData writes into the view fields found here.
        initHeaderUI();
        initData();
    }

    @Override
    public void initData() {
        // The local action carries a complete Status, so the header can be drawn at once.
        if (getIntent().getAction().equals("com.rallara.action.weibo.detail.from.local")) {
            mStatus = (Status) getIntent().getSerializableExtra("com.rallara.extra.weibo.detail");
            initHeadData();
            // The adapter wraps the shared mDatas list, so rows appended by loadData show up once
            // notifyDataSetChanged is called.
            mListView.setAdapter(mAdapter = new WeiboDetailCommentAdapter(this, R.layout.fl_weibo_detail_comment_item,
                    mDatas));
            // Asks for the first page of comments; isLoadMore decides which form doRequestComment
            // sends.
            requestData(1622);
        } else if (getIntent().getAction().equals(IntentParamUtils.FL_ACTION_WEIBO_DETAIL_FORM_NET)) {
            // Only the id is known (a flstatus:// link): the status is fetched first (status/show),
            // then shown as above (message 21).
            mStatus = (Status) getIntent().getSerializableExtra("com.rallara.extra.weibo.detail");
            // At this point only mStatus.id is read, to build the status/show request; mStatus is
            // replaced when the response succeeds.
            requestData(1621);
        }
    }

    /**
     * Turns a request code into a protocol request: 1621 fetches the status, 1622 fetches comments
     * and 1632 deletes the status. onProtocalSuccess tells the responses apart by their class, not
     * by this code.
     */
    protected void request(int schemaDef) {
        switch (schemaDef) {
        case 1621:
            StatusShowRequestData _requestData = new StatusShowRequestData();
            _requestData.status_id = mStatus.id;
            mEngine.request(this, 1621, _requestData);
            break;
        case 1622:
            doRequestComment();
            break;
        case 1632:
            doRequestDstory();
            break;
        default:
            break;

        }
    }

    private void doRequestDstory() {
        // The delete request needs a loaded status for its id; when mStatus is null nothing is
        // sent.
        if (null != mStatus) {
            StatusDestroyRequestData _requestData = new StatusDestroyRequestData();
            _requestData.status_id = mStatus.id;
            mEngine.request(this, 1632, _requestData);
        }
    }

    private void doRequestComment() {
        // While isLoadMore is set, the next page is asked for; otherwise the list starts again
        // from the first page.
        if (isLoadMore) {
            doReuqestCommentMore();
        } else {
            doRequestCommentNormal();
        }
    }

    private void doRequestCommentNormal() {
        StatusCommentsToStatusRequestData _requestData = new StatusCommentsToStatusRequestData();
        _requestData.feature = "0";
        _requestData.operation_flag = "0";
        _requestData.max_id = "0";
        _requestData.since_id = "0";
        // The page size of 20 matches the check in loadData that decides whether more pages
        // remain.
        _requestData.count = "20";
        _requestData.status_id = mStatus.id;
        mEngine.request(this, 1622, _requestData);
    }

    private void doReuqestCommentMore() {
        StatusCommentsToStatusRequestData _requestData = new StatusCommentsToStatusRequestData();
        _requestData.feature = "0";
        _requestData.operation_flag = "0";
        // The next page is keyed on the id of the last comment held. When mDatas is empty, max_id
        // keeps the request object's default.
        if (mDatas.size() > 0) {
            _requestData.max_id = mDatas.get(mDatas.size() - 1).id;
        }
        _requestData.since_id = "0";
        _requestData.count = "20";
        _requestData.status_id = mStatus.id;
        mEngine.request(this, 1622, _requestData);
    }

    /**
     * Work that touches the UI is posted to mHandler rather than done here. A failed comment page
     * clears isLoadMore, and a failed status fetch goes to onProtocalError(3).
     */
    public void onProtocalSuccess(Object obj) {
        if (obj instanceof StatusCommentsToStatusResponseData) {
            StatusCommentsToStatusResponseData _responseData = (StatusCommentsToStatusResponseData) obj;
            if (_responseData.commonResult.code == 0) {
                mCopyDatas = _responseData.statusList;
                // Message 3 is left to the base class; parserMessage below passes every message to
                // super first.
                mHandler.sendEmptyMessage(3);
            } else {
                isLoadMore = false;
            }
        } else if (obj instanceof StatusShowResponseData) {
            StatusShowResponseData _responseData = (StatusShowResponseData) obj;
            if (_responseData.commonResult.code == 0) {
                mStatus = _responseData.status;
                // Message 21 draws the header, sets the adapter and asks for comments, the same
                // steps the local path takes.
                mHandler.sendEmptyMessage(21);
            } else {
                // e.g. the status was deleted: the loading area shows the general error.
                onProtocalError(3);
            }
        } else if (obj instanceof StatusDestroyResponseData) {
            // The whole response travels in msg.obj, because case 20 needs both its tips and its
            // code.
            Message msg = new Message();
            msg.what = 20;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    private void setClickLink(TextView _textView) {
        _textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Expects mStatus, with its fShareUser, statusGeo, statusResource and text, to be set. The
     * local path and message 21 are the two callers, and both run it before any comments are
     * loaded.
     */
    public void initHeadData() {
        mUserNameView.setTextStr(mStatus.fShareUser.screen_name, mStatus.fShareUser.tagname, mStatus.fShareUser.verified);
        mSendTime.setText(mStatus.created_at);
        // Link clicks work because initHeaderUI gave this view a LinkMovementMethod.
        mStatusContent.setText(Html.fromHtml(mStatus.text, mWeiboImageGetterUtils, null));
        mSource.setText(mStatus.source);
        mCurrentWeiboReplyNum.setText(String.format(getString(R.string.fl_weibo_reply_text), mStatus.retweeted_times));
        mCurrentWeiboCommentNum.setText(String.format(getString(R.string.fl_weibo_comment_text_), mStatus.replied_times));

        mAsyncImageLoader.setViewImage(mUserIcon,
                mStatus.fShareUser);
        if (mStatus.statusGeo.hasGeo) {
            mLbsIcon.setVisibility(View.VISIBLE);
            mAsyncImageLoader.setViewImage(mLbsIcon, mStatus.statusGeo.location);
        } else {
            mLbsIcon.setVisibility(View.GONE);
        }

        // The delete button is only ever hidden here, for a status posted by someone else; for the
        // author it keeps the layout's own visibility.
        if (!UserData.isSelfByUUid(mStatus.fShareUser.uuid, this)) {
            mDelBtn.setVisibility(View.GONE);
        }
        // The picture shows only when bmiddle_pic is not blank. A tap opens the larger
        // original_pic in onClick.
        if (null != mStatus.bmiddle_pic && !mStatus.bmiddle_pic.trim().equals("")) {
            mShareImageView.setVisibility(View.VISIBLE);
            mAsyncImageLoader.setViewImage(mShareImageView, mStatus.bmiddle_pic);
        } else {
            mShareImageView.setVisibility(View.GONE);
        }
        // The resource card takes the place of the repost block. When the status also has a
        // repost, the else branch below never makes the block visible again, so only the card
        // shows, although the repost text and counts are still filled in.
        if (mStatus.statusResource.hasResource) {
            mResourceLayout.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            initResourceData(mStatus.statusResource);
        }

        if (!mStatus.hasRetweetedStatus) {
            mLinearLayout.setVisibility(View.GONE);
        } else {
            // When both statuses carry a resource, initResourceData runs a second time here, so
            // the reposted one's name, count, icon and rating win. The same choice is made for the
            // download click in onClick.
            StatusData _status = mStatus.retweetedStatus;
            if (null != _status.bmiddle_pic && !_status.bmiddle_pic.trim().equals("")) {
                mAsyncImageLoader.setViewImage(mTransImageView, _status.bmiddle_pic);
            } else {
                mTransImageView.setVisibility(View.GONE);
            }

            mReplyWeiboCommentNum.setText(String.format(getString(R.string.fl_weibo_comment_text_),
                    _status.replied_times));
            mReplyWeiboReplyNum.setText(String.format(getString(R.string.fl_weibo_reply_text), _status.retweeted_times));
            if (_status.statusResource.hasResource) {
                mResourceLayout.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                initResourceData(_status.statusResource);
            }
            mTransContent.setText(Html.fromHtml(_status.text, mWeiboImageGetterUtils, null));
        }
    }

    /**
     * Any exception is caught and logged. The fields set before the failing step keep their new
     * values, and the ones after it keep their old values.
     */
    private void initResourceData(StatusResource _StatusResource) {
        try {
            mResourceName.setText(_StatusResource.name);
            mResourceDowncount.setText(String.format(getString(R.string.fl_resource_donwload_num),
                    _StatusResource.downloadcount));

            mAsyncImageLoader.setViewImage(mResourceIcon, _StatusResource.icon);
            // A resource that does not fit this device shows the tip and disables the download
            // button.
            if (!ShareResourceUtils.isAdaptive(_StatusResource.adaptive)) {
                mResourceAdaptiveTip.setVisibility(View.VISIBLE);
                mResourceDownBtn.setEnabled(false);
            }
            mStarLevel.setRating(AppUtil.getRating(_StatusResource.starlevel));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The status's views are all in the header, which is not in the window until the list lays it
     * out, so they are found through header_view.
     */
    private void initHeaderUI() {
        mUserNameView = (UserNameView) header_view.findViewById(R.id.fl_weibo_screen_name);
        mSendTime = (TextView) header_view.findViewById(R.id.fl_weibo_time);
        mStatusContent = (TextView) header_view.findViewById(R.id.fl_weibo_tran_content);
        mTransContent = (TextView) header_view.findViewById(R.id.fl_weibo_trans_content);
        mSource = (TextView) header_view.findViewById(R.id.fl_status_model);
        mLinearLayout = (LinearLayout) header_view.findViewById(R.id.fl_trans_layout);
        mDelBtn = (ImageButton) header_view.findViewById(R.id.fl_weibo_del);
        // Every header view that gets this listener is handled by the view id switch in onClick.
        mDelBtn.setOnClickListener(this);
        mLinearLayout = (LinearLayout) header_view.findViewById(R.id.fl_trans_layout);
        mShareImageView = (ImageView) header_view.findViewById(R.id.share_image);
        mTransImageView = (ImageView) header_view.findViewById(R.id.fl_trnas_weibo_share_image);
        mTransImageView.setOnClickListener(this);
        mShareImageView = (ImageView) header_view.findViewById(R.id.share_image);
        mShareImageView.setOnClickListener(this);
        mCurrentWeiboReplyNum = (TextView) header_view.findViewById(R.id.fl_now_weibo_trans_num);
        mCurrentWeiboCommentNum = (TextView) header_view.findViewById(R.id.fl_now_weibo_comment_num);
        mUserIcon = (ImageView) header_view.findViewById(R.id.fl_avatar_icon);
        mUserIcon.setOnClickListener(this);
        mResourceLayout = (RelativeLayout) header_view.findViewById(R.id.fl_share_resource_layout);
        mResourceIcon = (ImageView) header_view.findViewById(R.id.fl_share_resource_icon);
        mResourceName = (TextView) header_view.findViewById(R.id.share_reoesource_name);
        mResourceName.getPaint().setFakeBoldText(true);
        mResourceDowncount = (TextView) header_view.findViewById(R.id.share_resource_download_count);
        mStarLevel = (RatingBar) header_view.findViewById(R.id.sahre_resource_rating);
        mLbsIcon = (ImageView) header_view.findViewById(R.id.fl_weibo_lbs_icon);
        mReplyWeiboReplyNum = (TextView) header_view.findViewById(R.id.fl_weibo_trans_num);
        mReplyWeiboCommentNum = (TextView) header_view.findViewById(R.id.fl_weibo_comment_num);
        mResourceAdaptiveTip = (TextView) header_view.findViewById(R.id.transpond_adapter_info);
        mResourceDownBtn = (Button) header_view.findViewById(R.id.fl_weibo_resource_down);
        // Both text views need a LinkMovementMethod so that links in the HTML text respond to
        // taps.
        setClickLink(mStatusContent);
        setClickLink(mTransContent);

        // This looks up the same view as mResourceDownBtn, so the button that can be disabled
        // above is the one whose click opens the app detail screen.
        mDownBtn = (Button) header_view.findViewById(R.id.fl_weibo_resource_down);
        mDownBtn.setOnClickListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // An exception from the base class's item click is logged here instead of reaching the
            // caller.
            super.onItemClick(parent, view, position, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the base class work with this activity as its concrete Activity.
     */
    protected Activity getChildActvity() {
        return this;
    }

    /**
     * Appends the page held in mCopyDatas. A page shorter than 20 marks the last page: both paging
     * flags are cleared and the footer is removed. For example, 13 comments are appended and the
     * footer goes, while 20 keep it, and the next loadMore uses the id of the 20th comment as
     * max_id.
     */
    @Override
    protected void loadData() {
        mDatas.addAll(mCopyDatas);
        if (mCopyDatas.size() < 20) {
            isHaveMoreData = false;
            isLoadMore = false;
            mListView.removeFooterView(mFooterView);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each tip shows for a particular stored open count of its key: 0 for the comment tip and 1
     * for the forward tip. After showing, it calls setNotifyFalseByKey for that key.
     */
    private void guideTip() {
        if (GuideTip.getOpenCount(this, "fl.weibo.comment") == 0) {
            new GuideTip(this).notifyTip(findViewById(R.id.fl_weibo_comment), R.string.fl_tips_click_to_comment, 14);
            GuideTip.setNotifyFalseByKey(this, "fl.weibo.comment");
        }
        if (GuideTip.getOpenCount(this, "fl.weibo.forward") == 1) {
            new GuideTip(this).notifyTip(findViewById(R.id.fl_weibo_tran), R.string.fl_tips_click_to_foward, 13);
            GuideTip.setNotifyFalseByKey(this, "fl.weibo.forward");
        }
    }

    @Override
    public void onClick(View v) {
        Intent _intent;
        // Repost passes the whole Status to the write screen, while comment passes only its id.
        // Users who are not logged in get UserData.showBuild instead.
        switch (v.getId()) {
        case R.id.fl_avatar_icon:
            IntentUtils.forwardToUserInfo(this, mStatus.fShareUser.uuid);
            break;
        case R.id.share_image:
            _intent = new Intent(this, ImageCheckView.class);
            _intent.putExtra("com.rallara.extra.weibo.detail.image.show", mStatus.original_pic);
            startActivity(_intent);
            break;
        case R.id.fl_trnas_weibo_share_image:
            _intent = new Intent(this, ImageCheckView.class);
            // This view only gets a listener in initHeaderUI, and it shows a picture only when the
            // status has a repost with a non-blank bmiddle_pic.
            _intent.putExtra("com.rallara.extra.weibo.detail.image.show", mStatus.retweetedStatus.original_pic);
            startActivity(_intent);
            break;
        case R.id.fl_weibo_resource_down:
            // The card shows the reposted status's resource when that one carries a resource.
            StatusResource _resource = mStatus.hasRetweetedStatus && mStatus.retweetedStatus.statusResource.hasResource
                    ? mStatus.retweetedStatus.statusResource : mStatus.statusResource;
            IntentUtils.forwardToAppDetail(this, _resource.itemid, _resource.name);
            break;

        case R.id.fl_weibo_del:
            showDelAlert();
            break;
        case R.id.fl_weibo_tran:
            if (UserData.isLogin(this)) {
                _intent = new Intent(this, WeiboWriteActivity.class);
                _intent.setAction("com.rallara.weibo.trans");
                _intent.putExtra("com.rallara.extra.weibo.status.id", mStatus);
                startActivity(_intent);
            } else {
                UserData.showBuild(this);
            }
            break;
        case R.id.fl_weibo_comment:
            if (UserData.isLogin(this)) {
                _intent = new Intent(this, WeiboWriteActivity.class);
                _intent.setAction("com.rallara.weibo.comment");
                _intent.putExtra("com.rallara.extra.weibo.status.id", mStatus.id);
                startActivity(_intent);
            } else {
                UserData.showBuild(this);
            }
            break;
        }
    }

    /**
     * Nothing is sent until the user presses OK, which calls requestData(1632).
     */
    private void showDelAlert() {
        AlertBuilder _alert = new AlertBuilder(this);
        _alert.setMessage(R.string.fl_weibo_del_alert_txt);
        _alert.setCancelButtonText(R.string.fl_user_not_like_cancel);
        _alert.setOkButtonText(R.string.fl_del_text);
        _alert.setTitle(R.string.fl_del_alert_title_text);
        _alert.setOkButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestData(1632);
            }
        });
        _alert.show();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRightTitleClick(View v) {
        // Clears the comments and runs the whole load again: the net action fetches the status a
        // second time, and both paths build a new adapter over the emptied list.
        mDatas.clear();
        initData();
    }

    @Override
    protected void loadMore() {
        // Asks for another page of comments; doRequestComment sends the next-page form while
        // isLoadMore is set.
        requestData(1622);
    }
    
    @Override
    protected void parserMessage(Message msg) {
        // Super runs first, so messages this switch does not list, such as 3, still reach the base
        // class.
        super.parserMessage(msg);
        switch (msg.what) {
        case 20:
            StatusDestroyResponseData _responseData = (StatusDestroyResponseData) msg.obj;
            // The server's tips are shown whether or not the delete worked. Only code 0 closes the
            // screen.
            AppToast.getToast().show(_responseData.commonResult.tips);
            if (_responseData.commonResult.code == 0) {
                finish();
            }
            break;
        case 21:
            initHeadData();
            mListView.setAdapter(mAdapter = new WeiboDetailCommentAdapter(this, R.layout.fl_weibo_detail_comment_item,
                    mDatas));
            requestData(1622);
            break;
        default:
            break;
        }
    }

    @Override
    protected void clearVm() {
        
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header holding the status, and comments start at position 1. For
        // example, position 3 copies mDatas.get(2). Returning false reports the long click as not
        // consumed.
        if (position == 0) {
            ClipboardUtil.showClipboardCopyDialog(this, mStatus.text);
        } else if (position - 1 < mDatas.size()) {
            // the footer view sits past the last comment and has no text to copy
            ClipboardUtil.showClipboardCopyDialog(this, mDatas.get(position - 1).text);
        }
        return false;
    }
}
