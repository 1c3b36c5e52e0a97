/*
 * A saved customer address read from JSON that answers whether it is the default billing or
 * shipping address from three string flags where "1" means yes, whether it has the fields needed
 * for delivery, and whether it is the same address as another by entity id.
 */
package com.valririx.androida.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExistingAddress implements Serializable {
	/**
	 * Kept fixed so Java-serialized instances stay readable when the class changes.
	 */
	private static final long serialVersionUID = 4565084698717501869L;
	@SerializedName("entity_id")
	public String entity_id;
	@SerializedName("country_id")
	public String country_id;
	@SerializedName("region_id")
	public String region_id;
	@SerializedName("area_name")
	public String area_name;
	@SerializedName("street")
	public String street;
	@SerializedName("city")
	public String city;
	@SerializedName("lastname")
	public String lastname;
	@SerializedName("is_default")
	private String is_default;
	@SerializedName("telephone")
	public String telephone;
	@SerializedName("area")
	public String area;
	@SerializedName("landmark")
	public String landmark;
	@SerializedName("region")
	public String region;
	@SerializedName("firstname")
	public String firstname;
	private String is_default_billing;
	private String is_default_shipping;
	public boolean is_checked;


	/**
	 * Uses is_default, matched case-insensitively, and falls back to is_default_billing only when
	 * is_default is null.
	 */
	public boolean isDefault() {
		if (this.is_default != null) {
			return is_default.equalsIgnoreCase("1");
		}

		return this.is_default_billing != null && this.is_default_billing.equals("1");

	}

	/**
	 * Uses is_default_shipping and falls back to is_default only when it is null.
	 */
	public boolean isDefaultShipping() {
		if (this.is_default_shipping != null) {
			return this.is_default_shipping.equals("1");
		}

		return this.is_default != null && this.is_default.equals("1");

	}

	/**
	 * Returns the raw flag, is_default or else is_default_billing, which may be null;
	 * ExistingAddressList sorts on it.
	 */
	public String getDefault() {
		if (this.is_default != null) {
			return this.is_default;
		}

		return this.is_default_billing;
	}

	public void setDefault() {
		this.is_default = "1";
		this.is_default_billing = "1";

	}

	public boolean isComplete() {
		// Country, area, region and telephone must be non-empty, and area and region must not be
		// "0"; an address with area "0" is incomplete.
		if (TextUtils.isEmpty(country_id) || TextUtils.isEmpty(area) || this.area.equalsIgnoreCase("0") || TextUtils.isEmpty(region_id) || this.region_id.equalsIgnoreCase("0") || TextUtils.isEmpty(telephone)) {
			return false;
		}

		return true;
	}

	public boolean isBillingAddressNotShippingAddress() {
		// True only when is_default is "1" and is_default_shipping is present and not "1"; a
		// missing shipping flag gives false.
		return this.is_default != null && this.is_default.equalsIgnoreCase("1") && this.is_default_shipping != null && !this.is_default_shipping.equalsIgnoreCase("1");
	}

	/**
	 * Returns a boolean, not an ordering: true only when both entity ids are equal.
	 */
	public boolean compareTo(ExistingAddress existingAddress) {
		if (existingAddress == null || !this.entity_id.equals(existingAddress.entity_id)) {
			return false;
		}

		return true;
	}


}
