// Stands in for NoHttp (com.yolanda:nohttp): a small replacement written for this app,
// keeping only the members the app calls.
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.Request;

/**
 * Creates string requests. Run one with {@link Request#execute()}.
 */
public class NoHttp {

    /** A GET request for the url. */
    public static Request<String> createStringRequest(String url) {
        return new Request<String>(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method);
    }
}
