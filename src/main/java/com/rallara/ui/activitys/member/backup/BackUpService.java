/*
 * Copies the APK files of selected installed apps into a backup directory on external storage,
 * working off the main thread. onStart reads an ArrayList of InstalledResource from the starting
 * intent under BACKUP_KEY and hands the service itself, as a Runnable, to the shared thread pool.
 * run then deletes and recreates the backup directory, asks SoftHandler for each app's source
 * path, and copies that file to "<name>.apk". Once run has set isBackup, start requests are
 * ignored until the loop finishes and the service stops itself.
 */
package com.rallara.ui.activitys.member.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.CalleTo.DataUtil.thread.ThreadPoolFactory;
import com.CalleTo.CalleTo.ProtocalProcess.Default.InstalledResource;
import com.rallara.ui.info.SoftHandler;
import com.rallara.ui.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class BackUpService extends Service implements Runnable
{
	/**
	 * SoftBackupActivity puts its list of checked resources under this same key, and onStart reads
	 * it back with getSerializableExtra.
	 */
	public static final String BACKUP_KEY = "backUp";
	private ArrayList<InstalledResource> backupList = null;
	/**
	 * Set true at the top of run and false just before stopSelf; onStart skips both the list read
	 * and the dispatch while it is true.
	 */
	private boolean isBackup = false;
	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		if (!isBackup)
		{
			// The unchecked cast holds only because the sender stores an
			// ArrayList<InstalledResource> under this key.
			backupList = (ArrayList<InstalledResource>) intent.getSerializableExtra(BACKUP_KEY);
			ThreadPoolFactory.getInstance().execute(this);
		}
	}

	@Override
	public void run()
	{
		isBackup = true;
		// Clearing first leaves only the current selection in the directory, so an app backed up
		// earlier but not chosen now loses its copy.
		this.clearBackUpData();
		InstalledResource soft = null;
		for (Iterator<InstalledResource> iterator = backupList.iterator(); iterator.hasNext();)
		{
			soft = iterator.next();
			// A null path means the app's source could not be resolved, and that app is skipped.
			String oldPath = SoftHandler.getSourceDir(this, soft.packageName);
			if(oldPath != null)
			{
				backupFile(oldPath, soft.name);
			}
		}
		isBackup = false;
		stopSelf();
	}

	private void backupFile(String oldPath, String appName)
	{
		// The target is named from the app's display name, so two apps with the same name write to
		// one file and the later copy wins, because FileOutputStream truncates.
		File newfile = FileUtil.createNewFile(FileUtil.BACKUP_TO_SDCARD_PATH, appName + ".apk");
		if (FileUtil.isEixstsFile(oldPath))
		{
			InputStream inStream = null;
			OutputStream outStream = null;
			try
			{
				inStream = new BufferedInputStream(new FileInputStream(oldPath), 1024 * 32);
				outStream = new BufferedOutputStream(new FileOutputStream(newfile), 1024 * 32);
				byte[] buffer = new byte[1024 * 4];
				int n;
				// read returns -1 at end of stream, and the last chunk may be shorter than 4 KB,
				// so only n bytes are written each time.
				while ((n = inStream.read(buffer)) != -1)
					outStream.write(buffer, 0, n);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					// Closing the buffered output stream flushes its last bytes. Errors are only
					// printed, so run never learns that a copy failed.
					if (inStream != null)
						inStream.close();
					if (outStream != null)
						outStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Overwrites the record file, because FileWriter is opened without append, with three lines:
	 * an empty line, the current time as yyyy-MM-dd HH:mm:ss, and the app name.
	 */
	private void saveBackUpSuccess(String appName)
	{
		BufferedWriter bufw = null;
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		String backupDate = sd.format(ts);
		// mkdirs creates the parent directories so that FileWriter can open the file.
		new File(FileUtil.BACKUPUSERINFO_SDCARD_PATH).mkdirs();
		try
		{
			bufw = new BufferedWriter(new FileWriter(FileUtil.BACKUP_TO_USERINFO));
			bufw.write("");
			bufw.newLine();
			bufw.write(backupDate);
			bufw.newLine();
			bufw.write(new String(appName));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (bufw != null)
					bufw.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	private void clearBackUpData()
	{
		// Without external storage the directory is left as it is and the copies that follow go
		// ahead anyway.
		if (FileUtil.isExistSdCard())
		{
			FileUtil.delFiles(FileUtil.BACKUP_TO_SDCARD_PATH);
			FileUtil.createNewDir(FileUtil.BACKUP_TO_SDCARD_PATH);
		}
	}
}
