/*
 * Renders ranking rows with a dedicated item layout. It keeps the parent's holder as it is and
 * only adds each entry's remarks text on top of what the parent setData writes.
 */
package com.rallara.ui.activitys.weibo.square.top.recomment;

import android.content.Context;
import android.view.View;

import com.CalleTo.CalleTo.ProtocalProcess.Default.FShareUser;
import com.rallara.R;
import com.rallara.ui.activitys.weibo.square.top.WeiboTopListAdapter;

import java.util.ArrayList;

public class WeiboTopRecommentAdapter extends WeiboTopListAdapter
{
  
	public WeiboTopRecommentAdapter(Context context, int textViewResourceId,
			ArrayList<FShareUser> objects)
	{
		super(context, textViewResourceId, objects);
	}

	@Override
	protected View getConvertView()
	{
		return mLayoutInflater.inflate(R.layout.fl_weibo_top_recomment_list_item,null);
	}


	@Override
	protected void setData(Hodler _holder, FShareUser user, int position)
	{
		super.setData(_holder, user, position);
		// remarks is taken from mData at the row position, not from the user parameter.
		_holder.mTextView.setText(mData.get(position).remarks);
	}
}
