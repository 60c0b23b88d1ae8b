/*
 * Stand-in for the iFlytek speech SDK, which no package registry serves. It keeps only what this
 * app calls; RecognizerDialog here takes typed text in place of recorded speech.
 */
package com.iflytek.speech;

/**
 * 识别参数
 */
public class SpeechConfig {

	/**
	 * 录音采样率
	 */
	public enum RATE {
		rate8k, rate11k, rate16k, rate22k
	}
}
