package com.rallara.ui.utils.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;

import com.rallara.ui.activitys.weibo.util.FacesUtil;

public class RallaraImageGetter implements Html.ImageGetter {
    final String RALLARA_FACE_SCHEME = "flexp";

    Activity mActivity;

    public RallaraImageGetter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        try {
            if (isFace(source)) {
                Drawable face = mActivity.getResources().getDrawable(FacesUtil.getFacesByName(getFaceName(source)));
                // Html draws using the drawable's bounds; without them the face would have zero
                // size.
                face.setBounds(0, 0, face.getIntrinsicWidth(), face.getIntrinsicHeight());
                return face;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean isFace(String faceUrl) {
        return RALLARA_FACE_SCHEME.equals(Uri.parse(faceUrl).getScheme());
    }

    private String getFaceName(String faceUrl) {
        return Uri.parse(faceUrl).getHost();
    }
}
