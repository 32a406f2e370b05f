/*
 * Measures and deletes this app's cache and files directories. getDirSize totals file lengths
 * recursively, and formatSize turns a byte count into a two-decimal string in the largest fitting
 * unit. getTotalCacheSize combines the internal cache with the external cache, adding the external
 * one only when external storage reports MEDIA_MOUNTED. The clear methods go through
 * deleteDirectoryIfExists to deleteDirectory, which removes the children depth-first and then the
 * directory itself.
 */
package com.m1905.mobile.videopolymerization.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清理缓存
 */
public class CacheUtils {

    /**
     * 递归方式 计算文件的大小
     */
    public static long getDirSize(File dir) {
        // All failures are swallowed and give whatever total was summed so far. For example, a
        // null dir, or a path where listFiles returns null, ends in the catch block and returns 0.
        long size = 0;
        try {
            File[] files = dir.listFiles();
            // Directories are recursed into and only regular file lengths are added, so directory
            // entries themselves count nothing.
            for (int i = 0; i < files.length; i++) {
                // 判断File对象是文件夹还是文件
                if (files[i].isDirectory()) {
                    // 返回的是文件夹.
                    size = size + getDirSize(files[i]);
                } else {
                    // 返回的文件.
                    // 递归出口
                    size = size + files[i].length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // 把字节转换成 B KB MB GB TB

    /**
     * @param size byte 为单位
     */
    public static String formatSize(double size) {
        String value = "";
        // A zero size gives an empty string, not "0Byte", so callers display nothing for an empty
        // cache.
        if (size == 0) {
            value = "";
        } else {
            double kb = size / 1024;// kb
            if (kb < 1) {
                // Sizes below 1024 print the raw double, so 512 bytes gives "512.0Byte".
                value = size + "Byte";
            } else {
                double mb = kb / 1024;// mb
                if (mb < 1) {
                    // The value is converted through Double.toString so the rounding works on its
                    // shortest decimal text. For example, 1536 bytes gives kb 1.5 and then
                    // "1.50KB".
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
                    value = bigDecimal
                            .setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "KB";
                } else {
                    double gb = mb / 1024;
                    if (gb < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
                        value = bigDecimal
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "MB";
                    } else {
                        double tb = gb / 1024;// TB
                        if (tb < 1) {
                            BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
                            value = bigDecimal
                                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toPlainString() + "GB";
                        } else {
                            // TB is the last unit, so larger values stay in TB. For example, 2048
                            // GB gives "2.00TB".
                            BigDecimal bigDecimal = new BigDecimal(tb);
                            value = bigDecimal
                                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                                    .toPlainString() + "TB";
                        }
                    }

                }

            }
        }

        return value;
    }

    /**
     * 获取缓存总大小（已格式化）
     * <p/>
     * /data/data/包名/cache; /mnt/sdcard/Android/data/包名/cache
     */
    public static String getTotalCacheSize(Context context) {
        // For example, 1048576 bytes internal plus 524288 external is 1572864, which formats as
        // "1.50MB".
        long cacheSize = getDirSize(context.getCacheDir());
        // 判断SD卡是否挂载
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize = cacheSize + getDirSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }


    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths return false instead of throwing, and this false stops
        // deleteDirectory's loop.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 使用应用程序包名清理应用缓存。
     */
    public static void clearAppCache(Context context) {
        // This removes the cache directory itself as well as its contents, because deleteDirectory
        // deletes dirFile at the end.
        deleteDirectoryIfExists(context.getCacheDir());
    }

    private static void deleteDirectoryIfExists(File file) {

        // The null check matters because getExternalCacheDir can return null when external storage
        // is unavailable.
        if (file != null && file.exists() && file.isDirectory()) {
            deleteDirectory(file.getPath());
        }
    }


    /**
     * 删除文件夹以及目录下的文件
     *
     * @param dirPath ：被删除目录的文件路径
     * @return 目录删除成功返回true,否则返回false
     */
    public static boolean deleteDirectory(String dirPath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator)) {
            // java.io.File normalises a trailing separator away, so this suffix does not change
            // which directory is opened.
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;

        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        // Children are deleted depth-first. The first failure breaks the loop, which leaves the
        // later entries and the directory itself in place.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else { // 删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }

        // File.delete fails on a non-empty directory, so the directory is removed only after every
        // child has succeeded.
        if (!flag) {
            return false;
        }

        // 删除当前目录
        return dirFile.delete();
    }
    /**
     * 使用使用应用程序包名清理Files <br>
     * data/data/包名/files <br>
     */
    public static void clearFilesDir(Context context) {
        // Like clearAppCache, this deletes the files directory itself, not just what is inside it.
        deleteDirectoryIfExists(context.getFilesDir());
    }

    /**
     * 使用应用程序包名清理External Cache,如果设备存储可用的话。<br>
     * SD/Android/data/包名/cache
     */
    public static void clearExternalCache(Context context) {
        // External cache is cleared only when storage reports MEDIA_MOUNTED. A mounted but null
        // cache directory is skipped in deleteDirectoryIfExists.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDirectoryIfExists(context.getExternalCacheDir());
        }
    }

}
