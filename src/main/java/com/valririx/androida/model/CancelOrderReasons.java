package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.CancelOrderReason;

public class CancelOrderReasons {

	@SerializedName("data")
	public List<CancelOrderReason> data;
}
