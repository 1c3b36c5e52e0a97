package com.valririx.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for the shop's web site that the app's WebView shows: each page names its path,
 * and the pages the app itself opens answer from their query; a customer signs in with a token
 * that the API gateway gave. Its pictures ({@code /media/…}) are all one blank image.
 */
class ShopSite implements HttpHandler {

    /** A blank picture: a white PNG of one pixel. */
    private static final byte[] BLANK_IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGP4DwABAQEAsTj2FAAAAABJRU5ErkJggg==");

    private final ApiGateway gateway;

    ShopSite(ApiGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = ShopServer.query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/media/")) {
            ShopServer.reply(exchange, 200, "image/png", BLANK_IMAGE);
            return;
        }
        String title = path.equals("/") ? "Home" : path.substring(1);
        String body;
        int status = 200;
        if (path.startsWith("/account/login") && query.get("token") != null) {
            boolean issued = gateway.issued(query.get("token"));
            status = issued ? 200 : 401;
            body = issued ? "<p>Signed in with token " + escape(query.get("token")) + "</p>" : "<p>Not signed in</p>";
        } else if (path.startsWith("/search") && query.get("search") != null) {
            body = "<p>Results for " + escape(query.get("search")) + "</p>";
        } else {
            body = "<p>" + escape(title) + "</p>";
        }
        ShopServer.reply(exchange, status, "text/html; charset=utf-8",
                "<html><head><title>" + escape(title) + "</title></head><body>" + body + "</body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
