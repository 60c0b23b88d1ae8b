/*
 * Column page that reacts to tab callbacks for column id 30. It registers with the ViewCallBack
 * singleton on create. On id 30 it sets column type "30", stores the info and loads the list, and
 * a refresh for id 30 reloads it.
 */
package com.rallara.ui.activitys.resource;

import android.os.Bundle;

import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.IntentInfo;

public class HotActivity extends ResourceActivity implements ViewCallBack.ResourceCallBack{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
    }

    @Override
    public void resourceDataBack(IntentInfo intentInfo, int colId) {
        // Callbacks for other ids belong to sibling pages and are ignored.
        if(colId == 30) {
            intentInfo.columnType = String.valueOf(30);
            mIntentInfo = intentInfo;
            requestData();
        }
    }

    @Override
    public void refreshData(int colId) {
       if(colId == 30) {
           refreshData();
       }
        
    }
}
