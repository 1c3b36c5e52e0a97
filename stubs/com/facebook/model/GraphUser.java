// Stands in for com.facebook.model.GraphUser of the Facebook SDK 3.x (the user that a Graph API
// "me" request returns), which cannot sit beside the served Facebook SDK 5.15.3.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphUser {

    String getId();

    String getFirstName();

    String getLastName();

    /** The user's field of that name in the Graph API answer, or null. */
    Object getProperty(String propertyName);

    /** The Graph API answer the user was read from. */
    JSONObject getInnerJSONObject();
}
