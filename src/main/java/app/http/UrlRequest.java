/*
 * Performs a blocking HTTPS GET and returns its status code and body. execute builds the final URL
 * with buildUrlWithParams, copies every entry of headers onto the connection, and reads the whole
 * response as UTF-8 text. The stream and connection are closed in a finally block even when
 * reading throws.
 */
package app.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class UrlRequest {
    public final String url;
    public final Map<String, String> params;
    public final HashMap<String, String> headers;

    public UrlRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;

        // Starts empty; entries must be added before execute to be sent.
        this.headers = new HashMap<>();
    }

    public HttpResponse execute() throws IOException {
        String body = null;
        InputStream is = null;
        HttpsURLConnection conn = null;
        int responseCode;
        try {
            String urlWithParams = buildUrlWithParams(url, params);
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
            // The URL must be https, because a plain http URL yields a connection that fails this
            // cast.
            conn = (HttpsURLConnection) new URL(urlWithParams).openConnection();
            // Ten seconds each for connecting and for each read.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }

            conn.connect();

            // For error status codes getInputStream throws, so the IOException propagates and no
            // HttpResponse is returned.
            responseCode = conn.getResponseCode();
            is = conn.getInputStream();

            if (is != null) {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                char[] rawBuffer = new char[8192];
                StringBuilder buffer = new StringBuilder();
                int readSize;
                while ((readSize = reader.read(rawBuffer)) != -1) {
                    buffer.append(rawBuffer, 0, readSize);
                }
                body = buffer.toString();
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return new HttpResponse(responseCode, body);
    }

    public static String buildUrlWithParams(String url, Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();

        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        // With no parameters the URL is returned unchanged.
        if (!iter.hasNext()) {
            return url;
        }

        // first item
        Map.Entry<String, String> entry = iter.next();
        sb.append(entry.getKey());
        sb.append("=");
        sb.append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");

        // following items
        while (iter.hasNext()) {
            entry = iter.next();
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }

        String paramStr = sb.toString();

        if (paramStr.isEmpty()) {
            return url;
        } else {
            // A URL already ending in "&" gets the pairs appended with no extra separator.
            return url.contains("?") ? (url + (url.endsWith("&") ? paramStr : "&" + paramStr)) : (url + "?" + paramStr);
        }
    }
}
