/*
 * Item ids, empty by default, sent as the dislikeDel itemIds array.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.ResourceDislikeDel;

import java.util.ArrayList;

public class ResourceDislikeDelRequestData {
    public ArrayList<String> itemIds = new ArrayList<>();
}
