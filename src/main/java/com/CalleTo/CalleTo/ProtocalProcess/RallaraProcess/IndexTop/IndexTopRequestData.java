/*
 * Empty request payload: an index/top request carries no command-specific fields.
 */
package com.CalleTo.CalleTo.ProtocalProcess.RallaraProcess.IndexTop;

public class IndexTopRequestData {
	public IndexTopRequestData() {
		
	}
}
