/*
 * Holds the list of carousels. getCarousel returns null when the JSON has no carousel key, so
 * callers must check for it.
 */
package com.valririx.androida.data.remote.response.home_page_categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentData {

    @SerializedName("carousel")
    @Expose
    private List<Carousel> carousel = null;

    public List<Carousel> getCarousel() {
        return carousel;
    }

}
