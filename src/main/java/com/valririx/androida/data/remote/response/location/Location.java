/*
 * The id and name of one address area, read by Gson from the id and name keys. Both have setters,
 * so code can change them afterwards, and the id is kept as a string.
 */
package com.valririx.androida.data.remote.response.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country, region or area of an address.
 */
public class Location implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
