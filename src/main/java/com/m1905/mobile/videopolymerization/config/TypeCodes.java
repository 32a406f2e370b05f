/*
 * Groups shared string codes for levels, content categories and numeric type ids, plus the app's
 * one AppVersion instance that StoragePaths reads. All fields except version are non-final, so any
 * code can reassign them at runtime.
 */
package com.m1905.mobile.videopolymerization.config;

public class TypeCodes {

    /**
     * The reference is final but the object has setters, so its code, name, minor version and
     * update time can still change. The last two start out parsed from decimal strings into longs.
     */
    public  static final  AppVersion version = new AppVersion("444", 1900, 1,
            "V1.0", Long.valueOf("2015062401"), Long.valueOf("2015062401"));

    public static String levelCode1 = "1";
    public static String levelCode2 = "2";
    public static String levelCode3 = "3";
    public static String levelCode4 = "4";
    public static String levelCode5 = "5";

    public static String filmType = "film";
    public static String recommendType = "recommend";
    public static String teleplayType = "teleplay";
    public static String varietyType = "variety";
    public static String cartoonType = "cartoon";
    public static String shortType = "short";

    /**
     * Each typeIdN holds N as a decimal string, from "1" to "27"; the typeIds arrays in
     * StoragePaths list subsets of these values.
     */
    public static String typeId1 = "1";
    public static String typeId2 = "2";
    public static String typeId3 = "3";
    public static String typeId4 = "4";
    public static String typeId5 = "5";
    public static String typeId6 = "6";
    public static String typeId7 = "7";
    public static String typeId8 = "8";
    public static String typeId9 = "9";
    public static String typeId10 = "10";
    public static String typeId11 = "11";
    public static String typeId12 = "12";
    public static String typeId13 = "13";
    public static String typeId14 = "14";
    public static String typeId15 = "15";
    public static String typeId16 = "16";
    public static String typeId17 = "17";
    public static String typeId18 = "18";
    public static String typeId19 = "19";
    public static String typeId20 = "20";
    public static String typeId21 = "21";
    public static String typeId22 = "22";
    public static String typeId23 = "23";
    public static String typeId24 = "24";
    public static String typeId25 = "25";
    public static String typeId26 = "26";
    public static String typeId27 = "27";

    public static String cityCodeKey = "citycode";

}
