// Stands in for NoHttp (com.yolanda:nohttp): a small replacement written for this app,
// keeping only the members the app calls.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTTP request with its parameters and headers. {@link #execute()} sends it over
 * HttpURLConnection and blocks, so call it off the main thread.
 * GET puts the parameters in the query; POST sends them form-encoded (UTF-8).
 */
public class Request<T> {

    private String url;
    private RequestMethod method;
    /** Parameters in order, as name/value pairs. */
    private List<String[]> params = new ArrayList<>();
    private Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Appends a parameter. */
    public void add(String key, String value) {
        params.add(new String[]{key, value});
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    /** Replaces every parameter with this name by one with the new value. */
    public void set(String key, String value) {
        Iterator<String[]> it = params.iterator();
        while (it.hasNext()) {
            if (it.next()[0].equals(key)) {
                it.remove();
            }
        }
        add(key, value);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Sends the request and reads the body as UTF-8, also for error codes.
     * An I/O error gives a Response with code -1 and the error message.
     */
    public Response<String> execute() {
        HttpURLConnection conn = null;
        try {
            String query = encodeParams();
            String target = url;
            if (method == RequestMethod.GET && query.length() > 0) {
                target = url + (url.contains("?") ? "&" : "?") + query;
            }
            // Non-ASCII characters in the address are percent-encoded, as a browser would.
            conn = (HttpURLConnection) new URL(new java.net.URI(target).toASCIIString()).openConnection();
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (method == RequestMethod.POST) {
                byte[] data = query.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : readAll(in);
            return new Response<>(code, conn.getResponseMessage(), body);
        } catch (IOException | java.net.URISyntaxException e) {
            return new Response<>(-1, e.getMessage(), "");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The parameters as name=value pairs joined by &, URL-encoded in UTF-8. */
    private String encodeParams() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] param : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param[0], "UTF-8")).append('=');
            sb.append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
