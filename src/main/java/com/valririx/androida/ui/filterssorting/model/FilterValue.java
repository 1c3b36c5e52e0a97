package com.valririx.androida.ui.filterssorting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One value of a product list filter (a brand, category or seller) as the listing answer gives it.
 * An id below zero stands for "no value chosen".
 */
public class FilterValue implements Serializable {

    /**
     * These names match the fields of the listing answer that Gson reads.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("count")
    private int count;

    /**
     * Gson can build instances through this constructor. Fields it does not find keep 0 or null.
     */
    public FilterValue() {
    }

    public FilterValue(long id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
