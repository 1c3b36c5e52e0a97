/*
 * Base type for search suggestions with an id, a name and a url key, each defaulting to an empty
 * string; subclasses report their kind through getType. A static helper keeps a short recent
 * search history in UserPreferences as one comma-separated string.
 */
package com.valririx.androida.data.remote.response.data;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SearchSuggestion {
	
	public enum TYPE {
		PRODUCT_INFO_SUGGESTION,
		SUGGESTION_IN_CATEGORY,
		HISTORY;
	}
	private String urlKey = "";

	public String getUrlKey() {
		return urlKey;
	}


	public void setUrlKey(String urlKey) {
		this.urlKey = urlKey;
	}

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

	private String id = "";
	private String name = "";

	public abstract TYPE getType();
	
	/**
	 * Trims the input and ignores null or blank text. It then moves the text to the front of the
	 * stored list, drops its earlier copy and keeps five entries; for example, the stored
	 * "b,c,d,e,f" plus "c" becomes "c,b,d,e,f".
	 */
	public static void saveSuggestion(String suggestion, Context context){
        if (suggestion == null) return;

        suggestion = suggestion.trim();
        if (TextUtils.isEmpty(suggestion)) return;

        String savedSuggestion = UserPreferences.getInstance(context).getSearchSuggestions();
        if (!TextUtils.isEmpty(savedSuggestion)) {
            List<String> histories = new ArrayList<>(Arrays.asList(savedSuggestion.split(",")));
            if (histories.contains(suggestion)) {
                histories.remove(suggestion);
            }
            histories.add(0, suggestion);
            savedSuggestion = "";
            // keep at most the 5 most recent entries
            for (int i = 0, n = histories.size() > 5 ? 5 : histories.size(); i < n; i++) {
                savedSuggestion += histories.get(i);
                // Puts a separator between entries only, so the result has no trailing comma.
                if (i < (n-1))
                    savedSuggestion += ",";
            }
        } else {
            // With nothing stored yet, the new text becomes the whole history.
            savedSuggestion = suggestion;
        }
        UserPreferences.getInstance(context).setSearchSuggestions(savedSuggestion);
    }	

}
