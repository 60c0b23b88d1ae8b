/*
 * Short-lived activity that acts on the action it was launched with in onCreate and finishes
 * itself in onResume, so it never stays on screen. For the downloaded action it either installs or
 * opens the file recorded in AppUtil, or broadcasts and brings up MainActivity. The
 * resource-upgrade action always broadcasts and brings up MainActivity.
 */
package com.rallara.ui.activitys.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallara.ui.activitys.MainActivity;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.utils.AppUtil;

/**
 * 下载完成页面
 */
public class OpenDownloadActivity extends Activity{

	protected static final String TAG = "OpenDownloadActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openControl();
	}
	
	private void resumeDownloadCount(){
		// The broadcast is sent before MainActivity is started, for any receiver registered for
		// this action.
		Intent intent = new Intent("com.rallara.ui.activitys.downloaded");
		sendBroadcast(intent);
		
		Intent tabLocal = new Intent(this, MainActivity.class);
		startActivity(tabLocal);
	}
	
	private void resourseUpgrade(){
		Intent intent = new Intent("com.rallara.ui.activitys.resourse.upgrade");
		sendBroadcast(intent);
		
		Intent tabLocal = new Intent(this, MainActivity.class);
		startActivity(tabLocal);
	}
	 
	private void openControl(){
		String action = getIntent().getAction();
		if("com.rallara.ui.activitys.downloaded".equals(action) || action == "com.rallara.ui.activitys.downloaded"){
			// Only a count of exactly one acts on the stored file directly; 0 or any higher count
			// goes to the main screen instead.
			if(AppUtil.messageNum == 1){
				openDownload();		//直接启动安装
			}else{
				resumeDownloadCount();		//打开"已完成列表"
			}
		}else if("com.rallara.ui.activitys.resourse.upgrade".equals(action) || action == "com.rallara.ui.activitys.resourse.upgrade"){
			resourseUpgrade();
		}
	}
	
	//安装或打开app
	private void openDownload(){
		try {
			// The count is reset before acting, so it is back at zero even if install or open
			// throws.
			AppUtil.messageNum = 0;
			// The extension check ignores case: "Game.APK" goes to install with the stored package
			// name, while "song.mp3" goes to openFile.
			if (AppUtil.filepath.toLowerCase().endsWith(".apk")) {
				SoftHandler.install(this, AppUtil.packagename,AppUtil.filepath);
			} else {
				SoftHandler.openFile(this, AppUtil.filepath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		finish();
	}
	
}
