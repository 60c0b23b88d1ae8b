/*
 * Draws a two-state slide switch from five bitmaps and lets the user drag the knob across it.
 * Touch events update the finger position and a dragging flag, then call invalidate so onDraw
 * picks the background and knob position from those fields. On release, the new state depends on
 * which half of the background the finger lands on. A registered OnChangedListener is told only
 * when the state actually flips. The bitmaps are decoded in the constructor and stay with the view
 * until recycledBitmap releases them.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rallara.R;
import com.rallara.ui.intf.OnChangedListener;

public class SlipButton extends View implements View.OnTouchListener
{
	private Bitmap bg_on, bg_off, slip_btn, on_btn, off_btn;
	/**
	 * Only the left edges are read: Btn_On.left, which is 0, is the knob's rest position when the
	 * state is false, and Btn_Off.left, the background width minus the knob width, is its rest
	 * position when true.
	 */
	private Rect Btn_On, Btn_Off;
	/**
	 * mNowChoose is the committed state, OnSlip is true between a DOWN inside the background and
	 * the next UP or CANCEL, and isChgLsnOn records that a listener was set.
	 */
	private boolean mNowChoose = false, OnSlip = false, isChgLsnOn = false;
	private float mDownX, mNowX;
	private OnChangedListener ChgLsn;

	public SlipButton(Context context)
	{
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		bg_on = BitmapFactory.decodeResource(getResources(), R.drawable.fl_synchronization_on_bg);
		bg_off = BitmapFactory.decodeResource(getResources(), R.drawable.fl_synchronization_off_bg);
		slip_btn = BitmapFactory.decodeResource(getResources(), R.drawable.fl_synchronization_slip_btn);
		on_btn = BitmapFactory.decodeResource(getResources(), R.drawable.fl_synchronization_on_btn);
		off_btn = BitmapFactory.decodeResource(getResources(), R.drawable.fl_synchronization_off_btn);

		Btn_On = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
		Btn_Off = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0, bg_off.getWidth(), slip_btn.getHeight());

		setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;

		// While dragging with the state false, the background switches to the on image once the
		// finger passes half the width.
		if (mNowX < (bg_on.getWidth() / 2) && !mNowChoose)
		{
			canvas.drawBitmap(bg_off, matrix, paint);
		}
		else
		{
			canvas.drawBitmap(bg_on, matrix, paint);
		}

		if (OnSlip)
		{
			// During a drag the knob is centred on the finger using integer division; with a
			// 100-wide background and a 40-wide knob, a finger at 30 gives x = 10.
			if (mNowX >= bg_on.getWidth())
				x = bg_on.getWidth() - slip_btn.getWidth() / 2;
			else
				x = mNowX - slip_btn.getWidth() / 2;
		}
		else
		{
			if (mNowChoose)
			{
				x = Btn_Off.left;
			}
			else
			{
				x = Btn_On.left;
			}
		}

		// Keeps the knob inside the track; in the same example a finger at 120 gives 100 - 20 =
		// 80, which is cut to 60.
		if (x < 0)
			x = 0;
		else if (x > bg_on.getWidth() - slip_btn.getWidth())
			x = bg_on.getWidth() - slip_btn.getWidth();

		// The off knob image is used only when the knob sits exactly at the left end.
		if (x == 0)
			canvas.drawBitmap(off_btn, x, 0, paint);
		else
			canvas.drawBitmap(on_btn, x, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Returning false here leaves touches outside the background unhandled, so no drag
				// starts for them.
				if (event.getX() > bg_on.getWidth() || event.getY() > bg_on.getHeight())
					return false;
				OnSlip = true;

				mDownX = event.getX();
				mNowX = mDownX;
				break;
			case MotionEvent.ACTION_MOVE:
				mNowX = event.getX();
				break;
			case MotionEvent.ACTION_CANCEL:
				OnSlip = false;
				mNowX = 0;
				break;
			case MotionEvent.ACTION_UP:
				OnSlip = false;
				boolean LastChoose = mNowChoose;
				// Only the release position decides the new state, whatever the state was before.
				if (event.getX() >= (bg_on.getWidth()/2))
				{
					mNowChoose = true;
				}else
				{
					mNowChoose = false;
				}
				// The listener is called only when one has been set and only on a real change.
				if (isChgLsnOn && LastChoose != mNowChoose)
				{
					ChgLsn.OnChanged(mNowChoose);
				}
				break;
		}
		// Every event that reaches here triggers a redraw and is reported as consumed, including
		// actions the switch ignores.
		invalidate();
		return true;
	}

	/**
	 * Sets the committed state without calling invalidate, so the new state appears on the next
	 * redraw.
	 */
	public void setNowChoose(boolean nowChoose)
	{
		mNowChoose = nowChoose;
	}

	/**
	 * Frees each bitmap's pixel memory and nulls its field; onDraw and onTouch read these bitmaps,
	 * so the view must not draw or take touches after this call.
	 */
	public void recycledBitmap() {
		if (bg_on != null && !bg_on.isRecycled()) {
			bg_on.recycle();
			bg_on = null;
		}
		if (bg_off != null && !bg_off.isRecycled()) {
			bg_off.recycle();
			bg_off = null;
		}
		if (slip_btn != null && !slip_btn.isRecycled()) {
			slip_btn.recycle();
			slip_btn = null;
		}
		if (on_btn != null && !on_btn.isRecycled()) {
			on_btn.recycle();
			on_btn = null;
		}
		if (off_btn != null && !off_btn.isRecycled()) {
			off_btn.recycle();
			off_btn = null;
		}
		System.gc();
	}

	public void setOnChangedListener(OnChangedListener onChangedListener)
	{
		isChgLsnOn = true;
		ChgLsn = onChangedListener;
	}
}
