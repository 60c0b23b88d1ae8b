/*
 * Holds one topic list row: its resource, its download task info, a computed state and an
 * update-time text.
 */
package com.rallara.ui.activitys.details;

import com.CalleTo.CalleTo.ProtocalProcess.Default.Resource;
import com.rallara.dplug.downlodInfo.DownTaskInfo;

public class TopicDetail {
    public DownTaskInfo mDownTaskInfo;
    public Resource mResource;
    public int mResourceState = 0;//资源状态
    public String resourceUpdateTime = "";//资源的更新时间。比如明天更新第2集
}
