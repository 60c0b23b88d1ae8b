/*
 * List screen base that watches scrolling and asks the subclass for more rows once the user stops
 * at the end of the list. onScroll records the visible range and whether the last row is on
 * screen. onScrollStateChanged turns that into a single loadMore call, guarded by isRequestData.
 */
package com.rallara.ui.uicommon.activityBase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallara.R;

public abstract class BaseListActivity extends BaseActivity implements
        AbsListView.OnScrollListener {

    protected boolean isRefreshFoot;

    protected boolean isRequestData;

    protected View mFooterView = null;

    protected ProgressBar mFooterBar = null;

    protected TextView mFooterText = null;

    protected int mItemCount = 0;

    public int startItem = 0;

    public int endItem = 0;

    protected ListView mListView;

    @Override
    protected void init() {
        super.init();
        // Inflates the footer row without a parent; this class does not add it to any list.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.fl_list_footer,
                null);
        mFooterView.setEnabled(true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Example: firstVisibleItem 10 and visibleItemCount 5 give 14 for mItemCount and endItem
        // and 9 for startItem; with totalItemCount 15 the end is visible, so isRefreshFoot becomes
        // true.
        mItemCount = firstVisibleItem + visibleItemCount - 1;

        startItem = firstVisibleItem - 1;
        endItem = mItemCount;

        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isRefreshFoot = true;
        } else {
            isRefreshFoot = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (isRefreshFoot) {
                    // isRequestData blocks further loadMore calls until it is set back to false,
                    // so reaching the end triggers one load rather than one per scroll stop.
                    if (!isRequestData) {
                        isRequestData = true;
                        loadMore();
                    }
                }
                break;
        }
    }

    /**
     * 加载更多数据
     */
    protected abstract void loadMore();

    protected abstract Activity getChildActvity();
}
