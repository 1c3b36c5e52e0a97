/*
 * Builds a SearchFilterOptionsAdapter from the serialized "attribute_options" list and the current
 * selections. If the list is absent, the existing adapter field is returned unchanged.
 */
package com.valririx.androida;

import java.util.List;

import unnamed.OptionsAdapter;
import unnamed.SearchFilterOptionsAdapter;

public class SearchFilterAttrOptionsActivity extends
		AbsFilterAttrOptionsActivity {

	@Override
	public OptionsAdapter createAdapter() {
		List options = (List) extras.getSerializable("attribute_options");
		if (options != null) {
			adapter = new SearchFilterOptionsAdapter(this, this, options,
					selectedOptions);
		}
		return adapter;
	}
}
