/*
 * Shows a Base64-encoded photo in an ImageView by writing it to a file once and then loading that
 * file through Universal Image Loader.
 */
package com.galnelia.yyb.util;

import android.util.Base64;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

public class ImageLoadUtils {

    // photoStr为Base64图片，先存到path再显示；为空或失败时显示默认图
    public static void setImageByPhotoStr(String photoStr, ImageView view, String path) {
        if (StringUtil.strIsNullOrEmpty(photoStr)) {
            // An empty URI makes the loader show its configured empty-URI image instead of loading
            // anything.
            ImageLoader.getInstance().displayImage("", view);
            return;
        }
        try {
            // An existing file at path is reused as it is. The string is decoded and written only
            // the first time.
            if (!new File(path).exists()) {
                byte[] bytes = Base64.decode(photoStr, Base64.DEFAULT);
                FileOutputStream out = new FileOutputStream(path);
                out.write(bytes);
                out.close();
            }
            // A failure anywhere above, including bad Base64, falls back to the same empty-URI
            // image.
            ImageLoader.getInstance().displayImage("file://" + path, view);
        } catch (Exception e) {
            ImageLoader.getInstance().displayImage("", view);
        }
    }
}
