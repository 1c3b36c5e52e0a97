/*
 * Supplies the options adapter for the filter-options screen, building it from the serialized
 * "attribute_options" list in the extras.
 */
package com.valririx.androida;

import java.util.List;

import unnamed.AttributeOptionsAdapter;
import unnamed.Logger;
import unnamed.OptionsAdapter;

public class FilterAttrOptionsActivity extends AbsFilterAttrOptionsActivity {

	@SuppressWarnings("unchecked")
	@Override
	public OptionsAdapter createOptionsAdapter() {
		try {
			List options = (List)extras.getSerializable("attribute_options");
			if(options != null) {
				this.adapter = new AttributeOptionsAdapter(this, this, options, selectedValues);
			}
		} catch (ClassCastException e) {
			Logger.error("EXCEPTION", e.getMessage(), e);
		}

		// When that extra is absent or not a List, this returns whatever the inherited adapter
		// field already held.
		return this.adapter;
	}
}
