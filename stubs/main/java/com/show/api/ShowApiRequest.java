// Replacement for the ShowAPI SDK client: a plain form POST over HttpURLConnection.
// The system property "showapi.host" (e.g. http://127.0.0.1:8089), when set, replaces the URL's scheme and host.
package com.show.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShowApiRequest {
    private static final int TIMEOUT_MS = 10000;
    private static final String FAILURE =
            "{\"showapi_res_code\":-1,\"showapi_res_error\":\"request failed\",\"showapi_res_body\":{}}";

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public ShowApiRequest(String url, String appId, String appSecret) {
        this.url = url;
        params.put("showapi_appid", appId);
        params.put("showapi_sign", appSecret);
    }

    public ShowApiRequest addTextPara(String name, String value) {
        params.put(name, value);
        return this;
    }

    public String post() {
        HttpURLConnection conn = null;
        try {
            byte[] form = encodeForm().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(target()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(form.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(form);
            } finally {
                out.close();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                return FAILURE;
            }
            return readAll(conn.getInputStream());
        } catch (IOException e) {
            return FAILURE;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String target() throws IOException {
        String host = System.getProperty("showapi.host");
        if (host == null || host.trim().isEmpty()) {
            return url;
        }
        host = host.trim();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        String path = new URL(url).getPath();
        return host + path;
    }

    private String encodeForm() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8"));
            sb.append('=');
            sb.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
