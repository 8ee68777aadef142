package com.dalvidor.du.mumingge.net;

import com.yolanda.nohttp.rest.Response;

/**
 * 请求结果回调, 在主线程调用.
 */
public interface HttpListener<T> {

    /**
     * 2xx 的应答.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 其它应答码, 或网络错误 (responseCode 为 -1).
     */
    void onFailed(int what, Response<T> response);
}
