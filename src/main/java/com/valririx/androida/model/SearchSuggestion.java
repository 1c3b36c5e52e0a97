/*
 * Base type for search suggestions, each with an id, a name, a URL key and a kind reported by
 * getType. A static helper keeps recent search terms in UserSession2 as one comma-joined string.
 */
package com.valririx.androida.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.UserSession2;

public abstract class SearchSuggestion {
	private String id = "";
	private String name = "";
	private String urlKey = "";

	public enum TYPE{PRODUCT_INFO_SUGGESTION, SUGGESTION_IN_CATEGORY, HISTORY};

	public String getUrlKey() {
		return urlKey;
	}

	public void setUrlKey(String urlKey) {
		this.urlKey = urlKey;
	}

	public abstract TYPE getType();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Trims the term and ignores null or blank input. It then moves the term to the front of the
	 * saved history, drops any earlier copy and keeps at most five entries. For example, saved
	 * "a,b,c,d,e" with data "c" gives "c,a,b,d,e", and with data "f" gives "f,a,b,c,d". When no
	 * history exists, the term alone is saved.
	 */
	public static void saveSuggestion(String data, Context context){
		if(data != null) {
			data = data.trim();
			if (!TextUtils.isEmpty(data)) {
				//save to preference
				String saved = UserSession2.getInstance(context).getSearchHistory();
				if (!TextUtils.isEmpty(saved)) {
					String[] list = saved.split(",");
					List<String> sgst = new ArrayList<>(Arrays.asList(list));
					if(sgst.contains(data)){
						sgst.remove(data);
					}
					sgst.add(0, data);
					saved = "";
					int m;
					if(sgst.size() > 5){
						m = 5;
					}
					else m = sgst.size();
					for(int i = 0; i < m; i++){
						saved +=sgst.get(i);
						if(i < m - 1){
							saved += ",";
						}
					}
				}
				else{
					//save the first search keyword
					saved = data;
				}
				UserSession2.getInstance(context).setSearchHistory(saved);
			}
		}
	}

}
