/*
 * Holds one carousel item, whose data comes as a string. It is null when the key is missing.
 */
package com.valririx.androida.data.remote.response.home_page_categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {

    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }

}
