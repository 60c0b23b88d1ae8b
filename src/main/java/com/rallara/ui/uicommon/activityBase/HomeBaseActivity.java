/*
 * Home screen base that shows a rotating strip of top adverts. init() finds the flipper, its page
 * indicator and the strip container, and links the flipper to the indicator. After the shared
 * message handling, code 3 loads topAdvList into the flipper through initData and code 2 calls the
 * subclass's refreshData.
 */
package com.rallara.ui.uicommon.activityBase;

import android.os.Message;
import android.view.View;

import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.rallara.R;
import com.rallara.ui.uicommon.viewBase.viewFlipper.MyViewFlipper;
import com.rallara.ui.uicommon.viewBase.viewFlipper.PageControlView;

import java.util.ArrayList;

public abstract class HomeBaseActivity extends BaseActivity {

    protected PageControlView mControlView;

    protected boolean isLoadData = true;

    protected ArrayList<TopAdv> topAdvList = null;

    protected MyViewFlipper mViewFlipper;

    private View top_ads_view;

    @Override
    protected void init() {
        super.init();
        setupView();
    }

    private void setupView() {
        top_ads_view = findViewById(R.id.fl_top_ads_view);
        mViewFlipper = (MyViewFlipper) findViewById(R.id.fl_viewFlipper);
        mControlView = (PageControlView) findViewById(R.id.fl_pageControlView);
        mViewFlipper.setScrollToScreenCallback(mControlView);
    }

    protected void initData() {
        mViewFlipper.setTopAdList(topAdvList);
        int size = topAdvList.size();
        // An empty list hides the advert strip; otherwise addView gets size/2 for an even size and
        // size itself for an odd one, so 4 adverts give 2 and 3 give 3.
        if (size == 0) {
            top_ads_view.setVisibility(View.GONE);
        } else {
            top_ads_view.setVisibility(View.VISIBLE);
            mControlView.addView(size % 2 == 0 ? size / 2 : size);
        }
    }

    @Override
    protected void parserMessage(Message msg) {
        super.parserMessage(msg);
        switch (msg.what) {
            case 3:
                initData();
                break;
            case 2:
                refreshData();
                break;
            default:
                break;
        }
    }

    protected abstract void refreshData();

}
