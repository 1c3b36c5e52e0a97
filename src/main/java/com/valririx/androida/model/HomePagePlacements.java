/*
 * Gson model of a home page recommendation response: a view GUID string and the list of placements
 * it returned.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.valririx.androida.data.remote.response.recommendations.Placement;

public class HomePagePlacements {
	@SerializedName("viewGuid")
	public String viewGuid;
	
	@SerializedName("placements")
	public List<Placement> placements;
}
