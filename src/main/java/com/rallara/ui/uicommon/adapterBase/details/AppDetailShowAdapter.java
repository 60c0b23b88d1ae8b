/*
 * Feeds a Gallery of screenshots, one per URL in the list. Each getView builds a new ImageView,
 * records it in mImages at that position and passes it to createReflectedImages, which asks
 * AsyncBitmapLoader for the bitmap. A bitmap returned at once is shown directly; otherwise a
 * placeholder decoded from resources is shown and the loader's callback later sets the real bitmap
 * on that same view. clear hides all views made so far, frees the loader's bitmaps, recycles the
 * last bitmap set and requests garbage collection.
 */
package com.rallara.ui.uicommon.adapterBase.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.rallara.R;
import com.rallara.ui.utils.image.AsyncBitmapLoader;

import java.util.ArrayList;

public class AppDetailShowAdapter extends BaseAdapter {
	protected static final String TAG = "AppDetailShowAdapter";
	
	 int mGalleryItemBackground;     
	    private Context mContext;
	    /**
	     * Holds only the bitmap most recently set by createReflectedImages; each call overwrites
	     * it, and clear recycles it.
	     */
	    private Bitmap mCachedImage;
	    private Bitmap mOriginalImage;
	    private Bitmap mReflectionImage;
	    private Bitmap mBitmapWithReflection;
	    private Canvas mCanvas;
	    private ArrayList<String> mImageList;
	    /**
	     * Sized from the list at construction; getView writes at the position index, so the list
	     * must not grow afterwards.
	     */
	    private ImageView mImages[];
		private AsyncBitmapLoader asyncImageLoader;
	    

	public AppDetailShowAdapter(Context context,ArrayList<String> ImageIds) {
		mContext = context;
		mImageList=ImageIds;
		mImages = new ImageView[mImageList.size()];
		asyncImageLoader = new AsyncBitmapLoader();
	}

	/**
     * Loads the image at the given position into the given view,
     * showing a placeholder until it is available.
     * @param imageView the view to fill.
     * @param position the index of the image url.
     * @return the given view.
     */
    public ImageView createReflectedImages(final ImageView imageView, int position) {
    	// The callback captures the view passed in, so a late load lands on the view this position
    	// was given.
    	mCachedImage = asyncImageLoader.loadBitmap(mImageList.get(position),new AsyncBitmapLoader.ImageCallback(){
    		@Override
            public void imageLoaded(Bitmap imageDrawable,
                    String imageUrl) {
    			imageView.setImageBitmap(imageDrawable);
            }
    	});
    	// A null result means the bitmap is not ready yet, and the placeholder is decoded from
    	// resources on each such call.
    	if(mCachedImage==null){
    		mCachedImage = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.fl_detail_show_yourself);
    	}
        // Replaces the placeholder background set in getView.
        imageView.setBackgroundResource(R.drawable.fl_transparent);  
        // Shown immediately; the callback swaps in the loaded bitmap when it arrives.
        imageView.setImageBitmap(mCachedImage);
		return imageView;
    }
    
    private Bitmap toBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			return bitmap;
		} else {
			return null;
		}
	}
    
    public void clear() {
    	try {
    	
    	// Slots stay null for positions the Gallery never requested.
    	for (int i = 0; i < mImages.length; i++) {
    		if (mImages[i] != null) {
        		mImages[i].setVisibility(View.GONE);
    		}
		}
    	
		asyncImageLoader.freeBitmap();
    	// The recycled check lets clear be called more than once.
    	if(mCachedImage != null && !mCachedImage.isRecycled()){
    		mCachedImage.recycle();
    		mCachedImage = null;
    	}
    	
    	}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Runs even when the cleanup above throws.
			System.gc();
		}
    
    }

	@Override
	public int getCount() {
		return mImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
        // convertView is not reused; each call creates a fresh view and replaces the one stored
        // for that position.
        ImageView imageView = new ImageView(mContext);
		imageView.setBackgroundResource(R.drawable.fl_detail_show_yourself);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
		mImages[position] =createReflectedImages(imageView,position);
    	return mImages[position];
	}


	/**
     * Returns the scale of an image.
     * @param focused whether or not the image is focused
     * @param offset the offset to the current selected image
     */
    public float getScale(boolean focused, int offset) {
        /* Formula: 1 / (2 ^ offset) */
        return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
    }

}
