package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A confirmation preference: its dialog (title, message and buttons come from the preference
 * XML) runs the listener's action when closed with the positive button.
 */
@SuppressWarnings("deprecation")
public class DialogPreference extends android.preference.DialogPreference {

	/**
	 * The action behind the preference, e.g. clearing a cache.
	 */
	public interface PositionSelectListener {
		public void doAction();
	}

	private PositionSelectListener mPositionSelectListener;

	public DialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DialogPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPositionSelectListener(PositionSelectListener listener) {
		mPositionSelectListener = listener;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult && mPositionSelectListener != null) {
			mPositionSelectListener.doAction();
		}
	}
}
