package com.valririx.androida.model;

import java.util.List;

/** Places where returned products are dropped off. */
public class DropOffLocation {

    private List<String> locations;

    /**
     * Returned as held, so it is null until a list has been set.
     */
    public List<String> getLocations() {
        return locations;
    }
}
