/*
 * Callback for a top-offer selection, passing the strategy message, offers, recommended products,
 * and whether it came from a push.
 */
package com.valririx.androida.ui.interfaces;

import com.valririx.androida.data.remote.response.data.TopOffer;
import com.valririx.androida.data.remote.response.recommendations.RecommendedProducts;

import java.util.List;

public interface OffersSelectedListener {

    void onTopOfferSelected(String strategyMessage, List<TopOffer> topOffers, List<RecommendedProducts> recommendedProducts, boolean isFromPush);

}
