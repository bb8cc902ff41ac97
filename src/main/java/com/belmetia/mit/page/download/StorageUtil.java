/*
 * Holds the root path for offline storage in a static field and builds each user's directory as
 * root + "/" + userId. It writes text or a stream to a named file in a directory, replacing any
 * file already there, and reads a whole text file back as one string. setStorePath must run before
 * any directory method, because otherwise the root concatenates as "null".
 */
package com.belmetia.mit.page.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class StorageUtil {

    /**
     * Shared by every caller in the process; changing it moves where every user directory is
     * looked up.
     */
    public static String storePath;

    public static String getStorePath() {
        return storePath;
    }

    public static void setStorePath(String storePath) {
        StorageUtil.storePath = storePath;
    }

    public static File createUserDir(String userId) {
        File cacheDir = new File(storePath + "/" + userId);
        // Also tries mkdirs when the path exists as a file; the File is returned whether or not
        // mkdirs succeeded.
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Unlike createUserDir, this never creates anything, so readers return null or empty results
     * for users who never downloaded.
     */
    public static File getUserDir(String userId) {
        File cacheDir = new File(storePath + "/" + userId);
        if (!cacheDir.exists()) {
            return null;
        }
        return cacheDir;
    }

    /**
     * The old file is deleted first, so the result never holds leftover text. FileWriter writes
     * with the platform default charset, and the finally block closes the writer even when the
     * write fails.
     */
    public static void saveToFile(File dir, String toStoreName, String stringToSave) throws IOException {
        FileWriter fileWriter = null;
        try {
            File file = new File(dir, toStoreName);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            file.createNewFile();
            fileWriter = new FileWriter(file);
            fileWriter.write(stringToSave);
            fileWriter.flush();
        } finally {
            if (fileWriter != null) {
                fileWriter.close();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks and closes the caller's input stream as well as the output file.
     */
    public static void saveToFile(File imgDir, String toStoreName, InputStream inputStream) throws IOException {
        FileOutputStream out = null;
        try {
            File imgFile = new File(imgDir, toStoreName);
            if (imgFile.exists() && imgFile.isFile()) {
                imgFile.delete();
            }
            out = new FileOutputStream(imgFile);
            byte[] cache = new byte[1024];
            int len;
            while ((len = inputStream.read(cache)) != -1) {
                out.write(cache, 0, len);
                out.flush();
            }
        } finally {
            inputStream.close();
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * A file that cannot be opened gives null instead of an exception. A read error partway
     * through is thrown, so a cut-off text is never returned. Every line, including the last, is
     * followed by "\n".
     */
    public static String getStringFromFile(File file) throws IOException {
        String content = null;
        StringBuilder sb = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // sb is assigned only after the reader opens, which is how an open failure is told
            // apart from a read failure.
            if (sb != null) {
                throw e;
            }
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
        if (sb != null) {
            content = sb.toString();
        }
        return content;
    }
}
