/*
 * Carries the result of block/create: the common code, tips and uid, plus the uuid read back from
 * the reply.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.BlockCreate;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;

/**
 * @category 拉黑
 *
 */
public class BlockCreateResponseData {
	public String uuid = "";
	public CommonResult commonResult = new CommonResult();
	public BlockCreateResponseData(){
		
	}
}
