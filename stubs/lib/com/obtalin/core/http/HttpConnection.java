// Stand-in for the maker's HTTP library class com.obtalin.core.http.HttpConnection,
// written from the app's callers only (Request extends it).
package com.obtalin.core.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpConnection {
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private volatile HttpURLConnection current;

    /**
     * Sends a GET to url and returns the answer's body as UTF-8 text, or null when there is
     * none (IOException, a non-2xx status, or no connection). Every caller passes false for
     * flag; this stand-in ignores it.
     */
    public String requesturl(String url, boolean flag) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            current = c;
            c.setRequestMethod("GET");
            c.setConnectTimeout(CONNECT_TIMEOUT);
            c.setReadTimeout(READ_TIMEOUT);
            int status = c.getResponseCode();
            if (status < 200 || status >= 300) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (c != null) {
                c.disconnect();
            }
            current = null;
        }
    }

    /** Breaks off the request in flight, if any. */
    public void cancel() {
        HttpURLConnection c = current;
        if (c != null) {
            c.disconnect();
        }
    }
}
