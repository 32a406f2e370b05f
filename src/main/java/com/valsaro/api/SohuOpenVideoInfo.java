package com.valsaro.api;

/**
 * A video of the open API as SohuPlayerAPI hands it out: its vid and the definitions (1, 2, 4, 8) it has.
 */
public class SohuOpenVideoInfo {
    private long vid;
    private int[] supportDefinitions = new int[0];

    public long getVid() { return vid; }
    public void setVid(long vid) { this.vid = vid; }
    public int[] getSupportDefinitions() { return supportDefinitions; }
    public void setSupportDefinitions(int[] supportDefinitions) { this.supportDefinitions = supportDefinitions; }
}
