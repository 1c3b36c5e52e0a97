/*
 * Reply to a batch like request, giving the liked product ids as an array and success read from
 * the status text.
 */
package com.valririx.androida.data.remote.response.wishlist;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.comms.OldWebServiceResponse;

import java.util.List;

/**
 {
 "data": [
 "M1174PG60LPD"
 ],
 "status": "true"
 }
 */
public class PostBatchLikeItemResponse extends OldWebServiceResponse {

    @SerializedName("data")
    List<String> data;

    public String[] getProductIdsArray() {
        // Copies the ids in order; a null or empty list yields a zero-length array, never null.
        if (data != null && !data.isEmpty() ) {
            String[] productIds = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                productIds[i] = data.get(i);
            }
            return productIds;
        }
        return new String[]{};
    }

    public boolean isSuccess() {
        // Success only when status is exactly "true"; "True", empty or null all count as errors.
        return !TextUtils.isEmpty(getStatus()) && getStatus().equals("true");
    }

    public boolean isError() {
        return !isSuccess();
    }
}
