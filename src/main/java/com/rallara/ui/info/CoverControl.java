/*
 * Decides whether a cover screen is shown and loads its images from files under COVER_PATH. Image
 * names and the time window come from the "fl_save_time" preferences, and each image file is named
 * by the MD5 of its stored string. isNeedShowCover requires the current time to fall within the
 * stored begin and end times and the cover path to exist.
 */
package com.rallara.ui.info;

import android.graphics.drawable.Drawable;

import com.rallara.application.App;
import com.rallara.ui.utils.FileUtil;
import com.rallara.ui.utils.PreferencesUtil;
import com.rallara.ui.utils.image.MD5;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

/**
 * 封面控制类
 * 
 */
public class CoverControl
{
	/** 封面文件夹路径 **/
	public static final String COVER_PATH = FileUtil.COVER_PATH;
	private PreferencesUtil _preference = null;
	
	public CoverControl()
	{
		_preference = App.getPre("fl_save_time");
	}
	
	/**
	 * 获取背景
	 * @return
	 */
	public Drawable getBackgroundDrawable(){
		String _bgPic = _preference.getString("bgpic");
		// A missing preference gives null; otherwise Drawable.createFromPath returns null itself
		// when the file cannot be read or decoded.
		return _bgPic != null ? Drawable.createFromPath(COVER_PATH + MD5.toMd5(_bgPic.getBytes())) : null;
	}
	/**
	 * 获取logo的gif
	 * @return
	 */
	public InputStream getLogoPicGif(){
		String logo = _preference.getString("logopic");
		if(logo != null){
			try
			{
				// The caller owns the returned stream and must close it; a missing file gives
				// null.
				return new FileInputStream(COVER_PATH + MD5.toMd5(logo.getBytes()));
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取logo
	 * @return
	 */
	public Drawable getLogoDrawable(){
		String logo = _preference.getString("logopic");
		return logo != null ? Drawable.createFromPath(COVER_PATH + MD5.toMd5(logo.getBytes())) : null;
	}
	
	/**
	 * 获取中间的gif
	 * @return
	 */
	public InputStream getTextPicGif(){
		String text = _preference.getString("textPic");
		if(text != null){
			try
			{
				return new FileInputStream(COVER_PATH + MD5.toMd5(text.getBytes()));
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取中间文字背景
	 * @return
	 */
	public Drawable getTextDrawable(){
		String text = _preference.getString("textPic");
		return text != null ? Drawable.createFromPath(COVER_PATH + MD5.toMd5(text.getBytes())) : null;
	}

	/**
	 * 是否在控制显示的时间内
	 * 
	 * @return
	 */
	private boolean isInTime(){
		boolean _isInTime = false;		
		try
		{
			String _start = _preference.getString("beginTime");
			String _end = _preference.getString("endTime");
			// With no begin time the cover is never in time. A bad or missing end time parses to
			// 0, so the upper bound fails. A bad begin time parses to 0 and leaves only the end
			// bound, so an unparsable begin with a future end gives true.
			if(_start != null)
			{
				long _startTime = formatTimeToMillisecond(_start);
				long _endTime = formatTimeToMillisecond(_end);
				long _currentTime = System.currentTimeMillis();
				if (_currentTime >= _startTime && _currentTime <= _endTime)
					_isInTime = true;
			}
		}
		catch (Exception e)
		{}		
		return _isInTime;
	}
	/**
	 * 判断是否需要显示封面
	 * 
	 * @return
	 */
	public boolean isNeedShowCover(){
		// 判断时间和是否存在资源文件
		return isInTime() && FileUtil.isEixstsFile(COVER_PATH);
	}

	/**
	 * 格式化时间至毫秒，解析失败返回0
	 * 
	 * @param time
	 * @return
	 */
	private long formatTimeToMillisecond(String time) throws Exception{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
		long millisecond = 0L;
		try
		{
			// sdf.parse throws on null or malformed text, such as a value without seconds, and the
			// catch turns that into 0.
			millisecond = sdf.parse(time).getTime();	
		}
		catch (Exception e)
		{
		}
		return millisecond;
	}

}
