/*
 * Carries a device's model, operating system, language, network type and device id. These are set
 * once through the constructor and read through getters only, so an instance does not change after
 * creation.
 */
package com.m1905.mobile.videopolymerization.config;

public class DeviceInfo {
    private String model;//设备型号
    private String os;//操作系统及版本
    private String language;//手机语言
    private String networkType;//网络类型
    private String did;//手机ID

    /**
     * Values are stored as given; a null is kept and later shows as "null" in toString.
     */
    public DeviceInfo(String model,String os,String language,String networkType,String did){
        this.model = model;
        this.os = os;
        this.language = language;//手机语言
        this.networkType = networkType;
        this.did = did;

    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getLanguage() {
        return language;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getDid() {
        return did;
    }

    @Override
    public String toString() {
        return "Device [model=" + model + ", os=" + os + ", language="
                + language + ", networkType=" + networkType + ", did=" + did
                + "]";
    }


}
