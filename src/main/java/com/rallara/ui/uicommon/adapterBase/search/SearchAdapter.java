/*
 * Fills search-result rows the way its parent adapter does, but paints every case-insensitive
 * match of the search keyword in each resource name red. bindView reads the row's ViewHolder from
 * the view tag, loads the logo asynchronously, and sets name, rating, size and download count;
 * highLight builds the spannable used for the name.
 */
package com.rallara.ui.uicommon.adapterBase.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.rallara.R;
import com.rallara.ui.uicommon.adapterBase.category.RelatedAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends RelatedAdapter {

	private String mKeyword;
	
	public SearchAdapter(Context context, int textViewResourceId,
			ArrayList<Resource> objects,String keyword) {
		super(context, textViewResourceId, objects);
		this.mKeyword = keyword;
	}


	@Override
	public void bindView(int position, View rowView) {
		ViewHolder mHolder = (ViewHolder) rowView.getTag();
		Resource resource = getItem(position);
		mAsyncImageLoader.setViewImage(mHolder.mRelateHearImage,
				resource.logourl);
		mHolder.mRelateName.setText(highLight(resource.name,mKeyword));
		// A missing level shows as zero stars; a level string that is not a number makes
		// Float.valueOf throw NumberFormatException.
		mHolder.mRelateStars.setRating(Float.valueOf(resource.level != null? resource.level:"0"));
		mHolder.mRelateSize.setText(resource.size);
		mHolder.mRelateTime.setText(mContext.getString(R.string.fl_home_download)
						+ resource.downCount
						+ mContext.getString(R.string.fl_home_times));
	}
	
	
	/**
	 * Matches the lower-cased keyword against the lower-cased text and spans the original text at
	 * the same offsets, e.g. keyword "Go" in "Gogo" gives red spans at 0–2 and 2–4. A null keyword
	 * returns the text unstyled.
	 */
	public SpannableStringBuilder highLight(String text,String target){
		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		 CharacterStyle span = null; 
		 String temp = text;
		 if(target != null){
			 // Pattern.quote makes regex characters in the keyword match literally.
			 Pattern p = Pattern.compile(Pattern.quote(target.toLowerCase()));
			 Matcher m = p.matcher(temp.toLowerCase());
			 while (m.find()) { 
			     // Each match needs a fresh span object, because setting the same span instance
			     // again moves it instead of adding a second one.
			     span = new ForegroundColorSpan(Color.RED);// 需要重复！ 
			     spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			 }
			 return spannable;
		 }
		 return spannable;
	}	
}
