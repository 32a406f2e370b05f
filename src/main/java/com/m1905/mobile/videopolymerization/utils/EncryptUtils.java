package com.m1905.mobile.videopolymerization.utils;

import java.io.UnsupportedEncodingException;

/**
 * The reversible request encoding shared with the server: UTF-8 text in Base64Codec form.
 */
public class EncryptUtils {

    public static String encrypt(String plain) {
        try {
            return Base64Codec.encode(plain.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return plain;
        }
    }

    /**
     * Returns "" for text that is not in the encoded form.
     */
    public static String decrypt(String encoded) {
        try {
            return new String(Base64Codec.decode(encoded), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Turns an encoded reply body back into its JSON text.
     */
    public static String convert(String body) {
        return decrypt(body == null ? "" : body.trim());
    }
}
