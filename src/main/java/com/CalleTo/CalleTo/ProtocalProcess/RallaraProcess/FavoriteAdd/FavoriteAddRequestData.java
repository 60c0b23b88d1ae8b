/*
 * Carries the item id for a favorite/add request; it is "1" until set.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteAdd;

public class FavoriteAddRequestData {
	public String itemId="1";
    public FavoriteAddRequestData()
    {
    }
}
