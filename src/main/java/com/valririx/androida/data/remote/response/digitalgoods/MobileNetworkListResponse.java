/*
 * Wraps the mobile network list payload of an older-style web service response and reports both
 * whether it is empty and whether it succeeded.
 */
package com.valririx.androida.data.remote.response.digitalgoods;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.GetMobileNetworkListData;
import com.valririx.comms.OldWebServiceResponse;

public class MobileNetworkListResponse extends OldWebServiceResponse {

    @SerializedName("data")
    GetMobileNetworkListData data;

    public GetMobileNetworkListData getData() {
        return data;
    }

    public boolean isEmpty()
    {
        // Empty covers three cases: no data object, a null network list, or a list with no
        // entries.
        return data == null ||  data.getNetworks() == null  || data.getNetworks().isEmpty();
    }

    public boolean isSuccess() {
        // The comparison ignores case, so "SUCCESS" passes; getStatus() must not return null here.
        return getStatus().equalsIgnoreCase("success");
    }


}
