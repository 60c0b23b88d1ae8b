/*
 * Carries the uuid a caller fills in before a friendships/create request is built from it.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsCreate;

public class FriendshipsCreateRequestData {
    public String uuid = "";//唯一码	
}
