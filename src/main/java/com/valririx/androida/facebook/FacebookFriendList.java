/*
 * Callback receiving a list of friend JSON objects and the Graph response that carried them.
 */
package com.valririx.androida.facebook;

import com.facebook.GraphResponse;

import java.util.List;

import org.json.JSONObject;

interface FacebookFriendList {
    void onFriendListSuccess(List<JSONObject> jsonObject, GraphResponse response);
}
