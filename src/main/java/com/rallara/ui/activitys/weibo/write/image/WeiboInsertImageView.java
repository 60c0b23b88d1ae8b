/*
 * Manages the single picture attached to a post, shown in the host Activity's small preview, large
 * preview (imageView2) and delete button (button3). show offers camera or gallery through
 * ImageCaptureAndMediaCenterOP. The host forwards onActivityResult to doOnResultActivity, which
 * sets mPic and builds a 50 px thumbnail in mAptPicL1 and a 200 px one in mAptPicL2. Tapping the
 * large preview passes mPic through App to AdjustImageActivity with request code 3, and the
 * adjusted picture returns through the same App field. setInsertSmallView must be called before
 * clicks or results are handled, since those paths write to that view.
 */
package com.rallara.ui.activitys.weibo.write.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.ui.utils.AppUtil;

import java.io.FileNotFoundException;

/**
 * 微博插入图片
 */
public class WeiboInsertImageView implements View.OnClickListener {

	public static final String TAG = "WeiboInsertImageView";
	
    //成员变量  
    public Activity mActivity;
    private static final int CAMERA_WITH_DATA = 0;
    private static final int PHOTO_PICKED_WITH_DATA = 1;
    public Bitmap mAptPicL1;//compress level-1
    public Bitmap mAptPicL2;//compress level-2
    public Bitmap mPic; // 原图
    public ImageCaptureAndMediaCenterOP mICAMC;
    public Button mButton3;//删除按钮
    /**
     * The App instance through which the picture travels to and from AdjustImageActivity.
     */
    public App mApplication;
    public ImageView mImageView2; //大图
    public ImageView mInsertSmallView; 


    /**
     * If initUI fails, for example because a view is missing from the layout, the error is printed
     * and the object stays partly set up.
     */
    public WeiboInsertImageView(Activity mActivity) {
    	try{
    		this.mActivity = mActivity;
    		mICAMC = new ImageCaptureAndMediaCenterOP(mActivity);
    		initUI();
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    public void setInsertSmallView(ImageView insertSmallView)
    {
        this.mInsertSmallView = insertSmallView;
    }

    /**
     * The large preview and delete button start hidden, and the large preview is not clickable
     * until a picture is shown in it.
     */
    private void initUI() {
        mApplication = (App) mActivity.getApplication();
        mButton3 = (Button)mActivity.findViewById(R.id.button3);
        mImageView2 = (ImageView)mActivity.findViewById(R.id.imageView2);
        mImageView2.setOnClickListener(this);
        mImageView2.setVisibility(View.GONE);
        mImageView2.setClickable(false);
        mButton3.setVisibility(View.GONE);
        mButton3.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageView2: doEidtBigImageView(); break;
        case R.id.button3: doDelSelectView(); break;
        }
    }
    
    /**
     * 删除
     */
    private void doDelSelectView() {
        mImageView2.setImageBitmap(null);
        mInsertSmallView.setImageBitmap(null);
        mImageView2.setVisibility(View.GONE);
        mInsertSmallView.setVisibility(View.GONE);
        mImageView2.setClickable(false);
        if (mPic != null) {
            mPic.recycle();
            mAptPicL1.recycle();
            mAptPicL2.recycle();
            mAptPicL2 = null;
            mAptPicL1 = null;
            mPic = null;
        }
        System.gc();
        mButton3.setVisibility(View.GONE);
    }
    
    /**
     * 处理选择图片返回数据
     * 
     * @param requestCode
     * @param resultCode 
     * @param data
     */
    public void doOnResultActivity(int requestCode, int resultCode, Intent data) {
    	 try {
            if (mICAMC != null && requestCode == ImageCaptureAndMediaCenterOP.CAPPIC_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    // 如果不是初始状态再次拍摄的照片，先释放资源
                    if (mPic != null) {
                        mInsertSmallView.setImageBitmap(null);
                        mImageView2.setImageBitmap(null);
                        mInsertSmallView.setVisibility(View.GONE);
                        mImageView2.setVisibility(View.GONE);
                        mImageView2.setClickable(false);
                        mButton3.setVisibility(View.GONE);
                        mPic.recycle();
                        mAptPicL1.recycle();
                        mAptPicL2.recycle();
                        mAptPicL2 = null;
                        mAptPicL1 = null;
                        mPic = null;
                        System.gc();
                    }
                    // Null here means no new MediaStore entry appeared, because the newest path is
                    // unchanged. The code then falls back to the data returned with the result
                    // intent.
                    mPic = mICAMC.GetCapturedPic();
                    if (mPic == null) {
                        try {
                            Bundle _extras = data.getExtras();
                            if (_extras != null) {
                                // 若截图不为空
                                mPic = (Bitmap) _extras.get("data");
                                // 放大两倍
                                Matrix _Matrix = new Matrix();
                                _Matrix.postScale(2, 2);
                                Bitmap _temp = mPic;
                                mPic = Bitmap.createBitmap(_temp, 0, 0, _temp.getWidth(), _temp.getHeight(),
                                        _Matrix, true);
                                _temp.recycle();
                                System.gc();
                            } else { // 若截图为空，有可能拍摄的照片，有可能选择的SD卡图片
                                Uri _CurPath = data.getData();
                                try {
                                    // Decodes the returned URI at full size, then lets
                                    // GetSuitableImage shrink it if it is too large.
                                    mPic = mICAMC.decodeUri(_CurPath, null);
                                    mPic = mICAMC.GetSuitableImage(mPic);

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                    // 获取缩略图
                    mICAMC.setmCompressLevel(ImageCaptureAndMediaCenterOP.COMPRESS_LEVEL1);
                    mAptPicL1 = mICAMC.GetThumbImage(mPic);
                    mICAMC.setmCompressLevel(ImageCaptureAndMediaCenterOP.COMPRESS_LEVEL2);
                    mAptPicL2 = mICAMC.GetThumbImage(mPic);
                    
                    // Only the small preview appears here. The large one is shown later by
                    // doEditSelectedImage.
                    mInsertSmallView.setImageBitmap(mAptPicL1);
                    mInsertSmallView.setClickable(true);
                    mInsertSmallView.setVisibility(View.VISIBLE);
                }
            } else if (mICAMC != null && requestCode == ImageCaptureAndMediaCenterOP.SELPIC_REQUEST_CODE) {

                // 如果结果码正常
                if (resultCode == Activity.RESULT_OK) {
                    if (mPic != null) {
                        mInsertSmallView.setImageBitmap(null);
                        if (mImageView2 != null) {
                            mImageView2.setImageBitmap(null);
                            mInsertSmallView.setVisibility(View.GONE);
                            mImageView2.setVisibility(View.GONE);
                            mImageView2.setClickable(false);
                            mButton3.setVisibility(View.GONE);
                        }
                        mPic.recycle();
                        mAptPicL1.recycle();
                        mAptPicL2.recycle();
                        mAptPicL2 = null;
                        mAptPicL1 = null;
                        mPic = null;
                        System.gc();
                    }

                    // Already scaled down by GetSuitableImage inside the helper.
                    mPic = mICAMC.GetSelectedPic(data); // 根据返回的数据，获取选择的大图
                    
                    // 获取缩略图
                    mICAMC.setmCompressLevel(ImageCaptureAndMediaCenterOP.COMPRESS_LEVEL1);
                    mAptPicL1 = mICAMC.GetThumbImage(mPic);
                    mICAMC.setmCompressLevel(ImageCaptureAndMediaCenterOP.COMPRESS_LEVEL2);
                    mAptPicL2 = mICAMC.GetThumbImage(mPic);
                    mInsertSmallView.setImageBitmap(mAptPicL1);
                    mInsertSmallView.setClickable(true);
                    mInsertSmallView.setVisibility(View.VISIBLE);                   
                }
            }
            else if(requestCode == 3){ 
				mPic = mApplication.getBitmap();
				
				mICAMC.setmCompressLevel(ImageCaptureAndMediaCenterOP.COMPRESS_LEVEL1);
                mAptPicL1 = mICAMC.GetThumbImage(mPic);
                mICAMC.setmCompressLevel(ImageCaptureAndMediaCenterOP.COMPRESS_LEVEL2);
                mAptPicL2 = mICAMC.GetThumbImage(mPic);
                
                mInsertSmallView.setImageBitmap(mAptPicL1);
                mInsertSmallView.setVisibility(View.VISIBLE);
                mInsertSmallView.setClickable(true);
				// 0 is Activity.RESULT_CANCELED, so after cancel or back the large preview and
				// delete button reappear. After OK, only the small preview shows.
				if(resultCode == 0 && mImageView2 != null) {
					mImageView2.setImageBitmap(mAptPicL2);    
	                mImageView2.setVisibility(View.VISIBLE);
	                mImageView2.setClickable(true);
	                mButton3.setVisibility(View.VISIBLE);
				}    
        	}
    	 }
    	 catch(Exception e) {
    		 e.printStackTrace();
    	 }
    }
    
    /**
     * 显示选择图片来源（拍照或相册）的对话框
     * 
     * @param activity
     */
    public void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.fl_menu_setting)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setItems(new String[] {activity.getString(R.string.fl_weibo_write_camera),
                        activity.getString(R.string.fl_weibo_write_photo)},
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                // CAMERA_WITH_DATA
                                case 0: mICAMC.ImageCapture(); 
                                    break;
                                // PHOTO_PICKED_WITH_DATA
                                case 1: mICAMC.SelectPic(); 
                                    break;

                                default:
                                    break;
                                }
                            }
                        }).setNegativeButton(R.string.fl_menu_text2, null).show();
    }

    /**
     * 编辑选择图片
     * 
     * @param activity
     */
    public void doEditSelectedImage(Activity activity) {

        if (mImageView2.isShown()) {
            mImageView2.setImageBitmap(null);
            mImageView2.setVisibility(View.GONE);
            mButton3.setVisibility(View.GONE);
        } else {
            if (mPic != null) {
                mImageView2.setImageBitmap(mAptPicL2);
                mImageView2.setVisibility(View.VISIBLE);
                mImageView2.setClickable(true);
                mButton3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears and hides every preview before handing mPic to App. mPic is not recycled here because
     * AdjustImageActivity reads it, and the result comes back as request code 3.
     */
    public void doEidtBigImageView() {
        mImageView2.setImageBitmap(null);
        mInsertSmallView.setImageBitmap(null);
        mInsertSmallView.setVisibility(View.GONE);
        mImageView2.setVisibility(View.GONE);
        mImageView2.setClickable(false);
        mButton3.setVisibility(View.GONE);
        
		Intent intent = new Intent();
		mApplication.setBitmap(mPic);
		intent.setClass(mActivity, AdjustImageActivity.class);
		mActivity.startActivityForResult(intent,3);
    }
    /**
     * True while a picture is attached.
     */
    public boolean isInsertImage(){
        return mPic != null;    
    }
    /**
     * Serialises mPic, the full picture rather than a thumbnail. Callers check isInsertImage
     * first.
     */
    public byte[] getSelectImageData() {
        return AppUtil.bitmapToByte(mPic);
    }
    
    /**
     * The isRecycled guards make a repeated call harmless. mPic is neither recycled nor cleared,
     * so isInsertImage keeps returning true afterwards.
     */
    public void clearImage() {
    	try
    	{
	        mInsertSmallView.setVisibility(View.GONE);
	        mImageView2.setVisibility(View.GONE);
	        mApplication.clearBitmap();
	        if(mAptPicL1 != null && !mAptPicL1.isRecycled()) {  
	        	mAptPicL1.recycle();  
				mAptPicL1 = null;
			}
			if(mAptPicL2 != null && !mAptPicL2.isRecycled()) {  
				mAptPicL2.recycle();  
				mAptPicL2 = null;
			}
	        System.gc();
    	}
    	catch(Exception r){
    		r.printStackTrace();
    	}
    } 
}
