/*
 * Converts between byte arrays and standard Base64 text. encode packs each three bytes into one
 * 24-bit value and emits four 6-bit alphabet characters, padding a final one or two bytes with
 * "=". decode reads the text back four characters at a time through charToValue and writes up to
 * three bytes per group into a buffer.
 */
package com.m1905.mobile.videopolymerization.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {

    private final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Maps a Base64 character to its 6-bit value, for example 'a' to 26 and '5' to 57. '=' maps to
     * 0 so padding adds only zero bits. Any other character throws a RuntimeException.
     */
    private static int charToValue(char ch) {
        int result;

        switch (ch) {
            case '+':
                result = 62;
                break;
            case '/':
                result = 63;
                break;
            case '=':
                result = 0; // same as 'A'
                break;
            default:
                if (ch >= 'A' && ch <= 'Z') {
                    result = ch - 'A';
                } else if (ch >= 'a' && ch <= 'z') {
                    result = ch - 'a' + 26;
                } else if (ch >= '0' && ch <= '9') {
                    result = ch - '0' + 26 + 26;
                } else {
                    throw new RuntimeException("unexpected code: " + ch);
                }
        }

        return result;
    }

    /**
     * Encodes bytes into Base64
     * 
     * @param binaryData
     *            Array containing binaryData
     * @return Encoded Base64 string
     */
    public static String encode(byte[] binaryData) {

        int length = binaryData.length;
        StringBuffer encodedData = new StringBuffer(binaryData.length * 3 / 2);
        int end = length - 3;
        int groupCount = 0;
        int i = 0;

        // Handles whole 3-byte groups. For example, bytes 0x4D 0x61 0x6E form 0x4D616E, which
        // splits into 19, 22, 5 and 46, giving "TWFu".
        while (i <= end) {
            int val = (binaryData[i] & 0xff) << 16 | (binaryData[i + 1] & 0xff) << 8 | binaryData[i + 2] & 0xff;
            int pos0 = val >> 18 & 0x3f;
            int pos1 = val >> 12 & 0x3f;
            int pos2 = val >> 6 & 0x3f;
            int pos3 = val & 0x3f;
            encodedData.append(ALPHABET[pos0]);
            encodedData.append(ALPHABET[pos1]);
            encodedData.append(ALPHABET[pos2]);
            encodedData.append(ALPHABET[pos3]);

            i += 3;
            // every 15 groups an empty separator is appended, so no line break is inserted
            if (groupCount++ >= 14) {
                encodedData.append("");
                groupCount = 0;
            }
        }

        // Exactly two bytes remain, so the third character takes the low bits of the second byte
        // followed by zeros. Empty input matches neither branch and returns "".
        if (i == (0 + (binaryData.length - 2))) {
            int val = (binaryData[i] & 0xff) << 16 | (binaryData[i + 1] & 0xff) << 8;
            int pos0 = val >> 18 & 0x3f;
            int pos1 = val >> 12 & 0x3f;
            int pos2 = val >> 6 & 0x3f;

            encodedData.append(ALPHABET[pos0]);
            encodedData.append(ALPHABET[pos1]);
            encodedData.append(ALPHABET[pos2]);
            encodedData.append("=");
        } else if (i == (0 + (binaryData.length - 1))) {
            int val = (binaryData[i] & 0xff) << 16;
            int pos0 = val >> 18 & 0x3f;
            int pos1 = val >> 12 & 0x3f;

            encodedData.append(ALPHABET[pos0]);
            encodedData.append(ALPHABET[pos1]);
            encodedData.append("==");
        }

        return encodedData.toString();
    }

    /**
     * Reads strictly in groups of four characters, so the input length must be a multiple of four.
     * Otherwise charAt runs past the end and throws. Characters at or below space are skipped only
     * where a group would begin.
     */
    private static void decodeToStream(String strDecode, OutputStream out) throws IOException {
        int lengthEncoded = strDecode.length();
        int i = 0;

        while (i < lengthEncoded) {
            if (strDecode.charAt(i) <= ' ') {
                i++;
                continue;
            }
            if (i == lengthEncoded) {
                break;
            }
            int p1 = charToValue(strDecode.charAt(i));
            int p2 = charToValue(strDecode.charAt(i + 1));
            int p3 = charToValue(strDecode.charAt(i + 2));
            int p4 = charToValue(strDecode.charAt(i + 3));

            int val = (p1 << 18) + (p2 << 12) + (p3 << 6) + p4;

            out.write(val >> 16 & 0xff);

            // A '=' in the third position means the group held one byte, and a '=' in the fourth
            // means two. Decoding stops at the first padded group.
            if (strDecode.charAt(i + 2) == '=') {
                break;
            }

            out.write(val >> 8 & 0xff);

            if (strDecode.charAt(i + 3) == '=') {
                break;
            }

            out.write(val & 0xff);

            i += 4;
        }
    }

    /**
     * Any IOException is rethrown as an unchecked RuntimeException, and an unknown character also
     * surfaces as a RuntimeException from charToValue.
     */
    public static byte[] decode(String strDecode) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        try {
            decodeToStream(strDecode, buf);
        } catch (IOException e) {
            throw new RuntimeException();
        }

        byte[] result = buf.toByteArray();
        try {
            buf.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return result;
    }

}
