/*
 * Shows installed apps as checkable rows. getView inflates fl_user_center_backup_listview_item
 * once per row view and keeps a Holder in its tag. setData fills the title, version, check state
 * and icon, and setListener attaches a click handler that flips the entry's isChecked flag. The
 * selection lives in the InstalledResource objects, which getData exposes, so callers read the
 * checked entries from that list.
 */
package com.rallara.ui.uicommon.adapterBase.member;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.rallara.R;
import com.rallara.ui.cache.DownTaskController;
import com.rallara.ui.cache.DrawableStation;

import java.util.ArrayList;

public class SoftBackupAdapter extends BaseAdapter {
    /**
     * getView looks up only icon, select, title and version; the other fields are never set in
     * this class.
     */
    static class Holder {
        ImageView icon;
        CheckBox select;
        TextView title;
        TextView version;
        TextView downstate;
        ImageView pause;
        ImageView start;
        TextView downcount;
        RelativeLayout downinfo;
        RelativeLayout mRelativeLayout;
        Button mButton;
        ProgressBar mProgressBar;
    }

    private ArrayList<InstalledResource> data;
    private LayoutInflater mInflater = null;
    /**
     * Scratch field that setData and click reuse for the entry being handled; it holds no lasting
     * state.
     */
    private InstalledResource mAppInfo;
    private Activity mContext;

    private DrawableStation mDrableStation = null;

    public SoftBackupAdapter(Activity context, ArrayList<InstalledResource> data) {
        super();
        this.mContext = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDrableStation = DrawableStation.getDataStation();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public ArrayList<InstalledResource> getData() {
        return data;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fl_user_center_backup_listview_item, null);
            holder = new Holder();
            holder.icon = (ImageView)convertView.findViewById(R.id.ItemImage);
            holder.select = (CheckBox)convertView.findViewById(R.id.select);
            holder.title = (TextView)convertView.findViewById(R.id.SoftTitle);
            holder.version = (TextView)convertView.findViewById(R.id.SoftVersion);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
            holder.select = (CheckBox)convertView.findViewById(R.id.select);
        }
        setData(position, holder);
        setListener(holder, position);
        return convertView;
    }

    void setData(int position, Holder holder) {
        mAppInfo = (InstalledResource)getItem(position);

        holder.version.setText(mContext.getString(R.string.fl_local_verson) + mAppInfo.version);
        holder.title.setText(mAppInfo.name);

        // The check box is set from the entry on every bind, so a recycled row shows its current
        // entry's state rather than the previous one.
        holder.select.setChecked(mAppInfo.isChecked);

        // Icons are cached by package name, not by URL. A miss shows the default drawable and
        // queues the package name with the download controller.
        Drawable d = mDrableStation.getDrawable(mAppInfo.packageName);
        if (d == null) {
            d = mDrableStation.getDefaultDrawable();
            DownTaskController.getController().addTask(
                    mAppInfo.packageName);
        }
        holder.icon.setImageDrawable(d);

    }

    /**
     * A new listener is set on every bind so that it captures the current position, replacing the
     * one left on a recycled row.
     */
    void setListener(Holder holder, final int position) {
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(position);
            }

        });
    }

    /**
     * Only the data flag is flipped here. The CheckBox toggles its own checked state on click, so
     * the view and the data stay in step without notifyDataSetChanged.
     */
    void click(int position) {
        mAppInfo = data.get(position);
        mAppInfo.isChecked = !mAppInfo.isChecked;
    }

    /**
     * Helpers that set an image on a view from a bitmap, a resource ID or a drawable.
     */
    public void setViewImage(ImageView v, Bitmap value) {
        v.setImageBitmap(value);
    }

    public void setViewImage(ImageView v, int value) {
        v.setImageResource(value);
    }

    public void setViewImage(ImageView v, Drawable value) {
        v.setImageDrawable(value);
    }

}
