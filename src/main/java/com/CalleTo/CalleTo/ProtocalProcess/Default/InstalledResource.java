/*
 * A Resource subtype for an installed package, adding a suffix and a selection flag that starts
 * true.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Default;

public class InstalledResource extends Resource {
	private static final long serialVersionUID = 1L;
	/**
	 * These hide Resource's name, packageName and version; these copies start null, not empty.
	 */
	public String name;
	public String packageName;
	public String version;
	public String suffix;
	public boolean isChecked = true;// 是否选中状态
}
