/*
 * Holds the addresses of unsent records in memory, writes each full batch to a fresh file, then
 * tells a listener whether the write worked. Subclasses supply only the suffix that keeps the
 * kinds apart in one directory. setBaseDir must be called before the first batch is written.
 * readLogItemsFromFile reads such a file back as the same list of addresses.
 */
package com.valsaro.player.statistic.storage;

import com.valsaro.player.statistic.StatisticAble;
import com.valsaro.player.util.LogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps records that could not be sent: their addresses, cacheCount at a time, in a file of the
 * log directory named by its time and the kind's suffix, one address a line.
 */
public abstract class Storage {
    public interface OnLogSavedListener {
        void onSaved();
    }

    public interface OnFailLogSavedListener {
        void onFailLogSaved();
    }

    private final int cacheCount;
    private final List<String> cache = new ArrayList<String>();
    private String baseDir;
    private OnLogSavedListener onLogSavedListener;
    private OnFailLogSavedListener onFailLogSavedListener;

    protected Storage(int cacheCount) {
        // A count of 0 or less becomes 1, so each record is written as soon as it arrives.
        this.cacheCount = Math.max(1, cacheCount);
    }

    /** The file suffix of this kind of record, dot included. */
    public abstract String getFileSuffix();

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public void setOnLogSavedListener(OnLogSavedListener listener) {
        this.onLogSavedListener = listener;
    }

    public void setOnFailLogSavedListener(OnFailLogSavedListener listener) {
        this.onFailLogSavedListener = listener;
    }

    public void store(StatisticAble item) {
        List<String> items;
        // The batch is copied and cleared under the lock but written after it, so other threads
        // can keep adding meanwhile. With cacheCount 3, the first two calls return here and the
        // third writes all three.
        synchronized (cache) {
            cache.add(item.toUrl());
            if (cache.size() < cacheCount) {
                return;
            }
            items = new ArrayList<String>(cache);
            cache.clear();
        }
        try {
            saveLogItemsToFile(items, newFile());
            if (onLogSavedListener != null) {
                onLogSavedListener.onSaved();
            }
        } catch (IOException e) {
            LogManager.w("Storage", "not saved: " + e);
            if (onFailLogSavedListener != null) {
                onFailLogSavedListener.onFailLogSaved();
            }
        }
    }

    private synchronized File newFile() {
        File dir = new File(baseDir);
        dir.mkdirs();
        long name = System.currentTimeMillis();
        File file;
        // Starts at the current millisecond and counts up past names in use; if 1000.ua exists,
        // 1001.ua is tried. The method is synchronized so two writers cannot pick the same name.
        while ((file = new File(dir, name + getFileSuffix())).exists()) {
            name++;
        }
        return file;
    }

    public List<String> readLogItemsFromFile(File file) throws IOException {
        List<String> items = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped.
                if (line.length() > 0) {
                    items.add(line);
                }
            }
        } finally {
            reader.close();
        }
        return items;
    }

    public void saveLogItemsToFile(List<String> items, File file) throws IOException {
        // Overwrites any existing file of that name; each address ends with '\n', so reading the
        // file back gives one address per line.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            for (String item : items) {
                writer.write(item);
                writer.write('\n');
            }
        } finally {
            writer.close();
        }
    }
}
