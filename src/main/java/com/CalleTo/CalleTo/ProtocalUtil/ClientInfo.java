/*
 * Supplies the client identity sent with each request: edition, soft language, sub-coop id,
 * product id and a platform id. Values start from fixed defaults; the Context constructor replaces
 * SubCoopID with the channel text read from the app's raw resource "parent", while the no-argument
 * constructor keeps every default.
 */
package com.CalleTo.CalleTo.ProtocalUtil;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.CalleTo.MachineInfo.PhoneInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class ClientInfo {
	public static final String DefaultEditionID = "7.2.1";
	public static final String DefaultProductId = "1000";
	public static final String DefaultSoftLanguage = "31";
	public static final String DefaultSubCoopID = "0";
	public String EditionID = DefaultEditionID;
	private String SoftLanguage = DefaultSoftLanguage;
	private String SubCoopID = DefaultSubCoopID;
	private String ProductId = DefaultProductId;

	public ClientInfo() {
	}

	public ClientInfo(Context context) {
		super();
		init(context);
	}

	/**
	 * 从渠道号资源初始化SubCoopID
	 * 
	 * @param context
	 */
	private void init(Context context) { 
		setSubCoopID(getChannelNum(context));
	}
	
	public String getSoftLanguage() {
		return SoftLanguage;
	}

	public void setSoftLanguage(String softLanguage) {
		SoftLanguage = softLanguage;
	}

	public String getPlatformID() {
		// Concatenates the DefaultProductId constant "1000" with whatever PhoneInfo.getSdkStr
		// returns for the SDK version string.
		return DefaultProductId + PhoneInfo.getSdkStr(Build.VERSION.SDK);
	}

	public String getEditionID() {
		return EditionID;
	}

	public void setEditionID(String editionID) {
		EditionID = editionID;
	}

	public String getSubCoopID() {
		// A null stored through setSubCoopID falls back to "0" on the next read and is saved back
		// into the field.
		if (SubCoopID == null) {
			SubCoopID = DefaultSubCoopID;
		}
		return SubCoopID;
	}

	public void setSubCoopID(String subCoopID) {
		SubCoopID = subCoopID;
	}

	/**
	 * 读取raw资源"parent"中的渠道号，失败时返回"0"
	 */
	public static String getChannelNum ( Context context)
	   {
	     Resources resources = context.getResources();
	     String stext = "";
	     InputStream inputStream = null ;
	     try
	     {
	       // The resource id is found by reflection on the app's generated R$raw class, so a
	       // missing class or "parent" field throws and the method returns "0"; Field.get on a
	       // static field ignores its argument.
	       Class<?> rawClass = Class.forName(context.getPackageName() + ".R$raw");
	       Field field = rawClass.getField("parent");
	       Integer resourceId = (Integer)field.get(rawClass);
	 
	       inputStream = resources.openRawResource(resourceId.intValue());
	       ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(); 
	       
	       int scode =0;
	       try {
		       // An IOException part-way through the read is only logged, so the bytes read so far
		       // still become the result.
		       while ((scode=inputStream.read()) != -1) {    
		    	   byteArrayOutputStream.write(scode);    
		       } 
	       } catch (IOException e) { 
			e.printStackTrace();
	       }
	       finally{ 
	    	   if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) { 
					e.printStackTrace();
				}
	    	   }
	       }
	       // The bytes are decoded with the platform default charset and the text is returned
	       // untrimmed.
	       stext = new String(byteArrayOutputStream.toByteArray());  
	     }
	     catch (Exception e)
	     {
	       return "0";
	     }
	     return stext;
	}

	public String getProductId() {
		if (ProductId == null) {
			ProductId = DefaultProductId;
		}
		return ProductId;
	}

}
