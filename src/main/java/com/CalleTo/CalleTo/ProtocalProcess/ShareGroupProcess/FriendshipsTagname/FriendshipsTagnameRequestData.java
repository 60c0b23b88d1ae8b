/*
 * Carries the uuid and tag name that are sent together in one friendships/tagname request.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsTagname;

/**
 * 标签绑定
 */
public class FriendshipsTagnameRequestData {
    public String uuid = "";//唯一码
    public String tagname = "";//标签分类
}
