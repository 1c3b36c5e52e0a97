/*
 * Gson-mapped mobile network entry with an id, a network id, a name and a logo, plus a title built
 * from the name.
 */
package com.valririx.androida.data.remote.response.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MobileNetwork {

    @SerializedName("id")
    String id;

    @SerializedName("network_id")
    String network_id;

    @SerializedName("name")
    String name;

    @SerializedName("network_logo")
    String network_logo;

    public String getId() {
        return id;
    }

    public String getNetwork_id() {
        return network_id;
    }

    public String getNetwork_name() {
        return name;
    }

    /**
     * Appends " Recharge" to a non-empty name, so the name "Alpha" gives "Alpha Recharge"; a null
     * or empty name yields an empty string, never null.
     */
    public String getRechargeTitle() {
        if (!TextUtils.isEmpty(name)) {
            return name + " Recharge";
        }
        return "";
    }

    public String getNetwork_logo() {
        return network_logo;
    }

}
