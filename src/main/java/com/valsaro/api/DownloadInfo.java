package com.valsaro.api;

/**
 * A video downloaded by the SDK.
 */
public class DownloadInfo {
    private final long taskId;
    private final long vid;
    private final int site;
    private final String title;
    private final String saveDir;
    private final String saveFileName;
    private final int downloadVideoType;
    private final long sid;
    private final int definition;
    private final boolean fullMp4;

    public DownloadInfo(long taskId, long vid, int site, String title, String saveDir, String saveFileName,
            int downloadVideoType, long sid, int definition, boolean fullMp4) {
        this.taskId = taskId;
        this.vid = vid;
        this.site = site;
        this.title = title;
        this.saveDir = saveDir;
        this.saveFileName = saveFileName;
        this.downloadVideoType = downloadVideoType;
        this.sid = sid;
        this.definition = definition;
        this.fullMp4 = fullMp4;
    }

    public long getTaskId() { return taskId; }
    public long getVid() { return vid; }
    public int getSite() { return site; }
    public String getTitle() { return title; }
    public String getSaveDir() { return saveDir; }
    public String getSaveFileName() { return saveFileName; }
    public int getDownloadVideoType() { return downloadVideoType; }
    /** The album the video belongs to. */
    public long getSid() { return sid; }
    public int getDefinition() { return definition; }
    /** The download is one whole MP4 file (not m3u8 pieces). */
    public boolean isFullMp4() { return fullMp4; }
}
