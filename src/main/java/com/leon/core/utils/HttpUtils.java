/*
 * Builds the question-bank request URL on the caller's thread, then runs a blocking GET on an
 * RxJava io worker. The body or the failure is reported to the listener from that worker thread,
 * so a listener must switch to the main thread before touching views.
 */
package com.leon.core.utils;

import com.dorrerel.xchxct.AppApplication;
import com.leon.core.listener.OnHttpListener;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** 题库服务的请求；请求在后台线程进行，结果也在该线程回调 */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 驾照题库
     * @param type 1 按顺序取全部题，其他随机取题
     * @param examinationType k1 科目一，k4 科目四
     */
    public void jiaZhaoTiKu(int type, String examinationType, OnHttpListener listener) {
        SPUtils sp = SPUtils.getInstance(AppApplication.getInstance());
        // Every k is stripped, so "k4" becomes subject=4. Type 1 asks for testType=order and any
        // other type asks for rand. Only the key is URL-encoded.
        String url = sp.getSubjectUrl() + "?subject=" + examinationType.replace("k", "") + "&model=c1&testType="
                + (type == 1 ? "order" : "rand") + "&key=" + URLEncoder.encode(sp.getSubjectKey(), StandardCharsets.UTF_8);
        Schedulers.io().scheduleDirect(() -> {
            String body;
            try {
                body = get(url);
            } catch (IOException e) {
                listener.onError(e);
                return;
            }
            listener.onSuccess(body);
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 becomes an IOException that carries the code and the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
