// Stands in for NoHttp (com.yolanda:nohttp): a small replacement written for this app,
// keeping only the members the app calls.
package com.yolanda.nohttp.rest;

/**
 * The answer to a request: status code, status text and body.
 * The code is -1 when the request failed with an I/O error; the status text is then the error
 * message and the body is empty.
 */
public class Response<T> {

    private int code;
    private String message;
    private T body;

    public Response(int code, String message, T body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    /** The body. */
    public T get() {
        return body;
    }

    /** The status text, or the error message when the request failed. */
    public String responseMessage() {
        return message;
    }

    /** The HTTP status code, -1 when the request failed. */
    public int responseCode() {
        return code;
    }
}
