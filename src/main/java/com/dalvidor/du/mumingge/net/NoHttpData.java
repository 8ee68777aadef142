/*
 * Runs HTTP work one job at a time on a single background thread that the whole app shares, and
 * hands the results back to the main thread. add can show a progress dialog on the calling thread,
 * queues the request's blocking execute, then posts to the main looper, where the dialog is
 * dismissed and the response goes to onSucceed or onFailed by its code. Upload queues a hand-built
 * multipart POST on the same thread, so it waits behind queued requests and they wait behind it,
 * and it only logs its outcome. With one worker thread, jobs finish in the order they were added.
 */
package com.dalvidor.du.mumingge.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列: 请求在一个后台线程里依次执行, 结果回到主线程.
 */
public class NoHttpData {

    /**
     * Created lazily by getRequestInstance; the synchronized getter keeps two threads from making
     * two instances, and so two queues.
     */
    private static NoHttpData instance;

    /**
     * One worker thread for every add and Upload job, run in the order they were submitted, so a
     * slow job delays all later ones.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    private NoHttpData() {
    }

    public static synchronized NoHttpData getRequestInstance() {
        if (instance == null) {
            instance = new NoHttpData();
        }
        return instance;
    }

    /**
     * 加入一个请求.
     *
     * @param context   可以为 null; 是 Activity 且 isLoading 时显示等待框
     * @param what      请求标识, 原样交回给 listener
     * @param canCancel 等待框能否取消
     * @param isLoading 是否显示等待框
     */
    public <T> void add(Context context, final int what, final Request<T> request, final HttpListener<T> listener,
                        boolean canCancel, boolean isLoading) {
        final ProgressDialog dialog;
        // The dialog needs an Activity window: any other context, including null, gets no dialog,
        // and so does isLoading false. The dialog is shown at once on the caller's thread, so add
        // must be called from the main thread whenever it shows one.
        if (isLoading && context instanceof Activity) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCancelable(canCancel);
            dialog.show();
        } else {
            dialog = null;
        }
        queue.execute(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // A blocking call on the worker thread; the cast assumes execute returns a
                // Response of the request's own type T.
                final Response<T> response = (Response<T>) request.execute();
                // Posting to the main looper makes both the dialog and the listener run only on
                // the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // isShowing keeps a dialog the user already cancelled (possible when
                        // canCancel is true) from being dismissed a second time.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        int code = response.responseCode();
                        // Only 2xx counts as success: 200 and 299 go to onSucceed, while 304, 404
                        // or a network failure's code go to onFailed.
                        if (code >= 200 && code < 300) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                    }
                });
            }
        });
    }

    /**
     * 以 multipart/form-data 上传文件, 字段 userid 和文件字段 file. 结果只记日志.
     */
    public void Upload(Context context, final String userid, final String url, final String filePath) {
        // Runs on the same single worker as add, so the upload waits for requests queued before
        // it.
        queue.execute(new Runnable() {
            @Override
            public void run() {
                // The boundary changes with the time of each upload; each part begins with "--"
                // plus the boundary, and the body ends with the boundary plus "--".
                String boundary = "----mumingge" + System.currentTimeMillis();
                try {
                    File file = new File(filePath);
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    // First part: the plain form field userid, its value written as UTF-8 bytes
                    // after the blank line that ends the part headers.
                    out.writeBytes("--" + boundary + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"userid\"\r\n\r\n");
                    out.write(userid.getBytes("UTF-8"));
                    out.writeBytes("\r\n--" + boundary + "\r\n");
                    // This header is encoded as UTF-8 so a file name with Chinese characters keeps
                    // all its bytes; writeBytes would keep only the low byte of each char.
                    out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n")
                            .getBytes("UTF-8"));
                    out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                    FileInputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[4096];
                    int len;
                    // Copies the file in 4096-byte chunks; read returns -1 at the end of the file.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    // Closing delimiter; closing out finishes the request body before
                    // getResponseCode reads the reply.
                    out.writeBytes("\r\n--" + boundary + "--\r\n");
                    out.close();
                    int code = conn.getResponseCode();
                    // Codes of 400 and above carry their body on the error stream, which may be
                    // null, hence the check below.
                    InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    if (body != null) {
                        while ((len = body.read(buffer)) != -1) {
                            text.write(buffer, 0, len);
                        }
                        body.close();
                    }
                    conn.disconnect();
                    // The reply body is only logged; no caller receives a result or callback.
                    LogUtils.i("Upload " + code + ": " + text.toString("UTF-8"));
                } catch (IOException e) {
                    // Any I/O failure, from opening the file to reading the reply, ends the upload
                    // with one log line and nothing else.
                    LogUtils.i("Upload failed: " + e);
                }
            }
        });
    }
}
