/*
 * Groups three lists from an order mappings response (status data, status actions and mapping
 * data) and makes them Parcelable. Each list goes into the parcel as a count followed by that many
 * parcelable elements. The private constructor reads the three blocks back in the same order,
 * appending to the lists the field initializers create. isEmpty reports true if any one of the
 * three lists is null or empty, not only when all of them are.
 */
package com.valririx.androida.data.remote.response.ordermappings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.data.MappingData;
import com.valririx.androida.data.remote.response.order.OrderStatusData;

import java.util.ArrayList;

public class OrderMappingData implements Parcelable {

    @SerializedName("order_status_data")
    public ArrayList<OrderStatusData> order_status_data = new ArrayList<>();

    @SerializedName("status_action_data")
    public ArrayList<OrderMappingActions> status_action_data= new ArrayList<>();

    @SerializedName("mapping_data")
    public ArrayList<MappingData> mapping_data = new ArrayList<>();

    /**
     * Example: two status entries, three actions and an empty mapping list give true, because one
     * empty list is enough.
     */
    public boolean isEmpty() {
        return (order_status_data == null || order_status_data.isEmpty()
                || status_action_data == null || status_action_data.isEmpty()
                || mapping_data == null || mapping_data.isEmpty());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A null list is written as a count of 0, the same as an empty one, so after a round trip
        // it comes back as an empty list rather than null.
        dest.writeInt((order_status_data == null || order_status_data.isEmpty() ? 0 : order_status_data.size()));
            if (order_status_data != null && !order_status_data.isEmpty()) {
                for (OrderStatusData data : order_status_data) {
                    // writeParcelable records each element's class name before its data, which is
                    // why the reader passes a class loader that can find that class.
                    dest.writeParcelable(data, flags);
                }
            }
        dest.writeInt((status_action_data == null || status_action_data.isEmpty() ? 0 : status_action_data.size()));
        if (status_action_data != null && !status_action_data.isEmpty()) {
            for (OrderMappingActions data : status_action_data) {
                dest.writeParcelable(data, flags);
            }
        }

        dest.writeInt((mapping_data == null || mapping_data.isEmpty() ? 0 : mapping_data.size()));
        if (mapping_data != null && !mapping_data.isEmpty()) {
            for (MappingData data : mapping_data) {
                dest.writeParcelable(data, flags);
            }
        }
    }

    /**
     * Relies on the field initializers having created the three lists before this body runs; it
     * reads status data, then actions, then mapping data, each preceded by its count, matching
     * writeToParcel.
     */
    private OrderMappingData(Parcel in) {

        int orderSize = in.readInt();
        if (orderSize > 0) {
            for (int i = 0; i < orderSize; i++) {
                // The cast assumes the parcel holds this type at this position; a mismatch in
                // write order would fail here with a ClassCastException.
                OrderStatusData data = (OrderStatusData) in.readParcelable(OrderStatusData.class.getClassLoader());
                order_status_data.add(data);
            }
        }

        int actionSize = in.readInt();
        if (actionSize > 0) {
            for (int i = 0; i < actionSize; i++) {
                OrderMappingActions data = (OrderMappingActions) in.readParcelable(OrderMappingActions.class.getClassLoader());
                status_action_data.add(data);
            }
        }

        int mappingSize = in.readInt();
        if (mappingSize > 0) {
            for (int i = 0; i < mappingSize; i++) {
                MappingData data = (MappingData) in.readParcelable(MappingData.class.getClassLoader());
                mapping_data.add(data);
            }
        }
    }

    public static final Parcelable.Creator<OrderMappingData> CREATOR = new Parcelable.Creator<OrderMappingData>() {
        @Override
        public OrderMappingData createFromParcel(Parcel source) {
            return new OrderMappingData(source);
        }

        @Override
        public OrderMappingData[] newArray(int size) {
            return new OrderMappingData[size];
        }
    };
}
