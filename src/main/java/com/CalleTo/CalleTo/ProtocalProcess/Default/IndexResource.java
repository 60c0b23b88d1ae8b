/*
 * A Resource subtype with no fields of its own.
 */
package com.CalleTo.CalleTo.ProtocalProcess.Default;

public class IndexResource extends Resource {
	private static final long serialVersionUID = 1L;

}
