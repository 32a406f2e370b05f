/*
 * Produces the lowercase hexadecimal MD5 of a string. Empty input is returned unchanged and any
 * exception yields null.
 */
package com.m1905.mobile.videopolymerization.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * Create md5 for the specified string
     * @param pwd string
     * @return md5 十六进制字符串，输入为空时原样返回
     */
    public final static String md5(String pwd) {
        //用来将字节转换成 16 进制表示的字符
        if (TextUtils.isEmpty(pwd)) {
            // Null and "" are returned as they are, so a caller may get null back without any
            // error.
            return pwd;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',     '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            byte[] strTemp = pwd.getBytes();
            //使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            // A 16-byte MD5 digest gives 32 hex characters.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                // The signed byte is promoted to int with sign extension, so the mask keeps only
                // the high nibble. For example, byte 0xAB (-85) becomes 'a' followed by 'b'.
                byte byte0 = md[i];
                //取字节中高4位的数字转换
                //先使字节向右移4位
                //取字节中低4位的数字转换
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        }
        catch (Exception e) {
            // Any failure, such as MD5 being unavailable, returns null instead of throwing.
            return null;
        }
    }

}
