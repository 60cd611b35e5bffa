/*
 * Sends an HTTP request on a shared background pool and reports the outcome on the main thread. A
 * caller fills url, headers and params, calls build to get a Call wrapping this request, then
 * calls enqueue. The worker opens a connection to target(), sends body() when a subclass returns
 * one, and returns the status code with either header facts or the body text. Status codes of 400
 * or more, like any thrown exception, reach the callback as onFailure.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.threading.NamedDaemonThreadFactory;
import util.ResultCallback;

/**
 * A GET request: {@link #params} go into the query string. build() gives the call that runs it
 * off the main thread and reports to a {@link ResultCallback} on the main thread.
 */
public class HttpRequest {

    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests do not
     * wait for each other.
     */
    private static final ExecutorService EXECUTOR =
            Executors.newCachedThreadPool(new NamedDaemonThreadFactory("http", true));
    /**
     * Bound to the main looper, so callbacks run on the main thread whichever worker finished the
     * request.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String url = "";
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> params = new HashMap<>();

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public Call build() {
        return new Call(this);
    }

    /** The address the request goes to: GET carries the params in the query string. */
    protected String target() {
        String query = encode(params);
        if (query.isEmpty()) {
            return url;
        }
        // Params are appended with & when url already has a query. For example, url /s?p=1 with
        // params {q=a b} gives /s?p=1&q=a+b.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /** The request body, or null for none. */
    protected byte[] body() {
        return null;
    }

    static String encode(Map<String, String> values) {
        StringBuilder out = new StringBuilder();
        if (values == null) {
            return "";
        }
        // HashMap has no fixed order, so pairs may come out in any order. A null key or value
        // encodes as the text null.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(URLEncoder.encode(String.valueOf(entry.getKey()), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    public static final class Call {
        private final HttpRequest request;

        /**
         * Keeps the request itself. target, headers and body are read only when run executes, so
         * changes made before then are sent.
         */
        Call(HttpRequest request) {
            this.request = request;
        }

        public void enqueue(ResultCallback callback) {
            EXECUTOR.execute(() -> {
                try {
                    // run returns {status code, payload}. The Integer code is unboxed for
                    // onSuccess.
                    Object[] outcome = run(callback.type);
                    MAIN.post(() -> callback.onSuccess((int) outcome[0], outcome[1]));
                } catch (Exception e) {
                    MAIN.post(callback::onFailure);
                }
            });
        }

        private Object[] run(int type) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.target()).openConnection();
            try {
                // Timeouts are in milliseconds. Exceeding either throws an IOException, which
                // enqueue reports as onFailure.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (request.headers != null) {
                    for (Map.Entry<String, String> header : request.headers.entrySet()) {
                        // A header needs a name: one without is left out rather than sent as ": value".
                        if (!header.getKey().isEmpty()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                }
                byte[] body = request.body();
                if (body != null) {
                    // The method and doOutput must be set before getOutputStream connects. A
                    // Content-Type the caller already set wins over the form default.
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    if (connection.getRequestProperty("Content-Type") == null) {
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    }
                    connection.getOutputStream().write(body);
                }
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code);
                }
                // type 0 skips the body. The payload is a String[] of content type and content
                // length, which read as "null" and "-1" when the server sends none.
                if (type == 0) {
                    return new Object[]{code, new String[]{
                            String.valueOf(connection.getContentType()),
                            String.valueOf(connection.getContentLengthLong())}};
                }
                // The whole body is buffered in 8 KB chunks and decoded as UTF-8, whatever charset
                // the server declares.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    return new Object[]{code, out.toString(StandardCharsets.UTF_8)};
                }
            } finally {
                // Runs on every path, including the error-status throw, so the connection is
                // released either way.
                connection.disconnect();
            }
        }
    }
}
