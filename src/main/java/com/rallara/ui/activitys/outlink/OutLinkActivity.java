/*
 * Collects a URL, a file name and a storage folder, and hands them to DownloadService as a new
 * download task. onCreate starts and binds the service through the application context. The bound
 * instance in mDownloadService is the one startDown uses, while the instance from App only
 * supplies the default folder text. A URI in the starting intent or in a new intent fills the URL
 * and name fields through parseIntent. Tapping the path field opens FolderSelect, and its result
 * replaces the folder. The service is unbound in onDestroy.
 */
package com.rallara.ui.activitys.outlink;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;

import com.rallara.R;
import com.rallara.application.App;
import com.rallara.application.AppToast;
import com.rallara.dplug.DownloadService;
import com.rallara.dplug.downlodInfo.DownTaskInfo;
import com.rallara.ui.uicommon.activityBase.BaseActivity;
import com.rallara.ui.utils.FileUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OutLinkActivity extends BaseActivity implements ServiceConnection {
	private EditText mETurl;
	private EditText mETrename;
	private EditText mETpath;
	private String outLinkAddress = null;
	private String outLinkName = null;
	/**
	 * Fallback folder shown when the App's service reports no default. The FolderSelect result
	 * overwrites it.
	 */
	private String downAddress = FileUtil.DEFAULT_STORE_PATH;
	private DownloadService downloadService;
	/**
	 * Request code passed to FolderSelect and checked again in onActivityResult.
	 */
	private static final int FILE_RESULT_CODE = 1;
	/**
	 * Set only in onServiceConnected. It stays null until binding completes, and until then
	 * startDown returns false without adding a task.
	 */
	DownloadService mDownloadService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_dialog_outlink);
		init();
		// 绑定服务
		Intent service = new Intent(this, DownloadService.class);
		// The service is started as well as bound, so it keeps running after onDestroy unbinds.
		startService(service);
		// The binding uses the application context, and onDestroy unbinds through that same
		// context.
		this.getApplicationContext().bindService(service, this, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void init() {
		initUI();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri != null) {
			parseIntent(intent);
		}
	}

	private void initUI() {
		mETurl = (EditText) findViewById(R.id.outlink_URL);
		mETrename = (EditText) findViewById(R.id.outlink_rename);
		mETpath = (EditText) findViewById(R.id.outlink_path);
		downloadService = App.getContext().getDownloadService();
		try {
			// Any exception here, for example if App has no service yet, is printed and leaves the
			// path field empty.
			mETpath.setText(downloadService.getDefaultStorePath() == null ? downAddress
					: downloadService.getDefaultStorePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. FolderSelect's cancel finishes without result data, so data
		// is null and the current folder is kept.
		if (FILE_RESULT_CODE == requestCode && data != null) {
			Bundle _bundle = data.getExtras();
			if (_bundle != null) {
				downAddress = _bundle.getString("file");
				mETpath.setText(_bundle.getString("file"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.outlink_okbut:
			if (startDown()) {
				AppToast.getToast().show(getString(R.string.fl_add_down_task_success));
				finish();
			} else {
				AppToast.getToast().show(getString(R.string.fl_add_down_task_fail));
			}
			break;
		case R.id.outlink_cancelbut:
			finish();
			break;
		case R.id.outlink_path:
			// The path field is not typed into; tapping it opens the folder picker for a result.
			startActivityForResult(new Intent(this, FolderSelect.class), FILE_RESULT_CODE);
			break;
		default:
			break;
		}
	}

	public boolean startDown() {
		boolean _success = false;
		DownTaskInfo info = new DownTaskInfo();
		info.mControlStatus = 0;
		info.mTitle = mETrename.getText().toString();
		info.mUrl = mETurl.getText().toString();
		// The URL also serves as the task's item id.
		info.m_itemid = info.mUrl;
		info.mIconUrl = "";
		info.mPkgName = "";
		// The folder shown (the service's, or the one picked with FolderSelect) is where the file goes.
		info.mStorPath = mETpath.getText().toString();
		// Succeeds when addTask lists or restarts the task; startTask is called only when the
		// service is bound and addTask returns false.
		if (mDownloadService != null) {
			_success = mDownloadService.addTask(info);
			if (!_success)
				mDownloadService.startTask(info);
		}
		return _success;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Uri uri = intent.getData();
		if (uri != null) {
			parseIntent(intent);
		}
	}

	private void parseIntent(Intent intent) {
		Uri _uri = intent.getData();
		String name = null;
		try {
			name = intent.getStringExtra("outlink_name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (_uri != null) {
			String[] _strs = _uri.toString().split("://");
			if ((_strs != null) & (_strs.length > 0)) {
				// The scheme is compared case-insensitively, so FLDL is treated the same as fldl.
				if (_strs[0].toLowerCase().equals("fldl")) {
					String[] _path = _strs.length > 1 ? _strs[1].split("/") : new String[0];
					// Without a second segment, or with an item id shorter than six characters,
					// the method returns and the fields stay as they were.
					if (_path.length < 2 || _path[0].length() < 6) {
						return;
					}
					String _itemid = _path[0];
					int _denIndex = _path[1].indexOf("=");
					int _ampIndex = _path[1].indexOf("&");
					// If the second segment has no "=", the name defaults to the first six
					// characters of the item id, for example "abcdef" for "abcdefg".
					String name1 = _itemid.substring(0, 6);
					if (_denIndex >= 0) {
						try {
							if (_ampIndex > 0) {
								name1 = URLDecoder.decode(_path[1].substring(_denIndex + 1, _ampIndex), "UTF-8");
							} else {
								name1 = URLDecoder.decode(_path[1].substring(_denIndex + 1), "UTF-8");
							}

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					}
					searchName(_uri, name1);
				} else if (name == null) {
					outLinkDown(_uri);
				} else {
					searchName(_uri, name);
				}
			}
		}
	}

	private void searchName(Uri uri, String fileName) {
		mETurl.setText(uri.toString());
		mETrename.setText(fileName);
	}

	private void outLinkDown(Uri uri) {
		mETurl.setText(uri.toString());
		if (uri.getPath() != null) {
			String fileName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1, uri.getPath().length());
			mETrename.setText(fileName);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.getApplicationContext().unbindService(this);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is cast to DownloadService's own binder type to reach the running service
		// instance.
		mDownloadService = ((DownloadService.DlServiceBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		
	}
}
