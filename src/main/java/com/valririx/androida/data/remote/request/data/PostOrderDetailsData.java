package com.valririx.androida.data.remote.request.data;

import com.google.gson.annotations.SerializedName;

/**
 * This class handles the the conversion of the post params if order details request to API
 *

 */
public class PostOrderDetailsData {

    /**
     * This key is camel case, unlike the snake-case keys in the sibling classes.
     */
    @SerializedName("orderId")
    String orderId;


    /**
     * Constructor
     *
     * @param orderId
     */
    public PostOrderDetailsData(String orderId) {

        this.orderId = orderId;

    }
}
