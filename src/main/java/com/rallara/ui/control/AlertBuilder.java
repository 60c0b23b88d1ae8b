/*
 * Builds and shows a custom dialog from the fl_alert_dialog layout. The constructor inflates the
 * layout and hides the title and button areas. The chainable setters fill in text, icon or body
 * views and make the matching area visible. show then puts the same inflated view into a new
 * Dialog. Both buttons start with this object as their listener, so a click just dismisses the
 * dialog unless a custom listener replaces it.
 */
package com.rallara.ui.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallara.R;

public class AlertBuilder implements View.OnClickListener
{
	//========================================
	//ui element
	protected TextView mMessageText;
	protected TextView mTitleText;
	protected Button mOkButton;
	protected Button mCancelButton;
	protected ImageView mTtitleIcon;
	public LinearLayout mTitleView;
	public LinearLayout mBodyView;
	public LinearLayout mButtonView;
	public View mView;
	protected Dialog alertDialog;
	protected Context mContext;
	//========================================
	public AlertBuilder(Context context){
		mContext = context;
		// initUI runs in the constructor so every setter can reach the inflated views. If
		// inflation fails the fields stay null, and most setters skip their work through their
		// null checks.
		initUI();
	}
	protected void initUI( ){
		try{
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mView =  inflater.inflate(R.layout.fl_alert_dialog, null);
		mMessageText = (TextView) mView.findViewById(R.id.message);
		mTitleText = (TextView)mView.findViewById(R.id.title_text);
		mOkButton = (Button)mView.findViewById(R.id.okbut);
		mOkButton.setSelected(true);
		mCancelButton = (Button)mView.findViewById(R.id.cancelbut);
		mCancelButton.setSelected(true);
		mTtitleIcon = (ImageView) mView.findViewById(R.id.titleicon);
		mTitleView = (LinearLayout)mView.findViewById(R.id.title);
		mBodyView = (LinearLayout)mView.findViewById(R.id.body);
		mButtonView = (LinearLayout)mView.findViewById(R.id.button);
			
		// Title and buttons start hidden and the title and button-text setters reveal them, so a
		// dialog given only a message shows neither.
		mTitleView.setVisibility(View.GONE);
		mCancelButton.setVisibility(View.GONE);
		mOkButton.setVisibility(View.GONE);
		mButtonView.setVisibility(View.GONE);
		mButtonView.setVisibility(View.GONE);
		mCancelButton.setOnClickListener(this);
		mOkButton.setOnClickListener(this);
		}catch (Exception e) {
			e. printStackTrace();
		}

	}
	public void initAlert(View view){
		try {
		// Each call makes a new Dialog, so dismiss only reaches the most recent one.
		alertDialog = new Dialog(mContext);
		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.fl_transparent);
		alertDialog.setContentView(view);
		 } catch (Exception e) {
			e.printStackTrace();
		}
	}
	public AlertBuilder setMessageBackgroud(int background){
		if(mBodyView!=null)
			mBodyView.setBackgroundResource(background);
		return this;
	}
	public AlertBuilder setMessageBackgroud(Drawable background){
		if(mBodyView!=null)
			mBodyView.setBackgroundDrawable(background);
		return this;
	}
	
	public AlertBuilder setTitle(String title){
		if(mTitleText!=null){
			mTitleView.setVisibility(View.VISIBLE);
			mTitleText.setText(title);
		}
		return this;
	}
	public AlertBuilder setTitle(int title_id){
		if(mTitleText!=null){
			mTitleView.setVisibility(View.VISIBLE);
			mTitleText.setText(title_id);
		}
		return this;
	}
	public AlertBuilder setIcon(int icon_id){
		if(mTtitleIcon!=null){
			// With an icon shown, the title text is centred vertically so it lines up with the
			// icon.
			mTitleText.setGravity(Gravity.CENTER_VERTICAL);
			mTtitleIcon.setVisibility(View.VISIBLE);
			mTtitleIcon.setImageResource(icon_id);
		}
		return this;
	}
	public AlertBuilder setView(View view){
		if(mBodyView!=null){
		mBodyView.removeAllViews();
		}
		mBodyView.addView(view);
		return this;
	}
	public AlertBuilder setMessage(String message){
		if(mMessageText!=null){
			// String messages are parsed as HTML, so a literal < or & must be escaped to appear as
			// typed.
			mMessageText.setText(Html.fromHtml(message));
		}
		return this;
	}
	public AlertBuilder  setMessage(Spanned message){
		if(mMessageText!=null){
			mMessageText.setText(message);
		}
		return this;
	}
	public AlertBuilder  setMessage(int message_id){
		if(mMessageText!=null){
			mMessageText.setText(message_id);
		}
		return this;
	}
	public AlertBuilder setOkButtonText(String oktext){
		if(mOkButton!=null) {
			// Showing either button also reveals the shared button row that the constructor hid.
			mButtonView.setVisibility(View.VISIBLE);
			mOkButton.setVisibility(View.VISIBLE);
			mOkButton.setText(oktext);
		}
		return this;
	}
	
	public AlertBuilder setOkButtonText(int oktext_id){
		if(mOkButton!=null){
			mButtonView.setVisibility(View.VISIBLE);
			mOkButton.setVisibility(View.VISIBLE);
			mOkButton.setText(oktext_id);
		}
		return this;
	}
	public AlertBuilder setCancelButtonText(String cancel){
		if(mCancelButton!=null){
			mButtonView.setVisibility(View.VISIBLE);
			mCancelButton.setVisibility(View.VISIBLE);
			mCancelButton.setText(cancel);
		}
		return this;
	}
	public AlertBuilder setCancelButtonText(int cancel_id){
		if(mCancelButton!=null){
			mButtonView.setVisibility(View.VISIBLE);
			mCancelButton.setVisibility(View.VISIBLE);
			mCancelButton.setText(cancel_id);
		}
		return this;
	}
	

	public AlertBuilder setCancelButtonListener(View.OnClickListener cancel_click){
		boolean doIt = (mCancelButton != null)
		& (cancel_click != null);
		// A non-null listener replaces this object as the click handler, so the button no longer
		// dismisses the dialog unless the listener calls dismiss itself; a null listener keeps the
		// default dismiss.
		if (doIt)
			mCancelButton.setOnClickListener(cancel_click);
		return this;
	}
	
	public AlertBuilder setOkButtonListener(View.OnClickListener oklistener){
		boolean doIt = (mOkButton != null)
		& (oklistener != null);
		if (doIt)
			mOkButton.setOnClickListener(oklistener);
		return this;
	}
	 
	public void show(){
		initAlert(mView);
	}
	public void cancelableAndShow(){
		initAlert(mView); 
		// After this, back presses and outside touches no longer close the dialog; only dismiss or
		// a button does.
		alertDialog.setCancelable(false);
	}
	public void dismiss(){
		// Before the first show there is no dialog, so this does nothing.
		if(alertDialog !=null )
		alertDialog.dismiss();
	}
	public AlertBuilder setOnKeyDownListener(View.OnKeyListener back_click){
		if(back_click!=null) {
			// The key listener sits on the content view, not the dialog, so it only sees keys
			// while that view has focus.
			mView.setOnKeyListener(back_click);
		}
		return this;
	}
	@Override
	public void onClick(View v) {
		dismiss();
	}
}
