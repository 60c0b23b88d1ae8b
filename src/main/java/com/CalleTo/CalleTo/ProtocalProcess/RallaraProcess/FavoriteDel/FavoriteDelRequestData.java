/*
 * Carries the item id for a favorite/del request; it is "1" until set.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.FavoriteDel;

public class FavoriteDelRequestData {
	public String itemId="1";
    public FavoriteDelRequestData()
    {
    }
}
