/*
 * Backs a user list whose rows each carry a follow button, drawing each row with setData from an
 * FShareUser's following value. Rows are inflated once per position and kept in mViewMap, so later
 * updates can redraw a row in place. A click, when logged in, either opens the compose screen with
 * a follow-request tip or sends a follow request (code 1793). Before sending, it stores the old
 * following value in mPendingFollow and redraws the row with "-1". Engine callbacks arrive through
 * ProtocalObserver and are posted to mHandler as message 12 (success) or 16 (error), and the
 * handler then keeps or restores each pending row's value.
 */
package com.rallara.ui.activitys.weibo.uicommon.baseAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate.FriendshipsCreateRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate.FriendshipsCreateResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.activitys.weibo.util.UserInfoUtils;
import com.rallara.ui.activitys.weibo.util.WriteUtils;
import com.rallara.ui.activitys.weibo.write.WeiboWriteActivity;
import com.rallara.ui.control.UserData;
import com.rallara.ui.utils.ErrorTextUtils;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class UserListAdapter extends ArrayAdapter<FShareUser> implements ProtocalObserver{

	/**
	 * Same list object handed to ArrayAdapter by the constructor; changeDataByUUid edits its
	 * elements in place and getView reads it by position.
	 */
	public ArrayList<FShareUser> mUsers;
	public LayoutInflater mInflater;
	public AsyncImageLoader mAsyncImageLoader=new AsyncImageLoader();
	public CalleTo mEngine;
	
	/**
	 * Message codes actually used are 12 (follow result, posted by onProtocalSuccess), 15
	 * (black-list result) and 16 (failed request); this constant is not one of them.
	 */
	final int HANDLER_UPDATE_DATE = 0;
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the adapter; engine callbacks are turned into row updates there.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 12:
				
				// A follow reply: the tip is always shown and the pending entry is always removed.
				// Code 0 stores "-2" for the user, and any other code restores the value saved at
				// click time. If the uuid had no pending entry, a non-zero code leaves the row
				// untouched.
				FriendshipsCreateResponseData _responseData=(FriendshipsCreateResponseData)msg.obj;
				AppToast.getToast().show(_responseData.commonResult.tips);
				String _previous=mPendingFollow.remove(_responseData.uuid);
				if(_responseData.commonResult.code==0)
				{
					changeDataByUUid(_responseData.uuid);
				}
				else if(_previous!=null)
				{
					changeDataByUUid(_responseData.uuid, _previous);
				}
				// falls through to the black list handler
			case 15:
					
				doDestoryBlackResponseAction(msg.obj);
					
				break;
			case 16:
				// A request failed: the error is shown and every row still pending goes back.
				AppToast.getToast().show(ErrorTextUtils.getErrorText(msg.obj));
				// Iterates over a copy of the keys, because removing entries while walking the
				// map's own key set would throw ConcurrentModificationException; afterward the map
				// is empty.
				for (String uuid : new ArrayList<String>(mPendingFollow.keySet())) {
					changeDataByUUid(uuid, mPendingFollow.remove(uuid));
				}
				break;

			}
		}
	};
	
	/**
	 * Hook run for message 15 and, by fall-through, for message 12 with the same object; it has no
	 * body here, so that path has effect only where a subclass overrides it.
	 */
	protected void doDestoryBlackResponseAction(Object obj)
	{
		
	}
	/**
	 * Value stored for a user after a follow reply with code 0.
	 */
	private void changeDataByUUid(String uuid) {
		changeDataByUUid(uuid, "-2");
	}
	/**
	 * Finds the first user with this uuid, sets its following value and re-binds the row if a view
	 * is cached under that user's index; with no match nothing changes. Example: mUsers = [A, B]
	 * and B's uuid given, so B.following is set and mViewMap.get(1) is redrawn if present.
	 */
	protected void changeDataByUUid(String uuid, String following) {
		for (FShareUser user : mUsers) {
			if (user.uuid.equals(uuid)) {
				user.following = following;
				View convertView=mViewMap.get(mUsers.indexOf(user));
				if(convertView!=null)
				{
					setData((Holder)convertView.getTag(), user);
				}
				break;
			}
		}
	}
	/**
	 * Wraps the same list the ArrayAdapter holds and creates one engine instance used for every
	 * follow request from this adapter.
	 */
	public UserListAdapter(Context context, int textViewResourceId,ArrayList<FShareUser> objects) {
		super(context, textViewResourceId, objects);
		mActivity=context;
		mUsers = objects;
		mInflater=LayoutInflater.from(mActivity);
		mEngine=new CalleTo(mActivity);
	}
	/**
	 * Child views of one row, looked up once at inflation and kept as that row's tag.
	 */
	public class Holder {
		public TextView mName;
		public ImageView mHeadIcon;
		public TextView mSex;
		public TextView mNum, mFanseText;
		public UserNameView mUserNameView;
		public LinearLayout mLinearLayout;
		public Button attentionButton;
	}

	/**
	 * Row cache keyed by list position; getView returns the cached row instead of the recycled
	 * convertView, so each position keeps its own view for the adapter's lifetime.
	 */
	public HashMap<Integer, View> mViewMap = new HashMap<Integer, View>();
	/**
	 * Maps uuid to the following value held before a follow click; filled by doClickAction and
	 * emptied by the handler for messages 12 and 16.
	 */
	protected HashMap<String, String> mPendingFollow = new HashMap<String, String>();
	private Context mActivity;
	public static String TAG = "UserListAdapter";
	
	/**
	 * Runs request on a ThreadPoolFactory thread so the work stays off the caller's thread;
	 * request has no body here.
	 */
	protected void requestData(final int schemaDef)
	{
		ThreadPoolFactory.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				request(schemaDef);
				
			}
		});
		
	}
	protected void request(int schemaDef)
	{
		
	}

	@Override
	public int getCount() {
		// Zero rows when no list was given.
		return mUsers!=null?mUsers.size():0;
	}

	@Override
	public FShareUser getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// The cache lookup replaces the recycled view Android passes in.
		convertView = mViewMap.get(position);
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fl_weibo_user_list_item,null);
			holder = new Holder();
			holder.mHeadIcon = (ImageView) convertView.findViewById(R.id.fl_avatar_icon);
			holder.attentionButton=(Button)convertView.findViewById(R.id.attention);
			holder.mUserNameView=(UserNameView)convertView.findViewById(R.id.fl_weibo_screen_name);
			holder.mSex = (TextView) convertView.findViewById(R.id.text2);
			holder.mLinearLayout=(LinearLayout)convertView.findViewById(R.id.eachother_layout);
			holder.mNum = (TextView) convertView.findViewById(R.id.num);
			holder.mFanseText = (TextView) convertView.findViewById(R.id.fans);
			convertView.setTag(holder);
			mViewMap.put(position, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The listener is set again on every bind so it captures the current position; without
		// login it shows UserData's prompt instead, and any exception from the click is printed
		// and swallowed.
		holder.attentionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {

					if(UserData.isLogin(mActivity))
					{
						doClickAction(mUsers.get(position),position);
					}else {
						UserData.showBuild(mActivity);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		setData(holder, mUsers.get(position));
		return convertView;
	}

	
	/**
	 * Chooses by following value: a need-request state opens WeiboWriteActivity with a topic
	 * action and the tip text, a stranger or only-other-follows-me state sends the follow request,
	 * and every other state does nothing.
	 */
	public void doClickAction(FShareUser user,int position)
	{
		if (UserInfoUtils.isNeedRequest(user.following))
		{
			// 跳转到求关注 
			Intent  _intent=new Intent(mActivity,WeiboWriteActivity.class);
			_intent.setAction("com.rallara.action.weibo.write.topic");
			_intent.putExtra("com.rallara.extra.weibo.write.str", getRequestTip(user));
			mActivity.startActivity(_intent);
		}
		else if(UserInfoUtils.isOnlyOtherFollowMe(user.following)||UserInfoUtils.isStranger(user.following))
		{
			FriendshipsCreateRequestData _requestData=new FriendshipsCreateRequestData();
			
			_requestData.uuid=user.uuid;
			// The old value is saved before overwriting so a rejected or failed reply can restore
			// it; the row is redrawn before the request so the pending state shows at once.
			mPendingFollow.put(user.uuid, user.following);
			user.following="-1";
			View  convertView=mViewMap.get(position);
			if(convertView!=null)
			{
				setData((Holder)convertView.getTag(), user);
			}
			// Passes this adapter as observer, so the reply comes back through onProtocalSuccess
			// or onProtocalError.
			mEngine.request(this, 1793, _requestData);
			
		}
	}
	
	/**
	 * Returns "#求关注# " followed by WriteUtils' formatted uuid and screen name.
	 */
	private String getRequestTip(FShareUser mUser)
	{
		StringBuffer  sb=new StringBuffer();
		sb.append("#求关注#");
		sb.append(" ");
		sb.append(WriteUtils.formatUserIdAndName(mUser.uuid, mUser.screen_name));
		
		return sb.toString();
	}
	
	protected void setData( Holder holder, FShareUser user) {
		
		try {
			
			loadUserHeadIcon(holder.mHeadIcon, user);
			holder.mUserNameView.setTextStr(user.screen_name,user.tagname,user.verified);
			holder.mSex.setText(UserInfoUtils.getSexResId(user.gender));
			holder.mNum.setText(user.followers_count);
			// Checks run in order and the first match wins, so the self check applies only when no
			// follow-state check matched. The in-black branch leaves mLinearLayout's visibility as
			// it was, and the final branch keeps whatever text the button had. Exceptions are
			// printed so one bad field does not break the list.
			if(UserInfoUtils.isOnlyOtherFollowMe(user.following)||UserInfoUtils.isStranger(user.following))
			{
				//别人关注自己
				holder.mLinearLayout.setVisibility(View.GONE);
				holder.attentionButton.setVisibility(View.VISIBLE);
				holder.attentionButton.setText(R.string.fl_weibo_following_btn_text);
			}
			else if(UserInfoUtils.isEachOther(user.following))
			{
				//互相关注
				holder.mLinearLayout.setVisibility(View.VISIBLE);
				holder.attentionButton.setVisibility(View.GONE);
			}
			else if(UserInfoUtils.isFollowing(user.following))
			{
				//正在关注
				holder.mLinearLayout.setVisibility(View.GONE);
				holder.attentionButton.setVisibility(View.VISIBLE);
				holder.attentionButton.setText("关注中...");
			}
			else if(UserInfoUtils.isUnkown(user.following))
			{
				//未知
				holder.mLinearLayout.setVisibility(View.GONE);
				holder.attentionButton.setVisibility(View.VISIBLE);
				holder.attentionButton.setText( "已关注");
			}
			else if(UserInfoUtils.isOnlyFollwOther(user.following))
			{
				//自己关注别人 
				holder.mLinearLayout.setVisibility(View.GONE);
				holder.attentionButton.setVisibility(View.VISIBLE);
				holder.attentionButton.setText(R.string.fl_weibo_request_follow);
			}
			/*** 判断是否为本人的uuid**/
			else if(UserData.isSelfByUUid(user.uuid, mActivity))
			{
				holder.mLinearLayout.setVisibility(View.GONE);
				holder.attentionButton.setVisibility(View.VISIBLE);
				holder.attentionButton.setText("我");
				
			}else if(UserInfoUtils.isInBlack(user.following))
			{
				holder.attentionButton.setVisibility(View.VISIBLE);
				holder.attentionButton.setText("解除");
			}
			else
			{
				holder.mLinearLayout.setVisibility(View.GONE);
				holder.attentionButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			        
	        
	}

	protected void loadUserHeadIcon(ImageView imageView, FShareUser user) {

		mAsyncImageLoader.setViewImage(imageView, user);
	}
	@Override
	public void onProtocalError(Object errorCode) {
		// Errors become message 16, which restores every pending row.
		doAttentionResult(errorCode, 16);
	}
	@Override
	public void onProtocalProcess(Object obj) {
		
	}
	
	/**
	 * Moves a result onto mHandler's thread, with type as the message code and obj as the payload.
	 */
	protected void doAttentionResult(Object obj,int type)
	{
		Message _msg = new Message();
		_msg.obj = obj;
		_msg.what = type;
		mHandler.sendMessage(_msg);
	}
	
	@Override
	public void onProtocalSuccess(Object obj) {
		// Only follow replies are forwarded; any other success object is dropped.
		if(obj instanceof FriendshipsCreateResponseData)
		{
			doAttentionResult(obj, 12);
		}
	}
}
