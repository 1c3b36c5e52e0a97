/*
 * Gson wrapper whose pickup_stores array becomes a list of PickUpStore entries.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickUpStoresList {

	@SerializedName("pickup_stores")
	public List<PickUpStore> pickup_stores;

}
