package com.valririx.androida.data.remote.response.data;

import java.util.Locale;

/**
 * One entry of a listing's sort menu: the label shown ("Relevance", "Price: Low to High",
 * "Price: High to Low") and the field and direction the search is sorted by, both empty for
 * relevance.
 */
public class SortOption {

    private static final String PRICE = "price";
    private static final String LOW_TO_HIGH = "low to high";
    private static final String ASCENDING = "ASC";
    private static final String DESCENDING = "DESC";

    private final String label;
    private final String value;
    private final String direction;

    public SortOption(String label) {
        this.label = label;
        // The English locale is fixed, so a device language such as Turkish cannot change how the
        // label matches.
        String lowerCase = label.toLowerCase(Locale.ENGLISH);
        if (lowerCase.startsWith(PRICE)) {
            value = PRICE;
            // "Price: Low to High" sorts ASC; every other price label, such as "Price: High to
            // Low", sorts DESC.
            direction = lowerCase.contains(LOW_TO_HIGH) ? ASCENDING : DESCENDING;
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
    public String toString() {
        return label;
    }
}
