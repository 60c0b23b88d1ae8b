/*
 * Copies the error lines that one process writes to logcat into a file. onStart reads the target
 * pid from the "pid" extra, names the log file after the current day and starts the single worker
 * thread. The worker first calls needRecord every five seconds until it returns false, and each
 * call reopens the output stream. It then repeats a cycle of dumping logcat, appending matching
 * lines and clearing the log until isStop is set. mOutStream and isStop are shared between the
 * service and the worker.
 */
package com.rallara.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ErrorMonitor extends Service {

	/**
	 * volatile so the worker thread sees the flag that onDestroy sets on the main thread.
	 */
	private volatile boolean isStop;

	public FileOutputStream mOutStream;

	public static final String TAG = "ERRORMONITOR";

	/**
	 * -2 is the value before onStart and differs from the -1 that getPid returns for unparsable
	 * lines, so such lines never match the default.
	 */
	public static int pid = -2;
	public static String mSplit = "---------------------------------\r\n";

	public static final String STR_PID = "pid";
	private String mLogFile;

	public static File DirFile = new File(Environment
			.getExternalStorageDirectory()
			+ "/data/error/");

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		try {
			// isStop is only set after 1.2 seconds, so the worker, which sleeps one second per
			// pass, keeps running during that time.
			Thread.sleep(1200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		isStop = true;
	}

	private Thread mTask = new Thread() {
		@Override
		public void run() {
			// The loop leaves once needRecord returns false: external storage not mounted, or
			// data/debug missing or not a directory.
			while (needRecord()) {
				if (isStop) {
					break;
				}
				try {
					Thread.sleep(5 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Looper.prepare();
			ArrayList<String> commandLine = new ArrayList<String>();
			commandLine.add("logcat");
			// "-d" dumps the current buffer and exits, and "-v brief" gives lines like "E/Tag(
			// 1234): text", the form that getPid and the "E" test rely on.
			commandLine.add("-d");
			commandLine.add("-v");
			commandLine.add("brief");
			ArrayList<String> commandLine1 = new ArrayList<String>();
			commandLine1.add("logcat");
			// "-c" clears the buffer after each dump so the next pass does not write the same
			// lines again.
			commandLine1.add("-c");
			Process process = null;
			try {
				while (true) {
					if (isStop) {
						break;
					}
					Thread.sleep(1000);
					// 获取日志
					process = Runtime.getRuntime().exec(
							commandLine.toArray(new String[commandLine.size()]));
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(process.getInputStream()),
							1024);
					String line = bufferedReader.readLine();
					while (line != null) {
						// 只记录满足以下条件的行:
						// pid 与目标进程一致
						// 是error
						// 不是自己打印的
						if (mOutStream == null || pid != getPid(line)
								|| line.indexOf(TAG) != -1
								|| !line.trim().startsWith("E")) {
							line = bufferedReader.readLine();
							continue;
						}
						line += "\r\n";
						// Each kept line is preceded by the separator and ended with CRLF, and the
						// stream is flushed once per dump.
						mOutStream.write(mSplit.getBytes());
						mOutStream.write(line.getBytes());
						line = bufferedReader.readLine();
					}
					if (mOutStream != null) {
						mOutStream.flush();
					}
					// 用完清空
					process.destroy();
					Process clear = Runtime.getRuntime().exec(
							commandLine1.toArray(new String[commandLine1
									.size()]));
					// Waiting for the clear to finish keeps the next dump from reading lines
					// already written.
					clear.waitFor();
					clear.destroy();
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
			closeOutStream();
			Looper.myLooper().quit();
			Thread.currentThread().interrupt();
		}
	};

	public void onStart(Intent intent, int startid) {
		setForeground(true);
		try {
			pid = intent.getExtras().getInt("pid");
			mLogFile = getDate();
			isStop = false;
			if (!DirFile.exists()) {
				DirFile.mkdirs();
			}
			// A running worker is reused on repeated starts; once it has ended, start throws
			// IllegalThreadStateException, which the catch below absorbs.
			if (!mTask.isAlive()) {
				mTask.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int getPid(String line) {
		int pid = -1;
		// line = "i(7664):"
		int left = line.indexOf('(');
		int right = line.indexOf(')');
		// For "E/Tag( 7664): text" the text between the first '(' and the first ')' trims to 7664;
		// missing or misordered parentheses, or a non-number inside, leave -1.
		if (left != -1 && right != -1 && right > left) {
			try {
				int i = left + 1;
				pid = Integer.parseInt(line.substring(i, right).trim());
			} catch (Exception e) {
			}
		}
		return pid;
	}

	private void closeOutStream() {
		if (mOutStream != null) {
			try {
				mOutStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mOutStream = null;
		}
	}

	// 获取系统时间
	public String getDate() {
		// The name changes once per day, so restarts on the same day use the same file name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	public boolean needRecord() {
		boolean _res = false;
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			String Dirpath = sdCardDir.getPath() + File.separator + "data"
					+ File.separator + "debug";
			File recordDir = new File(Dirpath);
			if (recordDir.exists()) {
				if (recordDir.isDirectory()) {
					_res = true;
					File saveFile = new File(recordDir, mLogFile);
					try {
						closeOutStream();
						// Opened without append, so every pass of the waiting loop truncates this
						// file.
						mOutStream = new FileOutputStream(saveFile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			} else {
				try {
					File saveFile = new File(DirFile, mLogFile);
					if (!saveFile.exists()) {
						saveFile.createNewFile();
					}
					closeOutStream();
					// When data/debug is absent, the file under DirFile is opened for append, so
					// runs on the same day add to one file; this stream is the one the dump loop
					// writes to.
					mOutStream = new FileOutputStream(saveFile, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				_res = false;
			}
		}
		return _res;
	}
}
