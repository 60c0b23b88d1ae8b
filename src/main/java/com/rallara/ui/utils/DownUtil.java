/*
 * Builds a download address for one item by appending itemId, uid, apn and imsi query parameters
 * to a base address. If any step throws, the stack trace is printed and the partly built string is
 * returned, for example one ending at "&uid=" when getUid fails.
 */
package com.rallara.ui.utils;

import android.content.Context;

import com.CalleTo.Common.UrlDef;
import com.CalleTo.HttpUtil.ApnUtil;
import com.CalleTo.MachineInfo.PhoneInfo;
import com.CalleTo.CalleTo.ProtocalUtil.ServiceInfoCfgEngine;
import com.rallara.application.App;

import java.net.URLEncoder;

public class DownUtil {
	
	private static String DOWN_URL = "http://app.download.example:8297/BOSS_CS_FL_2/DownloadFileServlet";
	
	public static String getDownUrl(Context context,String itemid){
		StringBuffer builder = new StringBuffer();
		try{
			builder.append(UrlDef.redirect(DOWN_URL));
			builder.append("?itemId=");
			builder.append(itemid);
			builder.append("&uid=");
			String uid = ServiceInfoCfgEngine.getUid(context);
			// A null uid is sent as "0". The item id is appended as given, and only the access
			// point value is URL-encoded.
			if(uid != null){
				builder.append(uid);
			}else{
				builder.append("0");
			}
			builder.append("&apn=");
			builder.append(URLEncoder.encode(ApnUtil.getAccessPoint(App.getContext())));
			builder.append("&imsi=");
			builder.append(PhoneInfo.getImsi(App.getContext()));
		}catch(Exception e){
			e.printStackTrace();
		}
		return builder.toString();
	}

}
