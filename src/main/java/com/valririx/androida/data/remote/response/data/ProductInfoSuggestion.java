package com.valririx.androida.data.remote.response.data;

/**
 * A search suggestion that names one product: its id, name and url key.
 */
public class ProductInfoSuggestion extends SearchSuggestion {

	/**
	 * Marks this suggestion as a product for code that branches on type.
	 */
	@Override
	public TYPE getType() {
		return TYPE.PRODUCT_INFO_SUGGESTION;
	}
}
