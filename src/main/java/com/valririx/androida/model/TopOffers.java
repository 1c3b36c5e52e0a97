/*
 * Serializable Gson wrapper around a list of TopOffer entries under the key topOffers.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import com.valririx.androida.data.remote.response.data.TopOffer;

public class TopOffers implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable as long as the class stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private static final String TAG = "TopOffers";

    @SerializedName("topOffers")
    public List<TopOffer> topOffers;

    public TopOffers() {
    }

    public TopOffers(List<TopOffer> topOffers) {
        this.topOffers = topOffers;
    }
}
