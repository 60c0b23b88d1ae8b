/*
 * Fans variant of the ranking row: it uses its own row layout and adds the user's follower count
 * next to the shared name, avatar and rank.
 */
package com.rallara.ui.activitys.weibo.square.top.fans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.square.top.WeiboTopListAdapter;

import java.util.ArrayList;

public class WeiboTopFansAdapter extends WeiboTopListAdapter
{

	public WeiboTopFansAdapter(Context context, int textViewResourceId, ArrayList<FShareUser> objects)
	{
		super(context, textViewResourceId, objects);
	}

	@Override
	protected View getConvertView()
	{
		return mLayoutInflater.inflate(R.layout.fl_weibo_top_fans_list_item, null);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return super.getView(position, convertView, parent);
	}
	
	@Override
	protected void setData(Hodler hodler, FShareUser user,int position)
	{
		super.setData(hodler, user,position);
		// mTextView is the text2 view found by getViewHodler, so the fans row layout must contain
		// that id; the user is read again from mData at the same position.
		hodler.mTextView.setText(mData.get(position).followers_count);
	}
}
