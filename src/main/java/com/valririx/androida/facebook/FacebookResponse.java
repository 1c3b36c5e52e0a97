/*
 * Callbacks through which FacebookUtils delivers fetched profile JSON and login error messages; it
 * also declares a hook for a successful post.
 */
package com.valririx.androida.facebook;

import com.facebook.GraphResponse;

import org.json.JSONObject;

public interface FacebookResponse {
    void userDetails(JSONObject jsonObject, GraphResponse response);
    void onPostSuccess(GraphResponse response);
    void onLoginError(String errorMessage);
}
