/*
 * Shows the category list, one row per Column with its logo, name and brief. getView returns a row
 * cached in viewMap by position, and only when a position has no row yet does it inflate the
 * layout, attach a ViewHolder and bind the Column's data. A row is therefore bound once; a Column
 * changed later keeps its earlier display while its cached view exists.
 */
package com.rallara.ui.uicommon.adapterBase.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ColumnList.ColumeListResponseData;
import com.rallara.R;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *分类列表
 */
public class TypesAdapter extends ArrayAdapter<ColumeListResponseData.Column> {
    private static final String TAG = "TypesAdapter";
    /**
     * One row view per position for the adapter's lifetime; rows are never handed back through
     * convertView.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    /**
     * Kept to count rows; the same list is given to the superclass, which getItem reads.
     */
    private ArrayList<ColumeListResponseData.Column> objects = null;
    private AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();
    private LayoutInflater mInflater;
    private int mResource;

    public TypesAdapter(Context context, int resource, ArrayList<ColumeListResponseData.Column> objects) {
        super(context, resource, 0, objects);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mResource = resource;
        this.objects = objects;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list instead of an exception.
        return objects == null ? 0 : objects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    private View createViewFromResource(final int position, final View convertView,
            ViewGroup parent, int resource) {

        // convertView is ignored: position 2 is inflated and bound on its first request and every
        // later request returns that same view as is.
        View rowView = viewMap.get(position);
        if (rowView == null) {
            rowView = mInflater.inflate(resource, null);
            ViewHolder holder = getViewHolder(rowView);
            rowView.setTag(holder);
            // Binding sits inside the creation branch, so data is written only once per position.
            bindView(position, rowView);
            viewMap.put(position, rowView);
        }
        return rowView;
    }

    private void bindView(int position, View rowView) {
        ViewHolder mHolder = (ViewHolder) rowView.getTag();
        // getItem reads from the list given to the superclass, which is the same list as objects.
        ColumeListResponseData.Column resource = getItem(position);
        mAsyncImageLoader.setViewImage(mHolder.types_logo, resource.logourl);
        mHolder.types_name.setText(resource.name);
        mHolder.types_brief.setText(resource.brief);
    }

    static class ViewHolder {
        ImageView types_logo; //logo
        TextView types_name;  //name
        TextView types_brief; //brief
    }

    /**
     * The row layout must contain all three ids, since bindView uses each field without a null
     * check.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder mHolder = new ViewHolder();
        mHolder.types_logo = (ImageView)convertView.findViewById(R.id.types_logo);
        mHolder.types_name = (TextView)convertView.findViewById(R.id.types_name);
        mHolder.types_brief = (TextView)convertView.findViewById(R.id.types_brief);
        return mHolder;
    }
}
