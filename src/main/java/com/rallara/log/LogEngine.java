/*
 * A shared single instance records action ids locally and sends logs through CalleTo. Each public
 * entry point runs its work on the ThreadPoolFactory pool. saveLogAction appends an id to the
 * FLogFile. uploadLogAction reads and clears that file and sends it as request 2322. requestLog
 * sends request 2321 directly. The observer callbacks are empty, so request results are not acted
 * on.
 */
package com.rallara.log;

import android.content.Context;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Log.ActionLog.ActionLogRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.Log.LogAdv.LogAdvRequestData;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;

public class LogEngine implements ProtocalObserver {
	private Context mContext;
	private FLogFile logFile;
	private CalleTo mEngine;

	private static LogEngine instance;
	
	private LogEngine(Context context) {
		mContext = context;
		mEngine = new CalleTo(mContext);
		logFile = new FLogFile(mContext);
	}
	
	public static LogEngine getInstance(Context context) {
		if(null == instance) {
			// The first caller's context is kept for the life of the instance. Contexts passed on
			// later calls are ignored.
			instance = new LogEngine(context);
		}
		
		return instance;
	}

	public void saveLogAction(final int sourceId) {
		ThreadPoolFactory.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				request(sourceId);
			}
			
		});
	}
	
	public void uploadLogAction() {
		ThreadPoolFactory.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				doUploadLogActionRequest();
			}
			
		});
	}

	public void doUploadLogActionRequest() {
		ActionLogRequestData logRequestData = new ActionLogRequestData();
		// This is null when the file is missing or the read failed. The request is still sent in
		// that case.
		logRequestData.actionLogData = logFile.upLoadAndClean();
		// 2322: action log request
		mEngine.request(this, 2322, logRequestData);
	}

	protected void request(int sourceId) {
		// Only the number is logged, so sourceId 5 is written as "5" plus time and version.
		String logStr = String.valueOf(sourceId);
		logFile.updateLog(logStr);

	}

	public void requestLog(final String source, final String item,
			final String forward) {
		ThreadPoolFactory.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				request(source, item, forward);
			}
			
		});
		
	}
	
	
	protected void request(String source, String item, String forward) {
		LogAdvRequestData logAdvRequestData = new LogAdvRequestData();
		logAdvRequestData.itemId = item;
		logAdvRequestData.source = source;
		logAdvRequestData.forward = forward;
		// 2321: advertisement log request
		mEngine.request(this, 2321, logAdvRequestData);
	}

	@Override
	public void onProtocalSuccess(Object result) {

	}

	@Override
	public void onProtocalError(Object result) {

	}

	@Override
	public void onProtocalProcess(Object result) {

	}

}
