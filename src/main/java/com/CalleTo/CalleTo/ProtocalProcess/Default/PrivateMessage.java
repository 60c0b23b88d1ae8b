package com.CalleTo.CalleTo.ProtocalProcess.Default;

/**
 * All fields start as empty strings rather than null.
 */
public class PrivateMessage {
	public String id = ""; // 私信的 id（查询与某个用户的私信记录是可以根据本值进行查询更多的内容）
	public String text = ""; // 私信的 内容（例如：你好啊）
	public String created_at = ""; // （该信息的“时间戳”）
	public String uuid = ""; // （发送者的“用户名”）
}
