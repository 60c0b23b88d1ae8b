/*
 * Supplies inline images when Html parses weibo text. Sources that use the face scheme resolve to
 * a local drawable, and everything else yields null.
 */
package com.rallara.ui.activitys.weibo.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;

public class WeiboImageGetterUtils implements Html.ImageGetter {


	final String RALLARA_FACE_SCHEME = "flexp";

	Context mActivity;

	public WeiboImageGetterUtils(Context activity) {
		mActivity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		try {
			if (isFace(source)) {
				drawable = mActivity.getResources().getDrawable(
						FacesUtil.getFacesByName(getFaceName(source)));
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight()); // 必须设置边界，否则图片不显示

			}
			return drawable;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private boolean isFace(String source) {
		return RALLARA_FACE_SCHEME.equals(Uri.parse(source).getScheme());
	}
	
	private String getFaceName(String source) {
		return Uri.parse(source).getHost();
	}

}
