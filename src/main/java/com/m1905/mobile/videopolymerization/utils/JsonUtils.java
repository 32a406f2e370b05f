/*
 * ensureJson returns the input unchanged when it parses as a JSON object. Anything else, including
 * a JSON array or null, is passed through EncryptUtils.convert.
 */
package com.m1905.mobile.videopolymerization.utils;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * 判断是否是json，不是则convert
     */
    public static String ensureJson(String input){
        try {
            new JSONObject(input);
        } catch (Exception e) {
            input = EncryptUtils.convert(input);
        }
        return input;
    }
}
