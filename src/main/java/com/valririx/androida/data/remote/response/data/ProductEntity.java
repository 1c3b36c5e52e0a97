/*
 * Plain holder for a cached response string with its time, category id and page.
 */
package com.valririx.androida.data.remote.response.data;

public class ProductEntity {
    public long responseTime = 0;
    public String response = "";
    public String cat_id = "";
    public int current_page = 0;
}
