package com.rallara.ui.uicommon.adapterBase.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜索关键字历史
 * <p>
 * Drop-down adapter for an AutoCompleteTextView: shows the saved keywords that contain the typed
 * text, ignoring case, in their saved order. A null list (no saved keyword) shows nothing. Each
 * row is the given layout, whose root is the TextView (or which holds one).
 */
public class KeywordsAdapter<T> extends BaseAdapter implements Filterable {
	private final Object mLock = new Object();
	private LayoutInflater mInflater;
	private int mResource;
	/** every keyword, never null */
	private List<T> mOriginalValues;
	/** the keywords shown now */
	private List<T> mObjects;
	private KeywordFilter mFilter;

	public KeywordsAdapter(Context context, int resource, List<T> objects) {
		mInflater = LayoutInflater.from(context);
		mResource = resource;
		mOriginalValues = objects == null ? new ArrayList<T>() : new ArrayList<T>(objects);
		mObjects = mOriginalValues;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
			holder = new ViewHolder();
			holder.text = findTextView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T item = getItem(position);
		if (holder.text != null) {
			holder.text.setText(item == null ? "" : item.toString());
		}
		return convertView;
	}

	/** The row itself when it is a TextView, else the first TextView inside it. */
	private static TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findTextView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new KeywordFilter();
		}
		return mFilter;
	}

	static class ViewHolder {
		TextView text;
	}

	/**
	 * Keeps the keywords containing the typed text; empty text keeps them all.
	 */
	private class KeywordFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			List<T> values;
			synchronized (mLock) {
				values = new ArrayList<T>(mOriginalValues);
			}
			if (constraint == null || constraint.toString().trim().length() == 0) {
				results.values = values;
				results.count = values.size();
				return results;
			}
			String prefix = constraint.toString().trim().toLowerCase(Locale.getDefault());
			List<T> newValues = new ArrayList<T>();
			for (T value : values) {
				if (value != null
						&& value.toString().toLowerCase(Locale.getDefault()).contains(prefix)) {
					newValues.add(value);
				}
			}
			results.values = newValues;
			results.count = newValues.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			mObjects = results.values == null ? new ArrayList<T>() : (List<T>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
