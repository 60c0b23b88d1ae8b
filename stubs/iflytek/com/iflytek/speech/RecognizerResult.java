/*
 * Stand-in for the iFlytek speech SDK, which no package registry serves. It keeps only what this
 * app calls; RecognizerDialog here takes typed text in place of recorded speech.
 */
package com.iflytek.speech;

/**
 * 一条识别结果
 */
public class RecognizerResult {

	/** 识别出的文字 */
	public String text;

	/** 置信度，0 到 100 */
	public int confidence;

	public RecognizerResult(String text, int confidence) {
		this.text = text;
		this.confidence = confidence;
	}
}
