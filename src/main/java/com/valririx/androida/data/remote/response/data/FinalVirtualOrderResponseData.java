/*
 * Adds a base grand total to the inherited order fields; Gson fills both this field and the
 * parent's fields from the same JSON object.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

public class FinalVirtualOrderResponseData extends FinalOrderResponseData{


    @SerializedName("base_grand_total")
    private String base_grand_total;

    public String getBaseGrandTotal() {
        return base_grand_total;
    }

}
