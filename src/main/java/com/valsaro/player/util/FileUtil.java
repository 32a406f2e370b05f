package com.valsaro.player.util;

import java.io.File;

public class FileUtil {
    /** Deletes a file, or a directory with everything in it; true if nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
