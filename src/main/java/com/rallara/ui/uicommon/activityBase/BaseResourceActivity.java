/*
 * Resource list screen built on the title bar base: it sets the resource list layout, sends list
 * item clicks to itself and adds its own meanings to the shared message codes. After the base
 * handling, code 2 also calls titleRefresh, 3 calls initData, 31 calls changeEmpty on the
 * LoadingView, and 4 calls update.
 */
package com.rallara.ui.uicommon.activityBase;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.rallara.R;
import com.rallara.ui.uicommon.adapterBase.member.ResourceAdapter;

import java.util.ArrayList;

public abstract class BaseResourceActivity extends BaseTitleActivity {

    protected ListView mListView = null;

    protected ArrayList<Resource> resourceList = null;

    protected ResourceAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here so that a later init() can find fl_res_list and the title view.
        setContentView(R.layout.fl_resource_list_layout);
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.fl_res_list);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void parserMessage(Message msg) {
        super.parserMessage(msg);
        switch (msg.what) {
            case 2:
                titleRefresh();
                break;
            case 3:
                initData();
                break;
            case 31:
                if (mLoadingView != null) {
                    mLoadingView.changeEmpty();
                }
                break;
            case 4:
                update();
                break;
            default:
                break;
        }
    }

    protected abstract void initData();

    @Override
    public void onRightTitleClick(View view) {
        // The right title button reloads: code 2 starts the LoadingView in the base and then calls
        // titleRefresh.
        mHandler.sendEmptyMessage(2);
    }

    protected abstract void titleRefresh();

    protected abstract void update();
}
