/*
 * Copies an image from a URL or a local file path into the public Pictures directory on a new
 * thread. It then shows a toast through the activity's UI thread with either the saved path or a
 * failure message. Only the toast runs on the main thread, because Android does not allow network
 * I/O there.
 */
package com.telnonia.android.main.business.personinfo;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.telnonia.android.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 把网络图片或本地图片保存到系统的图片目录
 */
public class DownloadImage {

    /**
     * 在新线程中保存,完成后在主线程提示保存位置
     *
     * @param url 图片网址或本地路径
     */
    public static void downloadSingleImage(final String url, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    String name = Uri.parse(url).getLastPathSegment();
                    File file = new File(dir, name == null ? System.currentTimeMillis() + ".jpg" : name);
                    // Anything starting with "http", which includes https, is opened as a URL, and
                    // every other string is read as a local path. Both streams close when the
                    // block ends, including on error.
                    try (InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(url);
                         OutputStream out = new FileOutputStream(file)) {
                        FileUtils.copy(in, out);
                    }
                    message = "图片已保存到" + file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "图片保存失败";
                }
                // The message is copied into a final local so the inner Runnable can capture it.
                final String toast = message;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
