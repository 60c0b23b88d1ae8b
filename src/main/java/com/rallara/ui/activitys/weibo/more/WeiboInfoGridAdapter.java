/*
 * Feeds a GridView from a list of string maps. KEY_NAME and KEY_NUM give the two texts, and KEY_BG
 * holds a drawable resource id written as decimal text. Cells are recycled through a Holder stored
 * in each view's tag. Only the cell at position 1 may also show a badge taken from the "follownum"
 * entry.
 */
package com.rallara.ui.activitys.weibo.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallara.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 微博个人信息界面中GridView的ListAdapter
 * 
 *
 */
public class WeiboInfoGridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, String>> mData;
	private LayoutInflater mLayoutInflater;

	public static final String KEY_NUM = "num";
	public static final String KEY_NAME = "name";
	public static final String KEY_BG = "bg";

	public WeiboInfoGridAdapter(Context context,
			ArrayList<HashMap<String, String>> data) {
		mContext = context;
		mData = data;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return  mData==null?0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder _Holder;
		if (convertView == null) {
			_Holder = new Holder();
			convertView = mLayoutInflater.inflate(
					R.layout.fl_weibo_more_grid_adapter, null);
			_Holder.mTextViewNum = (TextView) convertView
					.findViewById(R.id.num);
			_Holder.mTextViewName = (TextView) convertView
					.findViewById(R.id.name);
			_Holder.mLinearLayout = (RelativeLayout) convertView
					.findViewById(R.id.fl_weibo_info_layout);
			_Holder.mTipView = (TextView) convertView.findViewById(R.id.fl_tips);
			convertView.setTag(_Holder);
		} else {
			// A recycled cell keeps its Holder in the tag, so the view lookups run only once per
			// cell.
			_Holder = (Holder) convertView.getTag();
		}
		// Any exception while binding, such as a missing or non-numeric KEY_BG, is printed, and
		// the cell is returned without the remaining fields set.
		try {
			setData(_Holder, mData.get(position),position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private void setData(Holder _Holder, HashMap<String, String> _data,int _pos) {
		_Holder.mTextViewName.setText(_data.get(KEY_NAME));
		_Holder.mTextViewNum.setText(_data.get(KEY_NUM));
		// KEY_BG must parse as an int resource id; for example the text of R.drawable's id value.
		_Holder.mLinearLayout.setBackgroundResource(Integer.parseInt(_data.get(KEY_BG)));
		String followNum = _data.get("follownum");
		// The badge is touched only at position 1 and only when "follownum" is present; "0" hides
		// it.
		if(_pos==1&&followNum!=null){
			if(!"0".equals(followNum)){
				_Holder.mTipView.setVisibility(View.VISIBLE);
				// Counts longer than two characters show "n": for example "120" shows "n", while
				// "45" shows "45".
				if(followNum.length()>2){
					_Holder.mTipView.setText("n");
				}else{
					_Holder.mTipView.setText(followNum);
				}
			}else{
				_Holder.mTipView.setVisibility(View.GONE);
			}
		}
	}

	class Holder {
		TextView mTextViewName, mTextViewNum,mTipView;
		RelativeLayout mLinearLayout;

	}
}
