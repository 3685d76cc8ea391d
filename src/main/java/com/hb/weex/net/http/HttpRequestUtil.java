/*
 * Both public calls go through request(), which sends the stored cookies, then writes the JSON
 * body or puts it in the query, records every cookie the reply sets, and reads the reply text. The
 * cookie map is one static map shared by all calls.
 */
package com.hb.weex.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the app's JSON requests to the portal and keeps the session cookies it sets.
 */
public class HttpRequestUtil {

    private static SessionMap sessionIDData = new SessionMap();

    public static SessionMap getSessionIDData() {
        return sessionIDData;
    }

    public static void setSessionIDData(SessionMap sessionMap) {
        sessionIDData = sessionMap;
    }

    /**
     * POSTs the JSON body to host/path and returns the reply text.
     */
    public static String postRequestPortal_hb(String host, String path, String body) {
        return request(host, path, body, true);
    }

    /**
     * GETs host/path with the JSON body in the query parameter "request" and returns the reply text.
     */
    public static String getRquestUrl_hb(String host, String path, String body) {
        return request(host, path, body, false);
    }

    private static String request(String host, String path, String body, boolean post) {
        String url = host + "/" + path;
        try {
            if (!post) {
                // The body is URL-encoded, so {"data":1} goes out as request=%7B%22data%22%3A1%7D.
                url += "?request=" + URLEncoder.encode(body, "UTF-8");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            StringBuilder cookies = new StringBuilder();
            // Cookies are joined as name=value pairs with "; ", so a=1 and b=2 give a=1; b=2; with
            // no cookies the header is sent empty.
            for (Map.Entry<String, String> cookie : sessionIDData.entrySet()) {
                cookies.append(cookies.length() > 0 ? "; " : "").append(cookie.getKey()).append('=').append(cookie.getValue());
            }
            connection.setRequestProperty("Cookie", cookies.toString());
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                // Header field 0 is the status line, whose key is null, so the walk starts at 1
                // and stops at the first missing key.
                for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
                    if ("Set-Cookie".equalsIgnoreCase(connection.getHeaderFieldKey(i))) {
                        // Only the name=value part before the first semicolon is kept:
                        // JSESSIONID=abc; Path=/ stores abc under JSESSIONID and replaces any
                        // earlier value of that name.
                        String pair = connection.getHeaderField(i).split(";", 2)[0];
                        int equals = pair.indexOf('=');
                        sessionIDData.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
                    }
                }
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, read);
                }
                return reply.toString("UTF-8");
            }
        } catch (IOException e) {
            // Any I/O failure, including an error status that makes getInputStream throw, reaches
            // the caller unchecked, with the full URL in the message.
            throw new RuntimeException(url + " failed", e);
        }
    }
}
