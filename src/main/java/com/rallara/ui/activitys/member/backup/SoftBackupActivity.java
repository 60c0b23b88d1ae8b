/*
 * Lets the user check installed apps, reports the selection to the server, and on success starts
 * BackUpService to copy the chosen APKs locally. The installed list loads on a pool thread from
 * AppInfoService and comes back through mHandler as message 3, which builds the adapter. Checkbox
 * and row clicks flip InstalledResource.isChecked and send message 4 to redraw. The backup button
 * gathers the checked items into backupList, shows the loading dialog and requests 1029. A success
 * with code 0 sends message 0, which sets the activity result, dismisses the dialog and starts the
 * service.
 */
package com.rallara.ui.activitys.member.backup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.CalleTo.DataUtil.thread.ThreadPoolFactory;
import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftBackup.UserSoftBackupRequestData;
import com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.UserSoftBackup.UserSoftBackupResponseData;
import com.rallara.R;
import com.rallara.application.AppToast;
import com.rallara.db.AppInfoService;
import com.rallara.ui.cache.DrawableStation;
import com.rallara.ui.cache.HandlerUpdateUI;
import com.rallara.ui.uicommon.activityBase.BaseTitleActivity;
import com.rallara.ui.uicommon.adapterBase.member.SoftBackupAdapter;
import com.rallara.ui.utils.ChangeLoading;
import com.rallara.ui.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class SoftBackupActivity extends BaseTitleActivity
{
	/**
	 * Created lazily in initUI and used later by the loader thread in initData.
	 */
	private AppInfoService mAppInfoService = null;
	/**
	 * The loader thread replaces this wholesale, turning a null result into an empty list so later
	 * loops never see null.
	 */
	private ArrayList<InstalledResource> installedResourceList = new ArrayList<InstalledResource>();
	private ListView mListView = null;
	private SoftBackupAdapter mSoftBackupAdapter = null;
	private Button mButton;
	private CheckBox mCheckBox;
	/**
	 * The number of items checked at the last backup press, formatted into the result message.
	 */
	private int mBackupNum = 0;
	/**
	 * Reused across presses: cleared and refilled each time, then sent both in the server request
	 * and in the service intent.
	 */
	private ArrayList<InstalledResource> backupList = new ArrayList<InstalledResource>();
	private ChangeLoading mChangeLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_member_backup_backup);
		init();
	}

	@Override
	protected void init()
	{
		super.init();
		initUI();
		initData();
	}

	private void initUI()
	{
		if (mAppInfoService == null)
		{
			mAppInfoService = new AppInfoService(this);
		}
		mTopTitleView.setCenterText(R.string.fl_backup);
		mRightImageView.setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.soft_list);
		mButton = (Button) findViewById(R.id.back_up);
		mCheckBox = (CheckBox) findViewById(R.id.select_all);
		mButton.setOnClickListener(this);
		mCheckBox.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mChangeLoading = new ChangeLoading(this);
		DrawableStation.getDataStation().setDefaultDrawable(getResources().getDrawable(R.drawable.fl_default_icon));
	}

	private void initData()
	{
		// The installed-app query runs off the UI thread. The result comes back as a message so
		// that the list view is set up from the handler, not from this thread.
		ThreadPoolFactory.getInstance().execute(new Runnable()
		{
			public void run()
			{
				installedResourceList = mAppInfoService.getInstalledResource();
				if (installedResourceList == null)
				{
					installedResourceList = new ArrayList<InstalledResource>();
				}
				mHandler.sendEmptyMessage(3);
			}

		});
	}

	@Override
	protected void parserMessage(Message msg)
	{
		super.parserMessage(msg);
		switch (msg.what)
		{
		// setResult runs before the service starts, so the summary is in place whether or not the
		// copy later succeeds.
		case 0:
			AppToast.getToast().show(R.string.fl_soft_backup_service);
			setResult();
			mChangeLoading.dismiss();
			backupToLocal();
			break;
		case 3:
			initLoadData();
			break;
		case 4:
			refurbish();
		default:
			break;
		}
	}

	private void setResult()
	{
		Intent intent = new Intent();
		// The message takes two arguments: the formatted current time and mBackupNum. For example,
		// with three apps checked it reports that time and 3.
		long timeMillis = Calendar.getInstance().getTimeInMillis();
		String humanDisplayTime = DateTimeUtil.getMonthDayHourSecond(timeMillis);
		String message = String.format(getString(R.string.fl_usercenter_soft_backup_message), humanDisplayTime, mBackupNum);
		intent.putExtra("backup", message);
		this.setResult(Activity.RESULT_OK, intent);
	}

	private void backupToLocal()
	{
		Intent intent = new Intent(this, BackUpService.class);
		// The ArrayList is stored as a Serializable extra, so every InstalledResource in it must
		// serialize as well.
		intent.putExtra(BackUpService.BACKUP_KEY, backupList);
		this.startService(intent);
	}

	private void refurbish()
	{
		// The adapter is null until message 3 has run, so an early message 4 does nothing.
		if (mSoftBackupAdapter != null)
			mSoftBackupAdapter.notifyDataSetChanged();
	}

	private void initLoadData()
	{
		mSoftBackupAdapter = new SoftBackupAdapter(this, installedResourceList);
		mListView.setAdapter(mSoftBackupAdapter);
		HandlerUpdateUI.setAdapter(mSoftBackupAdapter);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_up:
			backupToServer();
			break;
		case R.id.select_all:
			select();
			break;
		default:
			break;
		}

	}

	private void select()
	{
		// isChecked already reflects the state after the click, so checking selects every row and
		// unchecking clears them all.
		if (mCheckBox.isChecked())
		{
			selectAllOrNull(true);
		}
		else
		{
			selectAllOrNull(false);
		}
		mHandler.sendEmptyMessage(4);
	}

	private void selectAllOrNull(boolean flag)
	{
		// Only the flags change here; the list redraws when select sends message 4.
		for (InstalledResource soft : installedResourceList)
		{
			soft.isChecked = flag;
		}
	}

	private void backupToServer()
	{
		// Clearing first keeps items unchecked since the last press out of the new request.
		backupList.clear();
		for (InstalledResource isUpdataResource : installedResourceList)
		{
			if (isUpdataResource.isChecked)
			{
				backupList.add(isUpdataResource);
			}
		}
		// With nothing checked, no dialog is shown and no request is sent.
		if (backupList.size() > 0)
		{
			mChangeLoading.show();
			mBackupNum = backupList.size();
			// request below handles schema 1029 by sending backupList to the server.
			requestData(1029);
		}
	}

	@Override
	protected void request(int schemaDef)
	{
		switch (schemaDef)
		{
		case 1029:
			requestUserSoftBackup(schemaDef);
			break;
		default:
			break;
		}

	}

	private void requestUserSoftBackup(int schemaDef)
	{
		UserSoftBackupRequestData data = new UserSoftBackupRequestData();
		// The request holds the same list object as backupList; it is not copied.
		data.installedResourceList = backupList;
		mEngine.request(this, schemaDef, data);
	}

	@Override
	public void onProtocalSuccess(Object obj)
	{
		if (obj instanceof UserSoftBackupResponseData)
		{
			UserSoftBackupResponseData userSoftBackupResponseData = (UserSoftBackupResponseData) obj;
			// Only result code 0 continues. Any other code closes the dialog and shows the tip.
			if (userSoftBackupResponseData.commonResult.code == 0)
			{
				// The success work goes through the handler as message 0 rather than running
				// inside this callback.
				mHandler.sendEmptyMessage(0);
			}
			else
			{
				mChangeLoading.dismiss();
				AppToast.getToast().show(userSoftBackupResponseData.commonResult.tips);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes installedResourceList directly, so this relies on the adapter
		// showing that list in the same order.
		installedResourceList.get(position).isChecked = !installedResourceList.get(position).isChecked;
		mHandler.sendEmptyMessage(4);
	}
}
