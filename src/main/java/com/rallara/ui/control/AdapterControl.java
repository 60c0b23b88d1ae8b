/*
 * Click handler for the two advert images of a recommendation row. A click on either image opens
 * the stored advert through AdvertSkipUtil. It then sends a request log with the advert's source,
 * item id and forward value.
 */
package com.rallara.ui.control;

import android.content.Context;
import android.view.View;

import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend.IndexRecommendResponseData;
import com.rallara.R;
import com.rallara.log.LogEngine;
import com.rallara.ui.info.AppInfo;
import com.rallara.ui.utils.AdvertSkipUtil;

public class AdapterControl implements View.OnClickListener {
    public  static final String TAG = "AdapterControl";

    private Context mContext;

    private IndexRecommendResponseData.RecommendAdv mRecommendAdv;

    /**
     * This constructor leaves mRecommendAdv null, so a later click reaches forwardAdvert with no
     * advert.
     */
    public AdapterControl(Context context, AppInfo info) {
        mContext = context;
    }

    public AdapterControl(Context context, IndexRecommendResponseData.RecommendAdv advData) {
        mRecommendAdv = advData;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_advert_image_left:
                forwardAdvert(mRecommendAdv);
                break;
            case R.id.fl_advert_image_right:
                forwardAdvert(mRecommendAdv);
                break;
        }
    }

    public void forwardAdvert(IndexRecommendResponseData.RecommendAdv recommendAdv) {
        try {
            AdvertSkipUtil.getAdvertSkipUtil().forward(recommendAdv, mContext);
            // The log is sent only when forward returns normally. Any exception, including a
            // NullPointerException from a null advert, is only printed and skips the log.
            LogEngine.getInstance(mContext).requestLog(recommendAdv.source, recommendAdv.itemId, recommendAdv.forward);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
