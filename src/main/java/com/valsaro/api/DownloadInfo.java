package com.valsaro.api;

import android.text.TextUtils;

/**
 * A video downloaded by the SDK: either one MP4 file given by its URL, or a video given by its
 * vid whose m3u8 pieces are fetched. State: 3 waiting, 4 downloading, 5 paused, 6 completed,
 * 8 failed.
 */
public class DownloadInfo {
    public static final int STATE_WAITING = 3;
    public static final int STATE_DOWNLOADING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_FAILED = 8;

    private long taskId;
    private long vid;
    private int site = 1;
    private long sid;
    private String title;
    private String saveDir;
    private String saveFileName;
    private String downloadUrl;
    private int definition;
    private int downloadState;
    private long totalFileSize;
    private long downloadedSize;
    private int downloadVideoType;
    private boolean fullMp4;

    /** A download of the MP4 file at downloadUrl (null for a placeholder record). */
    public DownloadInfo(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        this.fullMp4 = !TextUtils.isEmpty(downloadUrl);
    }

    /** A download of the video vid of site in the definition (1, 2, 4 or 8). */
    public DownloadInfo(long vid, int site, int definition, String title) {
        this(null);
        this.vid = vid;
        this.site = site;
        this.definition = definition;
        this.title = title;
    }

    /** A copy, or null for null. */
    public static DownloadInfo renew(DownloadInfo info) {
        if (info == null) {
            return null;
        }
        DownloadInfo copy = new DownloadInfo(info.downloadUrl);
        copy.taskId = info.taskId;
        copy.vid = info.vid;
        copy.site = info.site;
        copy.sid = info.sid;
        copy.title = info.title;
        copy.saveDir = info.saveDir;
        copy.saveFileName = info.saveFileName;
        copy.definition = info.definition;
        copy.downloadState = info.downloadState;
        copy.totalFileSize = info.totalFileSize;
        copy.downloadedSize = info.downloadedSize;
        copy.downloadVideoType = info.downloadVideoType;
        copy.fullMp4 = info.fullMp4;
        return copy;
    }

    public long getTaskId() { return taskId; }
    public void setTaskId(long taskId) { this.taskId = taskId; }
    public long getVid() { return vid; }
    public int getSite() { return site; }
    /** The album the video belongs to. */
    public long getSid() { return sid; }
    public void setSid(long sid) { this.sid = sid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSaveDir() { return saveDir; }
    public void setSaveDir(String saveDir) { this.saveDir = saveDir; }
    public String getSaveFileName() { return saveFileName; }
    public void setSaveFileName(String saveFileName) { this.saveFileName = saveFileName; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public int getDefinition() { return definition; }
    public int getDownloadState() { return downloadState; }
    public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
    public long getTotalFileSize() { return totalFileSize; }
    public void setTotalFileSize(long totalFileSize) { this.totalFileSize = totalFileSize; }
    public long getDownloadedSize() { return downloadedSize; }
    public void setDownloadedSize(long downloadedSize) { this.downloadedSize = downloadedSize; }
    /** Percent done, 0..100. */
    public int getDownloadProgress() {
        return totalFileSize <= 0 ? 0 : (int) (downloadedSize * 100 / totalFileSize);
    }
    public int getDownloadVideoType() { return downloadVideoType; }
    public void setDownloadVideoType(int downloadVideoType) { this.downloadVideoType = downloadVideoType; }
    /** The download is one whole MP4 file (not m3u8 pieces). */
    public boolean isFullMp4() { return fullMp4; }
    public boolean isCompleted() { return downloadState == STATE_COMPLETED; }

    @Override
    public String toString() {
        return "DownloadInfo{taskId=" + taskId + ", vid=" + vid + ", site=" + site + ", title=" + title + ", state="
                + downloadState + ", " + downloadedSize + "/" + totalFileSize + ", url=" + downloadUrl + "}";
    }
}
