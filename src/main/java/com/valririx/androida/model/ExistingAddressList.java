/*
 * Parses a JSON string of saved addresses, accepting either a bare array or an object with an
 * "address" array, keeps only complete addresses that are not billing-only defaults, and sorts
 * them so addresses with a default flag come first. Parse errors are printed and leave the list
 * empty.
 */
package com.valririx.androida.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExistingAddressList implements Serializable {

	@SerializedName("address")
	public List<ExistingAddress> address = new ArrayList<>();

	public ExistingAddressList(String data) {

		List<ExistingAddress> addresses = null;

		try {
			Gson gson = new Gson();
			Type existingAddressList = new TypeToken<List<ExistingAddress>>() {
			}.getType();
			// The first attempt reads the data as a bare JSON array; any exception leaves
			// addresses null for the fallback below.
			addresses = GsonInstrumentation.fromJson(gson, data, existingAddressList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Fall back to an object wrapping the list in an "address" field.
		if (addresses == null) {
			try {
				Gson gson = new Gson();
				ExistingAddressList adresses2 = GsonInstrumentation.fromJson(gson, data, ExistingAddressList.class);
				addresses = adresses2.address;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (addresses != null) {
			// Unreadable input leaves this.address empty, so the sort below has nothing to order.
			this.address.addAll(getCompleteAddesses(addresses));
		}

		Collections.sort(this.address, new Comparator<ExistingAddress>() {

			@Override
			public int compare(ExistingAddress address1, ExistingAddress address2) {
				// Compares address2 with address1 to sort descending, with a null flag treated as
				// ""; an address flagged "1" goes ahead of one without a flag because "" compared
				// with "1" is negative, and equal flags keep input order since the sort is stable.
				return (address2.getDefault() == null ? "" : address2.getDefault()).compareToIgnoreCase(address1.getDefault() == null ? "" : address1.getDefault());
			}
		});
	}

	private List<ExistingAddress> getCompleteAddesses(List<ExistingAddress> addresses) {
		// Builds a new list so the parsed list is not changed.
		List<ExistingAddress> addressess = new ArrayList<>();
		for (ExistingAddress address : addresses) {
			if (address.isComplete()
					&&
					!address.isBillingAddressNotShippingAddress()) {
				addressess.add(address);
			}
		}

		return addressess;
	}
}
