/*
 * Appends timestamped text lines to a local log file, and later reads the whole file back as bytes
 * and deletes it. The constructor gets the File from FileUtil.createNewFile and takes the version
 * string from CalleTo. updateLog appends to that File path and upLoadAndClean empties it. Each
 * upload therefore carries only the lines written since the previous one.
 */
package com.rallara.log;

import android.content.Context;

import com.CalleTo.CalleTo.CalleTo;
import com.rallara.ui.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FLogFile {

	public static final String TAG = "FLogFile";

	// 记录本地action的log时进行本地创建文件个名称
	private static final String mLogFileName = "FL_WB_Log";

	private File mLogFile = null;

	// 版本信息
	private String versionInfo;

	private Context mContext;

	public FLogFile(Context context) {
		mContext = context;
		mLogFile = FileUtil.createNewFile(FileUtil.LOG_FILE_PATH, mLogFileName);

		CalleTo engine = new CalleTo(mContext);
		// Appended to every log line. setVersionInfo can replace it later.
		versionInfo = engine.getActionLogModule();

	}

	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	/**
	 * 向本地log文件追加一条记录
	 * 
	 * @param content
	 *            记录内容
	 * @return false 表示没成功，true 表示成功
	 */

	public boolean updateLog(String content) {
		try {
			// Each line is time, content and version joined by " - " and ended by CRLF. For
			// example, content "5" gives "<time> - 5 - <version>\r\n".
			String logStr = new String();
			//取当前时间
			logStr += getCurTime();
			//记录内容
			logStr += " - ";
			logStr += content;
			logStr += " - ";
			//版本信息
			logStr += versionInfo;
			//每条记录换行
			logStr += "\r\n";
			// Mode "rw" creates the file when it is absent. Appends still work after
			// upLoadAndClean has deleted the log.
			RandomAccessFile randomFile = new RandomAccessFile(mLogFile, "rw");
			try {
			// 文件长度
			long fileLength = mLogFile.length();
			// Seeking to the current length makes the write append instead of overwriting from
			// offset zero.
			randomFile.seek(fileLength);
			// 将字符串转化为字节数组
			byte[] bytes = logStr.getBytes("utf-8");
			randomFile.write(bytes);
			} finally {
			//随机文件的关闭
			randomFile.close();
			}
		} catch (FileNotFoundException e) {
			//文件未找到异常
			e.printStackTrace();
			// On any failure the method returns false and that line is not written.
			return false;
		} catch (IOException e) {
			//IO流的异常
			e.printStackTrace();
			return false;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 读取log文件内容用于上发，读取后删除本地log文件
	 * 
	 * @return 读取到的log文件内容；文件不存在或者读取出错时为null
	 */
	public byte[] upLoadAndClean() {

		byte[] logsBuf;
		// The finally block deletes the log on every path. This includes a failed read that
		// returns null, so those lines are dropped too.
		try {
			// 初始化读文件流
			BufferedInputStream in = new BufferedInputStream(
					new FileInputStream(mLogFile));
			try {
			//文件长度
			int logSize = (int) mLogFile.length();
			// The buffer is sized from the file length at this moment. An empty file yields an
			// empty array.
			logsBuf = new byte[logSize];
			in.read(logsBuf, 0, logSize);
			} finally {
			in.close();
			}
		} catch (FileNotFoundException e) {
			// 读文件异常
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			// 读文件异常
			e.printStackTrace();
			return null;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			//删除文件
			deleteFile();
			
		}
		return logsBuf;
	}

	/**
	 * 取当前系统时间
	 * 
	 * @return 格式为 yyyy-MM-dd HH:mm:ss 的时间字符串
	 * */
	public String getCurTime() {
		//取系统时间以年月日等格式输出
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());

		String str = formatter.format(curDate);
		return str;
	}

	public boolean deleteFile() {
		// Returns false when the file does not exist, for example after an earlier upload.
		return mLogFile.delete();
	}

}
