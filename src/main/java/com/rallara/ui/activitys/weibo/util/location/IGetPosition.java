package com.rallara.ui.activitys.weibo.util.location;

/**
 * 线程回调接口
 * @ClassName: IGetPosition
 *
 */
public interface IGetPosition
{
	/**
	 * 线程回调方法
	 */
	void OnPositionBack(Position resPosition);
}
