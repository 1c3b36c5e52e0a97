/*
 * Pairs a search query string with the user who searched.
 */
package com.valririx.androida.models;

public class SearchModel {

    public String query;
    public UserModel user;

}
