package com.valririx.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the shop's web site that the app's WebView shows: each page names its path,
 * and the pages the app itself opens answer from their query.
 */
class ShopSite implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String title = path.equals("/") ? "Home" : path.substring(1);
        String body;
        if (path.startsWith("/account/login") && param(query, "token") != null) {
            body = "<p>Signed in with token " + escape(param(query, "token")) + "</p>";
        } else if (path.startsWith("/search") && param(query, "search") != null) {
            body = "<p>Results for " + escape(param(query, "search")) + "</p>";
        } else {
            body = "<p>" + escape(title) + "</p>";
        }
        ShopServer.reply(exchange, 200, "text/html; charset=utf-8",
                "<html><head><title>" + escape(title) + "</title></head><body>" + body + "</body></html>");
    }

    private static String param(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
