package com.valririx.androida.model;

public class HistorySuggestion extends SearchSuggestion {


	@Override
	public SearchSuggestion.TYPE getType() {
		return TYPE.HISTORY;
	}
}
