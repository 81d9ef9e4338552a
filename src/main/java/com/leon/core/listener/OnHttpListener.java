/*
 * HttpUtils calls exactly one of these once per request.
 */
package com.leon.core.listener;

/** 网络请求结果，在请求所在的线程回调 */
public interface OnHttpListener {
    void onSuccess(String body);

    void onError(Throwable ex);
}
