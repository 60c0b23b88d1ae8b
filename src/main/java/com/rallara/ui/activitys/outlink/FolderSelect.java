/*
 * Lets the user browse folders under external storage and hand one back as the download folder.
 * getFileDir rebuilds the parallel mItems (names) and mPaths (full paths) lists and a new adapter
 * for one folder. Tapping a row moves into that folder and sets mCurPath; the left title button
 * climbs to mParentPath; the right title button creates a sub-folder of mCurPath through createDir
 * and lists the folder again. Confirm returns mCurPath in the "file" extra with RESULT_OK, and
 * cancel finishes without result data.
 */
package com.rallara.ui.activitys.outlink;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.rallara.R;
import com.rallara.ui.control.AlertBuilder;
import com.rallara.ui.intf.OnTitleClickListener;
import com.rallara.ui.uicommon.viewBase.TopTitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderSelect extends ListActivity implements OnTitleClickListener {
	/**
	 * Parallel lists: index i of mItems is the shown name and index i of mPaths the full path of
	 * the same folder, so a row position indexes both.
	 */
	private List<String> mItems = null;
	private List<String> mPaths = null;
	private TopTitleView mTopTitleView;
	/**
	 * Browsing never climbs above this root, because onLeftTitleClick does nothing once mCurPath
	 * equals it.
	 */
	private String mRootPath = Environment.getExternalStorageDirectory().getPath();
	private String mCurPath = mRootPath;
	private Activity mActivity = this;
	private String mNewFolderName;
	/**
	 * Parent of the folder last listed. It is set only when that folder is not the root, and the
	 * back button depends on it.
	 */
	private String mParentPath;
	private Button mBtnConfirm;
	private Button mBtnCancel;
	private View.OnClickListener _clicklistenr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.outlinkPathbuttonConfirm:
				Intent _data = new Intent(FolderSelect.this, OutLinkActivity.class);
				Bundle bundle = new Bundle();
				// Returns the folder currently being listed, not a tapped row. Before any
				// navigation that is the storage root.
				bundle.putString("file", mCurPath);
				_data.putExtras(bundle);
				setResult(RESULT_OK, _data);
				finish();
				break;
			case R.id.outlinkPathbuttonCancle:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Window features have to be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.fl_outlink_fileselect);
		init();
	}

	private void init() {
		initTitle();
		initUI();
	}

	private void initUI() {
		mBtnConfirm = (Button) this.findViewById(R.id.outlinkPathbuttonConfirm);
		mBtnCancel = (Button) this.findViewById(R.id.outlinkPathbuttonCancle);
		mBtnConfirm.setOnClickListener(_clicklistenr);
		mBtnCancel.setOnClickListener(_clicklistenr);
		getFileDir(mRootPath);
	}

	private void initTitle() {
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setOnTitleClickListener(this);
		mTopTitleView.getLeftView().setImageResource(R.drawable.fl_title_back_bg);
		mTopTitleView.getRightView().setImageResource(R.drawable.fl_outlink_add_file);
		mTopTitleView.setCenterText(R.string.fl_dialog_outlink_title);
	}

	// Lists the readable sub-folders of the given path
	private void getFileDir(String filePath) {
		mItems = new ArrayList<String>();
		mPaths = new ArrayList<String>();
		File f = new File(filePath);
		// listFiles returns null when the path cannot be listed, and the list is then left empty.
		File[] _files = f.listFiles();
		if (!filePath.equals(mRootPath)) {
			mParentPath = f.getParent();
		}
		if (_files != null) {
			for (int i = 0; i < _files.length; i++) {
				File _file = _files[i];
				// Keeps only directories whose own listing succeeds, so folders that cannot be
				// read are never offered for entry.
				if (_file.isDirectory() && _file.listFiles() != null) {
					mItems.add(_file.getName());
					mPaths.add(_file.getPath());
				}
			}
		}
		setListAdapter(new FolderAdapter(this, mItems, mPaths));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File _file = new File(mPaths.get(position));
		if (_file.isDirectory()) {
			// mCurPath is updated before relisting, so confirm and folder creation then act on the
			// folder the user entered.
			mCurPath = mPaths.get(position);
			getFileDir(mPaths.get(position));
		}
	}

	/**
	 * Returns true only if mkdirs ran here and succeeded. A path that already is a directory gives
	 * false, and exceptions are printed and also give false.
	 */
	public boolean createDir(String path) {
		boolean ret = false;
		try {
			File _file = new File(path);
			if (!_file.exists()) {
				ret = _file.mkdirs();
			}
			if (!_file.isDirectory()) {
				ret = _file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void onLeftTitleClick(View v) {
		// At the root nothing happens. Otherwise the list moves up to the recorded parent, and
		// getFileDir then records the next parent, so repeated presses climb one level each.
		if (!mCurPath.equals(mRootPath)) {
			mCurPath = mParentPath;
			getFileDir(mParentPath);
		}

	}

	@Override
	public void onCenterTitleClick(View v) {

	}

	@Override
	public void onRightTitleClick(View v) {

		// The dialog body is inflated from a layout, and its EditText supplies the new folder's
		// name.
		View _mView = LayoutInflater.from(mActivity).inflate(R.layout.fl_alert_dialog_nametext, null);
		final EditText _mEditText = (EditText) _mView.findViewById(R.id.foldername);
		_mEditText.setHint(R.string.fl_buildfolder_dialog_hint);
		final AlertBuilder builder = new AlertBuilder(mActivity);
		builder.setTitle("创建文件夹");
		builder.setView(_mView);
		builder.setOkButtonText(R.string.fl_menu_ok).setOkButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mNewFolderName = _mEditText.getText().toString();
				String _Path = mCurPath + "/" + mNewFolderName;
				// The dialog is closed before the folder is checked or created, whatever the
				// outcome.
				builder.dismiss();
				File _file = new File(_Path);
				// An existing path shows a toast and relists instead of creating anything.
				if (_file.exists()) {
					Toast.makeText(mActivity, "文件夹已存在", 0).show();
					getFileDir(mCurPath);
				} else {
					// The list is refreshed only when creation succeeds; a failed mkdirs changes
					// nothing on screen.
					if (createDir(_Path)) {
						getFileDir(mCurPath);
					}
				}
			}
		});
		builder.setCancelButtonText(R.string.fl_menu_cancel);
		builder.show();
	}

}
