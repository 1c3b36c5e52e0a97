/*
 * A serializable product variant with string fields for quantity, size, color and price markup
 * that can hold further variants grouped by key; the LinkedHashMap keeps the groups in insertion
 * order.
 */
package com.valririx.androida.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AssociatedChildProduct implements Serializable {
	public LinkedHashMap<String, ArrayList<AssociatedChildProduct>> associatedChildProducts = new LinkedHashMap<String, ArrayList<AssociatedChildProduct>>();
	public String qty;
	public String parent_attribute_code;
	public String id;
	public String size;
	public String color;
	public String price_html;
	public int stock_status;
	public String index;
}
