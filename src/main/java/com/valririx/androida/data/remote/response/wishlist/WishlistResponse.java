package com.valririx.androida.data.remote.response.wishlist;

import com.google.gson.annotations.SerializedName;
import com.valririx.comms.OldWebServiceResponse;

/**
 {
 "data": {
 "count": "3",
 "num_pages": "1",
 "successful_products": {
 "19286": {
 "price": "",
 "seller_name": "",
 "name": "Wilson Soft Top Outking Cooler",
 "special_price": "",
 "final_price": "",
 "thumbnail": "/7/c/7c09dac598585019894079dc88d78fdd.jpg",
 "sku": "outking-softtop",
 "product_title": "Wilson Soft Top Outking Cooler",
 "url": "http://localhost:8000/wilson-soft-top-outking-cooler-igac9374-ddm/p/outking-softtop",
 "is_tradable": false,
 "is_free_shipping": "0",
 "brand": "",
 "small_image": "/7/c/7c09dac598585019894079dc88d78fdd.jpg",
 "daily_deals_price": "",
 "entity_id": "19286"
 }
 }
 }
 }
 */
public class WishlistResponse extends OldWebServiceResponse {

    @SerializedName("data")
    WishlistResponseData data;

    public WishlistResponseData getData() {
        return data;
    }

    /**
     * Fixed values: this type always reports success, and the status field is not consulted.
     */
    public boolean isError() {
        return false;
    }

    public boolean isSuccess() {
        return true;
    }

    /**
     * Always null, since this type never reports an error.
     */
    public String getErrorMessage() {
        return null;
    }


}
