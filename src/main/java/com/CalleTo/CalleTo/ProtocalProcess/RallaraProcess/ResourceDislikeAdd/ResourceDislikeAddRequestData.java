/*
 * Four string fields, each empty by default, copied into the dislikeAdd request's resourceInfo.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeAdd;

public class ResourceDislikeAddRequestData {
    public String itemId = "";
    public String logourl = "";
    public String packageName = "";
    public String name = "";
}
