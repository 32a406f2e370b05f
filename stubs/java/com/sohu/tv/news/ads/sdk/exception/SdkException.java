// Stand-in for the ads SDK's checked exception (not served).
package com.sohu.tv.news.ads.sdk.exception;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
