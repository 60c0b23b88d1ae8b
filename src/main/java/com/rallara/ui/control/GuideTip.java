/*
 * Shows one-off guide hints as popup windows and keeps per-key counters in a private preferences
 * file that callers use to decide whether a hint is still due. notifyTip stores the anchor view,
 * the text resource and an action code in fields, waits 1.5 seconds on a pooled thread, then posts
 * the action code to mHandler, which picks the popup style on the thread that built this object.
 * Every popup replaces mPopWin, and any click routed to onClick posts the dismiss code, so the
 * current popup closes through the same handler. The static preference helpers share one int slot
 * per key.
 */
package com.rallara.ui.control;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.CalleTo.DataUtil.thread.ThreadPoolFactory;
import com.rallara.R;

/**
 * 引导提示弹窗
 * */
public class GuideTip implements OnClickListener{
	
	/**
	 * Name of the preferences file holding the guide counters; the KEY_ strings below are its
	 * keys, each holding an int read by getOpenCount.
	 */
	public static final String FILE_PREFERENCES_GUIDE = "fl_guide_preference";
	public static final String KEY_NOTIFY_MAIN_TIP = "fl.main.tip";
	public static final String KEY_NOTIFY_DETAIL_HEAD_ICON = "fl.detail.head.icon";
	public static final String KEY_NOTIFY_MANAGER_DETAIL = "fl.manager.detail";
	public static final String KEY_NOTIFY_DETAIL_PUSH_MORE = "fl.detail.more";
	public static final String KEY_NOTIFY_DETAIL_SHARE = "fl.detail.share";
	public static final String KEY_NOTIFY_SEARCH_ALL = "fl.search.all";
	public static final String KEY_NOTIFY_SEARCH_HISTORY = "fl.search.history";
	public static final String KEY_NOTIFY_WEIBO_DETAIL = "fl.weibo.detail";
	public static final String KEY_NOTIFY_WEIBO_AT_PERSON = "fl.weibo.at.person";
	public static final String KEY_NOTIFY_WEIBO_FORWARD = "fl.weibo.forward";
	public static final String KEY_NOTIFY_WEIBO_COMMENT = "fl.weibo.comment";
	public static final String KEY_NOTIFY_WEIBO_SEND = "fl.weibo.send";
	//地点
	public static final String KEY_NOTIFY_WEIBO_LOCATION = "fl.weibo.location";
	//话题
	public static final String KEY_NOTIFY_WEIBO_TOPIC = "fl.weibo.topic";
	public static final String KEY_NOTIFY_WEIBO_BLACK = "fl.weibo.black";
	public static final String KEY_NOTIFY_WEIBO_AT_FOLLOWER = "fl.weibo.at.follower";
	public static final String KEY_NOTIFY_USERCENTER_COLLECTION = "fl.usercenter.collection";
	public static final String KEY_NOTIFY_USERCENTER_DISLIKE = "fl.usercenter.dislike";	
	public static final String KEY_NOTIFY_WEIBO_SHARE = "fl.weibo.comment";
	public static final String KEY_NOTIFY_DETAIL_DISLIKE = "fl.detail.dislike";
	public static final String KEY_NOTIFY_DETAIL_COMMENT = "fl.detail.comment";
	public static final String KEY_NOTIFY_DETAIL_RECOMMEND = "fl.detail.recommend";
	public static final String KEY_NOTIFY_DETAIL_COLLECTION = "fl.detail.collection";
	public static final String KEY_NOTIFY_SEARCH_VOICE="fl.search.voice";
	public static final String KEY_DELETE_WEIBO_PRIVATE = "fl.weibo.delete.private";
	public static final String KEY_DELETE_WEIBO_DETAIL_PRIVATE = "fl.weibo.delete.detail.private";
	public static final String KEY_NOTIFY_WRITE_WEIBO_VOICE = "fl.write.weibo.voice";
	public static final String KEY_NOTIFY_RESOURCE_COMMENT_VOICE = "fl.resource.comment.voice";
	
	/**主页tips**/
	public static final int NOTIFY_MAIN_TIP = 0;
	/**
	 * These ints are the message codes sent to mHandler: 0, 1 and 8 pick centered popups, 23
	 * dismisses, and every other value falls to the drop-down style.
	 */
	public static final int NOTIFY_DETAIL_PUSH_MORE = 1;
	public static final int NOTIFY_DETAIL_SHARE = 2;	
	public static final int NOTIFY_DETAIL_COLLECTION = 3;
	public static final int NOTIFY_DETAIL_COMMENT = 5;
	public static final int NOTIFY_DETAIL_RECOMMEND = 6;
	public static final int NOTIFY_DETAIL_DISLIKE = 4;
	public static final int NOTIFY_MANAGER_DETAIL = 8;
	public static final int NOTIFY_DETAIL_HEAD_ICON = 7;
	public static final int NOTIFY_SEARCH_ALL = 9;
	public static final int NOTIFY_SEARCH_HISTORY = 10;
	public static final int NOTIFY_WEIBO_DETAIL = 11;
	public static final int NOTIFY_WEIBO_AT_PERSON = 12;
	public static final int NOTIFY_WEIBO_FORWARD = 13;
	public static final int NOTIFY_WEIBO_COMMENT = 14;
	public static final int NOTIFY_WEIBO_SEND = 15;
	public static final int NOTIFY_WEIBO_SHARE = 16;
	public static final int NOTIFY_WEIBO_TOPIC = 17;
	public static final int NOTIFY_WEIBO_LOCATION = 18;
	public static final int NOTIFY_WEIBO_AT_FOLLOWER = 19;
	public static final int NOTIFY_WEIBO_BLACK = 20;
	public static final int NOTIFY_USERCENTER_COLLECTION = 21;
	public static final int NOTIFY_USERCENTER_DISLIKE = 22;
	public static final int NOTIFY_POPWINDOW_DISMISS = 23;
	public static final int NOTIFY_SEARCH_VOICE = 26;
	public static final int DELETE_WEIBO_PRIVATE = 24;
	public static final int DELETE_WEIBO_DETAIL_PRIVATE = 25;
	public static final int NOTIFY_WRITE_WEIBO_VOICE = 28;
	public static final int NOTIFY_RESOURCE_COMMENT_VOICE = 27;
	
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private PopupWindow  mPopWin;//弹出窗口
    /**
     * Anchor view used by every show method; only notifyTip sets it.
     */
    private View mParentView;
    /**
     * String resource id applied to the tip button by getPopWindow.
     */
    private int mText;
    /**
     * Message code handed to mHandler after the delay in notifyTip.
     */
    private int mAction;

    public GuideTip(Activity activity) {
        this.mActivity =activity;
        mLayoutInflater = LayoutInflater.from(mActivity); 
    }
    
    /**
     * 通知
     * 
     * */
    public void notifyTip(View aParent,int aText,int aAction){
    	this.mParentView = aParent;
    	this.mText = aText;
    	this.mAction = aAction;
    	// The wait runs on a pool thread so the caller's thread is not blocked; the message is
    	// then handled on mHandler's thread, where the popup is shown.
    	ThreadPoolFactory.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					// An interrupt during the 1500 ms wait skips the message, so no tip is shown.
					Thread.sleep(1500);
					mHandler.sendEmptyMessage(mAction);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}
		});
    }
    
    /**
     * 显示弹出窗口
     */
    public PopupWindow showNotifyAsDrop() {
        // Returns the shown window, or null when building or showing it threw.
        PopupWindow _rePopWin=null;
        try {
			mPopWin = getPopWindow();	
			mPopWin.showAsDropDown(mParentView);
			_rePopWin = mPopWin;
		} catch (Exception e) {
			e.printStackTrace();
		} 
        return _rePopWin;
    }
    
    public PopupWindow showNotifyAsBottom(){
    	PopupWindow _rePopWin=null;
    	try {
    		mPopWin = getPopWindow();	
			// Gravity.BOTTOM with zero offsets places the popup at the bottom edge of the window
			// that holds mParentView.
			mPopWin.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
			_rePopWin = mPopWin;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return _rePopWin;
    }
    
    public PopupWindow showNotifyAsCenter1(){
    	PopupWindow _rePopWin=null;
    	try {
    		mPopWin = getPopWindow();	
			mPopWin.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
			_rePopWin = mPopWin;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return _rePopWin;
    }
    
    /**
     * 中心主页
     * @return
     */
    public PopupWindow showNotifyAsCenter(){
    	PopupWindow _rePopWin=null;
    	try {
    		// Unlike the other show methods, this one inflates the full main-tip layout instead of
    		// the text button, and ignores mText.
    		View view = mLayoutInflater.inflate(R.layout.fl_guide_main_tip, null);
    		ImageView _imageView = (ImageView) view.findViewById(R.id.fl_tip_image);
    		// Tapping the image goes through onClick, which posts the dismiss code.
    		_imageView.setOnClickListener(this);
			// MATCH_PARENT in both directions makes the tip cover the whole window.
			mPopWin = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			mPopWin.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.fl_menu_transparent));
			mPopWin.setOutsideTouchable(true);
			// Not focusable, so key events such as back keep going to the activity while the tip
			// shows.
			mPopWin.setFocusable(false);
			mPopWin.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
			_rePopWin = mPopWin;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return _rePopWin;
    }
    
    /**
     * Builds but does not show the popup; it also stores it in mPopWin, so a later dismiss message
     * closes this one rather than an earlier tip.
     */
    public  PopupWindow getPopWindow(){
    	Button _tipButton = getTipButton();
    	_tipButton.setText(mText);
    	_tipButton.setTextColor(mActivity.getResources().getColor(R.color.fl_color_af4500));
		_tipButton.setOnClickListener(this);
		mPopWin = new PopupWindow(_tipButton,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWin.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.fl_menu_transparent));
		mPopWin.setOutsideTouchable(true);
		mPopWin.setFocusable(false);
        return mPopWin;
    }
    
    public  Button getTipButton(){
    	// Inflated with no parent; only the button is kept, and getPopWindow wraps it in a new
    	// PopupWindow.
    	View view = mLayoutInflater.inflate(R.layout.fl_guide_tip, null);
    	Button _tipButton = (Button) view.findViewById(R.id.fl_tip_button);
        return _tipButton;
    }
    
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs GuideTip; that thread must have one, normally the UI thread.
     */
    private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case NOTIFY_MAIN_TIP:
					showNotifyAsCenter();
					break;
				case NOTIFY_DETAIL_PUSH_MORE:
					showNotifyAsCenter1();
					break;
				case NOTIFY_MANAGER_DETAIL:
					showNotifyAsCenter1();
					break;
				case NOTIFY_POPWINDOW_DISMISS:
					try {
						// Checks isShowing so a repeated dismiss code, e.g. from a double tap,
						// does nothing.
						if (mPopWin != null && mPopWin.isShowing()) {
					    	mPopWin.dismiss();
					     } 
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					// Codes such as 2 (detail share) land here and show the button under
					// mParentView.
					showNotifyAsDrop();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};

	@Override
	public void onClick(View v) {
		// Every view id reaches the default branch; dismissing through the handler keeps it on the
		// thread that showed the popup.
		switch (v.getId()) {
		default:
			mHandler.sendEmptyMessage(NOTIFY_POPWINDOW_DISMISS);
			break;
		}
	}
	
	/**
	 * 根据key 设置状态
	 * @param aActivity
	 * @param aKey
	 */
	public static void setNotifyFalseByKey(Activity aActivity,String aKey){
		// Writes 100 into the same int slot that addOpenCount increments, so getOpenCount for this
		// key returns 100 afterwards.
		SharedPreferences.Editor _editor =getShareUserPreferences(aActivity)
				  .edit();
		_editor.putInt(aKey,100);
		_editor.commit();
	}	
	
	/**
	 * 保存 count的值
	 * @param aActivity
	 * @param aKey
	 */
	public static void addOpenCount(Activity aActivity,String aKey){
		SharedPreferences.Editor _editor =getShareUserPreferences(aActivity)
				  .edit();
		// Reads through getOpenCount, so a missing key counts from 0: the first call stores 1, the
		// second 2.
		int _count = getOpenCount(aActivity,aKey);
		++_count;
		_editor.putInt(aKey,_count);
		// commit writes synchronously; its success result is ignored.
		_editor.commit();
	}
	/**
	 * 获得 count数
	 * @param aActivity
	 * @param aKey
	 * @return
	 */
	public static int getOpenCount(Activity aActivity,String aKey){
		// A key never written reads as 0.
		return getShareUserPreferences(aActivity).getInt(aKey,0);
	}
	
	
	/**
	 * 获得配置文件
	 * @param aActivity
	 * @return
	 */
	public static SharedPreferences getShareUserPreferences(Activity aActivity){		
		// Every static helper here opens this same file; MODE_PRIVATE keeps it to this app.
		return aActivity.getSharedPreferences(FILE_PREFERENCES_GUIDE,Context.MODE_PRIVATE);
	}

}
