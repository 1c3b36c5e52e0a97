package com.valririx.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the shop API's returns ({@code api/} on the server) that the oldest version's return
 * order screen uses: {@code GET returns/reasons} and {@code GET returns/dropoff-locations} answer
 * the reasons a product can be returned for and where it can be dropped off; {@code POST returns}
 * checks a return (an order, products with a reason and a quantity up to the one ordered, dropped
 * off at a known location or picked up from an address on a later day) and gives it a return number
 * (RMA); {@code GET customers/{id}/wallet} answers the bank account a customer is refunded to, when
 * one was given ({@link #setRefundAccount}).
 */
public class Returns {

    private static final Map<ShopServer, Returns> BY_SERVER = new ConcurrentHashMap<>();
    private static final String[][] REASONS = {{"1", "Damaged or defective"}, {"2", "Wrong item delivered"}, {"3", "No longer needed"}};
    private static final String[] DROP_OFF_LOCATIONS = {"Valririx Ikeja, 12 Allen Avenue", "Valririx Lekki, 5 Admiralty Way"};
    private static final DateTimeFormatter PICKUP_DATE = DateTimeFormatter.ofPattern("yyyy-M-d");

    private final AtomicInteger rmaIds = new AtomicInteger(5000);
    private final List<JsonObject> returns = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> refundAccounts = new ConcurrentHashMap<>();

    static void register(ShopServer server) {
        Returns returns = new Returns();
        BY_SERVER.put(server, returns);
        server.handle("/api/returns", returns::handle);
        server.handle("/api/customers/", returns::handle);
    }

    /** The stand-in of the returns on that server. */
    public static Returns of(ShopServer server) {
        return BY_SERVER.get(server);
    }

    /** The returns the shop took, oldest first, as sent, with their {@code rma_id}. */
    public List<JsonObject> returns() {
        return returns;
    }

    /** The bank account the customer is refunded to. */
    public void setRefundAccount(String customerId, String bankName, String accountName, String accountNumber) {
        JsonObject account = new JsonObject();
        account.addProperty("BankName", bankName);
        account.addProperty("AccountName", accountName);
        account.addProperty("AccountNumber", accountNumber);
        refundAccounts.put(customerId, account);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        boolean get = "GET".equals(exchange.getRequestMethod());
        if (get && path.length == 2 && path[1].equals("reasons")) {
            JsonArray reasons = new JsonArray();
            for (String[] reason : REASONS) {
                JsonObject item = new JsonObject();
                item.addProperty("key", reason[0]);
                item.addProperty("value", reason[1]);
                reasons.add(item);
            }
            success(exchange, "data", reasons);
        } else if (get && path.length == 2 && path[1].equals("dropoff-locations")) {
            JsonArray locations = new JsonArray();
            for (String location : DROP_OFF_LOCATIONS) locations.add(location);
            JsonObject region = new JsonObject();
            region.add("locations", locations);
            JsonArray regions = new JsonArray();
            regions.add(region);
            success(exchange, "data", regions);
        } else if (get && path.length == 3 && path[0].equals("customers") && path[2].equals("wallet")) {
            JsonObject account = refundAccounts.get(path[1]);
            if (account == null) {
                error(exchange, 404, "The customer has no refund account.");
            } else {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "success");
                account.entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
                ShopServer.reply(exchange, 200, "application/json", answer.toString());
            }
        } else if ("POST".equals(exchange.getRequestMethod()) && path.length == 1 && path[0].equals("returns")) {
            createReturn(exchange, PriraLorApi.jsonBody(exchange));
        } else {
            error(exchange, 404, "Not found.");
        }
    }

    private void createReturn(HttpExchange exchange, JsonObject request) throws IOException {
        String problem = request == null ? "The return is not JSON." : problem(request);
        if (problem != null) {
            error(exchange, 400, problem);
            return;
        }
        String rma = "RMA-" + rmaIds.incrementAndGet();
        request.addProperty("rma_id", rma);
        returns.add(request);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", PriraLorApi.string(request, "order_id"));
        data.addProperty("rma_id", rma);
        success(exchange, "data", data);
    }

    /** What is wrong with the return, or null. */
    private static String problem(JsonObject request) {
        if (isBlank(PriraLorApi.string(request, "order_id")) || isBlank(PriraLorApi.string(request, "customer_id"))) {
            return "A return names its order and customer.";
        }
        JsonElement items = request.get("items");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            return "A return has products.";
        }
        for (JsonElement element : items.getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            int returned = item.has("return_quantity") ? item.get("return_quantity").getAsInt() : 0;
            int ordered = item.has("ordered_quantity") ? item.get("ordered_quantity").getAsInt() : 0;
            if (returned < 1 || returned > ordered) {
                return "Return between 1 and " + ordered + " of " + PriraLorApi.string(item, "product_name") + ".";
            }
            if (!knownReason(PriraLorApi.string(item, "reason_key"))) {
                return "Choose a reason for the return.";
            }
        }
        String type = PriraLorApi.string(request, "return_type");
        if ("DROPOFF".equals(type)) {
            return List.of(DROP_OFF_LOCATIONS).contains(PriraLorApi.string(request, "dropoff_location"))
                    ? null : "Choose where you drop the products off.";
        }
        if ("RETRIEVAL".equals(type)) {
            if (isBlank(PriraLorApi.string(request, "return_location"))) return "Give the address the products are picked up from.";
            try {
                LocalDate pickup = LocalDate.parse(String.valueOf(PriraLorApi.string(request, "pickup_date")), PICKUP_DATE);
                return pickup.isAfter(LocalDate.now()) ? null : "The products are picked up from tomorrow on.";
            } catch (RuntimeException e) {
                return "Choose the day the products are picked up.";
            }
        }
        return "A return is dropped off or picked up.";
    }

    private static boolean knownReason(String key) {
        for (String[] reason : REASONS) if (reason[0].equals(key)) return true;
        return false;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static void success(HttpExchange exchange, String name, JsonElement value) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add(name, value);
        ShopServer.reply(exchange, 200, "application/json", answer.toString());
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("message", message);
        ShopServer.reply(exchange, status, "application/json", answer.toString());
    }
}
