/*
 * Turns an ad's forward link into a screen launch. forward takes the link and display name from a
 * RecommendAdv, a TopAdv or a plain String. It matches the lowercased link against the scheme
 * prefixes in SKIP_DIRECTION, and skip launches the activity for the matched index, falling back
 * to the web view. The helpers read the segment after the last '/' as an id or type, and they read
 * the shared name field as a title. The Context is held only while one forward call runs.
 */
package com.rallara.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend.IndexRecommendResponseData;
import com.rallara.ui.activitys.details.TopicsDetailActivity;
import com.rallara.ui.activitys.web.WebActivity;
import com.rallara.ui.activitys.weibo.square.topic.WeiboToicListActivity;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.info.IntentInfo;

/**
 * 
 * 广告跳转
 * 
 */
public class AdvertSkipUtil {
	private static final String TAG = "AdvertSkipUtil";
	/**
	 * Single instance created lazily on the first getAdvertSkipUtil call; item, name and the ad
	 * fields persist on it between calls.
	 */
	private static AdvertSkipUtil mAdvertSkipUtil = null;
	private Context mContext;
	private String item = null;
	private String name = null;
	private IndexRecommendResponseData.RecommendAdv mRecommendAdv = null;
	private TopAdv mTopAdv = null;

	final String SEARCH_KEY = "search://";
	final String COLUMN_KEY = "column://";
	final String DETAIL_KEY = "detail://";
	final String SUBJECT_KEY = "subject://";
	final String WEIBO_STATUS = "flstatus://";
	final String WEIBO_TPOIC = "fltopic://";
	final String WEIBO_SUPER = "flsuperman://";
	final String WEIBO_AT = "flat://";
	final String SHULEI_CUP = "flshowgirl://";
	final String INSTALL_MUST = "reslist://";
	/**
	 * Order matters: skip's case numbers are the indexes into this array, and the first matching
	 * prefix wins.
	 */
	final String[] SKIP_DIRECTION = { SEARCH_KEY, COLUMN_KEY,
			DETAIL_KEY, SUBJECT_KEY, WEIBO_STATUS, WEIBO_TPOIC, WEIBO_SUPER,
			WEIBO_AT, SHULEI_CUP, INSTALL_MUST };

	/**
	 * Only item is lowercased; the prefixes are already lowercase, so matching ignores the link's
	 * case.
	 */
	private boolean isInclude(String item, String direction) {
		return item.toLowerCase().startsWith(direction);
	}

	public static AdvertSkipUtil getAdvertSkipUtil() {
		if (mAdvertSkipUtil == null) {
			mAdvertSkipUtil = new AdvertSkipUtil();
		}
		return mAdvertSkipUtil;
	}

	/**
	 * Any other object type sets neither item nor name, so the values from the previous call are
	 * used. A missing or blank link launches nothing, and an unmatched prefix leaves _num at -1,
	 * which skip sends to the web view.
	 */
	public void forward(Object obj, Context context) throws Exception {
		if(obj instanceof IndexRecommendResponseData.RecommendAdv){
			mRecommendAdv = (IndexRecommendResponseData.RecommendAdv) obj;
			item = mRecommendAdv.forward;
			name = mRecommendAdv.name;
		}else if(obj instanceof TopAdv){
			mTopAdv = (TopAdv) obj;
			name = mTopAdv.name;
			item = mTopAdv.forward;
		}else if(obj instanceof String){
			item = (String) obj;
			name = null;
		}
		if (item == null || item.trim().equals("")) {
			return;
		}
		int _size = SKIP_DIRECTION.length;
		int _num = -1;
		for (int i = 0; i < _size; i++) {
			if (isInclude(item, SKIP_DIRECTION[i])) {
				_num = i;
				break;
			}
		}
		mContext = context;
		// The finally block drops the Context even when a launch throws, so the singleton does not
		// keep it afterwards.
		try {
			skip(item, _num);
		} finally {
			mContext = null;
		}
	}

	private void skip(String item, int num) {
		switch (num) {
		case 0:
			forward(getKey(item), "query", ClassListUtil.SEARCHACTIVITY);
			break;
		case 1:
			forwardToChild(getResourceType(item));
			break;
		case 2:
			forwardToAppDetail(getKey(item));
			break;
		case 3:
			forwardToSubject(getResourceType(item));
			break;
		case 4:
			forwardToStatus(getKey(item));
			break;
		case 5:
			forwardToTopic(getResourceType(item));
			break;
		case 6:
			forwardToEredar();
			break;
		case 7:
			forwardSBInfo(getResourceType(item));
			break;
		case 8:
			forwardToShareCup();
			break;
		case 9:
			forwardToInstallMust(getResourceType(item));
			break;
		// Also reached with -1, so any unrecognised link opens in WebActivity using the original
		// text, not the lowercased one.
		default:
			forwardToWeb(item);
			break;
		}
	}

	private void forwardToInstallMust(String item) {
		Intent _intent = new Intent();
		_intent.setClass(mContext, ClassListUtil.INTALLMUST);
		IntentInfo _intentInfo = new IntentInfo();
		_intentInfo.columnId = item;
		_intentInfo.columnType = "34";
		_intent.putExtra("access", _intentInfo);
		mContext.startActivity(_intent);
	}

	private void forwardSBInfo(String uid) {
		IntentUtils.forwardToUserInfo(mContext, uid);
	}

	private void forwardToWeb(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClass(mContext, WebActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * id is the status id after the link's last "/".
	 */
	private void forwardToStatus(String id) {
		Intent _intent = new Intent();
		_intent.setClass(mContext, ClassListUtil.WEIBODETAIL);
		// Only the id is known: the detail screen fetches the status (status/show).
		_intent.setAction(IntentParamUtils.FL_ACTION_WEIBO_DETAIL_FORM_NET);
		Status _Status = new Status();
		_Status.id = id;
		_intent.putExtra("com.rallara.extra.weibo.detail", _Status);
		mContext.startActivity(_intent);
	}

	private void forwardToEredar() {
		Intent _intent = new Intent();
		_intent.setClass(mContext, ClassListUtil.SUPERMAN);
		mContext.startActivity(_intent);
	}

	private void forwardToShareCup() {
	}

	private void forwardToTopic(String outLinkUrl) {
		String id = outLinkUrl.substring(0, outLinkUrl.lastIndexOf("?"));
		String name = outLinkUrl.substring(outLinkUrl.lastIndexOf("=") + 1);
		Intent _intent = new Intent(mContext, WeiboToicListActivity.class);
		_intent.setAction("com.rallara.action.hot.topic");
		_intent.putExtra("com.rallara.extra.hot.topic.id", id);
		_intent.putExtra("com.rallara.extra.hot.topic.name", name);
		mContext.startActivity(_intent);
	}

	private void forwardToSubject(String type) {
		Intent _intent = new Intent();
		_intent.setClass(mContext, TopicsDetailActivity.class);
		IntentInfo _intentInfo = new IntentInfo();
		_intentInfo.columnId = type;
		// Uses the name captured in forward, which is null for String input.
		_intentInfo.title = name;
		_intentInfo.columnType = "12";
		_intent.putExtra("access", _intentInfo);
		mContext.startActivity(_intent);
	}

	private void forwardToChild(String type) {
		Intent _intent = new Intent();
		_intent.setClass(mContext, ClassListUtil.RESOURSETABHOST);
		IntentInfo _intentInfo = new IntentInfo();
		_intentInfo.columnId = type;
		_intent.putExtra("access", _intentInfo);
		mContext.startActivity(_intent);
	}

	private void forwardToAppDetail(String itemid) {
		SkipDetailUtil.forwardToDetail(mContext,itemid,name);
	}

	private String getResourceType(String url) {
		String temp = "/";
		String outLinkUrl = url.toLowerCase();
		return outLinkUrl.substring(outLinkUrl.lastIndexOf(temp) + 1);
	}

	private void forward(String value, String type, Class<?> activityClass) {
		Intent _intent = new Intent();
		_intent.setClass(mContext, activityClass);
		_intent.putExtra(type, value);
		mContext.startActivity(_intent);
	}

	private String getKey(String mItemInfo) {
		String temp = "/";
		String outLinkUrl = mItemInfo.toLowerCase();
		return outLinkUrl.substring(outLinkUrl.lastIndexOf(temp) + 1);
	}

	private String getResourceType(String mItemInfo, String url) {
		String outLinkUrl = mItemInfo.toLowerCase();
		return outLinkUrl.substring(outLinkUrl.lastIndexOf(url) + 1);
	}
}
