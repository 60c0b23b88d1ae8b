/*
 * Runs one request on a pooled thread and reports the result to an HttpObserver. The constructor
 * hands the instance to ThreadPoolFactory, so no separate start call is needed. run creates a new
 * HttpHandler for each attempt and retries once on an empty reply when isNeedGetData is set. No
 * callback is made once setStop(true) has been called.
 */
package com.CalleTo.HttpUtil;

import android.content.Context;

import com.CalleTo.Common.ProtocalObserver;
import com.CalleTo.DataUtil.thread.ThreadPoolFactory;

import java.io.IOException;
import java.util.zip.DataFormatException;

/**
 * 通讯线程：<br>
 * A】 所有的http通信都放在独立线程中。<br>
 * B】 通信出错且未停止时，通过Exception回调通知调用端。<br>
 * C】 获取到结果且未停止时，调用相应的数据监听器，处理数据
 * 
 * <pre>
 *  A】通信层
 * </pre>
 */
public class HttpThread implements Runnable {
	private HttpObserver httpObserver = null;
	private RequestPkg requestPkg = null;
	private ProtocalObserver protocalObserver = null;
	private HttpHandler httpHandler = null;
	private Context context = null;
	private boolean isStop = false;
	//当未获取到数据后，强制重新请求新的数据
	private boolean isNeedGetData = true;

	public boolean isStop() {
		return isStop;
	}

	/**
	 * Reaches only the handler of the current attempt; a handler created later by connect does not
	 * get the flag, but run checks isStop itself before each callback.
	 */
	public void setStop(boolean isStop) {
		this.isStop = isStop;
		if (null != httpHandler) 
			httpHandler.setStop(isStop);
	}

	public HttpThread(Context context,HttpObserver dataObserver,
			RequestPkg request, ProtocalObserver uiListener) {
		this(context, dataObserver, request, uiListener, true);
	}
	
	public HttpThread(Context context,HttpObserver dataObserver,
			RequestPkg request, ProtocalObserver uiListener,boolean isNeedGetData) {
		this.context = context;
		this.requestPkg = request;
		this.httpObserver = dataObserver;
		this.protocalObserver = uiListener;
		this.isNeedGetData = isNeedGetData;
		// Submission comes last so that every field is assigned before run can start on another
		// thread.
		ThreadPoolFactory.getInstance().execute(this);
	}

	@Override
	public void run() {
		ResponsePkg _response = null;
		try {
			if (!isStop()) {
				//第一次获取数据
				_response = connect();
				//在第一次没有获取数据的时候，如果需要进行重复获取，则允许进行第二次获取数据
				if (!_response.isHaveGetData() && isNeedGetData) {
					// Checked again between attempts, so a stop requested during the first request
					// skips the second one.
					if (isStop()) 
						return;
					_response = connect();
				}
				if (!isStop()) 
					httpObserver.OnCompleted(_response, protocalObserver);
			} 
		} catch (Exception e) {
			// A stopped thread swallows the exception too, so the observer hears nothing after a
			// stop.
			if (!isStop()) {
				httpObserver.Exception(e, protocalObserver);
				e.printStackTrace();
			}
		} 
	}
		

	/**
	 * 连接网络获取API数据
	 * 
	 * @return
	 * @throws IOException
	 * @throws DataFormatException
	 * @throws Exception 
	 */
	private ResponsePkg connect() throws IOException, DataFormatException, Exception {
		//每次应该去获取数据之前封装HttpHandler对象，然后在通过该对象去请求。
		httpHandler = new HttpHandler(context, requestPkg,protocalObserver);
		return httpHandler.getResponse();
	}
}
