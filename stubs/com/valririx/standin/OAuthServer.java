package com.valririx.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop API's OAuth server ({@code POST /oauth/token}): the client-credentials grant
 * for the apps it knows gives an access token, which the shop API's REST calls then carry as
 * {@code Authorization: Bearer …}.
 */
public class OAuthServer {

    /** The API clients: id → secret and scope. */
    private static final Map<String, String[]> CLIENTS = Map.of("valririx_android", new String[]{"valririx_android_secret", "mobile"});
    /**
     * Unlike OAuth's expires_in, no token lapses by time; only expireTokens ends them.
     */
    private static final int EXPIRES_IN = 3600;

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private OAuthServer() {
    }

    static OAuthServer register(ShopServer server) {
        OAuthServer oauth = new OAuthServer();
        server.handle("/oauth/token", oauth::handle);
        return oauth;
    }

    /** Answers 401 (the error names the token) unless the Authorization header carries a token this server gave. */
    boolean refuses(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // Matches "Bearer " case-sensitively; HTTP scheme names are not.
        if (authorization != null && authorization.startsWith("Bearer ") && tokens.contains(authorization.substring(7))) {
            return false;
        }
        reply(exchange, 401, Map.of("code", "invalid_token", "message", "The access token is not valid."));
        return true;
    }

    /** Ends every access token given so far, as their expiry does: the next calls with them are refused. */
    public void expireTokens() {
        tokens.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, Map.of("error", "invalid_request", "error_description", "Use POST."));
            return;
        }
        Map<String, String> form = ShopServer.query(ShopServer.body(exchange));
        if (!"client_credentials".equals(form.get("grant_type"))) {
            reply(exchange, 400, Map.of("error", "unsupported_grant_type", "error_description", "Only client_credentials is supported."));
            return;
        }
        // Reads credentials only from the form, not HTTP Basic, which OAuth servers must accept.
        String[] client = CLIENTS.get(form.getOrDefault("client_id", ""));
        if (client == null || !client[0].equals(form.get("client_secret"))) {
            reply(exchange, 401, Map.of("error", "invalid_client", "error_description", "The client credentials are invalid."));
            return;
        }
        String scope = form.getOrDefault("scope", client[1]);
        if (!scope.isEmpty() && !scope.equals(client[1])) {
            reply(exchange, 400, Map.of("error", "invalid_scope", "error_description", "The client may not ask for " + scope + "."));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        reply(exchange, 200, Map.of("access_token", token, "token_type", "Bearer", "expires_in", EXPIRES_IN, "scope", client[1]));
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        ShopServer.reply(exchange, status, "application/json", new Gson().toJson(answer));
    }
}
