package com.valririx.standin;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the sales tracking and ads service (the app's {@code ONLINE_SALES_URL},
 * {@code onlinesales/} on the server). {@code GET products/home}, {@code products/featured?platform_id=&category=} (the category optional),
 * {@code products/category?category=} (an id or a name) and {@code products/search?q=} answer the
 * {@link Catalog}'s sponsored products as {@code {"products":[{"sku_id","name","image_url",
 * "sale_price","destination_url"}]}}; each needs the device's cookie {@code _ubid_cookie=…}.
 * {@code GET track?event=…&…} (the app's product, cart, search and click events; an ad's
 * destination URL is such an event) and {@code POST engagement?order_id=…} are recorded in
 * {@link ShopServer#salesEvents()}.
 */
class OnlineSales {

    private static final String BASE = "/onlinesales/";
    private static final Set<String> EVENTS = Set.of("view_product", "add_to_cart", "view_cart", "checkout", "purchase",
            "search", "click", "ad_click");

    static void register(ShopServer server) {
        server.handle(BASE, exchange -> handle(server, exchange));
    }

    private static void handle(ShopServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> query = ShopServer.query(exchange.getRequestURI().getRawQuery());
        if (!"GET".equals(exchange.getRequestMethod())
                && !(path.equals("engagement") && "POST".equals(exchange.getRequestMethod()))) {
            error(exchange, 405, "Use GET.");
            return;
        }
        if (path.equals("track") || path.equals("engagement")) {
            String event = path.equals("track") ? query.get("event") : "engagement";
            if (event == null || !EVENTS.contains(event) && !event.equals("engagement")) {
                error(exchange, 400, "Unknown event " + event + ".");
                return;
            }
            if (event.equals("engagement") && (query.get("order_id") == null || query.get("order_id").isEmpty())) {
                error(exchange, 400, "An order_id is required.");
                return;
            }
            Map<String, String> recorded = new LinkedHashMap<>(query);
            recorded.put("event", event);
            server.salesEvents().add(recorded);
            reply(exchange, 200, Map.of("status", "ok"));
            return;
        }
        if (!path.startsWith("products/")) {
            error(exchange, 404, "No resource " + path + ".");
            return;
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String device = cookieValue(cookie, "_ubid_cookie");
        if (device == null || device.isEmpty()) {
            error(exchange, 400, "The _ubid_cookie cookie is required.");
            return;
        }
        String placement = path.substring("products/".length());
        List<Catalog.Product> found;
        switch (placement) {
            case "home":
                found = server.catalog().sponsored(null, null);
                break;
            case "featured":
                if (query.get("platform_id") == null || query.get("platform_id").isEmpty()) {
                    error(exchange, 400, "A platform_id is required.");
                    return;
                }
                String category = query.get("category");
                found = server.catalog().sponsored(category == null || category.isEmpty() ? null : category, null);
                break;
            case "category":
                if (query.get("category") == null || query.get("category").isEmpty()) {
                    error(exchange, 400, "A category is required.");
                    return;
                }
                found = server.catalog().sponsored(query.get("category"), null);
                break;
            case "search":
                if (query.get("q") == null || query.get("q").trim().isEmpty()) {
                    error(exchange, 400, "A search (q) is required.");
                    return;
                }
                found = server.catalog().sponsored(null, query.get("q"));
                break;
            default:
                error(exchange, 404, "No placement " + placement + ".");
                return;
        }
        String media = ShopServer.mediaUrl(exchange) + "catalog/product/";
        List<Map<String, Object>> products = new ArrayList<>();
        for (Catalog.Product p : found) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("sku_id", String.valueOf(p.sku));
            product.put("name", p.brand + " " + p.name);
            product.put("image_url", media + p.image());
            product.put("sale_price", (double) p.finalPrice());
            product.put("destination_url", "track?event=ad_click&sku_id=" + p.sku + "&placement=" + placement
                    + "&device_id=" + java.net.URLEncoder.encode(device, StandardCharsets.UTF_8));
            products.add(product);
        }
        reply(exchange, 200, Map.of("products", products));
    }

    private static String cookieValue(String cookie, String name) {
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                return part.substring(eq + 1).trim();
            }
        }
        return null;
    }


    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        reply(exchange, status, Map.of("error", message));
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        ShopServer.reply(exchange, status, "application/json", new GsonBuilder().disableHtmlEscaping().create().toJson(answer));
    }
}
