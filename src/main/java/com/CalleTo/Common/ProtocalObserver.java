/*
 * Callback contract that receives a request's schema data on progress, success or error, plus
 * three error-code constants.
 */
package com.CalleTo.Common;

public interface ProtocalObserver {
	public static final int	ERROR_REQUESTDATA	= 1;
	public static final int	ERROR_HTTP			= 2;
	public static final int	ERROR_PARSEDATA		= 4;

	public void onProtocalProcess(Object schemaDataIn);

	public void onProtocalSuccess(Object schemaDataIn);

	public void onProtocalError(Object schemaDataIn);
}
