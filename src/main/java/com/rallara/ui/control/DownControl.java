/*
 * Builds download tasks from several kinds of item data and hands them to a DownloadService. It
 * can first ask the user before a large download on a non-Wi-Fi connection. It also works out an
 * ITEM_STATE_* code for an item and maps that code to a string resource id. Each typed
 * addToDownTask overload fills a DownTaskInfo and passes it to the (Activity, size, service, task)
 * overload, which either shows showDownNotice or calls the final (service, task) overload. The
 * status methods combine the task's running status, the downloaded file and installed-package info
 * from SoftHandler; they split version strings at "/" into a code and a name.
 */
package com.rallara.ui.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.CalleTo.HttpUtil.ApnUtil;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.VersionUpdate.VersionUpdateResponseData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.UserCenter.UserCenterResponseData;
import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.dplug.util.Helpers;
import com.rallara.ui.info.AppInfo;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.utils.DownUtil;
import com.rallara.ui.utils.FileUtil;

import java.util.HashMap;

public class DownControl {
	/**
	 * Item type codes as parsed from an element type string; in this class only SOFT_TYPE and
	 * GAME_TYPE are checked, by isApk.
	 */
	public final static int OUTLINK_TYPE = 0;
	public final static int SOFT_TYPE = 1;
	public final static int THEME_TYPE = 2;
	public final static int GAME_TYPE = 3;
	public final static int MUSIC_TYPE = 4;
	public final static int IMAGE_TYPE = 5;
	public final static int VIDEO_TYPE = 6;
	public final static int E_BOOK_TYPE = 8;
	public final static int OTHER_TYPE = 7;

	/**
	 * State codes produced by the getResourceStatus overloads and dealDownloadFile, and turned
	 * into labels by getItemStateText and getDownloadItemStateText.
	 */
	public static final int ITEM_STATE_NOT_PRESENCE = -1;

	public static final int ITEM_STATE_NORMAL = 0;

	public static final int ITEM_STATE_DOWNLOADING = 1;

	public static final int ITEM_STATE_DOWNLOADED = 2;

	public static final int ITEM_STATE_INSTALLED = 3;

	public static final  int ITEM_STATE_UPGRADE=4; 

	public static final int ITEM_STATE_NEED_INSTALLED = 5;

	public static final int ITEM_STATE_NEED_OPEN = 6;
	
	public static final int ITEM_STATE_NEED_AGAIN_DOWN=7;
	
	public static final int ITEM_STATE_BACKUP=8;
	
	public int item_state=0;
	
	public static final String TAG="DownControl";

	/**
	 * The item id is used for both the download lookup and the icon URL. Any exception, such as a
	 * null argument or a failing URL lookup, is printed and no task is added.
	 */
	public static void addToDownTask(UserCenterResponseData.App _Resource,
			DownloadService sp, Activity aActivity) {

		try {
			DownTaskInfo ti = new DownTaskInfo();
			ti.mControlStatus = 0;
			ti.mTitle = _Resource.name;
			ti.mUrl = DownUtil.getDownUrl(aActivity, _Resource.itemId);
			ti.m_itemid = _Resource.itemId;
			ti.mIconUrl = _Resource.itemId;
			ti.mPkgName = _Resource.packageName;
			addToDownTask(aActivity, _Resource.size, sp, ti);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Self-update task: the download URL is also stored as the item id. Because that id starts
	 * with "http", getResourceStatus(Context, DownTaskInfo) later reads the package name from the
	 * downloaded file instead of trusting mPkgName.
	 */
	public static void addToDownTask(VersionUpdateResponseData.Version _version,
			DownloadService sp, Activity aActivity) {

		try {
			DownTaskInfo ti = new DownTaskInfo();
			ti.mControlStatus = 0;
			ti.mTitle = _version.name;
			ti.mUrl = _version.downloadUrl;
			ti.m_itemid = ti.mUrl;
			ti.mIconUrl = "";
			ti.mPkgName = "com.rallara";
			addToDownTask(aActivity, _version.size, sp, ti);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void addToDownTask(Resource _Resource, DownloadService sp,
			Activity aActivity) {

		try {
			DownTaskInfo ti = new DownTaskInfo();
			ti.mControlStatus = 0;
			ti.mTitle = _Resource.name;
			ti.mUrl = DownUtil.getDownUrl(aActivity, _Resource.itemId);
			ti.m_itemid = _Resource.itemId;
			ti.mIconUrl = _Resource.logourl;
			ti.mPkgName = _Resource.packageName;

			addToDownTask(aActivity, _Resource.size, sp, ti);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void addToDownTask(AppInfo _Resource, DownloadService sp,
			Activity aActivity) {

		try {
			DownTaskInfo ti = new DownTaskInfo();
			ti.mControlStatus = 0;
			ti.mTitle = _Resource.appName;
			ti.mUrl = DownUtil.getDownUrl(aActivity, _Resource.itemId);
			ti.m_itemid = _Resource.itemId;
			ti.mIconUrl = _Resource.logourl;
			ti.mPkgName = _Resource.packageName;

			addToDownTask(aActivity, _Resource.appSize, sp, ti);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Asks first only when all three hold: the key_download_notice setting is on, the connection
	 * is not Wi-Fi, and the size is over 5 MB. For example, "12.5MB" on mobile data with the
	 * setting on shows the dialog; "3MB" is queued at once.
	 */
	public static void addToDownTask(Activity aActivity, String mSize,
			DownloadService sp, DownTaskInfo ti) {
		if (App.getSettingUtil(aActivity).getBoolean(
				"key_download_notice")
				&& !ApnUtil.isWifi(aActivity) && isMore5M(mSize)) {
			showDownNotice(aActivity, sp, ti, mSize);
		} else {
			addToDownTask(sp, ti);
		}
	}

	public static void showDownNotice(Activity aActivity,
			final DownloadService sp, final DownTaskInfo ti, String mSize) {

		// When the activity has a parent, the dialog is built on the parent activity, so it
		// attaches to the outer window of an embedded child activity.
		Activity _Activity;
		if (aActivity.getParent() == null)
			_Activity = aActivity;
		else
			_Activity = aActivity.getParent();

		final AlertBuilder mAlertBuilder = new AlertBuilder(_Activity);
		mAlertBuilder.setTitle(R.string.fl_tips_text);
		mAlertBuilder.setMessage(String.format(aActivity.getString(R.string.fl_notice_message), mSize));
		mAlertBuilder.setCancelButtonText(R.string.fl_menu_text2);
		mAlertBuilder.setOkButtonText(R.string.fl_tips_download);
		// Only the OK button gets a listener here, so the task is queued only on OK.
		mAlertBuilder.setOkButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The task is queued before the dialog is dismissed. If queuing throws, the
					// dialog stays open.
					addToDownTask(sp, ti);
					mAlertBuilder.dismiss();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mAlertBuilder.show();
	}

	/**
	 * Only sizes ending in "mb", in any case, can trigger the notice, and the number must be
	 * strictly greater than 5. "5MB" gives false, "5.1mb" gives true, and "800KB" or "1.2GB" give
	 * false. A null size or "abcMB" throws, the exception is printed, and the result is false.
	 */
	public static boolean isMore5M(String mSize) {
		boolean isNoticed = false;
		try {		
			if (mSize.toLowerCase().endsWith("mb")) {
				mSize = mSize.substring(0, mSize.length() - 2);
				if(Float.parseFloat(mSize) > 5.0F)
					isNoticed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return isNoticed;
	}

	public static void addToDownTask(DownloadService sp, DownTaskInfo ti) {
		if (sp != null) {
			// When addTask returns false, the same task is passed to startTask instead.
			if (!sp.addTask(ti)) {
				sp.startTask(ti);
			}
		}
		// The success toast is shown even when sp is null and nothing was queued.
		AppToast.getToast().show(R.string.fl_add_down_task_success);
	}

	/**
	 * Button label variant: DOWNLOADING, DOWNLOADED and any unlisted state fall through to the
	 * download-now text. NEED_INSTALLED maps to a different string here than in getItemStateText.
	 */
	public static int getDownloadItemStateText(int aItemState) {
		switch (aItemState) {
		case ITEM_STATE_DOWNLOADING:
			break;
		case ITEM_STATE_DOWNLOADED:
			break;
		case ITEM_STATE_INSTALLED:
			return R.string.fl_download_installed;
		case ITEM_STATE_UPGRADE:
			return R.string.fl_tip_upgrade_now;
		case ITEM_STATE_NEED_INSTALLED:
			return R.string.fl_manager_un_installed;
		case ITEM_STATE_NEED_OPEN:
			return R.string.fl_tip_open;
		default:
			break;
		}
		return R.string.fl_tip_download_now;
	}

	/**
	 * Gives DOWNLOADING and DOWNLOADED their own texts. NORMAL, NOT_PRESENCE, NEED_AGAIN_DOWN,
	 * BACKUP and unknown codes all give the download-now text.
	 */
	public static int getItemStateText(int aItemState) {
		switch (aItemState) {
		case ITEM_STATE_DOWNLOADING:
			return R.string.fl_tip_downloading;
		case ITEM_STATE_DOWNLOADED:
			return R.string.fl_tip_downloaded;
		case ITEM_STATE_INSTALLED:
			return R.string.fl_tip_startUp;
		case ITEM_STATE_UPGRADE:
			return R.string.fl_tip_upgrade_now;
		case ITEM_STATE_NEED_INSTALLED:
			return R.string.fl_tip_install;
		case ITEM_STATE_NEED_OPEN:
			return R.string.fl_tip_open;
		default:
			break;
		}
		return R.string.fl_tip_download_now;
	}

	/**
	 * With a task, any running status other than 200 counts as downloading, and 200 is resolved by
	 * dealDownloadFile. Without a task, only software or game element types are checked against
	 * installed packages. An installed package gives UPGRADE or INSTALLED depending on
	 * SoftHandler.needUpdate with the code and name split from the version.
	 */
	public static int getResourceStatus(Resource _resource, Context mContext,
			DownTaskInfo mDownTaskInfo) {

		int tag = ITEM_STATE_NORMAL;
		if (mDownTaskInfo != null) {
			if (mDownTaskInfo.mRunningStatus != 200) {
				tag = ITEM_STATE_DOWNLOADING;
			} else {
				if (mDownTaskInfo.mRunningStatus == 200) {
					tag = dealDownloadFile(_resource.version,
							_resource.packageName, mContext, mDownTaskInfo);
				}
			}
		} else {
			if (isApk(_resource.elementType)) {// 判断是软件
				
				if (SoftHandler
						.isPackageInstalled(mContext, _resource.packageName)) {

					HashMap<String, String> paramentInstallInfo = SoftHandler
							.getInstallInfoByPn(_resource.packageName, mContext);

					boolean needUpdate = SoftHandler.needUpdate(
							getVersionCode(_resource.version),
							getVersionName(_resource.version),
							paramentInstallInfo);

					if (needUpdate) {
						tag = ITEM_STATE_UPGRADE;
					} else {
						tag = ITEM_STATE_INSTALLED;
					}
				} else {
					tag = ITEM_STATE_NORMAL;
				}
			} else {
				tag = ITEM_STATE_NORMAL;
			}
		}
		return tag;
	}

	/**
	 * Same decision as the Resource overload, but using newVersion and with no element-type check,
	 * so every AppInfo is treated as an installable package.
	 */
	public static int getResourceStatus(AppInfo _resource, Context mContext,
			DownTaskInfo mDownTaskInfo) {
		int tag = ITEM_STATE_NORMAL;
		if (mDownTaskInfo != null) {
			if (mDownTaskInfo.mRunningStatus != 200) {
				tag = ITEM_STATE_DOWNLOADING;
			} else {
				if (mDownTaskInfo.mRunningStatus == 200) {
					tag = dealDownloadFile(_resource.newVersion,
							_resource.packageName, mContext, mDownTaskInfo);
				}
			}
		} else {
			if (SoftHandler.isPackageInstalled(mContext, _resource.packageName)) {

				HashMap<String, String> paramentInstallInfo = SoftHandler
						.getInstallInfoByPn(_resource.packageName, mContext);

				boolean needUpdate = SoftHandler.needUpdate(
						getVersionCode(_resource.newVersion),
						getVersionName(_resource.newVersion),
						paramentInstallInfo);

				if (needUpdate) {
					tag = ITEM_STATE_UPGRADE;
				} else {
					tag = ITEM_STATE_INSTALLED;
				}

			} else {
				tag = ITEM_STATE_NORMAL;
			}
		}
		return tag;
	}

	/**
	 * Needs a non-null task with a non-null m_itemid. Non-APK tasks always give NEED_OPEN.
	 */
	public static int getResourceStatus(Context mContext,
			DownTaskInfo mDownTaskInfo) {
		boolean isApkType = false;

		int tag = ITEM_STATE_NORMAL;
		isApkType = mDownTaskInfo.getType() == Helpers.APK_TYPE;
		if (isApkType) {
			
			String tagName = mDownTaskInfo.mPkgName;
			// For URL-based ids, the package name is read from the downloaded file. If that file
			// is gone, NOT_PRESENCE is returned before any install check.
			if (mDownTaskInfo.m_itemid.toLowerCase().startsWith("http")){
				if (FileUtil.isEixstsFile(mDownTaskInfo.mHitFileName)
						) {
					tagName = SoftHandler.getPackageName(mContext,
							mDownTaskInfo.mHitFileName);
				}else{
					tag=ITEM_STATE_NOT_PRESENCE;
					return tag;
				}
			}
			
			if (SoftHandler.isInstalledByPath(mContext,
					mDownTaskInfo.mHitFileName, tagName)) {
				tag = ITEM_STATE_INSTALLED;
			} else {
				tag = ITEM_STATE_NEED_INSTALLED;
			}
		} else {
			tag = ITEM_STATE_NEED_OPEN;
		}
		return tag;
	}

	/**
	 * "1" or "3" give true. A null or non-numeric type is caught, printed and gives false.
	 */
	public static boolean isApk(String aElementType) {
		// 软件或游戏
		try {
			int itemType = Integer.parseInt(aElementType);

			if (itemType == DownControl.GAME_TYPE
					|| itemType == DownControl.SOFT_TYPE) {
				return true;
			} else {
				return false;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Starts at NEED_INSTALLED. A missing or outdated file gives NEED_AGAIN_DOWN. Otherwise a
	 * non-APK gives NEED_OPEN. For an APK, an up-to-date installed package gives INSTALLED. An
	 * older installed package, or none installed, stays NEED_INSTALLED unless the repeated
	 * isNeedAgainDown check returns true, which gives UPGRADE.
	 */
	public static int dealDownloadFile(String version, String packageName,
			Context mContext, DownTaskInfo mDownTaskInfo) {

		int tag = ITEM_STATE_NEED_INSTALLED;

		boolean isApkType = false;

		if ((isApkType = isNeedAgainDown(version, mContext, mDownTaskInfo))) {

			tag = ITEM_STATE_NEED_AGAIN_DOWN; // 需要重新下载

		} else { // 获取下载类型
			isApkType = mDownTaskInfo.getType() == Helpers.APK_TYPE;
			if (!isApkType) {
				tag = ITEM_STATE_NEED_OPEN;
			} else {
				if (SoftHandler.isPackageInstalled(mContext, packageName)) {
					
					HashMap<String, String> paramentInstallInfo = SoftHandler
							.getInstallInfoByPn(packageName, mContext);

					boolean needUpdate = SoftHandler.needUpdate(
							getVersionCode(version), getVersionName(version),
							paramentInstallInfo);

					if (needUpdate) {
						if (isNeedAgainDown(version, mContext, mDownTaskInfo)) {
							
							tag = ITEM_STATE_UPGRADE;// 需要更新,但是没有下载最新的
						}						
					} else {						
						tag = ITEM_STATE_INSTALLED;// 已安装最新版
					}
				}
			}
		}
		return tag;
	}

	public static boolean isNeedAgainDown(String version, Context mContext,
			DownTaskInfo mDownTaskInfo) {
		// 文件不存在时需要重新下载
		boolean isNeedAgainDown = true;
		// An existing non-APK file never needs downloading again. For an existing APK, the answer
		// is whatever needUpdate reports when the catalogue version is compared with the version
		// info read from the file.
		if (FileUtil.isEixstsFile(mDownTaskInfo.mHitFileName)) {
			boolean isApkType = mDownTaskInfo.getType() == Helpers.APK_TYPE;
			if (isApkType) {
				HashMap<String, String> hs = SoftHandler.getUninatllApkInfo(
						mContext, mDownTaskInfo.mHitFileName);

				boolean needUpdate = SoftHandler.needUpdate(
						getVersionCode(version), getVersionName(version), hs);
				isNeedAgainDown = needUpdate;
			} else {
				isNeedAgainDown = false;
			}
		}
		return isNeedAgainDown;
	}

	/**
	 * Version strings have the form "code/name": "42/1.3.0" gives "42". A null string or one with
	 * no slash gives "".
	 */
	public static String getVersionCode(String paramentVersion) {

		String mVersionCode = "";
		try {
			if (paramentVersion != null && paramentVersion.indexOf("/") != -1) {
				mVersionCode = paramentVersion.substring(0,
						paramentVersion.indexOf("/"));

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return mVersionCode;
	}

	/**
	 * Returns everything after the first slash: "42/1.3.0" gives "1.3.0", "42/" gives "", and
	 * "1/2/3" gives "2/3".
	 */
	public static String getVersionName(String paramentVersion) {

		String mVersionCode = "";
		try {
			if (paramentVersion != null && paramentVersion.indexOf("/") != -1) {
				mVersionCode = paramentVersion.substring(paramentVersion
						.indexOf("/") + 1);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return mVersionCode;
	}

	/**
	 * Reads installed info without first checking that the package is installed, so the result for
	 * an absent package depends on how SoftHandler.needUpdate treats that info.
	 */
	public static boolean isNeedUpdate(AppInfo appInfo, Context mContext) {
		HashMap<String, String> paramentInstallInfo = SoftHandler
				.getInstallInfoByPn(appInfo.packageName, mContext);

		boolean needUpdate = SoftHandler.needUpdate(
				getVersionCode(appInfo.newVersion),
				getVersionName(appInfo.newVersion), paramentInstallInfo);

		return needUpdate;
	}

	/**
	 * True when both name the same item. A null id gives false.
	 */
	public static boolean itemIDIsOK(String aItemID, String bItemID) {
		// Only a null aItemID throws here, and that is caught. A null bItemID just makes equals
		// return false.
		try {
			if (aItemID.equals(bItemID)) {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

}
