package com.CalleTo.CalleTo.ProtocalUtil;

import android.content.Context;

public class ServiceInfo {
	    /**
	     * Fields are filled from stored preferences as soon as the object is built.
	     */
	    ServiceInfo(Context context){
	        ServiceInfoCfgEngine.readServiseInfo(context,this);
	    }
	    public String resourceUpdateTime = "";//资源更新时间
	    public String activeTime = "";//激活时间
		public String uid = "";//Uid

	    public void ReloadServiceInfo(Context context){
	        ServiceInfoCfgEngine.readServiseInfo(context,this);
	    }
}
