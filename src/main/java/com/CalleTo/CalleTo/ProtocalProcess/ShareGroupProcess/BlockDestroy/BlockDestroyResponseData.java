/*
 * Carries the result of block/destroy: the common code, tips and uid, plus the uuid read back from
 * the reply.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockDestroy;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

/**
 * @category 取消拉黑
 *
 */
public class BlockDestroyResponseData {
	public String uuid = "";
	public CommonResult commonResult = new CommonResult();
	public BlockDestroyResponseData(){
		
	}
}
