/*
 * Gson-mapped billing address of an order, with every field a string: first and last name, region,
 * city, street, landmark, telephone, and an area given both as an id and as a name.
 */
package com.valririx.androida.data.remote.response.data;

import com.google.gson.annotations.SerializedName;

public class BillingAddress {

    @SerializedName("firstname")
    public String firstname;

    @SerializedName("lastname")
    public String lastname;

    @SerializedName("region")
    public String region;

    @SerializedName("city")
    public String city;

    @SerializedName("street")
    public String street;

    @SerializedName("landmark")
    public String landmark;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("area_id")
    public String area_id;

    @SerializedName("area_name")
    public String area_name;

    /**
     * A separate JSON key; nothing here builds it from firstname and lastname.
     */
    @SerializedName("name")
    public String name;
}
