package com.rallara.ui.activitys.weibo.util.location;

/**
 * 定位结果（经纬度，单位为度）
 * 
 * A failed lookup leaves both coordinates at their defaults, 0.0, which is what
 * GetCurPositionTool hands back when neither the cell/Wi-Fi request nor GPS gives a fix.
 */
public class Position
{
	/** 查询失败时的默认纬度 */
	public static final double DEFAULT_LATITUDE = 0.0;

	/** 查询失败时的默认经度 */
	public static final double DEFAULT_LONGITUDE = 0.0;

	/** 纬度 */
	private double latitude = DEFAULT_LATITUDE;

	/** 经度 */
	private double longitude = DEFAULT_LONGITUDE;

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}
}
