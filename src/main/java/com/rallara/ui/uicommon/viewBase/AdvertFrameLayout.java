/*
 * Shows a banner of advert images inside a ShareViewGroup, with a row of dot indicators, and
 * advances it every 3 seconds. setImageData must come first: it inflates the layout, then show
 * fills the group with images and dots, moves the last image to the front and registers this view
 * for screen changes, and autoChangeStart posts the timer runnable. Each screen change recolours
 * the dots. onStop and onStart pause and resume the timer, and onDestory clears the images and the
 * pending runnable.
 */
package com.rallara.ui.uicommon.viewBase;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.rallara.R;
import com.rallara.ui.intf.OnScreenChangedListener;
import com.rallara.ui.uicommon.adapterBase.AdvertImageAdapter;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

public class AdvertFrameLayout extends FrameLayout implements
OnScreenChangedListener{
	
	private ArrayList<TopAdv> mTopAdvList;
	private static final String TAG = AdvertFrameLayout.class.getSimpleName();
	private ShareViewGroup mAdvertViewGroup;
	/**
	 * 图片显示顺序标识
	 */
	int mAdvertPosition = 1;
	
	private Context mContext;
	private LinearLayout mImagesLayout = null; 
	private int mImageSize;
	private static AdvertImageAdapter mAdvertImageAdapter;
	private Handler mHandler = new Handler();
	/**
	 * While true, the timer runnable neither snaps nor reposts itself.
	 */
	private boolean isFlag = false;
	private static final int AUTO_ADVERT_TIME	= 3000;
	
	public AdvertFrameLayout(Context context) {
		this(context, null);
	}

	public AdvertFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}


 	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	 	super.onSizeChanged(w, h, oldw, oldh);
	 }
	 
	 private void initUI(){
		 View inflate = LayoutInflater.from(mContext).inflate(R.layout.fl_advert, null);

		 mImagesLayout = (LinearLayout)inflate.findViewById(R.id.view_group_position);
		 mAdvertViewGroup = (ShareViewGroup) inflate.findViewById(R.id.view_group);
		 removeAllViews();
		 addView(inflate);
		 
	 }
	 
	 public void setImageData(ArrayList<TopAdv> topAdvList){
		 mTopAdvList = topAdvList;
		 // An empty list inflates nothing and starts no timer.
		 if(mTopAdvList.size() > 0){
			 initUI();
			this.show();
			this.autoChangeStart();
		 }
	 }
	 
	 public void show(){
		 mAdvertViewGroup.isCycle = true;
		 mAdvertViewGroup.removeAllViews();
		 int size = mTopAdvList.size();
		 //当获取到的图片数量是偶数的时候 就改变数据再显示的坐标
		 if(size%2 == 0){
			 // With an even count only the first half of the list is shown: 6 adverts give 3
			 // images and 3 dots, while 5 adverts give all 5.
			 setData(size,2);
		 }else{
			 setData(size,1);
		 }
		 resetView(true);
		 this.initViewListener();
	 
	 }
	/**
	 * mImageSize is set before loadPositionImage runs so that the dots and the images share one
	 * count; the images are the first mImageSize entries of the list.
	 */
	private void setData(int size,int even) {
		AsyncImageLoader mImageLoader = new AsyncImageLoader();
		//图片数除以 even 得到要显示的图片数
		mImageSize = size/even;
		loadPositionImage();
		 for(int i=0;i<mImageSize;i++){
			ImageView iv = new ImageView(mContext);
			mImageLoader.setViewImage(iv, mTopAdvList.get(i).logourl);
			mAdvertViewGroup.addView(iv);
			
		 }
	}
	
    private void initViewListener(){
    	mAdvertViewGroup.setOnScreenChangedListener(this);

    }
	
	@Override
	public void onScreenChanged( final int whichScreen) {
		changePointImage(whichScreen);
	}
	/**
	 * 
	 * 重新设置界面中View的显示位置
	 */
	private void resetView(boolean mFlag) {
		if(mFlag){
			int count = mAdvertViewGroup.getChildCount();
			View view = mAdvertViewGroup.getChildAt(count-1);
			mAdvertViewGroup.removeViewAt(count-1);
			mAdvertViewGroup.addView(view, 0);
		}
		
	}
	
	/**
	 * 加载用来显示点坐标的图片
	 */
	private void loadPositionImage(){
		mImagesLayout.removeAllViews();
		 for(int i=0;i<mImageSize;i++){
			 ImageView _ImageView = new ImageView(mContext);
			 // Each dot is 13 by 13 pixels and starts unselected.
			 _ImageView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(13, 13));
			 _ImageView.setImageResource(R.drawable.gallery_item_unselected);
			 mImagesLayout.addView(_ImageView);
		 }	
	}
	
	
	
	/**
	 *
	 * 当滚动ViewGroup中的图片时、改变相对应的坐标图片显示效果
	 * @param position
	 *            显示点移动的位置（也就是ViewGroup滑动到的位置）
	 */
	private void changePointImage(int position) {
		((ImageView) mImagesLayout.getChildAt(position)).setImageResource(R.drawable.gallery_selected);
		// Marks the given dot selected, then resets every other dot; the loop is bounded by the
		// image count, which equals the dot count because both come from mImageSize.
		for(int i=0;i<mAdvertViewGroup.getChildCount();i++){
        	if(i == position) {
        		continue;
        	}else{
        		((ImageView) mImagesLayout.getChildAt(i)).setImageResource(R.drawable.gallery_item_unselected);
        	}
        }		
	}
	
	/**
	 * Also stops the automatic advance by dropping any pending runnable.
	 */
	public void onDestory(){
		mAdvertViewGroup.removeAllViews();
		mHandler.removeCallbacks(mRunnable);
	}
	
	/**
	 * Only sets the flag: a post already pending still runs once, but it neither snaps nor
	 * reposts, so the loop ends.
	 */
	public void onStop(){
		isFlag = true; 
	}
	
	/**
	 * Removing before posting keeps a single chain of delayed posts even if onStart is called
	 * twice.
	 */
	public void onStart(){
		isFlag = false;
		removeAutoTask();
    	mHandler.postDelayed(mRunnable, AUTO_ADVERT_TIME);
	}
	
	private void autoChangeStart(){
		removeAutoTask();
    	mHandler.postDelayed(mRunnable, AUTO_ADVERT_TIME);
	}

    /**
     * 移除自动切换任务
     * 
     */
    private void removeAutoTask() {
        try {
        	mHandler.removeCallbacks(mRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Each run snaps to the next screen and reposts itself 3000 ms later unless stopped. Because
     * the repost sits inside the try, any exception is printed and ends the loop.
     */
    private Runnable mRunnable = new Runnable() {

        public void run() {
        	
            try {
            	if(!isFlag){
	        		mAdvertViewGroup.snapToScreen(++mAdvertPosition);

					mHandler.postDelayed(mRunnable, AUTO_ADVERT_TIME);

            	}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
