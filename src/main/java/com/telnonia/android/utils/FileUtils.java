/*
 * Provides a recursive delete, a whole-stream read as UTF-8, and a buffered copy. readString
 * builds on copy; copy leaves closing to its caller, while readString closes its input.
 */
package com.telnonia.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {
    /**
     * 删除文件,或连同其内容删除文件夹
     */
    public static void delete(File file) {
        // listFiles gives null for a plain file, which ends the recursion. Children are deleted
        // first because File.delete only removes an empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 读出流的全部内容(UTF-8)并关闭流
     */
    public static String readString(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(input, out);
            return out.toString("UTF-8");
        }
    }

    /**
     * 把输入流的内容全部写到输出流,两者都不关闭
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read returns -1 only at end of stream. Each chunk of up to 8192 bytes is written with
        // its actual length.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
