/*
 * Stand-in for the relocated xUtils 2 HTTP client (com.lidroid.jxutils) that the SDK was built with.
 * A small working replacement over HttpURLConnection: real GET, form POST and file download,
 * run off the main thread, with the callbacks posted to the main looper.
 */
package com.lidroid.jxutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "jxutils-http");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        MAIN.post(callBack::onStart);
        POOL.execute(() -> {
            try {
                HttpURLConnection conn = open(url);
                conn.setRequestMethod(method.name());
                if (method == HttpRequest.HttpMethod.POST) {
                    byte[] body = (params == null ? "" : params.encode()).getBytes(StandardCharsets.UTF_8);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                copy(conn, buffer, callBack);
                ResponseInfo<T> info = new ResponseInfo<>((T) buffer.toString("UTF-8"));
                MAIN.post(() -> callBack.onSuccess(info));
            } catch (Exception e) {
                fail(callBack, e);
            }
        });
    }

    public void download(String url, String target, RequestCallBack<File> callBack) {
        MAIN.post(callBack::onStart);
        POOL.execute(() -> {
            File file = new File(target);
            try {
                HttpURLConnection conn = open(url);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(conn, out, callBack);
                }
                ResponseInfo<File> info = new ResponseInfo<>(file);
                MAIN.post(() -> callBack.onSuccess(info));
            } catch (Exception e) {
                file.delete();
                fail(callBack, e);
            }
        });
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn;
    }

    /** Percent-encodes what may not stand in a URL (spaces, quotes, braces, non-ASCII), as the platform's client does. */
    private static String escape(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (c > ' ' && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                out.append(c);
            } else {
                out.append(String.format("%%%02X", b & 0xff));
            }
        }
        return out.toString();
    }

    private static void copy(HttpURLConnection conn, OutputStream out, RequestCallBack<?> callBack) throws Exception {
        int code = conn.getResponseCode();
        if (code >= 300) {
            throw new HttpException(code, conn.getResponseMessage());
        }
        long total = conn.getContentLengthLong();
        long current = 0;
        byte[] chunk = new byte[8192];
        try (InputStream in = conn.getInputStream()) {
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
                current += n;
                final long done = current;
                MAIN.post(() -> callBack.onLoading(total, done, false));
            }
        }
    }

    private static void fail(RequestCallBack<?> callBack, Exception e) {
        HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
        MAIN.post(() -> callBack.onFailure(error, String.valueOf(e.getMessage())));
    }
}
