/*
 * Tab-host base that reads an IntentInfo from the launching intent's "access" extra, builds tabs
 * through subclass hooks and keeps the indicator views in step with the selected tab. init() calls
 * initTab, then the subclass's initTabHost, then initFirst, which counts the indicators and
 * registers this activity as the change listener. On every tab change, updateTab shows the label
 * of the current tab and the image of each other tab.
 */
package com.rallara.ui.uicommon.activityBase;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.rallara.R;
import com.rallara.ui.info.IntentInfo;

public abstract class BaseTabHostActivity extends TabActivity implements
        TabHost.OnTabChangeListener {

    protected LayoutInflater mInflater;

    protected TabHost mTabHost = null;

    protected TabWidget mTabWidget = null;

    protected String[] mTitles = null;

    protected IntentInfo mIntentInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mIntentInfo = (IntentInfo) getIntent().getSerializableExtra("access");
        // Falls back to an empty IntentInfo so later code can use mIntentInfo without a null
        // check.
        if (null == mIntentInfo) {
            mIntentInfo = new IntentInfo();
        }
    }

    /**
     * 返回TABHOST的标签
     *
     * @param index
     * @param label
     * @return
     */
    protected abstract View getIndicatorView(int index, String label);

    /**
     * 初始化TABHOST
     */
    protected abstract void initTabHost();

    protected void init() {
        initTab();
        initTabHost();
        initFirst();
    }

    /**
     * 初始化TAB和TAB里的值
     */
    private void initTab() {
        mInflater = LayoutInflater.from(this);
        mTabHost = getTabHost();
        mTabWidget = getTabWidget();
    }

    /**
     * 初始化TABHOST对象
     */
    private void initFirst() {
        mTabHost.setOnTabChangedListener(this);
        // Counted after initTabHost so it includes the tabs the subclass added; updateTab walks
        // exactly this many indicators.
        count = mTabWidget.getChildCount();
        updateTab();
    }

    protected int count = 0;

    /**
     * Stores intentInfo under the same "access" key that onCreate reads; with a null intentInfo
     * the extra is left out, and a BaseTabHostActivity target then creates an empty one.
     */
    public Intent getIntent(Context context, Class<?> cls,
                            IntentInfo intentInfo) {
        Intent _Intent = new Intent(context, cls);
        if (null != intentInfo)
            _Intent.putExtra("access", intentInfo);
        return _Intent;
    }

    @Override
    public void onTabChanged(String tabId) {
        updateTab();
    }

    /**
     * Each indicator view must contain tab_label and tab_image; the current tab shows its label
     * and hides its image, and every other tab does the reverse.
     */
    protected void updateTab() {
        for (int i = 0; i < count; i++) {
            View view = mTabWidget.getChildAt(i);
            if (mTabHost.getCurrentTab() == i) {
                view.findViewById(R.id.tab_label).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tab_image).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.tab_label).setVisibility(View.GONE);
                view.findViewById(R.id.tab_image).setVisibility(View.VISIBLE);
            }

        }
    }

    public void onCenterTitleClick(View view) {
    }
}
