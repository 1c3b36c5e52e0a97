/*
 * Holds the menu categories payload read from the JSON "data" key of a web service response and
 * hands it out unchanged through getData.
 */
package com.valririx.androida.data.remote.response.catalog;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.request.data.CategoriesMenuData;
import com.valririx.comms.WebServiceResponse;

public class GetMenuCategoriesResponse extends WebServiceResponse {

    @SerializedName("data")
    CategoriesMenuData data;

    public CategoriesMenuData getData() {
        return data;
    }
}
