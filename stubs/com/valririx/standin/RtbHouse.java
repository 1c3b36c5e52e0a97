package com.valririx.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the retargeting service RTB House (the app's {@code RTB_HOUSE_URL},
 * {@code rtbhouse/} on the server): {@code GET rtbhouse/tags?type=…&ckt=…&ck=…&id=<tag id>}, the
 * pixel the app sends for what the customer looks at, is recorded in
 * {@link ShopServer#retargetingTags()} (its query parameters) and answered with no content; a tag
 * without an {@code id} is refused.
 */
class RtbHouse {

    static void register(ShopServer server) {
        server.handle("/rtbhouse/", exchange -> handle(server, exchange));
    }

    private static void handle(ShopServer server, HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/rtbhouse/tags")) {
            ShopServer.reply(exchange, 404, "text/plain", "No such tag service.");
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        if (params.getOrDefault("id", "").isEmpty()) {
            ShopServer.reply(exchange, 400, "text/plain", "A tag id is required.");
            return;
        }
        server.retargetingTags().add(params);
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }
}
