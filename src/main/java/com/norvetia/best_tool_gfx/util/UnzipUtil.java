/*
 * Extracts every entry of the zip archive at the given path into a target directory, creating that
 * directory in the constructor and any parent folders as files are written. Entries whose resolved
 * path falls outside the target are skipped. Any exception is logged and stops extraction, and
 * files already written stay in place.
 */
package com.norvetia.best_tool_gfx.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {

    private String zipFile;
    private String location;

    public UnzipUtil(String zipFile, String location) {
        this.zipFile = zipFile;
        // location is joined to entry names by plain concatenation, so it must end with a
        // separator. For example, with "/out/" an entry "a/b.txt" becomes "/out/a/b.txt".
        this.location = location;
        dirChecker("");
    }

    public void unzip() {
        try {
            FileInputStream inputStream = new FileInputStream(zipFile);
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            // The canonical form resolves ".." and links, so an entry "../x" under "/out/"
            // resolves to "/x" and fails the prefix test against "/out/".
            String basePath = new File(location).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + entry.getName());

                // Skip entries that would end up outside the target directory
                if (!new File(location + entry.getName()).getCanonicalPath().startsWith(basePath)) {
                    continue;
                }

                if (entry.isDirectory()) {
                    dirChecker(entry.getName());
                } else {
                    // An archive need not list a file's folders as entries of their own.
                    new File(location + entry.getName()).getParentFile().mkdirs();
                    FileOutputStream outputStream = new FileOutputStream(location + entry.getName());
                    // Copies in 8 KB chunks until read returns -1 at the end of the current entry.
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, count);
                    }
                    outputStream.close();
                    zipInputStream.closeEntry();
                }
            }

            zipInputStream.close();

        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
        }
    }

    private void dirChecker(String dir) {
        File file = new File(location + dir);
        if (!file.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }
    }
}
