/*
 * Serializable pair of attribute id and option id, with optional label and value, read from a cart
 * product's attributes list. CartProduct turns the ids into numeric attribute strings.
 */
package com.valririx.androida.data.remote.response.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartProductAttribute implements Serializable {
    @SerializedName("attribute_id")
    private String attribute_id;

    @SerializedName("attribute_label")
    private String attribute_label;

    @SerializedName("attribute_option_id")
    private String attribute_option_id;

    @SerializedName("attribute_option_value")
    private String attribute_option_value;


    /**
     * The label and value fields stay null when an object is built through this constructor.
     */
    private CartProductAttribute(String attribute_id, String attribute_option_id) {
        this.attribute_id = attribute_id;
        this.attribute_option_id = attribute_option_id;
    }

    public String getAttributeId() {
        return attribute_id;
    }

    public String getAttributeLabel() {
        return attribute_label;
    }

    public String getAttributeOptionId() {
        return attribute_option_id;
    }

    public String getAttributeOptionValue() {
        return attribute_option_value;
    }
}
