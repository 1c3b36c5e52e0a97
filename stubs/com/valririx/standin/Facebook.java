package com.valririx.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Facebook's login page and Graph API, as the app's Facebook sign-in uses them: a
 * person signs in ({@link #signIn}, which gives what the login page sends back to the app: an
 * access token and a request signed with the app's secret that names the person), the Graph API
 * ({@code /facebook/…}) answers {@code me} for that token with the fields asked for that the person
 * has, and the API gateway's social login asks here whose token it is ({@link #person}).
 */
public class Facebook {

    private static final byte[] APP_SECRET = "valririx-facebook-app-secret".getBytes(StandardCharsets.UTF_8);

    private final Map<String, Map<String, Object>> peopleByToken = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(10_200_000_000_000L);

    static Facebook register(ShopServer server) {
        Facebook facebook = new Facebook();
        server.handle("/facebook/", facebook::graph);
        return facebook;
    }

    /**
     * A person signs in with Facebook and allows the app their profile and e-mail address; returns
     * the login page's answer to the app's redirect URI (the part after its {@code #}).
     */
    public String signIn(String firstName, String lastName, String email) {
        String id = String.valueOf(ids.incrementAndGet());
        String token = "EAA" + UUID.randomUUID().toString().replace("-", "");
        peopleByToken.put(token, Map.of("id", id, "name", firstName + " " + lastName, "first_name", firstName,
                "last_name", lastName, "email", email));
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String payload = base64.encodeToString(("{\"algorithm\":\"HMAC-SHA256\",\"issued_at\":" + System.currentTimeMillis() / 1000
                + ",\"user_id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_SECRET, "HmacSHA256"));
            String signature = base64.encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
            // expires_in says 60 days (5184000 s), but this stub keeps every token valid while it
            // runs; Facebook rejects a token once it has expired.
            return "access_token=" + token + "&expires_in=5184000&granted_scopes=public_profile,email&signed_request=" + signature + "." + payload;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The person that Facebook gave this access token to, or null. */
    Map<String, Object> person(String token) {
        return token == null ? null : peopleByToken.get(token);
    }

    /** The Graph API's {@code GET /facebook/v…/me?fields=…&access_token=…}; other objects are not found. */
    private void graph(HttpExchange exchange) throws IOException {
        Map<String, String> query = ShopServer.query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> person = person(query.get("access_token"));
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (person == null) {
            status = 400;
            answer.put("error", Map.of("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190));
        } else if (!exchange.getRequestURI().getPath().endsWith("/me")) {
            status = 404;
            answer.put("error", Map.of("message", "Unsupported get request.", "type", "GraphMethodException", "code", 100));
        } else {
            // each field asked for that the person has, e.g. "id,name,email"
            for (String field : query.getOrDefault("fields", "id,name").split(",")) {
                if (person.containsKey(field.trim())) {
                    answer.put(field.trim(), person.get(field.trim()));
                }
            }
        }
        ShopServer.reply(exchange, status, "application/json", new Gson().toJson(answer));
    }
}
