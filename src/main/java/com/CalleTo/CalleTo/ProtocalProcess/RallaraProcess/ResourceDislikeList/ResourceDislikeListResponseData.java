/*
 * Result of a dislikeList response: the common code, tips and uid, plus the parsed resources.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeList;

import com.CalleTo.CalleTo.ProtocalProcess.Default.CommonResult;
import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;

import java.util.ArrayList;

public class ResourceDislikeListResponseData {
    public ArrayList<Resource> disLikeResourceList = null;

    public CommonResult commonResult = new CommonResult();

    /**
     * The list is created up front so the parser can append to it without a null check.
     */
    public ResourceDislikeListResponseData() {
        disLikeResourceList = new ArrayList<Resource>();
    }
}
