/*
 * Launches the camera or a gallery picker from the hosting Activity and turns the returned picture
 * into bitmaps of bounded size. ImageCapture records the newest MediaStore image path before
 * launching, and GetCapturedPic compares against it afterwards to detect a newly stored photo.
 * Picked pictures are decoded from their content URI through decodeUri. GetSuitableImage shrinks
 * large pictures to 1500 px on the longer side, and the GetThumbImage overloads build 50 or 200 px
 * thumbnails according to mCompressLevel, which callers set before each call. mContext is cast to
 * Activity for launching, querying and opening streams, so it must be one.
 */
package com.rallara.ui.activitys.weibo.write.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Camera照相以及SD卡插入图片
 */
public class ImageCaptureAndMediaCenterOP {

	/**
	 * The caller's onActivityResult uses these codes to tell a capture result from a pick result.
	 */
	public static final int CAPPIC_REQUEST_CODE = 1;//拍摄图片REQUEST_CODE
	public static final int SELPIC_REQUEST_CODE = 2;//选择图片REQUEST_CODE

    /**
     * Only the value 1 selects the 50 px bound; any other value selects 200 px.
     */
    private int mCompressLevel = 1; //Compress Level default . 1---low / 2---high
	public static final int COMPRESS_LEVEL1 = 1;
	public static final int COMPRESS_LEVEL2 = 2;
	private Intent mIntent;
	/**
	 * The newest image path recorded before the camera starts; mImageFilePath holds the newest
	 * path read afterwards.
	 */
	public String mLastImageFilePath; 
	public String mImageFilePath; 
	private Context mContext;
			
	public ImageCaptureAndMediaCenterOP(Context con)
	{
		this.mContext = con; 
	    this.mCompressLevel = 1;
	}
	 /**
     * @return mContext
     */
    public Context getmContext() {
        return mContext;
    }
    public void setmCompressLevel(int mCompressLevel) {
        this.mCompressLevel = mCompressLevel;
    }
	/**
	 * ImageCapture 
	 * Get Captured Photo
	 */ 
	public void ImageCapture() {
		// A launch failure, such as ActivityNotFoundException when no camera app exists, is
		// printed and swallowed, and no result arrives.
		try {
			mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			//Record Current Lastest File Path
			mLastImageFilePath = GetLatestImage();
			
			((Activity) mContext).startActivityForResult(mIntent, CAPPIC_REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * With EXTRA_OUTPUT the camera writes its full-size image to a fixed file in the external
	 * storage root, so each capture overwrites the previous one.
	 */
	public void ImageCapture_PreviewStored() {
		
		//Record Current Lastest File Path
		mLastImageFilePath = GetLatestImage();
				
		Intent _imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File _out = new File(Environment.getExternalStorageDirectory(), "cameraText.jpg");		
		Uri _uri = Uri.fromFile(_out);
		_imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				_uri);
				
		_imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		
		((Activity)mContext).startActivityForResult(_imageCaptureIntent, CAPPIC_REQUEST_CODE);
	}
	/**
	 * Returns null when the newest path equals the one recorded before capture, which means no new
	 * file was stored. If the newest path is null, the exception is caught and null is returned too.
	 */
	public Bitmap GetCapturedPic() {
		
		Bitmap _curPic1 = null;
		try {
			mImageFilePath = GetLatestImage();
			
			if(mImageFilePath.equals(mLastImageFilePath))
			{
				return null;
			}
			
			//Decode Picture
			_curPic1 = BitmapFactory.decodeFile(mImageFilePath);
			_curPic1 = GetSuitableImage(_curPic1);
		
			
		} catch (Exception e) {
			e.printStackTrace();
			_curPic1 = null;
		}
		return _curPic1;
	}    

	public void SelectPic()
	{
		//进入选择图片界面
		Intent intent = new Intent();    
		
		// Show only images  
		intent.setType("image/*");    
        intent.setAction(Intent.ACTION_GET_CONTENT);    
		((Activity)mContext).startActivityForResult(intent, SELPIC_REQUEST_CODE);
		
		return;
	}
	/**
	 * data must be non-null. The method returns null when the stream cannot be opened or decoding
	 * yields nothing, because GetSuitableImage passes null through.
	 */
	public Bitmap GetSelectedPic(Intent data)
	{
		Bitmap _curPic2 = null;
		
	    //Get Bitmap From URI
		Uri _curUri = data.getData(); 
		try {    
			_curPic2 = decodeUri(_curUri, null);
			
			_curPic2 = GetSuitableImage(_curPic2);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		
		return _curPic2;
	}
	
	
	/**
	 * get thumb Image
	 */
	public Bitmap GetThumbImage(Uri uri) {
		Bitmap _pic = null;
		if(uri != null){
			Uri _curEditUri = uri;
			BitmapFactory.Options _op = new BitmapFactory.Options();
			int _dh,_dw;
			if(mCompressLevel == 1){
				_dh = 50;
				_dw = 50;
			}
			else {
				_dh = 200;
				_dw = 200;
			}
			//Compress
			_op.inJustDecodeBounds = true; //只返回图片参数
			try {
				_pic = decodeUri(_curEditUri, _op);
				// Example: a 3000x2000 picture at level 1 gives ceil(3000/50)=60 and
				// ceil(2000/50)=40, so inSampleSize is 60. If either side already fits, so that
				// its ratio is 1, no subsampling is applied.
				int _wRatio = (int) Math.ceil((float)_op.outWidth / _dw);
			    int _hRatio = (int) Math.ceil((float)_op.outHeight / _dh);
			    
			    //If both of the ratios are greater than 1, sample by the larger one
			    if (_wRatio > 1 && _hRatio > 1) {
			    	if (_wRatio > _hRatio) {
			    		_op.inSampleSize = _wRatio;
			    	} else {
			    		_op.inSampleSize = _hRatio;
			    	}
			    }
			    _op.inJustDecodeBounds = false;	
			    _pic = decodeUri(_curEditUri, _op);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}	            
		}
		return _pic;
	}	
	
	/**
	 * Fits bm inside the bound while keeping its aspect ratio, using the smaller scale, but only
	 * when both sides exceed the bound. Example: 1500x1000 at level 2 gives 0.133 and 0.2, so
	 * 0.133 is used and the result is 200x133. A 100x400 bitmap is copied unscaled. bm must be
	 * non-null.
	 */
	public Bitmap GetThumbImage(Bitmap bm) {
		//由于图片像素较小，可以直接剪切压缩
		Matrix _Matrix = new Matrix(); 	//根据原始图像和期望缩放的尺寸，得到相应的缩放比例
		int _width = bm.getWidth();
		int _height = bm.getHeight();
		int _dh,_dw;
		if(mCompressLevel == 1){
			_dh = 50;
			_dw = 50;
		}
		else {
			_dh = 200;
			_dw = 200;
		}
		 			
		float _scaleWidth = (float)_dw / _width;
		float _scaleHeight = (float)_dh / _height;
		if(_scaleWidth < 1 && _scaleHeight < 1) {
			if(_scaleWidth < _scaleHeight) {
				_Matrix.postScale(_scaleWidth, _scaleWidth);
			} else {
				_Matrix.postScale(_scaleHeight, _scaleHeight);
			}
			
		}
		else {
			_Matrix.postScale(1, 1);
		}

		return Bitmap.createBitmap(bm,0,0,_width,_height,_Matrix,true);
	}
	
	/**
	 * Example: 2000x1500 meets the first test, the scales are 0.75 and 1.0, 0.75 is used, and the
	 * result is 1500x1125. A 1400x1000 picture matches no test and is returned unchanged.
	 */
	public Bitmap GetSuitableImage(Bitmap bm)
	{
		Matrix _Matrix = new Matrix(); 	//根据原始图像的尺寸，得到相应的缩放比例
		Bitmap _resBm = bm;
		if(bm != null){
			int _curH = bm.getHeight();
			int _curW = bm.getWidth();
			
			//图片太大超出限制，需要进行缩放
			if((_curH > 1300 && _curW > 1300) || _curW > 1800 || _curH > 1800) {
				float _scaleWidth = (float) (1500.0 / _curW);
				float _scaleHeight = (float) (1500.0 / _curH);
				// A picture that passes the size test with both sides at or below 1500, such as
				// 1400x1400, has both scales at or above 1 and is kept as is.
				if(_scaleWidth < 1 || _scaleHeight < 1) {
					if(_scaleWidth < _scaleHeight) {
						_Matrix.postScale(_scaleWidth, _scaleWidth);
					} else {
						_Matrix.postScale(_scaleHeight, _scaleHeight);
					}
					_resBm = Bitmap.createBitmap(bm,0,0,_curW,_curH,_Matrix,true);
					
					// The source is recycled only when a new bitmap was made, so callers must use
					// the returned bitmap from then on.
					bm.recycle();
				}
			}
		}
		
		return _resBm;
	}
	
	
	
	
	
	/**
	 * Decodes at full size with default options. Returns null when the URI cannot be opened.
	 */
	public Bitmap GetBitmap(Uri uri) {
		Bitmap _bm = null;
		BitmapFactory.Options _op = new BitmapFactory.Options();
		try {
			_bm = decodeUri(uri, _op);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return _bm;
	}	
	
	
	
	/**
	 * Decodes the picture at uri with the given options (null for none), then closes its stream.
	 */
	Bitmap decodeUri(Uri uri, BitmapFactory.Options op) throws FileNotFoundException {
		// openInputStream's FileNotFoundException reaches the caller. The finally block closes the
		// stream even when decoding throws.
		InputStream _in = ((Activity) mContext).getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(_in, null, op);
		} finally {
			if (_in != null) {
				try {
					_in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 得到最新的图片的地址
	 */
	protected String GetLatestImage()
	{
		String _latestImage = null;
	    String[] _items = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA };
	    Cursor _cursor = ((Activity)mContext).managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, _items, null,
	    		null, MediaStore.Images.ImageColumns._ID+" desc");
	    
	    if (_cursor == null) {
	        // Query the preferred external images database failed. Try the alternative. Query
	        // the internal images database instead.
	        _cursor = ((Activity)mContext).managedQuery(MediaStore.Images.Media.INTERNAL_CONTENT_URI, _items, null,
	                null, MediaStore.Images.ImageColumns._ID+" desc");
	    }
	    
	    if (_cursor != null && _cursor.getCount() > 0) {
	        _cursor.moveToFirst();
	        
	        _cursor.moveToFirst();
	        if (!_cursor.isAfterLast()) {
	            _latestImage = _cursor.getString(1); 
	        }
	    }
	    
	    return _latestImage;
	}	
}
