/*
 * Holds a client version record whose id, code and minor version are turned into a query fragment
 * and a slash-joined tag. TypeCodes creates the app's shared instance, and StoragePaths reads its
 * minor version and update time.
 */
package com.m1905.mobile.videopolymerization.config;

public class AppVersion {

    private int versionId;
    private int versionCode;//版本号
    private String versionName;//版本名称
    private long versionMini;//小版本号
    private long lastUpdate;//最后更新时间

    /**
     * Stores the arguments as given, with no range or null checks.
     */
    public AppVersion(String preId, int versionId, int versionCode,
                      String versionName, long versionMini, long lastUpdate) {
        this.versionId = versionId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.versionMini = versionMini;
        this.lastUpdate = lastUpdate;

    }

    /**
     * versionId has no setter, so it keeps its constructed value while code, name, minor version
     * and update time can change.
     */
    public int getVersionId() {
        return versionId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionMini(long versionMini) {
        this.versionMini = versionMini;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getVersionMini() {
        return versionMini;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Joins id, code and minor version with slashes, so id 7, code 2 and minor 30 give "7/2/30".
     */
    public String getVersionTag() {
        return versionId + "/" + versionCode + "/" + versionMini;
    }

    /**
     * Parameters that follow versioncode in a request: the version id.
     */
    public String getExtraQuery() {
        // Starts with an ampersand so it can be appended right after an existing query parameter;
        // the shared instance with id 1900 yields "&versionid=1900".
        return "&versionid=" + versionId;
    }

    @Override
    public String toString() {
        return "Version [versionId=" + versionId + ", versionCode="
                + versionCode + ", versionName=" + versionName
                + ", versionMini=" + versionMini + ", lastUpdate=" + lastUpdate
                + "]";
    }
}
