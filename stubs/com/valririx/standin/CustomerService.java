package com.valririx.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the shop API's customer service pages ({@code /api/pages/}) that the native app's
 * contact-us screen uses: {@code GET getCmsBlockContent?blockId=…} answers a CMS block's content
 * ({@code contact_us}: the shop's phone lines, e-mail address and opening hours), and
 * {@code POST postContactInfo} takes an issue ({@code name}, {@code email}, {@code telephone},
 * {@code comment}), checks it and passes it to customer service (kept in {@link ShopServer#messages()}).
 */
public class CustomerService {

    /** Where the shop's customer service is reached. */
    static final String EMAIL = "help@shop.example";
    static final String[] PHONES = {"0708 063 5700", "0809 460 5555"};
    static final String HOURS = "Monday to Friday 8am - 8pm, Saturday 9am - 5pm";

    private final ShopServer server;

    private CustomerService(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        server.handle("/api/pages/", new CustomerService(server)::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/getCmsBlockContent") && "GET".equals(exchange.getRequestMethod())) {
            String block = ShopServer.query(exchange.getRequestURI().getRawQuery()).get("blockId");
            String content = block == null ? null : block(block);
            reply(exchange, content == null ? 404 : 200, content == null
                    ? Map.of("status", "fail", "error", "There is no CMS block " + block + ".")
                    : Map.of("status", "success", "content", content));
        } else if (path.endsWith("/postContactInfo") && "POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 200, postContactInfo(ShopServer.body(exchange)));
        } else {
            reply(exchange, 404, Map.of("status", "fail", "error", "Not found."));
        }
    }

    /** The content of a CMS block, or null if there is none by that id. */
    private static String block(String id) {
        if (!id.equals("contact_us")) {
            return null;
        }
        return "<p>Call us on " + String.join(" or ", PHONES) + " (" + HOURS + ")</p>"
                + "<p>E-mail: <a href=\"mailto:" + EMAIL + "\">" + EMAIL + "</a></p>";
    }

    private Map<String, Object> postContactInfo(String body) {
        JsonObject issue;
        try {
            issue = JsonParser.parseString(body).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return Map.of("status", "fail", "error", "The request is not a JSON object.");
        }
        String name = field(issue, "name");
        String email = field(issue, "email");
        String telephone = field(issue, "telephone");
        String comment = field(issue, "comment");
        if (name.isEmpty() || comment.isEmpty()) {
            return Map.of("status", "fail", "error", "Please tell us your name and your issue.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Map.of("status", "fail", "error", "Please enter a valid e-mail address.");
        }
        Map<String, String> message = new LinkedHashMap<>();
        message.put("to", EMAIL);
        message.put("subject", "Issue from " + name + " <" + email + ">" + (telephone.isEmpty() ? "" : ", " + telephone));
        message.put("text", comment);
        server.messages().add(message);
        return Map.of("status", "success", "successMsg", "Thank you, " + name + ". We will reply to " + email + " shortly.");
    }

    private static String field(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString().trim() : "";
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        ShopServer.reply(exchange, status, "application/json", new Gson().toJson(answer));
    }
}
