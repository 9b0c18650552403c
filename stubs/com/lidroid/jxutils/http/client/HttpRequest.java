/* Stand-in for the relocated xUtils 2 request methods (see HttpUtils). */
package com.lidroid.jxutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
