package com.valririx.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** What happens at the shop's API gateway outside the app: customers sign up, and call it with their token. */
public final class Gateway {

    /** Signs a new customer up (Ada Obi, a new e-mail address) and returns their sign-up answer: token and customer. */
    public static JsonObject signUp() throws IOException {
        // A new address on each call, so that tests sharing the server never sign up the same one
        // twice.
        String email = "customer-" + UUID.randomUUID() + "@shop.example";
        // The sign-up is sent without a customer token.
        return call(null, "mutation { signup(email: \"" + email + "\", password: \"secret1\", password_confirmation: \"secret1\","
                + " firstname: \"Ada\", lastname: \"Obi\", telephone: \"08031234567\") { token customer { id email firstname lastname } } }")
                .getAsJsonObject("signup");
    }

    /** Sends a GraphQL document, as the customer with this token (or none), and returns its data. */
    public static JsonObject call(String customerToken, String query) throws IOException {
        // The server's URL must end with "/" for this path.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.SERVER.url() + "graphql/").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (customerToken != null) connection.setRequestProperty("X-User-Token", customerToken);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(query.getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw, so such an answer fails without its
        // body.
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        // An answer with no data member, as GraphQL gives for errors, becomes the exception's
        // message.
        if (data == null) throw new IOException(answer);
        return data;
    }

    private Gateway() {
    }
}
