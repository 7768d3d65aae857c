/*
 * Extracts every entry of a zip file under an output directory, creating directories as needed and
 * copying each file entry's bytes straight from the zip stream.
 */
package com.telnonia.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压工具类
 */
public class ZipUtils {
    public static void unZipFolder(String zipFileString, String outPathString) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Each entry name is resolved relative to outPathString, keeping its inner
                // folders.
                File file = new File(outPathString, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created for file entries as well, because an archive need not
                // list separate directory entries.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // copy reads until the end of the current entry. The zip stream must stay open
                    // for the next entry, so only the output is closed here.
                    FileUtils.copy(in, out);
                }
            }
        }
    }
}
