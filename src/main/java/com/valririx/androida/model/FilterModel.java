package com.valririx.androida.model;

import java.io.Serializable;

/** A value of a listing's filter (a brand, a price range): its id (none for a price), its name, and whether it is chosen. */
public class FilterModel implements Serializable {

    public String id;
    public String name;
    public boolean isChecked;

    /**
     * Only the name appears when the value is turned into text; the id and the checked state are
     * left out.
     */
    @Override
    public String toString() {
        return name;
    }
}
