/*
 * Stand-in for the iFlytek speech SDK, which no package registry serves. It keeps only what this
 * app calls; RecognizerDialog here takes typed text in place of recorded speech.
 */
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

/**
 * 识别对话框的回调，两个方法都在主线程上调用。
 */
public interface RecognizerDialogListener {

	/**
	 * 收到识别结果
	 * 
	 * @param results never empty
	 * @param isLast true for the last batch of a session
	 */
	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	/**
	 * 会话结束
	 * 
	 * @param error null when the session ended normally
	 */
	void onEnd(SpeechError error);
}
