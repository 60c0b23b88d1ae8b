/*
 * Home page child with four fixed recommendation images, a scrolling advert view and a flipper of
 * top adverts. request sends the installed resource list from AppHandler. A reply with result code
 * 0 stores the lists and search words and posts message 3, and initData then loads the images. The
 * data request runs once when the home page first publishes 10, and again on refresh. Clicks on
 * the four images open the matching advert and log it.
 */
package com.rallara.ui.activitys.home;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.CalleTo.CalleTo.CalleTo;
import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.TopAdv;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend.IndexRecommendRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexRecommend.IndexRecommendResponseData;
import com.rallara.R;
import com.rallara.log.LogEngine;
import com.rallara.ui.activitys.menu.MenuHandler;
import com.rallara.ui.control.ViewCallBack;
import com.rallara.ui.info.AppHandler;
import com.rallara.ui.uicommon.activityBase.HomeBaseActivity;
import com.rallara.ui.uicommon.viewBase.HomeAdvert;
import com.rallara.ui.utils.AdvertSkipUtil;
import com.rallara.ui.utils.ConstUtil;
import com.rallara.ui.utils.image.AsyncImageLoader;

import java.util.ArrayList;

public class RecommendActivity extends HomeBaseActivity implements ViewCallBack.HomeCallBack {
    protected static final String TAG = "RecommendActivity";

    private ImageView mImageView1;// 第一个推荐位
    private ImageView mImageView2;// 第二个推荐位
    private ImageView mImageView3;// 第三个推荐位
    private ImageView mImageView4;// 第四个推荐位

    /**
     * Null until the first successful reply; onClick reaches it only through forwardAdvertAt,
     * which checks the index.
     */
    private ArrayList<IndexRecommendResponseData.RecommendAdv> recommendAdvList = null;
    /**
     * Holds the same list object as the inherited topAdvList; callBack reads this field to decide
     * on flipping.
     */
    protected ArrayList<TopAdv> mtopAdvList = null;

    private HomeAdvert mHomeAdvert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_home_advert);
        init();
        LogEngine.getInstance(this).saveLogAction(1);
    }

    @Override
    protected void init() {
        super.init();
        initUI();
        ViewCallBack.getInstatnce().setOnTabChangeCallBack(this);// 需要首页Viewpager滑动回调
        
        mViewFlipper.initId(66);
    }

    @Override
    protected void request(int schemaDef) {
        CalleTo engine = new CalleTo(this);
        IndexRecommendRequestData obj = new IndexRecommendRequestData();
        obj.installedResourceList = AppHandler.getInstance().getInstalledResource();
        engine.request(this, schemaDef, obj);
    }

    private void initUI() {
        mImageView1 = (ImageView) findViewById(R.id.fl_advert_image1);
        mImageView2 = (ImageView) findViewById(R.id.fl_advert_image2);
        mImageView3 = (ImageView) findViewById(R.id.fl_advert_image3);
        mImageView4 = (ImageView) findViewById(R.id.fl_advert_image4);

        mHomeAdvert = (HomeAdvert) findViewById(R.id.fl_home_advert);

    }

    @Override
    protected void initData() {
        super.initData();
        // A non-empty list is read at indexes 0 to 3; images beyond the list size are left unset.
        if (recommendAdvList != null && recommendAdvList.size() != 0) {
            AsyncImageLoader mImageLoader = new AsyncImageLoader();

            mImageLoader.setViewImage(mImageView1, recommendAdvList.get(0).logourl);
            if (recommendAdvList.size() > 1) mImageLoader.setViewImage(mImageView2, recommendAdvList.get(1).logourl);
            if (recommendAdvList.size() > 2) mImageLoader.setViewImage(mImageView3, recommendAdvList.get(2).logourl);
            if (recommendAdvList.size() > 3) mImageLoader.setViewImage(mImageView4, recommendAdvList.get(3).logourl);
            mHomeAdvert.addHomeAdvert(recommendAdvList);// 设置滚动广告&轮询
        }
    }

    /**
     * 刷新
     */
    @Override
    protected void refreshData() {
        requestData(529);
    }

    /**
     * 图片按钮
     */
    @Override
    public void onClick(View v) {
    	
    	switch(v.getId()) {
    	   case  R.id.fl_advert_image1:
    		   forwardAdvertAt(0);
    		   break;
    	   case  R.id.fl_advert_image2:
     		   forwardAdvertAt(1);
     		   break;
    	   case  R.id.fl_advert_image3:
     		   forwardAdvertAt(2);
     		   break;
    	   case  R.id.fl_advert_image4:
     		   forwardAdvertAt(3);
     		   break;
     		default :
     			break;
    	}
    }

    private void forwardAdvertAt(int index) {
        // Guards against both a null list and an index past its end; for example, clicking the
        // fourth image when only two adverts came back does nothing.
        if (recommendAdvList != null && index < recommendAdvList.size()) {
            forwardAdvert(recommendAdvList.get(index));
        }
    }

    public void forwardAdvert(IndexRecommendResponseData.RecommendAdv recommendAdv) {
        try {
            // The jump happens before the log call; if forward throws, the log is skipped and the
            // exception is only printed.
            AdvertSkipUtil.getAdvertSkipUtil().forward(recommendAdv, this);// 详情页跳转

            // 请求数据记录
            LogEngine.getInstance(this).requestLog(recommendAdv.source, recommendAdv.itemId, recommendAdv.forward);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onProtocalSuccess(Object obj) {
        IndexRecommendResponseData result = (IndexRecommendResponseData) obj;
        CommonResult commonResult = result.commonResult;
        if (commonResult.code == 0) {
            mtopAdvList = result.topAdvList;
            // Both fields point to the same reply list, so inherited code reading topAdvList and
            // callBack here see the same adverts.
            topAdvList = mtopAdvList;
            recommendAdvList = result.recommendAdvList;
            // These are static fields of ConstUtil, so the last successful reply sets them for the
            // whole process.
            ConstUtil.keyWord = result.keyWord;
            ConstUtil.searchWords = getKeywords(result.searchWords);
            mHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void callBack(int position) {
        // Runs for a published value of 10, that is tab index 0. Data is requested once; the
        // flipper then stops when fewer than 3 top adverts came back and runs otherwise, a null
        // list included. Any other value stops it.
        if ((position - 10) == 0) {
            if (isLoadData) {
                requestData(529);// 加载本类（activity）对应的数据
                isLoadData = false;
            }
            if (mtopAdvList != null && mtopAdvList.size() < 3) {
				mViewFlipper.stopFlipping();
			} else {
			    mViewFlipper.startFlipping();
			}
        } else {
        	mViewFlipper.stopFlipping();
        }
    }

    @Override
    public void refreshData(int position) {
        if ((position - 10) == 0) {// 是否是本类（activity）刷新
            // Only the value 10 posts message 2 here; refreshes published for other pages are
            // ignored.
            mHandler.sendEmptyMessage(2);
        }
    }
    
    private String[] getKeywords(String searchWords) {
        // The words come as one comma-separated string; none leaves the search tab its own words.
        if (searchWords == null || searchWords.trim().length() == 0) {
            return null;
        }
        // Example: "  a , b ,c " trims to "a , b ,c" and splits into {"a","b","c"}; an empty
        // middle entry, as in "a,,b", stays as an empty string, while String.split drops trailing
        // empty entries.
        return searchWords.trim().split("\\s*,\\s*");
    }
    
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
	    MenuHandler.isShare = false;
		MenuHandler.menu.showOrCancelForBottom();
		// Returning false keeps the system options menu closed; the bottom menu is toggled
		// instead.
		return false;
	}
}
