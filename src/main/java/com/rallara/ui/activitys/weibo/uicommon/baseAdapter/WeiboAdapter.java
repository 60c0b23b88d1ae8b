/*
 * Binds a list of Status objects into status cards: author name and avatar, HTML text, reply and
 * comment counts, time, source, a location flag, an optional picture, an app resource panel and a
 * retweet panel. Like the user list, rows are inflated once per position, cached in mViewMap and
 * re-bound by setData on every getView. setData fills the resource panel from the status's own
 * resource first, then lets the retweet branch override panel visibility, so a retweet's settings
 * win. Tapping the avatar opens the author's user page, and tapping the download button opens the
 * app detail page for the shown resource.
 */
package com.rallara.ui.activitys.weibo.uicommon.baseAdapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.CalleTo.CalleTo.ProtocalProcess.Default.StatusData;
import com.CalleTo.CalleTo.ProtocalProcess.Default.StatusResource;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.activitys.weibo.util.IntentUtils;
import com.rallara.ui.activitys.weibo.util.ShareResourceUtils;
import com.rallara.ui.activitys.weibo.util.WeiboImageGetterUtils;
import com.rallara.ui.uicommon.viewBase.URLSpanNoUnderline;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboAdapter extends ArrayAdapter<Status> {

	/**
	 * Image getter handed to Html.fromHtml for both the status text and the retweeted text, so
	 * image tags inside them are resolved through it.
	 */
	public WeiboImageGetterUtils mWeiboImageGetterUtils;

	/**
	 * Views looked up once when a row is inflated and stored as that row's tag; getView reuses
	 * them for every later bind of the same position.
	 */
	public class Holder {
		public ImageView mUnReadFlag;
		public TextView mName;
		public TextView mShareContent;
		/**原微博的内容**/
		public LinearLayout mOtherContentInfo;
		/**转发微博的内容**/
		public TextView mShareOtherContent;
		
		public ImageView mVerified;
		public ImageView mHeaderIcon;
		public ImageView mShareOtherImage;
		public TextView mReplyNum;
		public TextView mShareResourceBrief;
		public TextView mCommentNum;
		public TextView mShareTime;
		public TextView mFromWay;
		public ImageView mShareImage;
		public LinearLayout mResourceLayout;
		public TextView mShareResourceContent;
		/**微件等其他图片**/
		public ImageView mShareResourceImage;
		public TextView mShareResourceName;
		public TextView mShareDownloadCount;
		public RatingBar mShareResourceLevel;
		public TextView mShareReourceAdaptive;
		public ImageView mResourceIcon;
		
		public ImageView mLbsFlag;
		public LinearLayout mCommentLayout;
		public Button mButton;
		public Button mButtonDown;
		public LinearLayout mReplyLayout;
		public UserNameView mUserNameView;
	}
	
	/**
	 * Row cache keyed by position; getView serves rows from it instead of the recycled
	 * convertView, so a position's view lasts for the adapter's lifetime.
	 */
	protected  HashMap<Integer, View> mViewMap = new HashMap<Integer, View>();
	protected Context mActivity;
	protected LayoutInflater mInflater;
	/**
	 * Same list object as the ArrayAdapter's; getItem and the click listeners read it by position
	 * at the moment they run.
	 */
	protected ArrayList<Status> datas;
	public AsyncImageLoader mAsyncImageLoader=new AsyncImageLoader();
	public WeiboAdapter(Context context, int textViewResourceId,ArrayList<Status> objects) {
		super(context, textViewResourceId, objects);
		mActivity = context;
		mInflater=LayoutInflater.from(mActivity);
		datas = objects;
		
		mWeiboImageGetterUtils = new WeiboImageGetterUtils(mActivity);
		
		// With notify-on-change on, ArrayAdapter's add, insert, remove and clear call
		// notifyDataSetChanged themselves.
		setNotifyOnChange(true);
	}

	@Override
	public int getCount() {
		return datas!=null?datas.size():0;
	}

	@Override
	public Status getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside datas, while getCount treats a
		// null list as empty.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are unique only within the current order of datas.
		return position;
	}
	boolean flag = false;
	public View icon;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Cache lookup in place of the convertView argument.
		convertView =  mViewMap.get(position);
		Holder holder;
		if (convertView == null) {
			convertView =  mInflater.inflate(R.layout.fl_weibo_status_list_item, null);
			holder = new Holder();
			holder.mHeaderIcon = (ImageView) convertView.findViewById(R.id.fl_avatar_icon);
			holder.mUserNameView=(UserNameView)convertView.findViewById(R.id.fl_weibo_screen_name);
			holder.mShareContent = (TextView) convertView.findViewById(R.id.share_content);
			
			holder.mOtherContentInfo = (LinearLayout) convertView.findViewById(R.id.share_other_info);
			holder.mShareOtherContent = (TextView) convertView.findViewById(R.id.share_other_content);
			holder.mShareOtherImage = (ImageView) convertView.findViewById(R.id.share_other_image);
			
			holder.mReplyNum = (TextView) convertView.findViewById(R.id.fl_now_weibo_trans_num);
			holder.mCommentNum = (TextView) convertView.findViewById(R.id.fl_now_weibo_comment_num);
			holder.mShareTime = (TextView) convertView.findViewById(R.id.share_time);
			holder.mShareImage = (ImageView) convertView.findViewById(R.id.share_image);

			holder.mResourceLayout = (LinearLayout) convertView.findViewById(R.id.share_resource_info);
			holder.mShareResourceContent = (TextView) convertView.findViewById(R.id.share_resource_content);
			holder.mShareResourceImage = (ImageView) convertView.findViewById(R.id.share_resource_image);
			holder.mShareResourceName = (TextView) convertView.findViewById(R.id.share_reoesource_name);
			// Bold is set once at inflation, and because rows are cached per position it holds on
			// every later bind.
			holder.mShareResourceName.getPaint().setFakeBoldText(true);
			holder.mShareDownloadCount = (TextView)convertView.findViewById(R.id.share_resource_download_count);
			holder.mShareResourceLevel = (RatingBar) convertView.findViewById(R.id.sahre_resource_rating);
			holder.mFromWay = (TextView) convertView.findViewById(R.id.from_way);
			holder.mResourceIcon = (ImageView) convertView.findViewById(R.id.fl_share_resource_icon);
			holder.mLbsFlag = (ImageView) convertView.findViewById(R.id.fl_lbs_flag);
			
			holder.mShareReourceAdaptive =(TextView) convertView.findViewById(R.id.transpond_adapter_info);
			
			
			
			holder.mButtonDown = (Button) convertView.findViewById(R.id.fl_weibo_status_down);

			convertView.setTag(holder);
			mViewMap.put(position, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Listeners are replaced on each bind and look up the status by the captured position only
		// when tapped.
		holder.mHeaderIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				IntentUtils.forwardToUserInfo(mActivity,datas.get(position).fShareUser.uuid );
				
			}
		});
		// Opens the resource the card shows: the retweeted status's when it carries one.
		holder.mButtonDown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Status _status = datas.get(position);
				StatusResource _resource = _status.hasRetweetedStatus && _status.retweetedStatus.statusResource.hasResource
						? _status.retweetedStatus.statusResource : _status.statusResource;
				IntentUtils.forwardToAppDetail(mActivity, _resource.itemid,_resource.name);
			}
		});
		setData(holder, datas.get(position));

		return convertView;
	}

	/**
	 * Swaps every URLSpan in the text for a URLSpanNoUnderline with the same URL and range, then
	 * sets the text back. The text must already be a Spannable or the cast throws
	 * ClassCastException; with no links the loop does nothing.
	 */
	protected void setTextViewSpan(TextView mTextiew)
	{
		Spannable s = (Spannable) mTextiew.getText();
		URLSpan[] spans = s.getSpans(0, s.length(),
				URLSpan.class);
		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			span = new URLSpanNoUnderline(span.getURL());
			s.setSpan(span, start, end, 0);
		}
		mTextiew.setText(s);
	}
	
	/**
	 * Scratch fields for the status being bound; each setData call overwrites them, so they carry
	 * nothing meaningful between calls.
	 */
	private StatusResource mStatusResource;
	private StatusData mStatusData;

	protected void setData(Holder holder, Status status) {
		// The comment label is filled from replied_times and the reply label from retweeted_times,
		// each formatted into its string resource.
		holder.mCommentNum.setText(String.format(
				mActivity.getString(R.string.fl_weibo_comment_text_),
				status.replied_times));

		// No tag handler is passed, so only the tags Html.fromHtml handles itself take effect.
		holder.mShareContent.setText(Html.fromHtml(status.text,
				mWeiboImageGetterUtils, null));
		
		holder.mUserNameView.setTextStr(status.fShareUser.screen_name,status.fShareUser.tagname,
				status.fShareUser.verified);
		holder.mReplyNum.setText(String.format(
				mActivity.getString(R.string.fl_weibo_reply_text),
				status.retweeted_times));
		holder.mShareTime.setText(status.created_at);
		holder.mFromWay.setText(status.source);
		mAsyncImageLoader.setViewImage(holder.mHeaderIcon, status.fShareUser);
		mStatusResource = status.statusResource;
		
		// The location flag shows only when the status carries geo data.
		if (status.statusGeo.hasGeo) {
			holder.mLbsFlag.setVisibility(View.VISIBLE);
		} else {
			holder.mLbsFlag.setVisibility(View.GONE);
		}
		if (mStatusResource.hasResource)// 原创微博携带资源
		{
			
			// The status's own resource fills the panel with name, download count, rating and
			// icon, while the content and image views stay hidden.
			holder.mResourceLayout.setVisibility(View.VISIBLE);
			holder.mShareResourceContent.setVisibility(View.GONE);
			holder.mShareResourceImage.setVisibility(View.GONE);
			holder.mShareResourceName.setText(mStatusResource.name);
			holder.mShareDownloadCount.setText(String.format(mActivity.getString(R.string.fl_resource_donwload_num), mStatusResource.downloadcount));
			holder.mShareResourceLevel.setRating(AppUtil.getRating(mStatusResource.starlevel));
			mAsyncImageLoader.setViewImage(holder.mResourceIcon,mStatusResource.icon);
			// An adaptive resource hides the notice and enables the download button; any other
			// resource shows the notice and disables the button, so a tap is possible only for an
			// adaptive resource.
			if(ShareResourceUtils.isAdaptive(mStatusResource.adaptive))
			{
				holder.mShareReourceAdaptive.setVisibility(View.GONE);
				holder.mButtonDown.setEnabled(true);
			}
			else
			{
				holder.mShareReourceAdaptive.setVisibility(View.VISIBLE);
				holder.mButtonDown.setEnabled(false);
			}
		}
		else
		{
			holder.mResourceLayout.setVisibility(View.GONE);
		}
		// A null, empty or whitespace-only thumbnail_pic, such as "  ", hides the picture;
		// otherwise the loader fills it.
		if(status.thumbnail_pic!=null&&!status.thumbnail_pic.trim().equals(""))
		{
			holder.mShareImage.setVisibility(View.VISIBLE);
			mAsyncImageLoader.setViewImage(holder.mShareImage,status.thumbnail_pic);
		}
		else
		{
			holder.mShareImage.setVisibility(View.GONE);
		}

		
		
		// Runs after the own-resource block, so for a retweet its visibility choices for the
		// resource panel replace the earlier ones.
		if (status.hasRetweetedStatus) {
			mStatusData = status.retweetedStatus;
			holder.mOtherContentInfo.setVisibility(View.VISIBLE);
			if(mStatusData.thumbnail_pic!=null&&!mStatusData.thumbnail_pic.trim().equals(""))
			{
				holder.mShareOtherImage.setVisibility(View.VISIBLE);
				mAsyncImageLoader.setViewImage(holder.mShareOtherImage,mStatusData.thumbnail_pic);
			}
			else
			{
				holder.mShareOtherImage.setVisibility(View.GONE);
			}
			
			StatusResource  _StatusResource=mStatusData.statusResource;
			// A retweeted resource takes over the resource panel, overwriting the own resource's
			// name, count, icon and rating, and hides the retweet panel that was just shown.
			if(_StatusResource.hasResource)
			{
				holder.mResourceLayout.setVisibility(View.VISIBLE);
				holder.mOtherContentInfo.setVisibility(View.GONE);
				holder.mShareResourceImage.setVisibility(View.GONE);
				holder.mShareResourceContent.setVisibility(View.VISIBLE);
				holder.mShareResourceName.setText(_StatusResource.name);
				holder.mShareDownloadCount.setText(String.format(mActivity.getString(R.string.fl_resource_donwload_num), _StatusResource.downloadcount));
				mAsyncImageLoader.setViewImage(holder.mResourceIcon,_StatusResource.icon);
				// Like the original-status path, this uses AppUtil.getRating to read starlevel.
				holder.mShareResourceLevel.setRating(AppUtil.getRating(_StatusResource.starlevel));
				holder.mShareResourceContent.setVisibility(View.GONE);
				if(ShareResourceUtils.isAdaptive(_StatusResource.adaptive))
				{
					holder.mShareReourceAdaptive.setVisibility(View.GONE);
					holder.mButtonDown.setEnabled(true);
				}
				else
				{
					holder.mShareReourceAdaptive.setVisibility(View.VISIBLE);
					holder.mButtonDown.setEnabled(false);
				}
				
			}
			else
			{
				// Without a retweeted resource, the resource panel is hidden whatever the own
				// resource set above, and the retweeted text is shown through the same image
				// getter.
				holder.mResourceLayout.setVisibility(View.GONE);
				holder.mShareOtherContent.setText(Html.fromHtml(mStatusData.text,
						mWeiboImageGetterUtils, null));
			}
			
		} else {
			// Without a retweet, the retweet panel is hidden and the own-resource settings stand.
			holder.mOtherContentInfo.setVisibility(View.GONE);
		}

	}

}
