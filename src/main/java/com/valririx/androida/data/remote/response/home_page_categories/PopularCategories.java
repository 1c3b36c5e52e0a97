/*
 * Wraps the single content_data object of the homepage's popular categories block. @Expose marks
 * it for Gson setups that require the annotation.
 */
package com.valririx.androida.data.remote.response.home_page_categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopularCategories {

    @SerializedName("content_data")
    @Expose
    private ContentData contentData;

    public ContentData getContentData() {
        return contentData;
    }

    public void setContentData(ContentData contentData) {
        this.contentData = contentData;
    }

}
