/*
 * Turns an image URL into a drawable by way of a local file. The URL is mapped to a file path, the
 * image is downloaded there only if the file is missing, and it is then decoded from that path,
 * optionally with rounded corners.
 */
package com.rallara.ui.cache;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.rallara.ui.utils.AppUtil;
import com.rallara.ui.utils.FileUtil;
import com.rallara.ui.utils.image.ImageDownload;

public class DownloadFile {
	protected static Drawable loadImageFromUrl(String imageUrl, boolean isRound) {
		Drawable picDrawable = null;
		if (imageUrl != null) {
			try {
			    String filePath = FileUtil.getPhotoPath(imageUrl);
			    if (FileUtil.isEixstsFile(filePath)) {
			        if (isRound)
			            picDrawable = getRoundedDrawable(filePath);
			        else 
			            picDrawable = Drawable.createFromPath(filePath);
			    } else if (ImageDownload.save(imageUrl)) {
			        if (isRound)
			            picDrawable = getRoundedDrawable(filePath);
                    else 
                        picDrawable = Drawable.createFromPath(filePath);
			    }
			} catch (Exception e) {   }
		}
		
		return picDrawable;
	}
	
	private static BitmapDrawable getRoundedDrawable(String filePath) {
	    // Corners are rounded with a radius of 7.
	    return AppUtil.BitmapToDrawable(AppUtil.getRoundedCornerBitmap(BitmapFactory.decodeFile(filePath), 7f));
	}
}
