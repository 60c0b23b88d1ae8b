/*
 * Holds one download task in memory: the fields that map to downTable columns, plus runtime-only
 * state such as speed, redirect count, retry delay, last change time and the worker thread. The
 * status checks read mControlStatus, where only 0 lets a task start, and mRunningStatus, where 200
 * means it succeeded. restartTime computes when a failed task may be retried, using retryAfter if
 * it is set and otherwise a randomized delay that doubles with each recorded failure.
 */
package com.rallara.dplug.downlodInfo;

import com.rallara.dplug.downloadTask.DownloadThread;
import com.rallara.dplug.util.StorePathUtils;

import org.apache.http.HttpStatus;

import java.io.File;

public class DownTaskInfo {
  public int m_id; 
  public String m_itemid;
  public String mUrl; //url
  public String mTitle; //title
  public String mDescript; // description
  public int mTotalSize; //total size
  public int mDownloadSize; //downloaded size
  public String mStorPath; // temp store path
  public String mHitFileName; // store file name
  public String mPkgName;
  public String mIconUrl;
  public int mControlStatus;
  public int mRunningStatus;
  public String mContentType;
  public boolean mIsInvisiable; // display in download list or not 
  public int mNumFailed; // download failed count
  public int redirectCount;
  public String mRefere;
  public String mCookies;
  public long mEndTime;
  public String mETag;
  public boolean noIntegrity; // no-integrity
  public int retryAfter;
  public int mSpeed;
  public String dividerInfo;
  public boolean isDivider;
  /**
   * Volatile so that a change made by one thread is seen by the other threads that check it.
   */
  public volatile boolean hasActiveThread;
  public long lastMod;
  DownloadThread mDThread; 
  
  
  public DownloadThread getmDThread() {
    return mDThread;
  }

  public void setmDThread(DownloadThread mDThread) {
    this.mDThread = mDThread;
  }

  /**
   * For example, with mNumFailed at 3 and no retryAfter, the delay is (1000 + nextInt(1001)) * 5 *
   * 4, which gives 20000 to 40040 ms after lastMod.
   */
  public long restartTime() {
    if(retryAfter>0)
      return lastMod+retryAfter;
    // 5s-10s, 10s-20s
    long delta = (1000+StorePathUtils.randNum.nextInt(1001))*5*(1<<(mNumFailed-1));
    return lastMod+delta;
  }
  /**
   * The time argument is not used. The result depends only on whether the control status is 0.
   */
  public boolean isReadyToStart(long now) {
    if (mControlStatus != 0)
      return false;
    return true;
  }
  public boolean isReadyToRestart(long now) {
    if (mControlStatus != 0)
      return false;
    return true;
  }
  
  public boolean isSucessed() {
    return mControlStatus ==0&&mRunningStatus == HttpStatus.SC_OK;
  }
  
  public void delFile() {
    if(mHitFileName!=null) {
      File _f = new File (mHitFileName);
      if(_f.exists()) {
        _f.delete();
      }
    }
  }
  
  /**
   * Returns true unless the control status is 0 and the running status is exactly 192.
   */
  public boolean isPause () {
    return mControlStatus != 0 || mRunningStatus != 192;
  }
  /**
   * A file name ending in "apk", in any letter case, wins over the content type. Otherwise the
   * type is decided from mContentType.
   */
  public int getType() {
    if (mHitFileName != null && mHitFileName.toLowerCase().endsWith("apk"))
        return StorePathUtils.APK_TYPE; 
    return StorePathUtils.getFileType(mContentType);
  }

  // copy value from otherOne
  public void copyValue(DownTaskInfo _info) {
    m_id = _info.m_id;
    m_itemid = _info.m_itemid;
    mUrl = _info.mUrl; 
    mTitle = _info.mTitle; 
    mDescript = _info.mDescript;
    mTotalSize = _info.mTotalSize;
    mDownloadSize = _info.mDownloadSize;
    mHitFileName = _info.mHitFileName; 
    mPkgName =  _info.mPkgName;
    mIconUrl = _info.mIconUrl;
    mControlStatus = _info.mControlStatus; 
    mRunningStatus = _info.mRunningStatus; 
  }
  /**
   * noIntegrity and mIsInvisiable start as true, and the second is what update stores as isvisible
   * 1.
   */
  public DownTaskInfo() {
    mIsInvisiable = true;
    mNumFailed = 0;
    redirectCount = 0;
    noIntegrity=true;
    mSpeed = 0;
    dividerInfo = "";
    isDivider = false;
  }
}
