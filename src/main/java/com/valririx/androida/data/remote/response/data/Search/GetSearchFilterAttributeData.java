/*
 * Gson target for the search-filter attribute block: each field takes the JSON array under its
 * serialized key as a list of element objects. The fields are package-private with no accessors,
 * so only code in this package reads them, and a key missing from the JSON leaves its list null.
 */
package com.valririx.androida.data.remote.response.data.Search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSearchFilterAttributeData {
    @SerializedName("attr_nav_multi_pay_on_delivery_area")
    List<GetSearchFilterDeliveryArea> attr_nav_multi_pay_on_delivery_area;
    @SerializedName("attr_nav_multi_pay_on_delivery_country")
    List<GetSearchFiltersPayDeliveryCountryData> attr_nav_multi_pay_on_delivery_country;
    /**
     * Unlike the other lists, these elements carry a code and label pair that can be read through
     * getters.
     */
    @SerializedName("attribute")
    List<GetSearchFiltersAttributeResponseData> attribute;
    @SerializedName("attr_nav_select_brand")
    List<GetSearchFilterBrandData> attr_nav_select_brand;
    @SerializedName("attr_nav_select_mirakl_shop_id")
    List<GetSearchFilterMiraklData> attr_nav_select_mirakl_shop_id;
    @SerializedName("attr_nav_multi_pay_on_delivery_region")
    List<GetSearchFilterDeliveryRegionData> attr_nav_multi_pay_on_delivery_region;
    @SerializedName("attr_nav_select_mirakl_7dayreturn")
    List<GetSearchFilterDayData> attr_nav_select_mirakl_7dayreturn;
}
