package com.rallara.ui.activitys.weibo.uicommon.baseView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 写微博页面的输入框。表情等图片以 ImageSpan 的形式插入文本中。
 */
public class NoteEdit extends EditText {

	public NoteEdit(Context context) {
		super(context);
	}

	public NoteEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoteEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 释放文本中图片占用的位图
	 * 
	 * Every ImageSpan keeps its place and its source, so Html.toHtml still writes the same
	 * {@code <img src>} afterwards (WeiboWriteActivity saves the draft after calling this). A bitmap
	 * the app made itself (mutable) is recycled and its span swapped for one with an empty drawable
	 * of the same size, so a later draw cannot touch the recycled bitmap. Bitmaps from resources,
	 * such as the faces, are immutable and shared through the resource cache with every other
	 * screen, so they are only detached here, never recycled.
	 */
	public void recycledBitmap() {
		Editable text = getText();
		if (text == null) {
			return;
		}
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		for (ImageSpan span : spans) {
			Drawable drawable = span.getDrawable();
			if (drawable == null) {
				continue;
			}
			drawable.setCallback(null);
			if (!(drawable instanceof BitmapDrawable)) {
				continue;
			}
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
				continue;
			}
			int start = text.getSpanStart(span);
			int end = text.getSpanEnd(span);
			Drawable empty = new ColorDrawable(Color.TRANSPARENT);
			empty.setBounds(drawable.getBounds());
			text.removeSpan(span);
			text.setSpan(new ImageSpan(empty, span.getSource()), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			bitmap.recycle();
		}
	}
}
