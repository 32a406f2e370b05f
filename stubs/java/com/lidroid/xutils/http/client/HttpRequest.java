// Stand-in for xUtils (not served): the HTTP methods a transfer can use.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
