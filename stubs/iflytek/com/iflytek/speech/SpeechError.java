/*
 * Stand-in for the iFlytek speech SDK, which no package registry serves. It keeps only what this
 * app calls; RecognizerDialog here takes typed text in place of recorded speech.
 */
package com.iflytek.speech;

/**
 * 识别出错或被取消时由 RecognizerDialogListener.onEnd 带回；正常结束时 onEnd 收到 null。
 */
public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	/** 用户取消 */
	public static final int ERROR_CANCELLED = 20017;

	/** 没有识别结果 */
	public static final int ERROR_NO_MATCH = 20005;

	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
