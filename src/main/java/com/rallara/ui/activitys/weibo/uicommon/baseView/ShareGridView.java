package com.rallara.ui.activitys.weibo.uicommon.baseView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the full height of all its rows instead of scrolling, so it can sit
 * inside a ScrollView or another scrolling screen.
 */
public class ShareGridView extends GridView {

	public ShareGridView(Context context) {
		super(context);
	}

	public ShareGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShareGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest AT_MOST height makes the grid measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
