/*
 * Lets the user rotate the bitmap held by App in 90-degree steps and hand the result back to the
 * calling Activity. init reads the shared bitmap into mBitmap, shows a mutable ARGB_4444 copy in
 * mCurBm, and each rotate button replaces mCurBm with a rotated bitmap. OK stores mCurBm back in
 * App and returns RESULT_OK. Cancel returns RESULT_CANCELED with App still holding the original,
 * and decycledBitmap frees whichever bitmaps App no longer holds.
 */
package com.rallara.ui.activitys.weibo.write.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

/**
 * 图片显示界面
 */
public class AdjustImageActivity extends BaseActivity{  
	
	private ImageView mImageView1;
	
	/**
	 * The bitmap App held when the screen opened; it is not edited.
	 */
	private Bitmap mBitmap;
	
	/**
	 * The working bitmap that is shown and rotated; it starts as a copy of mBitmap.
	 */
	private Bitmap mCurBm = null;
	
	/**
	 * Built only by the OK button, so cancel passes whatever value this field has at that time.
	 */
	private Intent mIntent;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_adjust_image);
        
        init();
	}
    
    protected void init() {
    	super.init();
    	mTopTitleView = (TopTitleView)findViewById( R.id.top_title );
    	mTopTitleView.setCenterText( R.string.fl_top_title_write_adjust_pic );
    	mTopTitleView.getRightView().setVisibility( View.GONE );
    	mTopTitleView.setOnTitleClickListener( this );
    	
    	mImageView1 = (ImageView)findViewById(R.id.aimageview1);
    	// WeiboInsertImageView.doEidtBigImageView stores the picture here before starting this
    	// Activity with request code 3.
    	mBitmap = App.getContext().getBitmap();
    	try{
    		// ARGB_4444 stores 2 bytes per pixel, so a 1500x1000 copy takes about 3 MB. If the
    		// copy fails, finish only schedules closing, and the view below is given a null
    		// mCurBm.
    		mCurBm = mBitmap.copy(Bitmap.Config.ARGB_4444, true);  
    	}
    	catch(java.lang.OutOfMemoryError e) {  
    		e.printStackTrace();
    		finish();
        } catch(Exception e){
        	e.printStackTrace();
		    finish();
        }
    	
    	mImageView1.setImageBitmap( mCurBm );
    }

	public void onClick(View v) {
		super.onClick(v);
		switch ( v.getId() ) {
    	case R.id.abutton1:
    		mIntent = new Intent();
    		// Once App holds mCurBm, the later decycledBitmap in onDestroy leaves it alive and
    		// recycles only the original.
    		App.getContext().setBitmap(mCurBm);
    		setResult(Activity.RESULT_OK,mIntent);
    		finish();
    		break;
    	case R.id.abutton2:
    		Bitmap _temp;
    		try{
	    		_temp = mCurBm;
		        Matrix _Matrix = new Matrix(); 	//逆时针旋转90度
		        int _width = mCurBm.getWidth();
		        int _height = mCurBm.getHeight();
		        _Matrix.postRotate(-90);
		        // Rotating by a quarter turn swaps the sides, so a 1500x1000 bitmap becomes
		        // 1000x1500; the final true enables filtering.
		        mCurBm = Bitmap.createBitmap(_temp,0,0,_width,_height,_Matrix,true);
		        
		        mImageView1.setImageBitmap( mCurBm );	    
		        
		        // The check prevents recycling the bitmap that is now on screen if createBitmap
		        // returned its source. The first rotation recycles the copy made in init, not
		        // mBitmap.
		        if(!_temp.equals(mCurBm)) {  
					_temp.recycle();  
				} 
    		}
    		catch(java.lang.OutOfMemoryError e) {  
	    		e.printStackTrace();
	    		finish();
    		}
    		break;
    	case R.id.abutton3:
    		try{
	    		_temp = mCurBm;
	    		Matrix _Matrix = new Matrix(); 	//顺时针旋转90度
		        int _width = mCurBm.getWidth();
		        int _height = mCurBm.getHeight();
		        _Matrix.postRotate(90);
		        mCurBm = Bitmap.createBitmap(_temp,0,0,_width,_height,_Matrix,true);
		        
		        mImageView1.setImageBitmap( mCurBm );
		        
		        if(!_temp.equals(mCurBm)) {  
					_temp.recycle();  
				}
		        // Requests a collection once the previous rotation has been released.
		        System.gc();
			}
			catch(java.lang.OutOfMemoryError e) {  
		    		e.printStackTrace();
		    		finish();
			}
    		break;
    	case R.id.abutton4:
    		// Detaches the bitmap before decycledBitmap recycles it, so the view never draws a
    		// recycled bitmap.
    		mImageView1.setImageBitmap(null);
    		decycledBitmap();
    		setResult( Activity.RESULT_CANCELED, mIntent );
    		finish();
    		break;
    	}			
	}
	
	@Override
	protected void onDestroy() {
		// Also runs for the back key and after OK, so every exit frees the bitmaps App does not
		// hold.
		decycledBitmap();
		super.onDestroy();
	}

	/**
	 * The isRecycled checks and the nulling make a second call, such as cancel followed by
	 * onDestroy, a no-op. The bitmap App holds is the one handed back (the edited one after OK,
	 * the original after cancel or back): the caller reads it, so it is left alive.
	 */
	private void decycledBitmap(){
		Bitmap handedBack = App.getContext().getBitmap();
		if (mBitmap != null && mBitmap != handedBack && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		if (mCurBm != null && mCurBm != handedBack && !mCurBm.isRecycled()) {
			mCurBm.recycle();
			mCurBm = null;
		}
	}
}
