/*
 * Holds the server endpoint addresses as static strings. Each is built by appending a path to one
 * of two base hosts: pcHost for content, catalog and update calls, and mobileHost for account
 * actions.
 */
package com.m1905.mobile.videopolymerization.config;

public class ApiUrls {
	public static String pcHost = "http://pc.api.example";
    public static String mobileHost = "http://m.api.example";
    /**
     * The joining happens when the class initializes, so reassigning pcHost or mobileHost later
     * leaves this and every other derived URL on the old host.
     */
    public static String registerUrl = pcHost + "/Member/register";
    public static String recommendIndexUrl = pcHost + "/Recommend/MobileIndex";
    public static String recommendListUrl = pcHost + "/Recommend/mobileLists";//推荐单
    public static String tvDetailUrl = pcHost+"/Tv/Detail";
    public static String commentUrl = pcHost+"/Comment/getCommont";//获取评论

    public static String tvIndexUrl = pcHost+"/Tv/index";
    public static String tvSearchUrl = pcHost+"/Tv/search";
    public static String tvSearchUrlAlt = pcHost+"/Tv/search";
    /**
     * Login and the account calls further down are built on mobileHost, unlike the catalog calls
     * built on pcHost.
     */
    public static  String loginUrl = mobileHost + "/User/login";
    public static  String episodeUrl = pcHost + "/Tv/getEpisode";
    public static  String maeQueryUrl = pcHost+"/Mae/query";
    public static String sourceListUrl = pcHost+"/Tv/getSourcelist";

    /**
     * The final fields from here down cannot be reassigned, while the non-final ones above can be
     * replaced at runtime.
     */
    public static final String downloadUrl = pcHost+"/Vod/download";
    public static final String episodeDetailUrl = pcHost+"/Tv/getEpisodedetail";

    public static final String checkUpdateUrl = pcHost+"/Index/checkUpdate";

    public static final String videoDetailUrl = pcHost+"/video/detail";

    public static final String registerUserUrl = mobileHost + "/User/register";
    public static final String updateNickUrl = mobileHost + "/User/updateNick";

    public static final String setPasswordUrl = mobileHost + "/User/setPassword";
    public static final String bindMobileUrl = mobileHost + "/User/bindMobile";
    public static final String sendVerUrl = mobileHost + "/User/sendVer";

    public static final String findPassVerUrl = mobileHost + "/User/findPassVer";
    public static final String findPassUrl = mobileHost + "/User/findPass";

    //电影
    public static final String filmDetailUrl = pcHost + "/Film/Detail";
    public static final String filmPlayUrl = pcHost + "/Film/filmPlayUrl";
}
