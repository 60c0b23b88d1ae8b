/*
 * Stand-in for the iFlytek speech SDK, which no package registry serves. It keeps only what this
 * app calls; RecognizerDialog here takes typed text in place of recorded speech.
 */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

/**
 * 语音识别对话框
 * 
 * This stand-in shows an input box and an OK button instead of recording. OK with some text calls
 * onResults with one result holding that text (isLast true), then onEnd(null). OK with nothing
 * typed calls only onEnd with ERROR_NO_MATCH, and cancelling the dialog (back, or a touch outside) calls
 * onEnd with ERROR_CANCELLED. The engine, its parameters and the sample rate are kept but change nothing.
 */
public class RecognizerDialog extends Dialog {

	private String mInitParams;
	private String mEngine;
	private String mEngineParams;
	private String mGrammar;
	private SpeechConfig.RATE mSampleRate = SpeechConfig.RATE.rate16k;
	private RecognizerDialogListener mListener;
	private EditText mInput;
	private Button mOkButton;

	/**
	 * @param params initialisation parameters such as "appid=..."
	 */
	public RecognizerDialog(Context context, String params) {
		super(context);
		mInitParams = params;
		setTitle("语音输入");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		mInput = new EditText(context);
		mInput.setInputType(InputType.TYPE_CLASS_TEXT);
		mOkButton = new Button(context);
		mOkButton.setText(android.R.string.ok);
		layout.addView(mInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(mOkButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(mInput.getText().toString());
			}
		});
		// Back and a touch outside cancel; OK only dismisses, so it never lands here.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mListener != null) {
					mListener.onEnd(new SpeechError(SpeechError.ERROR_CANCELLED, "cancelled"));
				}
			}
		});
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	/**
	 * @param engine engine name, e.g. "sms" or "poi"
	 * @param params engine parameters such as "area=...", may be null
	 * @param grammar grammar, may be null
	 */
	public void setEngine(String engine, String params, String grammar) {
		mEngine = engine;
		mEngineParams = params;
		mGrammar = grammar;
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
		mSampleRate = rate;
	}

	/** 开始一次新的识别 */
	@Override
	public void show() {
		mInput.setText("");
		super.show();
	}

	/**
	 * The dialog is dismissed before the listener runs, so a listener may show it again.
	 */
	private void finishWith(String text) {
		dismiss();
		if (mListener == null) {
			return;
		}
		String _text = text.trim();
		if (_text.length() == 0) {
			mListener.onEnd(new SpeechError(SpeechError.ERROR_NO_MATCH, "no match"));
			return;
		}
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		results.add(new RecognizerResult(_text, 100));
		mListener.onResults(results, true);
		mListener.onEnd(null);
	}
}
