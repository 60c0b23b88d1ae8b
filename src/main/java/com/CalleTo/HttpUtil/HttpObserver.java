/*
 * Callback contract for HttpThread: the finished response or a thrown exception, each delivered
 * with the caller's ProtocalObserver.
 */
package com.CalleTo.HttpUtil;

import com.CalleTo.Common.ProtocalObserver;

/**
 * Http层的相应结果返回
 */
public interface HttpObserver {
	public abstract void OnCompleted(ResponsePkg responsePkg,ProtocalObserver protocalObserver);
	public abstract void OnStoped();
	public abstract void Exception(Exception e,ProtocalObserver protocalObserver);
}
