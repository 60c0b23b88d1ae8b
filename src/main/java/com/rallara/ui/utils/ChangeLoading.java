/*
 * Loading popup with an animated icon, two message lines and a button. The constructor inflates
 * the layout once and takes the icon's AnimationDrawable background, and the chained setters fill
 * in the texts. show then places that view in a new AlertDialog and starts the animation from a
 * pool thread that waits 200 ms and posts back through the handler. The button dismisses the
 * dialog unless setOnClickListener replaces that behaviour.
 */
package com.rallara.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.CalleTo.DataUtil.thread.ThreadPoolFactory;
import com.rallara.R;

public class ChangeLoading implements View.OnClickListener {

	private Context mContext;
	private AnimationDrawable mAnimationDrawable;
	private ImageView mImageView;
	private AlertDialog mAlertDialog;
	private TextView mMessageTextA, mMessageTextB;
	private Button mButton;
	private boolean isOCL = false;
	private View inflate;
	private static final int START_RUN = 0x000;
	/**
	 * Created with no Looper argument, it binds to the thread that constructs this object.
	 * Construction must therefore happen on a thread with a Looper, such as the UI thread, and the
	 * animation starts on that thread.
	 */
	private Handler mAnimationHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case START_RUN:
				startmAnimationDrawable();
				break;
			}
		}

	};
	private Runnable mAnimationRun = new Runnable() {

		@Override
		public void run() {
			try {
				// The wait runs on a pool thread, and only the message is sent from there, so the
				// drawable is started on the handler's thread after the dialog is shown.
				Thread.sleep(200);
				mAnimationHandler.sendEmptyMessage(START_RUN);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	public ChangeLoading(Context context) {
		mContext = context;
		initUI();
	}

	private void initUI() {
		try {
			inflate = LayoutInflater.from(mContext).inflate(
					R.layout.fl_loading_change, null);
			mImageView = (ImageView) inflate
					.findViewById(R.id.fl_loading_icon);
			if (mImageView != null) {
				mAnimationDrawable = (AnimationDrawable) mImageView
						.getBackground();
			}
			mMessageTextA = (TextView) inflate
					.findViewById(R.id.fl_loading_message_a);
			mMessageTextB = (TextView) inflate
					.findViewById(R.id.fl_loading_message_b);
			mButton = (Button) inflate.findViewById(R.id.fl_loading_btn);
			// Default behaviour: this class's onClick closes the dialog.
			mButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initAlertLoading(View view) {
		if (view == null) {
			view = inflate;
		}
		try {
			// Detaches the view from an earlier dialog so it can be shown again, because adding a
			// view that still has a parent throws.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			// Each call creates a new dialog and replaces the reference, so dismiss closes only
			// the most recent one.
			mAlertDialog = new AlertDialog.Builder(mContext).create();
			mAlertDialog.show();
			// Set after show, once the dialog has installed its own layout, so this view replaces
			// it.
			mAlertDialog.getWindow().setContentView(view);
			mAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void show() {
		initAlertLoading(inflate);
		ThreadPoolFactory.getInstance().execute(mAnimationRun);
	}

	public void dismiss() {
		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
		}
	}

	public ChangeLoading setMessageB(String message) {
		if (mMessageTextB != null) {
			mMessageTextB.setText(message);
		}
		return this;
	}
	
	public ChangeLoading setMessageB(Spanned message) {
		if (mMessageTextB != null) {
			mMessageTextB.setText(message);
		}
		return this;
	}

	public ChangeLoading setMessageB(int messageId) {
		if (mMessageTextB != null) {
			mMessageTextB.setText(messageId);
		}
		return this;
	}

	public ChangeLoading setMessageA(int messageId) {
		if (mMessageTextA != null) {
			mMessageTextA.setVisibility(View.VISIBLE);
			mMessageTextA.setText(messageId);
			// Showing line A also right-aligns line B, which assumes B was found whenever A was.
			mMessageTextB.setGravity(Gravity.RIGHT);
		}
		return this;

	}

	public ChangeLoading setMessageA(String message) {
		if (mMessageTextA != null) {
			mMessageTextA.setVisibility(View.VISIBLE);
			mMessageTextA.setText(message);
			mMessageTextB.setGravity(Gravity.RIGHT);
		}
		return this;
	}

	public ChangeLoading setMessageA(Spanned message) {
		if (mMessageTextA != null) {
			mMessageTextA.setVisibility(View.VISIBLE);
			mMessageTextA.setText(message);
			mMessageTextB.setGravity(Gravity.RIGHT);
		}
		return this;

	}

	public ChangeLoading setButtonText(int buttonTextId) {
		if (mButton != null) {
			mButton.setText(buttonTextId);
		}
		return this;
	}
	public ChangeLoading setButtonText(Spanned buttonText) {
		if (mButton != null) {
			mButton.setText(buttonText);
		}
		return this;
	}

	public ChangeLoading setButtonText(String buttonText) {
		if (mButton != null) {
			mButton.setText(buttonText);
		}
		return this;
	}

	public ChangeLoading setButtonState(boolean isShow) {
		if (isShow) {
			mButton.setVisibility(View.VISIBLE);
		} else {
			mButton.setVisibility(View.GONE);
		}

		return this;
	}

	/**
	 * A null listener keeps the current one. A new listener replaces the dismissing default, so it
	 * must close the dialog itself if that is needed.
	 */
	public ChangeLoading setOnClickListener(View.OnClickListener clickListener) {
		if (clickListener != null) {
			mButton.setOnClickListener(clickListener);
		}
		return this;
	}

	public void startmAnimationDrawable() {
		if (mAnimationDrawable != null) {
			mAnimationDrawable.start();
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
