package com.valririx.androida.ui.filterssorting.model;

import java.io.Serializable;

/** The sort asked of a product listing: the field sorted by and its direction ("asc"/"desc"). */
public class Sort implements Serializable {

    /**
     * Both values stay null until their setters run; neither is checked against "asc" or "desc"
     * here.
     */
    private String field;
    private String direction;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
