/*
 * A search suggestion that always reports the SUGGESTION_IN_CATEGORY type and carries the query
 * text and a match count, both set and read through plain accessors.
 */
package com.valririx.androida.model;

import com.valririx.androida.data.remote.response.data.SearchSuggestion;

public class CategoryInfoSuggestion extends SearchSuggestion {

	private int matchCount;
	private String query;

	@Override
	public SearchSuggestion.TYPE getType() {
		return TYPE.SUGGESTION_IN_CATEGORY;
	}

	public int getMatchCount() {
		return matchCount;
	}

	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}
}
