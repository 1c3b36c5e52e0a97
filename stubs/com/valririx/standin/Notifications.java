package com.valririx.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the shop's notification service Hermes ({@code POST /hermes/v1/notifications}) that the
 * native app's crash report uses: a notification ({@code medium} email, {@code sender}, {@code recipient},
 * {@code subject}, {@code params}: the text) is checked and sent, that is kept in {@link ShopServer#messages()},
 * and answered {@code queued} with its id; and, through the API gateway, the push messages that devices
 * report opened ({@code mobileEngageMessageOpen(hardware_id, platform, sid)}, kept in {@link #openedMessages()}).
 */
public class Notifications {

    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private final ShopServer server;
    private final List<Map<String, String>> opened = new CopyOnWriteArrayList<>();

    private Notifications(ShopServer server) {
        this.server = server;
    }

    static Notifications register(ShopServer server) {
        Notifications notifications = new Notifications(server);
        server.handle("/hermes/v1/notifications", notifications::handle);
        return notifications;
    }

    /** The push messages reported opened, oldest first: their sid, and the device's hardware id and platform. */
    public List<Map<String, String>> openedMessages() {
        return opened;
    }

    /** {@code mobileEngageMessageOpen}: a device opened the push message with this sid. */
    Map<String, Object> messageOpened(Map<String, Object> args) {
        String sid = args.get("sid") == null ? "" : String.valueOf(args.get("sid"));
        String device = args.get("hardware_id") == null ? "" : String.valueOf(args.get("hardware_id"));
        if (sid.isEmpty() || device.isEmpty()) {
            throw new IllegalArgumentException("A message sid and the device's hardware id are required.");
        }
        opened.add(Map.of("sid", sid, "hardware_id", device, "platform", String.valueOf(args.get("platform"))));
        return Map.of("ok", true);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, Map.of("status", "failed", "message", "Use POST."));
            return;
        }
        JsonObject notification;
        try {
            notification = JsonParser.parseString(ShopServer.body(exchange)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            reply(exchange, 400, Map.of("status", "failed", "message", "The notification is not a JSON object."));
            return;
        }
        String recipient = field(notification, "recipient");
        if (!"email".equals(field(notification, "medium")) || !recipient.matches(EMAIL) || !field(notification, "sender").matches(EMAIL)) {
            reply(exchange, 400, Map.of("status", "failed", "message", "An e-mail needs a sender and a recipient address."));
            return;
        }
        if (field(notification, "params").isEmpty()) {
            reply(exchange, 400, Map.of("status", "failed", "message", "The notification has no text."));
            return;
        }
        Map<String, String> message = new LinkedHashMap<>();
        message.put("to", recipient);
        message.put("subject", field(notification, "subject"));
        message.put("text", field(notification, "params"));
        server.messages().add(message);
        reply(exchange, 200, Map.of("status", "queued", "id", UUID.randomUUID().toString()));
    }

    private static String field(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString().trim() : "";
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        ShopServer.reply(exchange, status, "application/json", new Gson().toJson(answer));
    }
}
