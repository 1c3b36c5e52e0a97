package com.valririx.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's web site that the app's WebView shows: each page names its path,
 * and the pages the app itself opens answer from their query; a customer signs in with a token
 * that the API gateway gave. Its pictures ({@code /media/…}) are squares of one colour each,
 * which their path chooses.
 */
class ShopSite implements HttpHandler {

    /** The side of a picture, in pixels. */
    private static final int PICTURE_SIZE = 96;

    private final ApiGateway gateway;

    ShopSite(ApiGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = ShopServer.query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/media/")) {
            ShopServer.reply(exchange, 200, "image/png", picture(path));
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

    /** A PNG square of one light colour, the same for a path each time, so that pictures tell apart. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(((path.hashCode() * 0x9E3779B9) >>> 8) / (float) (1 << 24), 0.45f, 0.9f);
        for (int i = 0; i < PICTURE_SIZE * PICTURE_SIZE; i++) image.setRGB(i % PICTURE_SIZE, i / PICTURE_SIZE, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
