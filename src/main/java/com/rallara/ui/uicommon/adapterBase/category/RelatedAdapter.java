/*
 * Shows related Resource entries as rows from a layout resource, each with icon, name, rating,
 * size and download count. getView goes through createViewFromResource, which inflates, tags and
 * binds a row only the first time a position is requested and returns the View cached in viewMap
 * after that, ignoring convertView. The list, image loader, context, bindView and ViewHolder are
 * public, so outside code can reach them.
 */
package com.rallara.ui.uicommon.adapterBase.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.rallara.R;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class RelatedAdapter extends ArrayAdapter<Resource> {

    private static final String TAG = "TypesAdapter";
    private LayoutInflater mInflater;

    /**
     * Keyed by position and never cleared here, so each row is bound once and keeps its first
     * data.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    private int mResource;
    /**
     * getCount reads this field, while getItem goes through the reference ArrayAdapter took in the
     * constructor. Assigning a new list here changes the count but not the items returned.
     */
    public ArrayList<Resource> objects = null;
    public AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader();
    public Context mContext = null;

    public RelatedAdapter(Context context, int resource, ArrayList<Resource> objects) {
        super(context, resource, 0,objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mResource = resource;
        this.objects = objects;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return objects==null? 0:objects.size();
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        return createViewFromResource(positon, convertView, parent, mResource);
    }

    /**
     * 为每个子列表项创建(或从缓存中获取)并且填充所有的控件数据
     * @param positon 子列表索引
     * @param convertView 用于显示传递具体数据的布局
     * @param parent 子列表项的父视图
     * @param resource 定义好的xml本地资源
     * @return 返回本次创建好的列表项视图
     */
    private View createViewFromResource(int positon, View convertView,ViewGroup parent, int resource) {
        View rowView = null;
        rowView = viewMap.get(positon);
        if(rowView == null){
            rowView = mInflater.inflate(resource, null);
            ViewHolder mHolder = getViewHolder(rowView);
            // Tagging first lets bindView find the holder.
            rowView.setTag(mHolder);
            bindView(positon, rowView);
            viewMap.put(positon, rowView);
        }
        return rowView;
    }

    /**
     * 把数据绑定到Item视图上<br>
     * @param position 子列表视图的索引位置
     * @param rowView 一个子列表显示的视图
     */
    public void bindView(int position, View rowView) {

        ViewHolder mHolder = (ViewHolder) rowView.getTag();
        Resource resource = getItem(position);

        mAsyncImageLoader.setViewImage(mHolder.mRelateHearImage, resource.logourl);
        mHolder.mRelateName.setText(resource.name);
        mHolder.mRelateStars.setRating(AppUtil.getRating(resource.level));
        mHolder.mRelateSize.setText(resource.size);
        // The download text is the download label, the raw downCount and the times label joined
        // with no separator.
        mHolder.mRelateTime.setText(mContext.getString(R.string.fl_home_download)+resource.downCount+mContext.getString(R.string.fl_home_times));
    }

    /**
     * 初始化ViewHolder
     * @param convertView
     * @return 返回ViewHolder
     */
    private ViewHolder getViewHolder(View convertView) {

        // Looks up the five child views once per inflated row.
        ViewHolder mHolder = new ViewHolder();

        mHolder.mRelateName = (TextView) convertView.findViewById(R.id.fl_relate_name);
        mHolder.mRelateStars = (RatingBar) convertView.findViewById(R.id.fl_relate_stars);
        mHolder.mRelateSize = (TextView) convertView.findViewById(R.id.fl_relate_size);
        mHolder.mRelateTime = (TextView) convertView.findViewById(R.id.fl_relate_time);
        mHolder.mRelateHearImage = (ImageView) convertView.findViewById(R.id.fl_relate_hear_image);

        return mHolder;
    }

    /**
     * 列表视图的每一项ViewHolder
     */
    public static class ViewHolder {
        public TextView mRelateName;//相关应用名字
        public TextView mRelateTime;//相关应用下载次数
        public RatingBar mRelateStars;//相关应用星级
        public TextView mRelateSize;//相关应用大小
        public ImageView mRelateHearImage;//相关应用图标
    }

}
