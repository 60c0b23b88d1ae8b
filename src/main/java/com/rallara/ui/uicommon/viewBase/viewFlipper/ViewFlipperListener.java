/*
 * Click handler for one ad image: it forwards to the ad's target through AdvertSkipUtil, then logs
 * the ad's source, item id and forward link.
 */
package com.rallara.ui.uicommon.viewBase.viewFlipper;

import android.content.Context;
import android.view.View;

import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.rallara.log.LogEngine;
import com.rallara.ui.utils.AdvertSkipUtil;

public class ViewFlipperListener implements View.OnClickListener {

	private final static String TAG = "ViewFlipperListener";
	private Context mContext = null;
	private TopAdv mTopAdv = null;
	private int mSourceId = 66;

	public ViewFlipperListener(Context context, TopAdv TopAdv,int sourceId) {
		mContext = context;
		mTopAdv = TopAdv;
		mSourceId = sourceId;
	}

	@Override
	public void onClick(View v) {
		// Any exception is printed and swallowed, and a failed forward also skips the log request.
		try {
			AdvertSkipUtil.getAdvertSkipUtil().forward(mTopAdv,mContext);
			LogEngine
			.getInstance(mContext)
			.requestLog(mTopAdv.source, mTopAdv.itemId,
					mTopAdv.forward);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
