/*
 * A search suggestion with no extra fields that always reports the HISTORY type.
 */
package com.valririx.androida.model;

import com.valririx.androida.data.remote.response.data.SearchSuggestion;

public class HistorySuggestion extends SearchSuggestion {


	@Override
	public SearchSuggestion.TYPE getType() {
		return TYPE.HISTORY;
	}
}
