/*
 * Holds the single uuid sent as the command info of a block/create request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockCreate;

/**
 * @category 拉黑
 *
 */
public class BlockCreateRequestData {
	public String uuid = "";
}
