/*
 * Merges several child adapters into one sectioned list in which each section is a header row
 * followed by its child adapter's rows. Sections are added with addCategory in display order. Each
 * lookup walks them in that order, subtracting each section's size (child count + 1) from the
 * position until it falls inside one. Header rows use view type 0 and are disabled, and child view
 * types are shifted past the types of earlier sections so they never collide. Subclasses build the
 * header view in getTitleView.
 */
package com.rallara.ui.uicommon.adapterBase.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.rallara.ui.activitys.manager.SoftUpdataI;

import java.util.ArrayList;
import java.util.List;

public abstract class SoftUpdataIAdapter extends BaseAdapter {
	
	private List<SoftUpdataI> categories = new ArrayList<SoftUpdataI>();
	
	public void addCategory(String name, Adapter adapter) {
		categories.add(new SoftUpdataI(name, adapter));
	}
	
	@Override
	public int getCount() {
		// Each section adds one header row: children with 3 and 2 rows give 4 + 3 = 7.
		int total = 0;
		for (SoftUpdataI category : categories) {
			total += category.getAdapter().getCount() + 1;
		}
		return total;
	}

	@Override
	public Object getItem(int position) {
		// With section sizes 4 and 3, position 4 drops to 0 after the first section and returns
		// the second category itself (its header); position 5 drops to 1 and returns the second
		// child's item 0; past the end gives null.
		for (SoftUpdataI category : categories){
			if (position == 0){
				return category;
			}
			int size = category.getAdapter().getCount() + 1;
			if (position < size){
				return category.getAdapter().getItem(position - 1);
			}
			position-=size;
		}
		return null;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers (type 0) cannot be tapped, and a position past the end yields -1, which counts
		// as enabled.
		return (getItemViewType(position) != 0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		int total = 1;// one for the headers
		for (SoftUpdataI category : categories) {
			total += category.getAdapter().getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// If the first child has 2 view types it uses types 1–2, and the second child's types
		// start at 3.
		int typeOffset = 1;// 0 reserved for section headers
		for (SoftUpdataI category : categories){
			if (position == 0){
				return 0;
			}
			int size = category.getAdapter().getCount() + 1;
			if (position < size){
				return typeOffset + category.getAdapter().getItemViewType(position - 1);
			}
			position-=size;
			typeOffset += category.getAdapter().getViewTypeCount();
		}
		return -1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// categoryIndex counts the sections passed, so getTitleView learns which section's header
		// it is building.
		int categoryIndex = 0;
		for (SoftUpdataI category : categories){
			if (position == 0){
				return getTitleView(category.getTitle(), categoryIndex, convertView, parent);
			}
			
			int size = category.getAdapter().getCount() + 1;
			if (position < size){
				return category.getAdapter().getView(position - 1, convertView, parent);
			}
			
			position-=size;
			categoryIndex++;
		}
		return null;
	}
	
	/*
	 * return the header view
	 */
	protected abstract View getTitleView(String title, int index, View convertView, ViewGroup parent);
}
