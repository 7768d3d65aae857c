/*
 * Replaces an ImageView's image with a file of the given name from the app-private skin directory
 * when that file exists and decodes. Otherwise the view keeps its layout image.
 */
package com.telnonia.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * 皮肤工具类:皮肤包已下载解压时,用其中的图片替换布局自带的图片
 */
public class SkinUtils {
    public static void setSkin4Src(Context context, ImageView imageView, String fileName) {
        // getDir creates the directory under the app's private storage if it is missing.
        File skinFile = new File(context.getDir(AllVersionsSkinUtils.SKIN_DIR, Context.MODE_PRIVATE), fileName);
        if (skinFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(skinFile.getAbsolutePath());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
