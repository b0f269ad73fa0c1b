/*
 * Serves user/me.json on the loopback port of the host.openapi.360.cn URL, starting at most once.
 * issue() maps a fresh random token to an id of 1000000 plus the number of tokens already issued,
 * so the first token gets 1000000.
 */
package com.qihoo.gamecenter.sdk.matrix;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for 360's open API server, on the loopback port that the setting host.openapi.360.cn
 * names: user/me.json answers the id of an access token that Matrix issued, and 401 with an error
 * for any other.
 */
class UserServer {
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    private static HttpServer sServer;

    static synchronized void start() {
        String url = System.getProperty("host.openapi.360.cn");
        if (sServer != null || url == null) {
            return;
        }
        try {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(url).getPort()), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot serve " + url, e);
        }
        sServer.createContext("/user/me.json", exchange -> {
            String id = null;
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("access_token=")) {
                    id = USERS.get(pair.substring("access_token=".length()));
                }
            }
            byte[] body = (id == null ? "{\"error_code\":\"4010201\",\"error\":\"invalid access token\"}"
                    : "{\"id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(id == null ? 401 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        sServer.start();
    }

    static String issue() {
        String token = UUID.randomUUID().toString();
        USERS.put(token, String.valueOf(1000000 + USERS.size()));
        return token;
    }
}
