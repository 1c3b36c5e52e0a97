/*
 * Shipping option with a carrier name, price, delivery days, pay-on-delivery flag, state and city.
 * Gson fills it from JSON, and it passes between Android components as a Parcelable. The parcel
 * constructor must read the fields in the same order that writeToParcel writes them, or the values
 * land in the wrong fields. getDefaultShippingCompany builds a fixed fallback option whose region
 * comes from the shipping company saved in UserSession2.
 */
package com.valririx.androida.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import unnamed.UserSession2;

public class ShippingCompany implements Parcelable{

    @SerializedName("allow_pod")
	public boolean allow_pod;
    @SerializedName("name")
	public String name;
    @SerializedName("price")
    public String price;
    @SerializedName("num_days")
	public String num_days;
	@SerializedName("state_code")
	public String state_code;
	@SerializedName("state_name")
	public String state_name;
	@SerializedName("city_code")
	public String city_code;
	@SerializedName("city_name")
	public String city_name;

    /**
     * Delegates with a null parcel, which the other constructor skips, so every field keeps its
     * default.
     */
    public ShippingCompany(){
        this(null);
    }

    public ShippingCompany(Parcel parcel){
        if(parcel != null){
            name = parcel.readString();
            // allow_pod travels as a single byte: 1 for true, 0 for false.
            allow_pod = parcel.readByte() != 0;
            num_days = parcel.readString();
            price = parcel.readString();
            state_code = parcel.readString();
            state_name = parcel.readString();
            city_code = parcel.readString();
            city_name = parcel.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (allow_pod ? 1 : 0));
        dest.writeString(num_days);
        dest.writeString(price);
        dest.writeString(state_code);
        dest.writeString(state_name);
        dest.writeString(city_code);
        dest.writeString(city_name);
    }

    public static final Creator<ShippingCompany> CREATOR = new Creator<ShippingCompany>() {
        @Override
        public ShippingCompany createFromParcel(Parcel in) {
            return new ShippingCompany(in);
        }

        @Override
        public ShippingCompany[] newArray(int size) {
            return new ShippingCompany[size];
        }
    };

    /**
     * Copies only the four region fields from the saved company; name, price, days and the
     * pay-on-delivery flag stay as they were. The session must return a non-null company.
     */
    public void updateRegionInfoFromPreference(Context context){
        ShippingCompany company = UserSession2.getInstance(context).getShippingCompany();
        city_name = company.city_name;
        city_code = company.city_code;
        state_name = company.state_name;
        state_code = company.state_code;
    }

    /**
     * Sets the region from preferences first, then the fixed carrier name, "10 days", pay on
     * delivery allowed and the price "1000" as a string.
     */
    public static ShippingCompany getDefaultShippingCompany(Context context){
        ShippingCompany company = new ShippingCompany();
        company.updateRegionInfoFromPreference(context);
        company.name = "EMS";
        company.num_days = "10 days";
        company.allow_pod = true;
        company.price = "1000";
        return company;
    }
}
