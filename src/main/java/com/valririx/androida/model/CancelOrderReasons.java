/*
 * Gson wrapper whose "data" array is read into a list of CancelReason entries.
 */
package com.valririx.androida.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.valririx.androida.data.remote.response.data.cancelorder.CancelReason;

public class CancelOrderReasons {

	@SerializedName("data")
	public List<CancelReason> data;
}
