package com.dalritra.sdk.upay_inland.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the UPay SDK's own server, on 127.0.0.1: it gives each order a new id, takes reports,
 * checks and serves the channel plug-in files it holds by channel and version, prints each request and
 * keeps orders, reports and downloads for a test to read. Requests are form posts, as
 * UPayGameDownloadHelper.request sends them.
 */
public class UPayServer {
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> downloads = new CopyOnWriteArrayList<>();
    private final Map<String, TreeMap<Integer, byte[]>> plugins = new ConcurrentHashMap<>();
    private final AtomicInteger lastOrderId = new AtomicInteger();
    private final HttpServer server;

    public UPayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void putPlugin(String channel, int version, byte[] bytes) {
        plugins.computeIfAbsent(channel, c -> new TreeMap<>()).put(version, bytes);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                params.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        System.out.println("UPayServer " + path + " " + params);
        TreeMap<Integer, byte[]> versions = plugins.getOrDefault(String.valueOf(params.get("channel")), new TreeMap<>());
        String answer = "";
        byte[] file = null;
        switch (path) {
            case "/order":
                answer = "UPAY" + lastOrderId.incrementAndGet();
                params.put("transId", answer);
                orders.add(params);
                break;
            case "/report":
                reports.add(params);
                break;
            case "/dex/version":
                int asked = Integer.parseInt(params.get("version"));
                String flag = versions.isEmpty() ? "2004" : versions.lastKey() > asked ? "2001" : "2003";
                answer = "{\"flag\":\"" + flag + "\",\"currVersion\":\"" + (versions.isEmpty() ? asked : versions.lastKey())
                        + "\",\"name\":\"" + params.get("name") + "\"}";
                break;
            case "/dex/download":
                downloads.add(params);
                file = versions.isEmpty() ? null : versions.get(params.containsKey("version") ? Integer.valueOf(params.get("version")) : versions.lastKey());
                break;
        }
        byte[] body = file != null ? file : answer.getBytes(StandardCharsets.UTF_8);
        // no kept-alive connection outlives a stopped server
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
