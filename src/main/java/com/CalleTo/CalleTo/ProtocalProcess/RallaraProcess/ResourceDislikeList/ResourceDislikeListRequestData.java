/*
 * Page number held as a string, "1" by default.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeList;

public class ResourceDislikeListRequestData {
    public String pageNum = "1";
}
