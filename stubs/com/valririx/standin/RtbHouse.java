package com.valririx.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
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
        Map<String, String> params = ShopServer.query(exchange.getRequestURI().getRawQuery());
        if (params.getOrDefault("id", "").isEmpty()) {
            ShopServer.reply(exchange, 400, "text/plain", "A tag id is required.");
            return;
        }
        server.retargetingTags().add(params);
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }
}
