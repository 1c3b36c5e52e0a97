package com.valririx.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers the app talks to (the shop site, the API gateway, the fast API's
 * category menu, the sales tracking service, RTB House, the search service, the payment services,
 * Interswitch's payment page):
 * one small HTTP server on the loopback address with in-memory data. Each handler
 * computes its answer from the request.
 */
public class ShopServer {
    private final HttpServer server;
    private final Payments payments = new Payments();
    private final Catalog catalog = new Catalog();
    private final Carts carts = new Carts(catalog);
    private final Reviews reviews = new Reviews(catalog);
    private final Orders orders = new Orders(catalog, carts, payments, reviews);
    private final SavedLists savedLists = new SavedLists(catalog);
    private final Interactions interactions = new Interactions(catalog);
    private final List<Map<String, String>> salesEvents = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> retargetingTags = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
    private final OAuthServer oauth;
    private final Wallets wallets;
    private final Notifications notifications;
    private final Facebook facebook;

    public ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // each part of the stand-in registers its paths here
        PaymentGatewayApi.register(this);
        wallets = Wallets.register(this);
        notifications = Notifications.register(this);
        facebook = Facebook.register(this);
        ApiGateway gateway = ApiGateway.register(this);
        PriraLorApi.register(this);
        KPayWallet.register(this);
        Returns.register(this);
        SearchService.register(this);
        FastApi.register(this);
        OnlineSales.register(this);
        RtbHouse.register(this);
        CustomerService.register(this);
        Interswitch.register(this);
        CatalogApi.register(this);
        oauth = OAuthServer.register(this);
        DigitalGoods.register(this, oauth);
        orders.register(this, oauth);
        handle("/", new ShopSite(gateway));
    }

    public Payments payments() {
        return payments;
    }

    public Carts carts() {
        return carts;
    }

    public Catalog catalog() {
        return catalog;
    }

    public Orders orders() {
        return orders;
    }

    public OAuthServer oauth() {
        return oauth;
    }

    public Reviews reviews() {
        return reviews;
    }

    public SavedLists savedLists() {
        return savedLists;
    }

    public Interactions interactions() {
        return interactions;
    }

    /** The events the app reported to the sales tracking service, oldest first (their query parameters). */
    public List<Map<String, String>> salesEvents() {
        return salesEvents;
    }

    /** The retargeting tags the app sent to RTB House, oldest first (their query parameters). */
    public List<Map<String, String>> retargetingTags() {
        return retargetingTags;
    }

    /** The texts and e-mails the shop sent to customers, oldest first ({@code to}, {@code subject}, {@code text}). */
    public List<Map<String, String>> messages() {
        return messages;
    }

    public Wallets wallets() {
        return wallets;
    }

    public Notifications notifications() {
        return notifications;
    }

    public Facebook facebook() {
        return facebook;
    }

    public ShopServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL that the app's setting {@code valririx.server} takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** Where the shop's images are, on the host the request was sent to. */
    static String mediaUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1:" + exchange.getLocalAddress().getPort() : host) + "/media/";
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The parameters of a query string (or form body), decoded. */
    static Map<String, String> query(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        reply(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
