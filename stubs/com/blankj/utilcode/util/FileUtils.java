// Stand-in for the utilcode library's FileUtils: written from this app's calls.
package com.blankj.utilcode.util;

import java.io.File;

/**
 * File deletion.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the directory with everything in it.
     *
     * @return true when it is gone (or was never there)
     */
    public static boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    deleteFile(file);
                }
            }
        }
        return deleteFile(dir);
    }

    /**
     * Deletes the file.
     *
     * @return true when it is gone (or was never there)
     */
    public static boolean deleteFile(File file) {
        return file.delete() || !file.exists();
    }
}
