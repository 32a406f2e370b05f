/*
 * Finds the mount path of the first internal or removable storage volume by calling
 * StorageManager.getVolumeList, StorageVolume.getPath and StorageVolume.isRemovable through
 * reflection. It then measures total or available bytes with StatFs. Every size method first
 * resolves a path with findStoragePath, and a null path from that lookup gives a size of 0.
 */
package com.m1905.mobile.videopolymerization.utils;

import android.content.Context;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class StorageUtils {
    /**
     * 获取内存卡可用空间,没有内存卡则返回0
     */
    public static long getAvailableSize(String path) {
        // A null path, meaning no matching volume or a failed lookup, gives 0.
        long size = 0;
        if (path != null) {
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            // The block size is held in a long, so the product does not overflow int. For example,
            // 4096 × 1000000 blocks is 4096000000 bytes.
            size = blockSize * statFs.getAvailableBlocks();
        }
        return size;
    }

    // 获取内部存储的路径
    public static String getInternalStoragePath(Context context) {
        return findStoragePath(context, false);
    }

    public static String findStoragePath(Context context, boolean removable) {
        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        // 通过反射调用隐藏方法
        try {
            // These methods are not public SDK API, so they are looked up by name. Any missing
            // method or failed invoke is caught below and results in null.
            Class<?> storageVolumeClazz = Class
                    .forName("android.os.storage.StorageVolume");
            // 得到 getVolumeList
            Method getVolumeList = storageManager.getClass().getMethod(
                    "getVolumeList");

            // 每一个存储卷的路径
            Method getPath = storageVolumeClazz.getMethod("getPath");

            // 用来判断
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");

            Object result = getVolumeList.invoke(storageManager);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                // 获取路径
                String path = (String) getPath.invoke(storageVolumeElement);
                // 返回结果
                boolean removableResult = (Boolean) isRemovable
                        .invoke(storageVolumeElement);
                // The first volume whose removable flag matches is returned, in the order
                // getVolumeList reports them.
                if (removable == removableResult) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned when no volume matches or when reflection fails.
        return null;
    }

    /**
     * 获取内部存储总大小
     */
    public static long getInternalTotalSize(Context context) {
        String path = getInternalStoragePath(context);
        return getTotalSize(path);
    }

    // 统计 存储区域 指定路径的系统的总空间. byte;
    public static long getTotalSize(String path) {
        long size = 0;
        if (path != null) {
            StatFs statFs = new StatFs(path);
            long count = statFs.getBlockCount(); // 总分配单元格数量
            long blockSize = statFs.getBlockSize();

            // The same long arithmetic as getAvailableSize, using total blocks instead of
            // available blocks.
            size = blockSize * count;
        }
        return size;

    }

    public static long getInternalAvailableSize(Context context) {
        String path = getInternalStoragePath(context);
        return getAvailableSize(path);
    }

    // 获取 SDCard 存储的路径
    public static String getExternalStoragePath(Context context) {
        return findStoragePath(context, true);
    }

    /**
     * 获取外部存储总大小
     */
    public static long getExternalTotalSize(Context context) {
        String path = getExternalStoragePath(context);
        return getTotalSize(path);
    }

    public static long getExternalAvailableSize(Context context) {
        String path = getExternalStoragePath(context);
        return getAvailableSize(path);
    }

}
