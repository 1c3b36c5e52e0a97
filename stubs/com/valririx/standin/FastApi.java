package com.valririx.standin;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the shop's fast API (the app's {@code FAST_API} base, {@code fastapi/} on the
 * server) with the category menu that the navigation drawer loads: {@code GET
 * fastapi/v1.0/category/menu} answers {@code {"status":"success","data":{"categories": <the tree
 * from the root>, "categoryIcons": {id: url}, "categoryInMenu": {id: "1"|"0"}}}} from the
 * {@link Catalog}. The app's mapper reads an answer as data only when it starts with
 * {@code {"status":"success",} or {@code {"status":"fail",}, so the status comes first; other
 * answers are errors, {@code {"code": …, "message": …}}.
 */
class FastApi {

    private static final String MENU = "/fastapi/v1.0/category/menu";

    static void register(ShopServer server) {
        server.handle("/fastapi/", exchange -> handle(server, exchange));
    }

    private static void handle(ShopServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals(MENU) && !path.equals(MENU + "/")) {
            error(exchange, 404, "NOT_FOUND", "No resource " + path + ".");
            return;
        }
        if (!"GET".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "METHOD_NOT_ALLOWED", "Use GET.");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "success");
        answer.put("data", server.catalog().menu(ShopServer.mediaUrl(exchange)));
        reply(exchange, 200, answer);
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        reply(exchange, status, answer);
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        ShopServer.reply(exchange, status, "application/json", new GsonBuilder().disableHtmlEscaping().create().toJson(answer));
    }
}
