/*
 * One action button, holding only the deep link it opens.
 */
package com.valririx.androida.models;

public class LinkModel {
    public String actionDeeplink;
}
