package com.rallara.ui.activitys.weibo.util.location;

/**
 * 一个基站的标识，作为定位请求中 cell_towers 的一项。
 * 
 * The values are kept as the decimal strings GetCurPositionTool builds. On CDMA the lac field
 * holds the network id and the mnc field the system id, and cdma is true.
 */
public class CellIdData
{
	/** 基站编号（CDMA 为 base station id） */
	public String cellid = null;

	/** 位置区码（CDMA 为 network id） */
	public String lac = null;

	/** 移动国家码 */
	public String mcc = null;

	/** 移动网络码（CDMA 为 system id） */
	public String mnc = null;

	/** 是否 CDMA 网络 */
	public boolean cdma = false;

	public void setCellid(String cellid)
	{
		this.cellid = cellid;
	}

	public void setLac(String lac)
	{
		this.lac = lac;
	}

	public void setMcc(String mcc)
	{
		this.mcc = mcc;
	}

	public void setMnc(String mnc)
	{
		this.mnc = mnc;
	}

	public void setCdma(boolean cdma)
	{
		this.cdma = cdma;
	}
}
