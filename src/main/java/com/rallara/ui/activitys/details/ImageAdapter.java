/*
 * Supplies a gallery with one image cell per URL in the list it is given. getCount reports the
 * list size, or zero for a null list, and getItem and getItemId return the position itself.
 * getView builds a new ImageView for each call; it shows a local drawable until AsyncImageLoader
 * loads the URL for that position.
 */
package com.rallara.ui.activitys.details;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.rallara.R;
import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<String> mDatas;
    /**
     * getView picks from these with position%2, so the index stays 0 or 1 for any non-negative
     * position.
     */
    private Integer[] mThumbIds = {
            R.drawable.fl_detail_show_yourself, R.drawable.fl_detail_show_yourself
    };
    private AsyncImageLoader mImageLoader;

    public ImageAdapter(Activity context,ArrayList<String> datas) {
        TypedArray attr = context.obtainStyledAttributes(R.styleable.Gallery);
        attr.recycle();  
        mContext = context;
        mDatas=datas;
        mImageLoader=new AsyncImageLoader();
    }

    @Override
    public int getCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView i = new ImageView(mContext);
        // Cell size follows the width returned by AppUtil.getWidth; for 720 the cell is 720/3+20 =
        // 260 wide and 720*4/9 = 320 high.
        i.setLayoutParams(new Gallery.LayoutParams(
                AppUtil.getWidth(mContext)/3+20,
                AppUtil.getWidth(mContext)*4/9));
        i.setScaleType(ImageView.ScaleType.CENTER_CROP);
        i.setPadding(20, 0, 20, 0);
        i.setImageResource(mThumbIds[position%2]);
        mImageLoader.setViewImage(i, mDatas.get(position));
        return i;
    }
}
