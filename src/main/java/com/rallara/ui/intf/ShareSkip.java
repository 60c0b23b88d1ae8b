/*
 * Shares one callback across the process: a lazily created singleton stores a ShareSkipCallBack,
 * so any code holding the instance can call skip with an index.
 */
package com.rallara.ui.intf;

public class ShareSkip {

	public ShareSkipCallBack mShareSkipCallBack = null;

	public interface ShareSkipCallBack {
		public void skip(int index);
	}

	private static ShareSkip instatnce = null;

	public static ShareSkip getInstatnce() {
		if (instatnce == null) {
			instatnce = new ShareSkip();
		}
		return instatnce;
	}

	public void setShareSkip(ShareSkipCallBack shareSkipCallBack) {
		mShareSkipCallBack = shareSkipCallBack;
	}
}
