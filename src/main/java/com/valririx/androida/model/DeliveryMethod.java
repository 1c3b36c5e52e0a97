/*
 * A Parcelable holding a delivery method's name, detail, time and cost as strings so it can be
 * passed between Android components; writeToParcel and CREATOR must handle the four fields in the
 * same order.
 */
package com.valririx.androida.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryMethod implements Parcelable{

	String method_name;
	String method_detail;
	String method_time;
	String method_cost;
	
	
	public String getMethod_name() {
		return method_name;
	}
	public void setMethod_name(String method_name) {
		this.method_name = method_name;
	}
	public String getMethod_detail() {
		return method_detail;
	}
	public void setMethod_detail(String method_detail) {
		this.method_detail = method_detail;
	}
	public String getMethod_time() {
		return method_time;
	}
	public void setMethod_time(String method_time) {
		this.method_time = method_time;
	}
	public String getMethod_cost() {
		return method_cost;
	}
	public void setMethod_cost(String method_cost) {
		this.method_cost = method_cost;
	}
	

	@Override
	public int describeContents() {
		// Zero because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The order is name, detail, time, cost; createFromParcel reads them back in exactly this
		// order, so a field added here must be added at the same place there.
		parcel.writeString(this.method_name);
		parcel.writeString(this.method_detail);
		parcel.writeString(this.method_time);
		parcel.writeString(this.method_cost);
		
	} 
	
	public static final Creator<DeliveryMethod> CREATOR = new Creator<DeliveryMethod>() {

		@Override
		public DeliveryMethod createFromParcel(Parcel parcel) {
			// Built through the implicit no-argument constructor, then filled field by field.
			DeliveryMethod method = new DeliveryMethod();
			method.method_name = parcel.readString();
			method.method_detail = parcel.readString();
			method.method_time = parcel.readString();
			method.method_cost = parcel.readString();

			return method;
		}

		@Override
		public DeliveryMethod[] newArray(int size) {
			// Needed by the Parcelable contract to build typed arrays; the slots start out null.
			return new DeliveryMethod[size];
		}
	};
	
}
