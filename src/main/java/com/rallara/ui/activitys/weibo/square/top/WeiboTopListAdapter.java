/*
 * Adapter that turns a list of users into ranking rows with a name, an avatar and a rank badge.
 * getView builds or reuses one row per position and fills it through setData. Subclasses change
 * the row by overriding getConvertView for the layout and setData for extra fields. Row widgets
 * are looked up once per row into a Hodler kept as the row's tag.
 */
package com.rallara.ui.activitys.weibo.square.top;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.uicommon.baseView.UserNameView;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboTopListAdapter extends ArrayAdapter<FShareUser>
{

	protected ArrayList<FShareUser> mData;
	protected Context mContext;
	protected LayoutInflater mLayoutInflater;
	Hodler mHodler;
	public AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();
	/**
	 * Maps each list position to the row built for it, so each position keeps its own view for the
	 * adapter's lifetime and rows are never shared between positions.
	 */
	private HashMap<Integer, View> mViewMap = new HashMap<Integer, View>(); // 缓存view对象

	public WeiboTopListAdapter(Context context, int textViewResourceId, ArrayList<FShareUser> objects)
	{
		super(context, textViewResourceId, objects);
		this.mData = objects;
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(this.mContext);
	}
	
	@Override
	public int getCount()
	{
		// A null list counts as empty, giving zero rows.
		return mData == null ? 0 : mData.size();
	}
	
	@Override
	public FShareUser getItem(int position)
	{
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	protected View getConvertView() {
		return mLayoutInflater.inflate(R.layout.fl_weibo_top_list_item, null);
	}
	
	/**
	 * Called once per new row; the local Hodler shadows the mHodler field, which stays unset.
	 */
	protected Hodler getViewHodler( View convertView) {
		Hodler mHodler = new Hodler();
		mHodler.mUserNameView = (UserNameView) convertView.findViewById(R.id.fl_weibo_screen_name);
		mHodler.mHeadIcon = (ImageView) convertView.findViewById(R.id.fl_avatar_icon);
		mHodler.mTextView = (TextView) convertView.findViewById(R.id.text2);
		mHodler.mTextViewRanking = (TextView) convertView.findViewById(R.id.ranking);//排名
		return mHodler;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The view the ListView offers for reuse is replaced by the one cached for this position,
		// so a row is inflated only the first time its position is shown.
		convertView = mViewMap.get(Integer.valueOf(position));
		Hodler hodler;
		if (convertView == null) {
			convertView = getConvertView();
			hodler = getViewHodler(convertView);
			convertView.setTag(hodler);
			mViewMap.put(position, convertView);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		
		try
		{
			// Errors while filling are printed, and the row is returned as it is.
			setData(hodler, mData.get(position),position);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return convertView;
	}
	
	protected void setData(Hodler hodler, FShareUser mUser,int position) {
		hodler.mUserNameView.setTextStr(mUser.screen_name, mUser.tagname, mUser.verified);
		mAsyncImageLoader.setViewImage(hodler.mHeadIcon, mUser);
		// The first three places show a medal drawable with no text; from the fourth place on, the
		// badge shows the one-based rank, so position 3 shows "4" on the plain background.
		switch (position)
		{
			case 0:
				hodler.mTextViewRanking.setText("");
				hodler.mTextViewRanking.setBackgroundResource(R.drawable.fl_weibo_top_num_1);
				break;
			case 1:
				hodler.mTextViewRanking.setText("");
				hodler.mTextViewRanking.setBackgroundResource(R.drawable.fl_weibo_top_num_2);
				break;
			case 2:
				hodler.mTextViewRanking.setText("");
				hodler.mTextViewRanking.setBackgroundResource(R.drawable.fl_weibo_top_num_3);
				break;
			default:
				hodler.mTextViewRanking.setText(String.valueOf(position + 1));
				hodler.mTextViewRanking.setBackgroundResource(R.drawable.fl_weibo_top_num_bg);
				break;
		}
	}
	
	public class Hodler
	{
		public UserNameView mUserNameView;
		public ImageView mHeadIcon;
		public TextView mTextView;
		public TextView mTextView2;
		public TextView mTextViewRanking;
	}
	
	private void setRankBg()
	{
	}
}
