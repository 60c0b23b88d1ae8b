package com.rallara.ui.activitys.details;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalleTo.HttpUtil.ApnUtil;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.OtherUser;
import com.CalleTo.CalleTo.ProtocalProcess.Default.ResourceDetail;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteAdd.FavoriteAddRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteAdd.FavoriteAddResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDetail.ResourceDetailRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDetail.ResourceDetailResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeAdd.ResourceDislikeAddRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeAdd.ResourceDislikeAddResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.dplug.DownloadObserver;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.dplug.util.Helpers;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.control.DownControl;
import com.rallara.ui.control.GuideTip;
import com.rallara.ui.control.UserData;
import com.rallara.ui.info.IntentInfo;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.uicommon.adapterBase.details.AppDetailAdapter;
import com.rallara.ui.uicommon.viewBase.DownLoadView;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.ClassListUtil;
import com.rallara.ui.utils.DownUtil;
import com.rallara.ui.utils.NotificationUtils;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

/**
 * Screen that loads one resource's details from the server, binds to DownloadService to follow
 * that resource's download, and switches between download, install, start, upgrade and open
 * buttons. Network callbacks and download progress are posted to mHandler as message codes and
 * applied to the views in parserMessage.
 */
public class DetailActivity extends BaseActivity implements ServiceConnection,
		DownloadObserver, DownLoadView.DownloadCancelCallBack {
	protected static final String TAG = "DetailActivity";
	private Button fl_tip_download;
	private Button fl_tip_install;
	private Button fl_tip_open;
	private Button fl_tip_startUp;
	private Button fl_tip_upgrade;
	/**
	 * Stays null until a successful detail response arrives; onResume, onServiceConnected and
	 * initData use it to decide whether the views and download state can be filled yet.
	 */
	private ResourceDetail resourceDetail = null;
	private AppDetailAdapter mAdapter;
	private ImageAdapter mFingAdapter;
	private ArrayList<OtherUser> otherUserList;
	private AsyncImageLoader mAsyncImageLoader = null;
	private ImageView mSoftImage;
	private TextView mSoftName;
	private TextView mCommentNum;
	private RatingBar mSoftStars;
	private TextView mSoftSize;
	private TextView mSoftUpdate;
	private TextView mSoftCensor;
	private TextView mDownloadNum;
	private TextView mSoftReferral;
	private TextView mTogetherText;
	private AnimatedSizingGallery mFingGallery;
	private ImageView mGratisImageView;
	private Gallery mGallery;
	private IntentInfo mIntentInfo;
	private TextView mOpenOrClose;
	/**
	 * Referral expand state read by openAndClose: 1 means the next call collapses to three lines,
	 * 0 means it expands. Starting at 1 makes the first call, from message 10, collapse a long
	 * referral.
	 */
	private int flag = 1;
	private String itemId = "";
	/**
	 * mPreviewSmal and mPreview are filled together by resourcePhoto, so index i in one matches
	 * index i in the other; onItemClick relies on this to open the full image for a tapped
	 * thumbnail.
	 */
	private ArrayList<String> mPreviewSmal = new ArrayList<String>();
	private ArrayList<String> mPreview = new ArrayList<String>();

	// Waits for the referral text to be laid out before checking its line count
	private Thread getLineThread = new Thread(new Runnable() {
		@Override
		public void run() {
			// loadSoftReferral runs this object as a Runnable inside a new Thread, so each detail
			// load gets its own thread; message 10 then reads the line count once layout has had
			// time to happen.
			try {
				Thread.sleep(200);
				mHandler.sendEmptyMessage(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	});
	/**
	 * Null until onServiceConnected; the install and open clicks, cancelCallBack and startDownload
	 * use it without a null check.
	 */
	private DownloadService mDownloadService = null;
	private DownLoadView mDownLoadView = null;
	private DownTaskInfo taskInfo = null;
	/**
	 * Set true in init as soon as bindService is called, so onDestroy unbinds even if the
	 * connection never completed.
	 */
	private boolean isBinder = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fl_app_detail);
		// The starting intent must carry an IntentInfo under "access"; its itemId and type drive
		// the detail request.
		mIntentInfo = (IntentInfo) getIntent().getSerializableExtra("access");
		itemId = mIntentInfo.itemId;
		init();
		LogEngine.getInstance(this).saveLogAction(11);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On return to the screen, recomputes the buttons from the current install and task state,
		// since they may have changed while away; skipped until the first detail response has
		// arrived.
		if (null != resourceDetail) {
			setUpView();
		}
	}

	protected void init() {
		super.init();
		initUI();

		// Starts the service explicitly, then binds through the application context; onDestroy
		// unbinds through the same context.
		Intent intent = new Intent(this, DownloadService.class);
		startService(intent);
		getApplicationContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
		isBinder = true;

		// Id 547 is the one request maps to the resource detail call.
		requestData(547);
	}

	/**
	 * Each tip key has its own open count. A tip is shown when its count equals its threshold
	 * (share 0, collection 1, dislike 2, gallery 1); below the threshold the count is bumped
	 * instead. For example, the collection tip is skipped on the first load and its count goes
	 * from 0 to 1, so a later load can show it.
	 */
	private void guideTip() {
		if (GuideTip.getOpenCount(this, "fl.detail.share") == 0) {
			new GuideTip(this).notifyTip(findViewById(R.id.fl_detail_soft_share), R.string.fl_tips_share_to_social,
					2);
			GuideTip.setNotifyFalseByKey(this, "fl.detail.share");
		}
		if (GuideTip.getOpenCount(this, "fl.detail.collection") == 1) {
			new GuideTip(this).notifyTip(findViewById(R.id.fl_detail_soft_collect), R.string.fl_tips_add_to_faver,
					3);
			GuideTip.setNotifyFalseByKey(this, "fl.detail.collection");
		} else if (GuideTip.getOpenCount(this, "fl.detail.collection") < 1) {
			GuideTip.addOpenCount(this, "fl.detail.collection");
		}

		if (GuideTip.getOpenCount(this, "fl.detail.dislike") == 2) {
			new GuideTip(this).notifyTip(findViewById(R.id.fl_detail_soft_dislike), R.string.fl_tips_block_unlike,
					4);
			GuideTip.setNotifyFalseByKey(this, "fl.detail.dislike");
		} else if (GuideTip.getOpenCount(this, "fl.detail.dislike") < 2) {
			GuideTip.addOpenCount(this, "fl.detail.dislike");
		}

		if (GuideTip.getOpenCount(this, "fl.detail.head.icon") == 1) {
			new GuideTip(this).notifyTip(mGallery, R.string.fl_tips_together,
					7);
			GuideTip.setNotifyFalseByKey(this, "fl.detail.head.icon");
		} else if (GuideTip.getOpenCount(this, "fl.detail.head.icon") < 1) {
			GuideTip.addOpenCount(this, "fl.detail.head.icon");
		}
	}

	/**
	 * Routes request ids to the matching server call; any other id sends nothing.
	 */
	protected void request(int requestId) {
		switch (requestId) {
		case 547:
			requestResDetail(requestId);
			break;
		case 561:
			requestDislikeAdd(requestId);
			break;
		case 1025:
			requestFavoriteAdd(requestId);
			break;
		}
	}

	private void requestResDetail(int requestId) {
		CalleTo engine = new CalleTo(this);
		ResourceDetailRequestData obj = new ResourceDetailRequestData();

		obj.itemId = itemId;
		obj.type = mIntentInfo.type;
		engine.request(this, requestId, obj);
	}

	/**
	 * Reads resourceDetail.itemId, so it needs the detail response to have arrived first.
	 */
	private void requestDislikeAdd(int requestId) {
		CalleTo engine = new CalleTo(this);
		ResourceDislikeAddRequestData obj = new ResourceDislikeAddRequestData();

		obj.itemId = resourceDetail.itemId;
		obj.name = "1";
		engine.request(this, requestId, obj);
	}

	private void requestFavoriteAdd(int requestId) {
		CalleTo engine = new CalleTo(this);
		FavoriteAddRequestData obj = new FavoriteAddRequestData();

		obj.itemId = resourceDetail.itemId;
		engine.request(this, requestId, obj);
	}

	/**
	 * Runs from message 3. If the service is already bound the download state is set here;
	 * otherwise onServiceConnected does it, so either arrival order fills it. An exception in any
	 * loader skips the ones after it, including the guide tips.
	 */
	private void initData() {
		if (mDownloadService != null) {
			setDownloadData();
		}
		try {
			loadHeardUI();
			loadDescriptionUI();
			loadSoftReferral();
			resourcePhoto();
			togetherDownload();

			guideTip();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		mAsyncImageLoader = new AsyncImageLoader();
		mSoftImage = (ImageView) findViewById(R.id.fl_detail_soft_image);
		mSoftStars = (RatingBar) findViewById(R.id.fl_detail_soft_stars);
		mSoftName = (TextView) findViewById(R.id.fl_detail_soft_name);
		mCommentNum = (TextView) findViewById(R.id.fl_detail_soft_comment_num);
		mGratisImageView = (ImageView) findViewById(R.id.fl_detail_soft_gratis);
		mSoftSize = (TextView) findViewById(R.id.fl_detail_soft_size);
		mSoftUpdate = (TextView) findViewById(R.id.fl_detail_soft_update);
		mSoftCensor = (TextView) findViewById(R.id.fl_detail_soft_censor);
		mDownloadNum = (TextView) findViewById(R.id.fl_detail_soft_download_num);
		mSoftReferral = (TextView) findViewById(R.id.fl_detail_soft_referral);
		mOpenOrClose = (TextView) findViewById(R.id.fl_detail_soft_referral_connect);
		mOpenOrClose.setOnClickListener(this);
		mFingGallery = (AnimatedSizingGallery) findViewById(R.id.fl_detail_soft_image_show);
		mFingGallery.setOnItemClickListener(this);
		mGallery = (Gallery) findViewById(R.id.fl_detail_soft_image_gallery);
		mTogetherText = (TextView) findViewById(R.id.fl_detail_soft_together_text);
		mDownLoadView = (DownLoadView) findViewById(R.id.fl_download_view);
		// Lets links in the HTML brief set later by loadSoftReferral respond to taps.
		mSoftReferral.setMovementMethod(LinkMovementMethod.getInstance());
		
		fl_tip_download = (Button) findViewById(R.id.fl_tip_download);
		fl_tip_install = (Button) findViewById(R.id.fl_tip_install);
		fl_tip_startUp = (Button) findViewById(R.id.fl_tip_startUp);
		fl_tip_upgrade =(Button) findViewById(R.id.fl_tip_upgrade);
		fl_tip_open = (Button) findViewById(R.id.fl_tip_open);
	}

	// 头部信息
	private void loadHeardUI() {
		try {
			mAsyncImageLoader.setViewImage(mSoftImage, resourceDetail.logourl);
			mSoftName.setText(resourceDetail.name);
			mSoftStars.setRating(AppUtil.getRating(resourceDetail.level));
			// A null or blank comment count is shown as "0".
			String commentNum = "0";
			if (resourceDetail.commentCount != null
					&& !resourceDetail.commentCount.trim().equals("")) {
				commentNum = resourceDetail.commentCount;
			}
			
			// A payInfo of "1" hides the gratis badge. Any exception in this block is caught, so
			// the fields after the failing line stay unset.
			if (resourceDetail.payInfo == "1" || resourceDetail.payInfo.equals("1")) {
				mGratisImageView.setVisibility(View.GONE);
			}
			
			mCommentNum.setText(Html.fromHtml("<font color=\"#ff0000\">" + commentNum
					+ "</font>"));
			// The count text is still built and set, but the view is hidden.
			mCommentNum.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadDescriptionUI() {
		mSoftSize.setText(resourceDetail.size);
		mSoftUpdate.setText(resourceDetail.updateTime);
		mSoftCensor.setText(resourceDetail.version);
		mDownloadNum.setText(resourceDetail.downCount);
	}

	private void loadSoftReferral() {
		mSoftReferral.setText(Html.fromHtml(resourceDetail.brief));
		new Thread(getLineThread).start();
	}

	/**
	 * Expanding uses a 500-line cap rather than no limit. Each call flips flag and the link label,
	 * so repeated taps alternate between three lines and the full text.
	 */
	private void openAndClose() {
		if (flag == 0) {
			mSoftReferral.setMaxLines(500);
			mOpenOrClose.setText(R.string.fl_detail_soft_referral_open);
			flag = 1;
		} else {
			mSoftReferral.setMaxLines(3);
			mOpenOrClose.setText(R.string.fl_detail_soft_referral_close);
			flag = 0;
		}
	}

	// 详情截图
	public void resourcePhoto() {
		// Both lists are cleared first because every detail refresh calls this again and would
		// otherwise append duplicates.
		mPreviewSmal.clear();
		mPreview.clear();
		// Keeps only entries whose small URL is non-null and non-empty, with the full image at the
		// same index. Example: previewSmall [a, "", c] with preview [A, B, C] gives [a, c] and [A,
		// C]. preview must be at least as long as previewSmall.
		for (int i = 0; i < resourceDetail.previewSmall.size(); i++) {
			if (resourceDetail.previewSmall.get(i) != null
					&& !"".equals(resourceDetail.previewSmall.get(i))) {
				mPreviewSmal.add(resourceDetail.previewSmall.get(i));
				mPreview.add(resourceDetail.preview.get(i));
			}
		}
		// The thumbnail gallery is hidden when nothing is left after filtering.
		if (resourceDetail.previewSmall.size() == 0 || mPreviewSmal.size() == 0) {
			mFingGallery.setVisibility(View.GONE);
		} else {
			try {
				mFingAdapter = new ImageAdapter(this, mPreviewSmal);
				mFingGallery.setAdapter(mFingAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void togetherDownload() {
		// An empty list hides only the heading text. Otherwise the middle user is centred, e.g. 5
		// users selects index 2.
		if (otherUserList.size() == 0) {
			mTogetherText.setVisibility(View.GONE);
		} else {
			mAdapter = new AppDetailAdapter(this, otherUserList);
			mGallery.setAdapter(mAdapter);
			mGallery.setOnItemClickListener(this);
			mGallery.setSelection(otherUserList.size() / 2);
		}
	}

	/**
	 * Sharing needs a login. The share image is the first kept screenshot, or the logo when there
	 * are none.
	 */
	private void doShare() {
		if (isLogin()) {
			Intent intent = new Intent();
			intent.setAction("com.rallara.action.weibo.share.resource");
			intent.putExtra("com.rallara.extra.weibo.share.resource.id",
					resourceDetail.itemId);
			intent.putExtra("com.rallara.extra.weibo.share.resource.tip",
					resourceDetail.shareTip);
			if (null != mPreviewSmal && mPreviewSmal.size() > 0) {
				intent.putExtra("com.rallara.extra.weibo.share.resource.url",
						mPreviewSmal.get(0));
			} else {
				intent.putExtra("com.rallara.extra.weibo.share.resource.url",
						resourceDetail.logourl);
			}
			intent.setClass(this, WeiboWriteActivity.class);
			startActivity(intent);
		} else {
			alertLogin();
		}
	}

	/**
	 * Asks for confirmation first; only the OK button sends the dislike request (561).
	 */
	private void doMeUnLike() {
		final AlertBuilder builder = new AlertBuilder(this);
		builder.setTitle(R.string.fl_detail_soft_dislike).setMessage(
				R.string.fl_detail_add_unlike);
		builder.setOkButtonText(R.string.fl_user_not_like).setOkButtonListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestData(561);
						builder.dismiss();
					}
				});
		builder.setCancelButtonText(R.string.fl_user_not_like_cancel);
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_detail_soft_referral_connect:
			openAndClose();
			LogEngine.getInstance(this).saveLogAction(18);
			break;
		case R.id.fl_detail_soft_share:
			doShare();
			break;
		case R.id.fl_detail_soft_collect:
			// Adding a favourite needs a login. Dislike does not; its response decides whether to
			// prompt for login.
			if (isLogin()) {
				requestData(1025);
			} else {
				alertLogin();
			}
			break;
		case R.id.fl_detail_soft_dislike:
			doMeUnLike();
			break;
			
		case R.id.fl_tip_download:
			requestDownload();
			break;
			
		case R.id.fl_tip_install:
			// Install and open look up the task's file name through mDownloadService, so they need
			// the service to be bound.
			NotificationUtils.getNotificationUtils(
					this).clearNotify(1);
			SoftHandler.install(this, resourceDetail.packageName,
					mDownloadService.getTaskInfo(resourceDetail.itemId).mHitFileName);
			break;
			
		case R.id.fl_tip_startUp:
			SoftHandler.startUp(this,resourceDetail.packageName);
			break;
			
		case R.id.fl_tip_upgrade:
			requestDownload();
			break;
			
		case R.id.fl_tip_open:
			SoftHandler.openFile(this, mDownloadService.getTaskInfo(resourceDetail.itemId).mHitFileName);
			break;
		}
	}

	/**
	 * This and the next four setters each show exactly one action button and hide the progress
	 * view and the other four buttons.
	 */
	private void setDownloadBtn() {
		mDownLoadView.setVisibility(View.GONE);
		fl_tip_download.setVisibility(View.VISIBLE);
		fl_tip_install.setVisibility(View.GONE);
		fl_tip_startUp.setVisibility(View.GONE);
		fl_tip_upgrade.setVisibility(View.GONE);
		fl_tip_open.setVisibility(View.GONE);
	}

	private void setInstallBtn() {
		mDownLoadView.setVisibility(View.GONE);
		fl_tip_download.setVisibility(View.GONE);
		fl_tip_install.setVisibility(View.VISIBLE);
		fl_tip_startUp.setVisibility(View.GONE);
		fl_tip_upgrade.setVisibility(View.GONE);
		fl_tip_open.setVisibility(View.GONE);
	}

	private void setStartUpBtn() {
		mDownLoadView.setVisibility(View.GONE);
		fl_tip_download.setVisibility(View.GONE);
		fl_tip_install.setVisibility(View.GONE);
		fl_tip_startUp.setVisibility(View.VISIBLE);
		fl_tip_upgrade.setVisibility(View.GONE);
		fl_tip_open.setVisibility(View.GONE);
	}

	private void setUpgradeBtn() {
		mDownLoadView.setVisibility(View.GONE);
		fl_tip_download.setVisibility(View.GONE);
		fl_tip_install.setVisibility(View.GONE);
		fl_tip_startUp.setVisibility(View.GONE);
		fl_tip_upgrade.setVisibility(View.VISIBLE);
		fl_tip_open.setVisibility(View.GONE);
	}

	private void setOpenBtn() {
		mDownLoadView.setVisibility(View.GONE);
		fl_tip_download.setVisibility(View.GONE);
		fl_tip_install.setVisibility(View.GONE);
		fl_tip_startUp.setVisibility(View.GONE);
		fl_tip_upgrade.setVisibility(View.GONE);
		fl_tip_open.setVisibility(View.VISIBLE);
	}

	private boolean isLogin() {
		return UserData.isLogin(DetailActivity.this);
	}

	private void alertLogin() {
		final AlertBuilder builder = new AlertBuilder(this);
		builder.setTitle(R.string.fl_alert_login_message_title);
		builder.setMessage(R.string.fl_alert_login_message);
		builder.setOkButtonText(R.string.fl_menu_text5).setOkButtonListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(DetailActivity.this,
								ClassListUtil.LOGIN);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						builder.dismiss();
					}
				});
		builder.setCancelButtonText(R.string.fl_user_not_like_cancel);
		builder.show();
	}

	/**
	 * Shown after a dislike succeeded while logged out. Declining the login still shows the
	 * success toast.
	 */
	private void unLikeAlertLogin() {
		final AlertBuilder builder = new AlertBuilder(this);
		builder.setTitle(R.string.fl_alert_login_message_title);
		builder.setMessage(R.string.fl_detail_add_login_unlike);
		builder.setOkButtonText(R.string.fl_detail_unlike_alertdialog_on)
				.setOkButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(DetailActivity.this,
								ClassListUtil.LOGIN);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						builder.dismiss();
					}
				});
		builder.setCancelButtonText(R.string.fl_detail_unlike_alertdialog_cancel)
				.setCancelButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showTips(getString(R.string.fl_dislike_success),
								0);
						builder.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Responses whose code is not 0 are ignored here. Results go to the views through mHandler
	 * messages. A detail response with an empty or null itemId means the resource was not found,
	 * and message 32 closes the screen.
	 */
	public void onProtocalSuccess(Object obj) {
		if (obj instanceof ResourceDetailResponseData) {
			ResourceDetailResponseData result = (ResourceDetailResponseData) obj;
			CommonResult commonResult = result.commonResult;
			if (commonResult.code == 0) {
				resourceDetail = result.resourceDetail;
				otherUserList = result.otherUserList;
				if(resourceDetail.itemId !=null && !"".equals(resourceDetail.itemId)){
					mHandler.sendEmptyMessage(3);
				}else{
					mHandler.sendEmptyMessage(32);
				}
			}

		} else if (obj instanceof ResourceDislikeAddResponseData) {
			ResourceDislikeAddResponseData result = (ResourceDislikeAddResponseData) obj;
			CommonResult commonResult = result.commonResult;
			if (commonResult.code == 0) {
				// A logged-out user gets the login prompt (message 29) instead of the success
				// toast.
				if (isLogin()) {
					showTips(getString(R.string.fl_dislike_success),
							0);
				} else {
					mHandler.sendEmptyMessage(29);
				}
			}
		} else if (obj instanceof FavoriteAddResponseData) {
			FavoriteAddResponseData result = (FavoriteAddResponseData) obj;
			CommonResult commonResult = result.commonResult;
			if (commonResult.code == 0) {
				showTips(getString(R.string.fl_detail_add_collect),
						0);
			}
		}
	}

	/**
	 * This class has no case 1 in parserMessage, so errors are handled only by the base class's
	 * parserMessage, which runs first for every message.
	 */
	public void onProtocalError(Object obj) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	/**
	 * With what 0, parserMessage shows obj as a toast.
	 */
	private void showTips(String obj, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	protected void parserMessage(Message msg) {
		super.parserMessage(msg);
		switch (msg.what) {
		case 0:
			AppToast.getToast().show(msg.obj + "");
			break;
		case 3:
			initData();
			break;
		case 2:
			titleRefresh();
			break;
		case 4: // 更新进度
			mDownLoadView.updateProgress(taskInfo);
			break;
		case 5: // 下载完成
			// On completion, an APK offers install; any other file type offers open.
			if (taskInfo.getType() == Helpers.APK_TYPE) {
				setInstallBtn();
			} else {
				setOpenBtn();
			}
			break;
		case 10:
			// A referral of three lines or fewer needs no toggle link; a longer one is collapsed
			// to three lines by openAndClose.
			if (mSoftReferral.getLineCount() <= 3) {
				mOpenOrClose.setVisibility(View.GONE);
			} else {
				openAndClose();
			}
			break;
			
		case 29:
			unLikeAlertLogin();
			break;
		case 32:
			closeNoFind();
			break;
		}
	}

	private void closeNoFind() {
		AppToast.getToast().show(getString(R.string.fl_detail_not_resourse));
		finish();
	}

	/**
	 * Reached through message 2, posted by topTitleRefresh; it runs the detail request again.
	 */
	private void titleRefresh() {
		requestData(547);
	}

	public void onItemClick(AdapterView<?> parent, final View v, int position,
			long id) {
		switch (parent.getId()) {
		// The position comes from the thumbnail gallery, and it indexes mPreview because
		// resourcePhoto keeps the two lists aligned.
		case R.id.fl_detail_soft_image_show:
			Intent intent = new Intent(DetailActivity.this,
					DetailDetailShow.class);
			intent.putExtra("image", mPreview);
			intent.putExtra("num", position);
			startActivity(intent);
			break;
		case R.id.fl_detail_soft_image_gallery:
			IntentUtils.forwardToUserInfo(this, otherUserList.get(position).uuid);
			break;
		}
	}

	@Override
	public void topTitleRefresh() {
		mHandler.sendEmptyMessage(2);
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		mDownloadService = ((DownloadService.DlServiceBinder) service).getService();
		isBinder = true;
		// If the detail response came first, the download state is filled now; otherwise initData
		// fills it later.
		if(resourceDetail != null){
			setDownloadData();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		mDownloadService.removeObserver(this);
		mDownloadService = null;
		isBinder = false;
	}

	private void setDownloadData() {
		// taskInfo may be null when the service has no task for this item. setUpView runs before
		// the download view gets its data.
		taskInfo = mDownloadService.getTaskInfo(resourceDetail.itemId);
		mDownloadService.setObserver(this);
		setUpView();
		mDownLoadView.setOnDownloadCancelCallBack(this);
		mDownLoadView.setData(mDownloadService, taskInfo);
	}

	/**
	 * Maps the status from DownControl to a button: 6 open, 0 download, 4 upgrade, 5 install, 3
	 * start. Status 7 removes the item's downloaded record and offers download again. Any other
	 * status leaves the buttons as they are.
	 */
	private void setUpView() {
		int type = DownControl.getResourceStatus(resourceDetail, this, taskInfo);
		switch (type) {
		case 6:
			setOpenBtn();
			break;
		case 0:
			setDownloadBtn();
			break;
		case 4:
			setUpgradeBtn();
			break;
		case 5:
			setInstallBtn();
			break;
		case 3:
			setStartUpBtn();
			break;
		case 7:
			mDownloadService.removeDownloaded(taskInfo.m_itemid);
			setDownloadBtn();
			break;
		}

		// Sets the progress view's flags from the task. A finished task clears both. A paused task
		// is marked paused and downloading only when mControlStatus is 1 and the running status is
		// neither 492 nor 496; otherwise the flags are left as they are. Any other task counts as
		// downloading.
		if (taskInfo != null) {
			if (taskInfo.isSucessed()) {
				mDownLoadView.isOnPause = false;
				mDownLoadView.isDownloading = false;
			} else if (taskInfo.isPause()) {
				if (taskInfo.mRunningStatus != 492
						&& taskInfo.mRunningStatus != 496
						&& taskInfo.mControlStatus == 1) {
					mDownLoadView.isOnPause = true;
					mDownLoadView.isDownloading = true;
				}
			} else {
				mDownLoadView.isOnPause = false;
				mDownLoadView.isDownloading = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The observer is removed only if the service is still connected; unbinding uses the
		// application context that did the bind.
		if (isBinder) {
			if (mDownloadService != null)
				mDownloadService.removeObserver(this);
			getApplicationContext().unbindService(this);
			isBinder = false;
		}
	}

	@Override
	public void process(DownTaskInfo downTaskInfo) {
		if(DownControl.itemIDIsOK(downTaskInfo.m_itemid, resourceDetail.itemId)){
			if (taskInfo == null) {
				taskInfo = downTaskInfo;
			} else {
				taskInfo.copyValue(downTaskInfo);
			}
			mHandler.sendEmptyMessage(4);
			if (taskInfo.isSucessed()) {
				mHandler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * Builds a fresh task for this resource each time, replacing any earlier taskInfo. With the
	 * download notice setting on, a download judged over 5M by DownControl.isMore5M on a non-Wi-Fi
	 * connection asks first; every other case starts at once.
	 */
	private void requestDownload() {
		taskInfo = new DownTaskInfo();
		taskInfo.mControlStatus = 0;
		taskInfo.mTitle = resourceDetail.name;
		taskInfo.mUrl = DownUtil.getDownUrl(this, resourceDetail.itemId);
		taskInfo.m_itemid = resourceDetail.itemId;
		taskInfo.mIconUrl = resourceDetail.logourl;
		taskInfo.mPkgName = resourceDetail.packageName;

		if (App.getSettingUtil(this)
				.getBoolean("key_download_notice")) {
			if (!ApnUtil.isWifi(this) && DownControl.isMore5M(resourceDetail.size)) {
				showDownNotice();
			} else {
				startDownload();
			}
		} else {
			startDownload();
		}
	}
	
	/**
	 * The message is formatted with the resource size. Cancel only closes the dialog; OK starts
	 * the download.
	 */
	private void showDownNotice() {
		final AlertBuilder mAlertBuilder = new AlertBuilder(this);
		mAlertBuilder.setTitle(R.string.fl_tips_text);
		mAlertBuilder.setMessage(String.format(getString(R.string.fl_notice_message), resourceDetail.size));
		mAlertBuilder.setCancelButtonText(R.string.fl_menu_text2);
		mAlertBuilder.setOkButtonText(R.string.fl_tips_download);
		mAlertBuilder.setOkButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownload();
				mAlertBuilder.dismiss();

			}
		});
		mAlertBuilder.show();
	}

	/**
	 * Queues the task in the service and shows the progress view in its downloading state.
	 */
	private void startDownload() {
		DownControl.addToDownTask(mDownloadService, taskInfo);
		mDownLoadView.setVisibility(View.VISIBLE);
		mDownLoadView.setDownloadStatus();
		mDownLoadView.isDownloading = true;
	}

	//下载取消
	public void cancelCallBack() {
		// Reloads the task from the service after a cancel, then refreshes the progress view and
		// recomputes the buttons from it.
		taskInfo = mDownloadService.getTaskInfo(resourceDetail.itemId);
		mDownLoadView.setData(mDownloadService, taskInfo);
		setUpView();
	}

}
