package com.valririx.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop API's catalogue pages ({@code /api/categories/}) that the native app's
 * product page uses: {@code GET productSpecifications?id=<sku>} answers the product's
 * specifications from the {@link Catalog}, in one group "GENERAL" (brand, model, category, seller,
 * delivery and payment).
 */
class CatalogApi {

    private final ShopServer server;

    private CatalogApi(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        server.handle("/api/categories/", new CatalogApi(server)::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 404;
        if (exchange.getRequestURI().getPath().endsWith("/productSpecifications") && "GET".equals(exchange.getRequestMethod())) {
            String id = ShopServer.query(exchange.getRequestURI().getRawQuery()).get("id");
            Catalog.Product p = id == null ? null : server.catalog().product(Catalog.parseSku(id));
            if (p != null) {
                status = 200;
                answer.put("error", "0");
                answer.put("productSpecs", List.of(Map.of("title", "GENERAL", "items", List.of(
                        spec("brand", "Brand", p.brand),
                        spec("model", "Model", p.name),
                        spec("category", "Category", server.catalog().category(p.categoryId).name),
                        spec("seller", "Sold by", p.sellerName),
                        spec("free_shipping", "Free shipping", p.freeShipping ? "Yes" : "No"),
                        spec("pay_on_delivery", "Pay on delivery", p.payOnDelivery ? "Yes" : "No")))));
            } else {
                answer.put("error", "There is no product " + id + ".");
            }
        } else {
            answer.put("error", "Not found.");
        }
        ShopServer.reply(exchange, status, "application/json", new Gson().toJson(answer));
    }

    private static Map<String, String> spec(String code, String label, String value) {
        return Map.of("code", code, "label", label, "value", value);
    }
}
