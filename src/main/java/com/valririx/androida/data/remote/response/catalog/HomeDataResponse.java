/*
 * Models the home page reply: CMS content under "cms", recommendations, and a homepage data block,
 * each read by Gson from its JSON key. CmsData groups the slider and offer lists. Its getters
 * replace a missing list with a new empty one, and the two slider getters also pass through
 * getSupportedSliders, which keeps only sliders whose link starts with a known prefix. The has*
 * checks build on those getters, so they judge the filtered lists. The response's own isEmpty
 * looks at the CMS block alone.
 */
package com.valririx.androida.data.remote.response.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.Slider;
import com.valririx.androida.data.remote.response.data.TopOffer;
import com.valririx.androida.data.remote.response.home_page_categories.GetAllMobileDataForHomepage;
import com.valririx.androida.data.remote.response.recommendations.RecommendationsResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This handles response data from api gateway for a specific service call
 */

public class HomeDataResponse extends ApiGatewayResponse implements Serializable {
    @SerializedName("cms")
    private CmsData cmsData;

    @SerializedName("recommendations")
    RecommendationsResponse recommendationsResponse;

    public CmsData getCmsData() {
        return cmsData;
    }

    public RecommendationsResponse getRecommendations() {
        return this.recommendationsResponse;
    }

    public GetAllMobileDataForHomepage getGetAllMobileDataForHomepage() {
        return getAllMobileDataForHomepage;
    }

    public void setGetAllMobileDataForHomepage(GetAllMobileDataForHomepage getAllMobileDataForHomepage) {
        this.getAllMobileDataForHomepage = getAllMobileDataForHomepage;
    }

    @Expose
    @SerializedName("getAllMobileDataForHomepage")
    private GetAllMobileDataForHomepage getAllMobileDataForHomepage;

    /**
     * True only when recommendations came back and report themselves as not empty.
     */
    public boolean hasRecommendationsResponse() {
        return recommendationsResponse != null && !recommendationsResponse.isEmpty();
    }

    public boolean hasCmsData() {
        return cmsData != null && !cmsData.isEmpty();
    }


    public class CmsData implements Serializable {
        @SerializedName("sliders")
        private List<Slider> sliders;

        @SerializedName("mid_sliders")
        private List<Slider> midSliders;

        @SerializedName("top_categories")
        private List<Slider> topCategories;

        @SerializedName("top_offers")
        private List<TopOffer> topOffers;

        /**
         * A missing list comes back as a fresh empty list rather than null, so callers can iterate
         * without a null check. The stored field is not changed.
         */
        public List<Slider> getSliders() {
            return getSupportedSliders(sliders == null ? new ArrayList<>() : sliders);
        }

        public List<Slider> getMidSliders() {
            return getSupportedSliders(midSliders == null ? new ArrayList<>() : midSliders);
        }

        public List<Slider> getTopCategories() {
            return topCategories == null ? new ArrayList<>() : topCategories;
        }

        public List<TopOffer> getTopOffers() {
            return topOffers == null ? new ArrayList<>() : topOffers;
        }

        public boolean hasTopOffers(){
            return !getTopOffers().isEmpty();
        }
        /**
         * hasSliders and hasMidSliders count only supported sliders, so a list whose links are all
         * unsupported reads as absent.
         */
        public boolean hasSliders() {
            return !getSliders().isEmpty();
        }

        public boolean hasMidSliders() {
            return !getMidSliders().isEmpty();
        }

        public boolean hasTopCategories() {
            return !getTopCategories().isEmpty();
        }

        /**
         * Counts the block as filled when top categories or the raw sliders have entries. Mid
         * sliders and top offers do not count. Sliders are checked before link filtering, so a
         * block with only unsupported sliders is still not empty.
         */
        private boolean isEmpty() {
            boolean isEmpty = true;
            if (topCategories != null && !topCategories.isEmpty()) {
                isEmpty = false;
            } else if (sliders != null && !sliders.isEmpty()) {
                isEmpty = false;
            }
            return isEmpty;
        }
    }

    /**
     * Builds a new list in the original order, keeping each slider whose upper-cased link starts
     * with P, R, TV, K, C or G. For example, "tv12" and "p5" are kept and "x9" is dropped. Needs a
     * non-null list; the CmsData getters pass an empty one when the field is missing.
     */
    public static List<Slider> getSupportedSliders(List<Slider> sliders) {
        List<Slider> supportedSliders = new ArrayList<>();
        for (int i = 0; i < sliders.size(); i++) {
            String link = sliders.get(i).getLink().toUpperCase();
            if (link.startsWith("P") ||
                    link.startsWith("R") ||
                    link.startsWith("TV") ||
                    link.startsWith("K") ||
                    link.startsWith("C") ||
                    link.startsWith("G")) {
                supportedSliders.add(sliders.get(i));
            }
        }
        return supportedSliders;
    }

    /**
     * Empty when the CMS block is missing or CmsData.isEmpty says so. Recommendations and homepage
     * data are not considered, so a reply carrying only recommendations is reported as empty.
     */
    @Override
    public boolean isEmpty() {
        boolean isEmpty = true;
        if (cmsData == null || cmsData.isEmpty()) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }
}
