/*
 * Reuses the parent top-list row handling with its own item layout. It adds a second text view and
 * fills both views with the entry's level and experience after the parent setData has run.
 */
package com.rallara.ui.activitys.weibo.square.top.level;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.square.top.WeiboTopListAdapter;

import java.util.ArrayList;

public class WeiboTopLevelAdapter extends WeiboTopListAdapter
{
  
	public WeiboTopLevelAdapter(Context context, int textViewResourceId,
			ArrayList<FShareUser> objects)
	{
		super(context, textViewResourceId, objects);
	}

	@Override
	protected View getConvertView()
	{
		// With a null root, the layout params on the item layout's root view are not applied when
		// it is inflated.
		return mLayoutInflater.inflate(R.layout.fl_weibo_top_level_list_item,null);
	}

	@Override
	protected Hodler getViewHodler(View convertView)
	{
		Hodler _Hodler = super.getViewHodler(convertView);
		// findViewById returns null if text3 is absent from fl_weibo_top_level_list_item, and
		// setData would then throw on mTextView2.
		_Hodler.mTextView2 = (TextView)convertView.findViewById(R.id.text3);
		return _Hodler;
	}

	@Override
	protected void setData(Hodler _holder, FShareUser user, int position)
	{
		super.setData(_holder, user, position);
		// Both values are read from mData by position rather than from the user argument.
		_holder.mTextView.setText(mData.get(position).level);
		_holder.mTextView2.setText(mData.get(position).experience);
	}
}
