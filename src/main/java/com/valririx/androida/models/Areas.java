/*
 * Pairs an area id with its name; UserModel holds one.
 */
package com.valririx.androida.models;

public class   Areas {
    public String id;
    public String name;

    public Areas() {

    }
}
