/*
 * Holds the brand, category and seller filter lists read from JSON under the keys given by
 * SerializedName. Callers can ask which kinds are present and can fetch one list by its key
 * string. FilterType links each kind to its lowercase key. getFilterList turns a key into a kind
 * and returns that field, or a new empty list when the key is unknown or null. The lists start
 * empty but can be null after deserialization, so every size check tests for null first.
 */
package com.valririx.androida.ui.filterssorting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Filter implements Serializable {
    public enum FilterType {
        BRAND("brand"), CATEGORY("category"), SELLER("seller");

        private String value;
        FilterType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matching ignores case, so "Brand" gives BRAND. A null or unknown text throws
         * IllegalArgumentException, which getFilterList catches.
         */
        public static FilterType fromString(String text) {
            if (text != null) {
                for (FilterType filterType : FilterType.values()) {
                    if (text.equalsIgnoreCase(filterType.value)) {
                        return filterType;
                    }
                }
            }
            throw new IllegalArgumentException("No constant with text " + text + " found");
        }

        /**
         * Uses the same case-insensitive match as fromString but returns false instead of
         * throwing.
         */
        public static boolean containName(String name){
            if (name != null) {
                FilterType[] filterTypes = FilterType.values();
                for (FilterType filterType : filterTypes) {
                    if (name.equalsIgnoreCase(filterType.value)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @SerializedName("brand")
    private List<FilterValue> brand = new ArrayList<>();
    @SerializedName("category")
    private List<FilterValue> category = new ArrayList<>();
    @SerializedName("seller")
    private List<FilterValue> seller = new ArrayList<>();

    private List<FilterValue> getBrand() {
        return brand;
    }

    private List<FilterValue> getCategory() {
        return category;
    }

    private List<FilterValue> getSeller() {
        return seller;
    }

    /**
     * True only when all three lists are null or have no entries.
     */
    public boolean isEmpty(){
        return  !(brand != null && brand.size() > 0)
                && !(category != null && category.size() > 0)
                && !(seller != null && seller.size() > 0);
    }

    /**
     * The order is always brand, category, seller, and kinds whose lists are null or empty are
     * left out. Example: if only seller has entries, the result is [SELLER].
     */
    public List<FilterType> getFiltersName(){
        List<FilterType> filterValueList = new ArrayList<>();
        if (!isEmpty()){
            if (brand != null && brand.size() > 0) {
                filterValueList.add(FilterType.BRAND);
            }
            if (category != null && category.size() > 0) {
                filterValueList.add(FilterType.CATEGORY);
            }
            if (seller != null && seller.size() > 0) {
                filterValueList.add(FilterType.SELLER);
            }
        }
        return filterValueList;
    }

    public List<FilterValue> getFilterList(String filterType){
        List<FilterValue> filterValues;
        try {
            // An unknown key throws here, and the catch returns a new empty list. For a known key
            // the field itself is returned, so it is null when the field is null, and changes the
            // caller makes show up in this Filter.
            FilterType type = FilterType.fromString(filterType);
            switch (type) {
                case BRAND:
                    filterValues = brand;
                    break;
                case CATEGORY:
                    filterValues = category;
                    break;
                case SELLER:
                    filterValues = seller;
                    break;
                default:
                    filterValues = new ArrayList<>();
                    break;
            }
            return filterValues;
        }catch (Exception e){
            return new ArrayList<>();
        }
    }
}
