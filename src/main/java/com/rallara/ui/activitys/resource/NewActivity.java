/*
 * Column page that reacts to tab callbacks for column id 31. It registers with the ViewCallBack
 * singleton, then on id 31 sets column type "33", stores the info and loads. A refresh for id 31
 * reloads the list.
 */
package com.rallara.ui.activitys.resource;

import android.os.Bundle;

import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.IntentInfo;

public class NewActivity extends ResourceActivity implements ViewCallBack.ResourceCallBack {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);
	}
	
	
	
	@Override
	public void resourceDataBack(IntentInfo intentInfo, int colId) {
		if(colId == 31) {
            intentInfo.columnType = String.valueOf(33);
            mIntentInfo = intentInfo;
            requestData();
        }
	}



	@Override
	public void refreshData(int colId) {
		if(colId == 31) {
            refreshData();
        }
	}

}
