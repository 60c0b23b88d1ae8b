/*
 * Carries an image upload's file suffix, ".jpg" by default, and its raw bytes.
 */
package com.CalleTo.CalleTo.ProtocalProcess.UploadImage;

public class UploadImageRequestData {
	public String suffix=".jpg";
	public byte[] imageData = null;
}
