package com.rallara.ui.uicommon.viewBase.gifView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * GIF动画视图
 * <p>
 * Plays a GIF given as a stream: the stream is decoded on a background thread (GifDecoder) and
 * the frames are shown, each for its own delay, as soon as they are ready, looping forever. The
 * picture is scaled to fit the view inside its padding; with wrap_content the view takes the
 * GIF's own size.
 */
public class GifView extends View implements GifAction {
	private GifDecoder mGifDecoder;
	private Bitmap mCurrentImage;
	private final Rect mDrawRect = new Rect();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mAnimating = false;

	private final Runnable mNextFrame = new Runnable() {
		@Override
		public void run() {
			showNextFrame();
		}
	};

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Starts playing the GIF in the stream, replacing what was playing. The stream is read to its
	 * end and closed by the decoder. A null stream only stops and clears the view.
	 */
	public void setGifImage(InputStream is) {
		freeDecoder();
		if (is == null) {
			requestLayout();
			invalidate();
			return;
		}
		mGifDecoder = new GifDecoder(is, this);
		mGifDecoder.start();
	}

	/**
	 * Called on the decoder's thread for each decoded frame and at the end.
	 */
	@Override
	public void parseOk(boolean parseStatus, int frameIndex) {
		final GifDecoder decoder = mGifDecoder;
		if (decoder == null) {
			return;
		}
		// Start on the first frame; the end of decoding matters only if nothing started yet
		// (frames of a broken stream are still shown).
		if (frameIndex == 1 || (frameIndex == -1 && decoder.getFrameCount() > 0)) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (decoder != mGifDecoder) {
						return;
					}
					if (!mAnimating && getWindowToken() != null) {
						requestLayout();
						startAnimation();
					}
				}
			});
		}
	}

	private void startAnimation() {
		mAnimating = true;
		mHandler.removeCallbacks(mNextFrame);
		showNextFrame();
	}

	private void stopAnimation() {
		mAnimating = false;
		// null only while View's constructor runs
		if (mHandler != null) {
			mHandler.removeCallbacks(mNextFrame);
		}
	}

	/** Main thread: shows the next frame and schedules the one after it. */
	private void showNextFrame() {
		GifDecoder decoder = mGifDecoder;
		if (decoder == null || !mAnimating) {
			return;
		}
		GifFrame frame = decoder.next();
		if (frame == null) {
			mAnimating = false;
			return;
		}
		mCurrentImage = frame.image;
		invalidate();
		// A single-frame picture stays still unless more frames are still being decoded.
		if (decoder.getFrameCount() > 1 || !decoder.parseOk()) {
			mHandler.postDelayed(mNextFrame, frame.delay);
		} else {
			mAnimating = false;
		}
	}

	private void freeDecoder() {
		stopAnimation();
		mCurrentImage = null;
		if (mGifDecoder != null) {
			mGifDecoder.free();
			mGifDecoder = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 1;
		int h = 1;
		GifDecoder decoder = mGifDecoder;
		if (decoder != null && decoder.getWidth() > 0 && decoder.getHeight() > 0) {
			w = decoder.getWidth();
			h = decoder.getHeight();
		}
		w += getPaddingLeft() + getPaddingRight();
		h += getPaddingTop() + getPaddingBottom();
		w = Math.max(w, getSuggestedMinimumWidth());
		h = Math.max(h, getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap image = mCurrentImage;
		if (image == null || image.isRecycled()) {
			return;
		}
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int availableWidth = getWidth() - left - getPaddingRight();
		int availableHeight = getHeight() - top - getPaddingBottom();
		if (availableWidth <= 0 || availableHeight <= 0) {
			return;
		}
		// fit inside, keep the aspect ratio, centre
		float scale = Math.min((float) availableWidth / image.getWidth(),
				(float) availableHeight / image.getHeight());
		int drawWidth = Math.round(image.getWidth() * scale);
		int drawHeight = Math.round(image.getHeight() * scale);
		int dx = left + (availableWidth - drawWidth) / 2;
		int dy = top + (availableHeight - drawHeight) / 2;
		mDrawRect.set(dx, dy, dx + drawWidth, dy + drawHeight);
		canvas.drawBitmap(image, null, mDrawRect, null);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.VISIBLE) {
			if (!mAnimating && mGifDecoder != null && mGifDecoder.getFrameCount() > 0) {
				startAnimation();
			}
		} else {
			stopAnimation();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mAnimating && mGifDecoder != null && mGifDecoder.getFrameCount() > 0) {
			startAnimation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The animation pauses while detached and resumes on attach.
		stopAnimation();
		super.onDetachedFromWindow();
	}
}
