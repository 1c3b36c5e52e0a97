/*
 * Callback contract through which home-page list items report taps: a featured or recommended
 * product at a position within its list, or a slider's URL.
 */
package com.valririx.androida.ui.home;

import com.valririx.androida.data.remote.response.recommendations.RecommendedProducts;
import com.valririx.androida.onlinesalestracking.model.OnlineTrackingProduct;

import java.util.List;

public interface AdapterInterface
{
    void openFeaturedItemClick(int pos, List<OnlineTrackingProduct> home_listingProducts, String meta_Name);
    void openRecommendedItemClick(int pos, List<RecommendedProducts> recommendedProducts, String meta_Name);
    void onHomePageSliderClick(String url);
}
