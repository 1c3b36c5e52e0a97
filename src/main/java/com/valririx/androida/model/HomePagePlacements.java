package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.HomePagePlacement;

public class HomePagePlacements {
	@SerializedName("viewGuid")
	public String viewGuid;
	
	@SerializedName("placements")
	public List<HomePagePlacement> placements;
}
