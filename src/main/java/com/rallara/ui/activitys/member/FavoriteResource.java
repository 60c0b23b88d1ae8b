/*
 * Pairs a favorite Resource with whether its row's tip is open.
 */
package com.rallara.ui.activitys.member;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;

public class FavoriteResource
{
	public Resource mResource;
	public boolean isShow = false;
}
