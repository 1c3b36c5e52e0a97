package com.valririx.androida.data.remote.response.data;

import java.io.Serializable;

/**
 * A sort option of the listing's sort menu, made from its label ("Relevance", "Price: Low to High",
 * "Price: High to Low"): the label gives the field sorted by and the direction. Relevance is the
 * listing's own order (no field, no direction).
 */
public class SortOption implements Serializable {

    public static final String FIELD_PRICE = "price";
    public static final String DIRECTION_ASC = "asc";
    public static final String DIRECTION_DESC = "desc";

    private final String label;
    private final String value;
    private final String direction;

    public SortOption(String label) {
        this.label = label;
        String lower = label == null ? "" : label.toLowerCase();
        if (lower.contains("price") && lower.contains("low to high")) {
            value = FIELD_PRICE;
            direction = DIRECTION_ASC;
        } else if (lower.contains("price") && lower.contains("high to low")) {
            value = FIELD_PRICE;
            direction = DIRECTION_DESC;
        } else {
            value = "";
            direction = "";
        }
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getDirection() {
        return direction;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SortOption && String.valueOf(label).equals(String.valueOf(((SortOption) o).label));
    }

    @Override
    public int hashCode() {
        return String.valueOf(label).hashCode();
    }

    @Override
    public String toString() {
        return label;
    }
}
