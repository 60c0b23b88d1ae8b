/*
 * Shows one full-size image whose URL arrives in the launching Intent, with a progress bar until
 * the image is ready, and saves a copy when the title bar's right button is pressed. initData
 * passes the URL to ImageLoadTask with this activity as the ImageLoader. The downloading, finish
 * and error callbacks run on the loader's worker thread, so they only store values in fields and
 * send a message code; parserMessage then applies those codes to the views. save() copies the
 * image's cache file, named by MD5.toMd5 of the URL bytes, into the download folder.
 */
package com.rallara.ui.activitys.weibo.image;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.uicommon.viewBase.TopTitleView;
import com.rallara.ui.utils.FileUtil;
import com.rallara.ui.utils.image.MD5;

import java.io.File;

/**
 * 图片查看
 */
public class ImageCheckView extends BaseActivity implements ImageLoader {
	/**
	 * Only used as the entry point, because loadImage runs each request on a fresh task.
	 */
	private ImageLoadTask mImageLoadTask = ImageLoadTask.getInstance();
	private static final int HANDLER_PROGRESS_LOAD = 1;
	private static final int HANDLER_PROGRESS_REFRESH = 2;
	private static final int HANDLER_PROGRESS_ERROR = 3;
	private String mBigUrl;
	/**
	 * Written by finish() just before the refresh message is sent, and read by parserMessage.
	 */
	private Bitmap mBitmap;
	private int mDownLoadSize;
	private ProgressBar mProgressBar;
	private ImageView mImage;
	private RelativeLayout mRelativeLayout;

	@Override
	public void parserMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_PROGRESS_LOAD:
			mProgressBar.setProgress(mDownLoadSize);
			break;
		// Sent only after finish() has stored a Bitmap; it swaps the loading panel for the image.
		case HANDLER_PROGRESS_REFRESH:
			mImage.setImageBitmap(mBitmap);
			mImage.setVisibility(View.VISIBLE);
			mRelativeLayout.setVisibility(View.GONE);
			break;
		// Only the progress bar is hidden; the loading panel stays visible and the image view
		// stays empty.
		case HANDLER_PROGRESS_ERROR:
			AppToast.getToast().show(
					getString(R.string.fl_weibo_image_check_download_fail));
			mProgressBar.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_image_check_view);
		init();
	}

	@Override
	protected void init() {
		initUI();
		initTop();// 初始化标题
		initData();
	}

	private void initData() {
		// If the extra is missing, mBigUrl is null and the worker fails on it, which reports
		// error().
		mBigUrl = getIntent().getStringExtra(
				"com.rallara.extra.weibo.detail.image.show");
		mImageLoadTask.loadImage(this, this, mBigUrl);
	}

	private void initUI() {
		mProgressBar = (ProgressBar) findViewById(R.id.load_progress_bar);
		mImage = (ImageView) findViewById(R.id.image_check_view_big);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.download_image_view);
		mRelativeLayout.setVisibility(View.VISIBLE);
	}

	public void initTop() {
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this); // 设置title监听器
		// 中间显示文本
		mTopTitleView.setCenterText(R.string.fl_weibo_image_check_title);
		// 左边显示图标
		mTopTitleView.getLeftView().setImageResource(
				R.drawable.fl_title_back_bg);
		// 右边显示图标
		mTopTitleView.getRightView().setImageResource(
				R.drawable.fl_weibo_download_image_btn);
	}

	@Override
	public void error() {
		// This runs on the loader thread, so the toast and view change are left to parserMessage.
		mHandler.sendEmptyMessage(HANDLER_PROGRESS_ERROR);
	}

	@Override
	public void finish(Object obj) {
		// A null or non-Bitmap result sends no message, so the loading panel stays in place.
		if (obj != null) {
			if (obj instanceof Bitmap) {
				mBitmap = (Bitmap) obj;
				mHandler.sendEmptyMessage(HANDLER_PROGRESS_REFRESH);
			}
		}
	}

	@Override
	public void downloading(int percent) {
		mDownLoadSize = percent;
		mHandler.sendEmptyMessage(HANDLER_PROGRESS_LOAD);
	}

	@Override
	public void onRightTitleClick(View v) {
		save();
	}

	/**
	 * 保存到sd卡
	 */
	private void save() {
		try {
			// Matches the cache file name ImageLoadTask writes when an SD card is present.
			String fileName = MD5.toMd5(mBigUrl.getBytes());
			String saveName = String.valueOf(System.currentTimeMillis()) + ".png";
			// 图片保存路径
			String rootPath = FileUtil.downLoadImagePathDir;
			// The copy keeps the hashed name, so it is renamed below to the current time in
			// milliseconds plus .png.
			FileUtil.copyFile(FileUtil.cacheImagePathDir + fileName, rootPath);
			// 保存后的图片
			File saveImage = new File(rootPath + fileName);
			File newFile = new File(rootPath + saveName);
			// 重命名并保存
			saveImage.renameTo(newFile);
			ContentValues values = new ContentValues(5);
			values.put(ImageColumns.DISPLAY_NAME, saveName);
			values.put(ImageColumns.DATE_TAKEN, Long.valueOf(newFile.lastModified()));
			values.put(ImageColumns.MIME_TYPE, "image/png");
			values.put(ImageColumns.DATA, newFile.getAbsolutePath());
			values.put(ImageColumns.SIZE, Long.valueOf(newFile.length()));
			AppToast.getToast().show(
					getString(R.string.fl_weibo_image_check_save_win));
		} catch (Exception e) {
			e.printStackTrace();
			AppToast.getToast().show(
					getString(R.string.fl_weibo_image_check_save_fail));
		}
	}
}
