/*
 * Column page that reacts to tab callbacks for column id 33. It registers with the ViewCallBack
 * singleton, sets column type "31" and loads on id 33, and reloads on a refresh for that id.
 */
package com.rallara.ui.activitys.resource;

import android.os.Bundle;

import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.IntentInfo;

public class RecommendActivity extends ResourceActivity implements ViewCallBack.ResourceCallBack {

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
    }

    @Override
    public void resourceDataBack(IntentInfo intentInfo,int colId) {
        if(colId == 33) {
            // Type "31" is the type for which ResourceActivity.requestData adds scroll paging and
            // the footer.
            intentInfo.columnType = String.valueOf(31);
            mIntentInfo = intentInfo;
            requestData();
        }
    }

    @Override
    public void refreshData(int colId) {
        if(colId == 33) {
            refreshData();
        }
    }

}
