// Stand-in for xUtils (not served): file helpers the download list uses.
package com.lidroid.xutils.util;

import java.io.File;

public class FileUtils {
    /** Deletes the file at path, if there is one; returns whether it is gone. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
