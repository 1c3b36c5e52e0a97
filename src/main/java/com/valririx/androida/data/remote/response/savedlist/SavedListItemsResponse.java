/*
 * Holds a saved list parsed from an API gateway response; only items is public, while id, name and
 * creation time stay private.
 */
package com.valririx.androida.data.remote.response.savedlist;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;

import java.io.Serializable;
import java.util.List;

public class SavedListItemsResponse extends ApiGatewayResponse implements Serializable {

    @SerializedName("id")
    private String listId;

    @SerializedName("name")
    private String listName;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("items")
    public List<SavedListItem> items;

    /**
     * Empty means no items list or an empty one, even when a list id and name were parsed.
     */
    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
