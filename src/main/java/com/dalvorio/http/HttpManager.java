/*
 * Performs a blocking HTTP GET and returns the body decoded as UTF-8, turning every failure into
 * HttpRequestException; a system property can send a host's requests to another base address.
 */
package com.dalvorio.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {
    /**
     * GET请求，返回响应内容
     */
    public String get(HttpParam param) throws HttpRequestException {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(param.getUrl());
            // 设置 host.<域名> 可将该域名指向另一服务器，如本机上的替身
            String host = System.getProperty("host." + url.getHost());
            if (host != null) {
                url = new URL(host + url.getFile());
            }
            conn = (HttpURLConnection) url.openConnection();
            // Connecting and reading each get at most 10 s before an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Raised inside the try, but it is not an IOException, so the catch below passes
                // it through unwrapped.
                throw new HttpRequestException("GET " + url + " answered " + code, null);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new HttpRequestException("GET " + param.getUrl() + " failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
