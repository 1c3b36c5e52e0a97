/*
 * Pairs a region id with its name; UserModel holds one.
 */
package com.valririx.androida.models;

public class Regions {

    public String id;
    public String name;

    public Regions() {

    }
}
