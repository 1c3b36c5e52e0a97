/*
 * Gson-mapped record of one approved mandate, with bank, account and expiry values held in public
 * fields that have no accessors. Most values stay strings, including is_virtual, while
 * reset_required and is_default map to booleans.
 */
package com.priralor.android.network.data.login;

import com.google.gson.annotations.SerializedName;

public class ApprovedMandate {

    @SerializedName("bank_name")
    public String bank_name;

    @SerializedName("bank_logo_url")
    public String bank_logo_url;

    @SerializedName("bank_code")
    public String bank_code;

    @SerializedName("account_name")
    public String account_name;

    @SerializedName("account_number")
    public String account_number;

    @SerializedName("is_virtual")
    public String is_virtual;

    @SerializedName("expiry_date")
    public String expiry_date;

    @SerializedName("reset_required")
    public boolean reset_required;

    @SerializedName("dob")
    public String dob;

    @SerializedName("account_id")
    public String account_id;

    /**
     * Gson fills this from is_default through its annotation, not from the Java field name.
     */
    @SerializedName("is_default")
    public boolean isDefault;
}
