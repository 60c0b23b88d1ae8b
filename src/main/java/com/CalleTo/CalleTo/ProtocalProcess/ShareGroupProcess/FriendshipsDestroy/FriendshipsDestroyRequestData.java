/*
 * Carries the uuid a caller fills in before a friendships/destroy request is built from it.
 */
package com.CalleTo.CalleTo.ProtocalProcess.ShareGroupProcess.FriendshipsDestroy;

public class FriendshipsDestroyRequestData {
    public String uuid = "";//唯一码
}
