/*
 * Runs JSON HTTP requests against the api_base_url string resource plus a path and hands the
 * parsed result to a Callback on the main thread. get, post and delete all go through request,
 * which runs send on a shared pool and posts either the parsed value or the caught exception back
 * through a main-looper Handler. send writes an optional JSON body, rejects status codes of 300
 * and above, and parses the whole body.
 */
package com.ixdanix.shoppingguide.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.util.common.LogUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 数据接口(JSON)客户端
 * 地址取自设置 api_base_url, 请求在后台线程执行, 结果回到主线程
 */
public class ApiClient {

    /**
     * Cached pool: each request takes an idle or new thread, so concurrent calls such as
     * CollectPresenterImpl's batch deletes run in parallel with no order between them.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure(Exception e);
    }

    public static <T> void get(Context context, String path, Callback<T> callback) {
        request(context, "GET", path, null, callback);
    }

    public static <T> void post(Context context, String path, JSONObject body, Callback<T> callback) {
        request(context, "POST", path, body, callback);
    }

    public static <T> void delete(Context context, String path, Callback<T> callback) {
        request(context, "DELETE", path, null, callback);
    }

    private static <T> void request(Context context, final String method, String path, final JSONObject body,
                                    final Callback<T> callback) {
        // The path is appended verbatim and must carry its own query string; collects?userId=5
        // lands right after the base URL with no separator added.
        final String url = context.getString(R.string.api_base_url) + path;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = send(method, url, body);
                } catch (Exception e) {
                    LogUtil.error("ApiClient-" + method + " " + url + "-->" + e);
                    result = e;
                }
                final Object response = result;
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (response instanceof Exception) {
                            callback.onFailure((Exception) response);
                        } else {
                            // T is erased, so nothing checks the type here; the callback's
                            // declared type must match what the server returns, or its onSuccess
                            // fails with ClassCastException on the main thread.
                            callback.onSuccess((T) response);
                        }
                    }
                });
            }
        });
    }

    private static Object send(String method, String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Any status of 300 or more that reaches here becomes an IOException and goes to
            // onFailure; a 404 gives the message HTTP 404.
            if (code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            // The \\A delimiter matches only at input start, so next returns the whole body as one
            // token; an empty body falls back to an empty JSON object.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String text = scanner.hasNext() ? scanner.next() : "{}";
            scanner.close();
            return new JSONTokener(text).nextValue();
        } finally {
            connection.disconnect();
        }
    }
}
