/*
 * Holds the single uuid sent as the command info of a block/destroy request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy;

/**
 * @category 取消拉黑
 *
 */
public class BlockDestroyRequestData {
	public String uuid = "";
}
