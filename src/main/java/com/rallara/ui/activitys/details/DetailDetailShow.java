/*
 * Shows the images passed in the "image" extra as a full-screen gallery, starting at the index
 * given by "num" (0 if absent); tapping any image closes the screen, and the adapter is cleared in
 * onDestroy.
 */
package com.rallara.ui.activitys.details;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.rallara.R;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.uicommon.adapterBase.details.AppDetailShowAdapter;
import com.rallara.ui.uicommon.viewBase.GalleryFlow;

import java.util.ArrayList;

public class DetailDetailShow extends BaseActivity {
	private AppDetailShowAdapter mAppDetailShowAdapter;
	private ArrayList<String> mImageList;
	/**
	 * Gallery position selected when the screen opens.
	 */
	private int num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fl_app_detail_show_image);
		init();
	}

	@Override
	protected void init() {
		// The extras must be read first, because initAdapter hands the list to the adapter and
		// selects num.
		initDate();
		initAdapter();
	}

	/*
	 * 初始化Date
	 */
	private void initDate() {
		mImageList = (ArrayList<String>) getIntent()
				.getSerializableExtra("image");
		num = getIntent().getIntExtra("num", 0);
	}

	/*
	 * 初始化Adapter
	 */
	private void initAdapter() {
		mAppDetailShowAdapter = new AppDetailShowAdapter(this, mImageList);
		GalleryFlow galleryFlow = (GalleryFlow) findViewById(R.id.Gallery01);
		galleryFlow.setOnItemClickListener(this);
		galleryFlow.setAdapter(mAppDetailShowAdapter);
		galleryFlow.setSelection(num);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		finish();

	}

	@Override
	protected void onDestroy() {
		// The adapter's images are cleared before the activity is torn down.
		mAppDetailShowAdapter.clear();
		super.onDestroy();
	}

}
