/*
 * Base for list screens that show Status items in a ListView or a PullListView and page in more
 * items as the user scrolls. After the base handling, parserMessage routes message codes 3, 2, 19
 * and 22 to loadData, onRefresh, showTips and removeFooter. onScroll records the last visible
 * position, and onScrollStateChanged compares it with mDatas to call loadMore once per load.
 * Nothing in this class sets isLoadMore back to false, so no further load starts until a subclass
 * does. Subclasses supply initData, loadData and clearVm.
 */
package com.rallara.ui.activitys.weibo.uicommon.baseActivity;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Status;
import com.rallara.ui.activitys.weibo.uicommon.baseAdapter.WeiboAdapter;
import com.rallara.ui.uicommon.activityBase.BaseListActivity;
import com.rallara.ui.uicommon.viewBase.PullListView;

import java.util.ArrayList;

public abstract class WeiboListActivity extends BaseListActivity implements
        PullListView.OnRefreshListener, AdapterView.OnItemLongClickListener {

    public static final String TAG = "WeiboListActivity";
    public WeiboAdapter mWeiboAdapter;
    protected ListView mListView;
    protected PullListView mPullListView;
    /**
     * Rows the list shows; onScrollStateChanged compares its size with the last visible position
     * to decide when to load more.
     */
    public ArrayList<Status> mDatas = new ArrayList<Status>();
    public ArrayList<Status> mCopyDatas = new ArrayList<Status>();
    protected boolean isRefresh = false;
    /**
     * Set true when loadMore is triggered, so repeated idle events at the bottom start only one
     * load.
     */
    protected boolean isLoadMore = false;
    protected boolean isLoadData = false;
    /**
     * When false, reaching the bottom no longer calls loadMore.
     */
    protected boolean isHaveMoreData = true;

    @Override
    protected void parserMessage(Message msg) {
        super.parserMessage(msg);
        switch (msg.what) {
            case 3: {
                // A failure inside loadData is printed and swallowed, so handling of later
                // messages goes on.
                try {
                    loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                onRefresh();
                break;
            }
            case 19: {
                showTips();
                break;
            }

            case 22: {
                removeFooter();
                break;
            }
            default:
                break;
        }
    }

    protected void removeFooter() {
        // Nothing happens when mFooterView is null; otherwise each list is tried in its own try,
        // so a failure on one still lets the other lose the footer.
        if (mFooterView != null) {
            if (mListView != null) {
                try {
                    mListView.removeFooterView(mFooterView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mPullListView != null) {
                try {
                    mPullListView.removeFooterView(mFooterView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void showTips() {

    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化data
     */
    protected abstract void loadData();

    /**
     * 绑定下拉刷新
     */
    protected void setPullListRefreshListener() {
        if (mPullListView != null) {
            mPullListView.setOnRefreshListener(this);
        }
    }

    protected void onRefreshComplete() {
        isRefresh = false;
        // Assumes mPullListView is set; with it null this throws NullPointerException after
        // isRefresh is already cleared.
        mPullListView.onRefreshComplete();
    }

    @Override
    protected Activity getChildActvity() {
        return WeiboListActivity.this;
    }

    protected void doRefreshAction() {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Index of the last visible row: firstVisibleItem 0 with 12 visible rows gives 11.
        mItemCount = firstVisibleItem + visibleItemCount - 1;
        startItem = firstVisibleItem - 1;
        endItem = mItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any exception here is ignored without logging.
        try {
            // With 10 items this passes only when mItemCount is 11, which is two positions past
            // the last data index; the list must also be idle, more data must exist and no load
            // may be running.
            if (mItemCount == mDatas.size() + 1) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isHaveMoreData) {
                        if (!isLoadMore) {
                            isLoadMore = true;
                            loadMore();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clearVm runs after the base teardown has finished.
        clearVm();
    }

    protected abstract void clearVm();

    @Override
    protected void loadMore() {

    }

    @Override
    public void onCenterTitleClick(View view) {
        try {
            if (mPullListView != null) {
                // Jumps to position 1 on whichever list exists; both are tried.
                mPullListView.setSelection(1);
            }
            if (mListView != null) {
                mListView.setSelection(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
