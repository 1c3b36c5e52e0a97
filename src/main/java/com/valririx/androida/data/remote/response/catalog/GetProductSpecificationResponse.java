/*
 * Reads a list of product specification items and an error code from a response in the older web
 * service format.
 */
package com.valririx.androida.data.remote.response.catalog;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.ProductSpecifactionItems;
import com.valririx.comms.OldWebServiceResponse;

import java.util.List;

public class GetProductSpecificationResponse extends OldWebServiceResponse {

    @SerializedName("error")
    String error = null;

    @SerializedName("productSpecs")
    public List<ProductSpecifactionItems> productSpecs;

    /**
     * Failed only when an error is present and, once trimmed, is not "0": a missing error or " 0 "
     * passes, while "12" fails.
     */
    public boolean isFailed() {
        return error != null && !error.trim().equals("0");
    }

    public List<ProductSpecifactionItems> getProductSpecs() {
        return productSpecs;
    }
}
