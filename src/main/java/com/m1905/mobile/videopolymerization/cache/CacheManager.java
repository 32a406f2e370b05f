/*
 * Stores Serializable objects as files in one cache folder and reads them back with Java object
 * streams. The single instance picks the folder when it is built: the external app cache if
 * storage is mounted or not removable, else the internal cache. Each read, write or age check
 * creates the folder first if it is missing. load, save and isExpired only forward to private
 * methods keyed by the same file name.
 */
package com.m1905.mobile.videopolymerization.cache;

import android.os.Environment;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheManager {
    private File cacheDir;
    private static CacheManager instance;

    /**
     * Creates the one instance on the first call; later calls return that same object and its
     * cache folder.
     */
    public static CacheManager getInstance() {
        if (null == instance) {
            instance = new CacheManager();
        }

        return instance;
    }

    private CacheManager() {
        initCacheDir();
    }

    /**
     * Returns null on any failure, including a missing file, so a caller cannot tell absence from
     * a read error.
     */
    private Serializable readFile(String fileName) {
        File file = new File(getOrCreateCacheDir(), fileName);
        FileInputStream in = null;
        ObjectInputStream oin = null;
        try {
            in = new FileInputStream(file);
            oin = new ObjectInputStream(in);
            return (Serializable) oin.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // a cached object of an outdated class version can never be read again
            if (e instanceof InvalidClassException) {
                file.delete();
            }
        } finally {
            // The object stream is closed before the file stream it wraps.
            IoUtils.closeQuietly(oin);
            IoUtils.closeQuietly(in);
        }
        return null;
    }

    private void initCacheDir() {
        File cacheFolder;

        // The external cache is used when storage is mounted, or when it is built in and so cannot
        // be removed.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheFolder = BaseApplication.getInstance().getExternalCacheDir();
        } else {
            cacheFolder = BaseApplication.getInstance().getCacheDir();
        }

        // The folder is only named here. getOrCreateCacheDir creates it on first use.
        cacheDir = new File(cacheFolder, "data");
    }

    /**
     * Overwrites any file of that name. Returns true only after writing and flushing succeed and
     * false on any exception; errors while closing are ignored.
     */
    private boolean writeFile(Serializable obj, String fileName) {
        FileOutputStream out = null;
        ObjectOutputStream oou = null;
        try {
            out = new FileOutputStream(new File(getOrCreateCacheDir(), fileName));
            oou = new ObjectOutputStream(out);
            oou.writeObject(obj);
            oou.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(oou);
            IoUtils.closeQuietly(out);
        }
        return false;
    }

    private boolean isStale(String fileName, long refreshTime) {
        File cacheFile = new File(getOrCreateCacheDir(), fileName);
        // A missing file counts as stale. For example, with refreshTime 60000 and a file last
        // modified 90 s ago, 90000 >= 60000 gives true.
        return null == cacheFile || !cacheFile.exists()
                || System.currentTimeMillis() - cacheFile.lastModified() >= refreshTime;

    }

    private File getOrCreateCacheDir() {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public Serializable load(String fileName) {
        return readFile(fileName);
    }

    public boolean save(Serializable obj, String fileName) {
        return writeFile(obj, fileName);
    }

    public boolean isExpired(String fileName, long refreshTime) {
        return isStale(fileName, refreshTime);
    }
}
