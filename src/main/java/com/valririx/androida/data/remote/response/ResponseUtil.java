/*
 * Decides whether a raw JSON response string counts as an error, using one of two rule sets chosen
 * by the caller. A Vertex response is an error unless its status says success. A gateway response
 * is an error only when its error field holds some other value than false, 0 or empty. Input that
 * cannot be parsed as a JSON object counts as an error.
 */
package com.valririx.androida.data.remote.response;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ResponseUtil {

    public static boolean isResponseError(String jsonString, boolean vertexResponse) {
        try {
            JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();

            if (vertexResponse) {
                // VERTEX response
                if (jsonObject.has("status")) {
                    try {
                        String status = jsonObject.get("status").getAsString().trim();
                        // The status is trimmed and compared case-insensitively, so "OK " or
                        // "Success" pass, while "failed" or "0" make the response an error.
                        return !(status.equalsIgnoreCase("success") || status.equalsIgnoreCase("ok") || status.equalsIgnoreCase("true") || status.equals("1"));
                    } catch (UnsupportedOperationException e) {
                        e.printStackTrace();
                        return true;
                    } catch (Exception e) {
                        return true;
                    }
                }
                // A Vertex response with no status key is treated as an error.
                return true;
            } else {
                // API Gateway response
                if (jsonObject.has("error")) {
                    try {
                        // For example, {"error":"0"} or {"error":" "} is not an error, but
                        // {"error":"true"} or {"error":"quote missing"} is.
                        return !(jsonObject.get("error").getAsString().trim().equalsIgnoreCase("false") || jsonObject.get("error").getAsString().trim().equals("0") || jsonObject.get("error").getAsString().trim().isEmpty());
                    } catch (UnsupportedOperationException e) {
                        e.printStackTrace();
                        // If the error value cannot be read as a string, such as a nested object,
                        // the gateway response is not treated as an error.
                        return false;
                    } catch (Exception e) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Throwable t) {
            // A malformed string or a non-object root, such as a JSON array, lands here and is
            // reported as an error.
            return true;
        }
    }

}
