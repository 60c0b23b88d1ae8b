/*
 * Shows a checkbox list of report reasons read from a string-array resource, with one Boolean in
 * mArrayList per string, all false at start. A checkbox click toggles the flag at its position;
 * isSelectMoreOne tells whether any flag is set and getReport joins the checked strings.
 */
package com.rallara.ui.uicommon.adapterBase.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallara.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ReportAdapter extends BaseAdapter {

	/**
	 * Parallel to arrays: index i is the checked flag of arrays[i].
	 */
	private ArrayList<Boolean> mArrayList=new ArrayList<Boolean>();
	private String[] arrays;
	private LayoutInflater mInflater;
	private Context mContext;
	public ReportAdapter(int resid,Context context){
		// resid must name a string-array resource; its length fixes the row count.
		arrays=context.getResources().getStringArray(resid);
		mContext=context;
		mInflater=LayoutInflater.from(mContext);
		initDate();
	}

	/**
	 * Adds one false per string, so both lists have the same length.
	 */
	private void initDate() { 

		try {
			for (String string : arrays) {
				mArrayList.add(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	@Override
	public int getCount() {
		return arrays==null ? 0:arrays.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView==null) {
			holder= new Holder();
			convertView=mInflater.inflate(R.layout.fl_detail_report_list_item, null);
			holder.mTextView=(TextView)convertView.findViewById(R.id.fl_error_titile);
			holder.mCheckBox=(CheckBox)convertView.findViewById(R.id.fl_error_select);
			convertView.setTag(holder);
		}else {
			holder=(Holder)convertView.getTag();
		}

		holder.mTextView.setText(arrays[position]);
		// Checked state comes from the flags, because a recycled row still shows its previous
		// checkbox state.
		holder.mCheckBox.setChecked(mArrayList.get(position));
		// Set again on each bind so a recycled checkbox toggles the flag of the row it now shows.
		holder.mCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeResult(position);
			}
		});
		return convertView;
	}

	private void changeResult(int position){
		try {
			// The CheckBox flips itself on click; flipping the flag here keeps the two in step.
			mArrayList.set(position, !mArrayList.get(position).booleanValue());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isSelectMoreOne(){
		try {
			Iterator<Boolean> iterator = mArrayList.iterator();
			while (iterator.hasNext()) {
				// Returns at the first true flag; with no strings or none checked it gives false.
				if (iterator.next()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getReport(){
		StringBuffer sb=new StringBuffer();
		try {
			for (int i = 0; i < mArrayList.size(); i++) {
				if (mArrayList.get(i)) {
					// Each checked reason is followed by a comma: with A, B, C and B and C checked
					// the result is "B,C,"; with none checked it is an empty string.
					sb.append(arrays[i]).append(",");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	class Holder{
		private TextView mTextView;
		private CheckBox mCheckBox;
	}
}
