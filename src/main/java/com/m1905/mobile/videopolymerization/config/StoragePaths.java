/*
 * Defines app storage locations under a fixed root, plus a version key and lists of genre labels
 * and type ids. Each directory string ends with the separator, so a file name can be appended
 * directly.
 */
package com.m1905.mobile.videopolymerization.config;

import java.io.File;

public class StoragePaths {
    public static String sdRoot = File.separator+"sdcard";
    public static String rootDir;
    /**
     * With "/" as the separator this becomes "/sdcard/1905/Movies/cache/", and imageCacheDir adds
     * "image/" to it.
     */
    public static String cacheDir = sdRoot + File.separator +"1905" + File.separator + "Movies"  +  File.separator + "cache" + File.separator;
	public static String imageCacheDir = cacheDir + "image" +  File.separator;
    public static String movieDir = sdRoot + File.separator +"1905" + File.separator + "Movies"  +  File.separator + "movie" + File.separator;
    public static String downloadDir = sdRoot + File.separator + "1905" + File.separator + "Movies" + File.separator + "download" + File.separator;
    public static String configDir = sdRoot + File.separator + "1905" + File.separator + "Movies" + File.separator + "config"+File.separator;
    /**
     * Reading this field initializes TypeCodes first. The key is built once as minor version,
     * comma, update time, so later setter calls on TypeCodes.version do not change it.
     */
    public static final String versionKey  = String.valueOf(TypeCodes.version.getVersionMini())+","+String.valueOf(TypeCodes.version.getLastUpdate());
    public static final String[] genreNames = new String[]{"电影-喜剧","电影-动作","电影-爱情","电视剧-偶像","电视剧-情感","电视剧-战争","动漫-冒险","动漫-搞笑","动漫-推理"};
    public static final String[] emptyList = new String[]{};
    public static final String[] typeIdsPrimary = new String[] {"1","12","15","16","19","20","21","22","23","25"};
    public static final String[] typeIdsSecondary = new String[] {"2","3","7","17","24"};
}
