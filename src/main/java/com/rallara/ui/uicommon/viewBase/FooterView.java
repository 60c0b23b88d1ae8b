/*
 * Static helper for a list footer with a progress bar and a text. getFooterView inflates it and
 * keeps the activity, bar and text in static fields, which haveLoaded and loadMore then update.
 * Only the most recently inflated footer is controlled, and getFooterView must run before the
 * other two methods.
 */
package com.rallara.ui.uicommon.viewBase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallara.R;

public class FooterView{
	private static Activity mActivity = null;
	private static ProgressBar mLoadBar = null;
	private static TextView mLoadText = null;
	
	public static LinearLayout getFooterView(Activity aActivity){
		mActivity = aActivity;
		LinearLayout mFooterView = (LinearLayout) LayoutInflater.from(aActivity).inflate(R.layout.fl_list_footer, null);
		mLoadBar = (ProgressBar) mFooterView.findViewById(R.id.fl_footer_bar);
		mLoadText = (TextView) mFooterView.findViewById(R.id.fl_footer_text);

		return mFooterView;
	}
	/**
	 * Hides the bar; both methods set the same load-more text and differ only in the bar's
	 * visibility.
	 */
	public static void haveLoaded(){
		mLoadBar.setVisibility(View.GONE);
		mLoadText.setText(mActivity.getResources().getString(R.string.fl_load_more));
		
	}
	public static void loadMore(){
		mLoadBar.setVisibility(View.VISIBLE);
		mLoadText.setText(mActivity.getResources().getString(R.string.fl_load_more));
		}
}
