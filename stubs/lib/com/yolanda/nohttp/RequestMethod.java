// Stands in for NoHttp (com.yolanda:nohttp): a small replacement written for this app,
// keeping only the members the app calls.
package com.yolanda.nohttp;

/** The HTTP methods a request can use. */
public enum RequestMethod {
    GET, POST
}
