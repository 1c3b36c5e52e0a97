/*
 * Wraps one carousel's list of content items. The getter returns null, not an empty list, when the
 * JSON has no content.
 */
package com.valririx.androida.data.remote.response.home_page_categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Carousel {

    @SerializedName("content")
    @Expose
    private List<Content> content = null;

    public List<Content> getContent() {
        return content;
    }

}
