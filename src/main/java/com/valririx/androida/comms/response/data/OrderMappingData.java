/*
 * Parcelable holder for three lists read from JSON: order status entries, status actions and
 * mapping data. hasAllData reports whether all three lists arrived non-empty. writeToParcel writes
 * each list as a count followed by that many parcelables, and the private constructor reads the
 * sections back in the same order. A null list and an empty list are both written as count 0, so
 * after a round trip a null list comes back as an empty list.
 */
package com.valririx.androida.comms.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import unnamed.OrderMappingDataCreator;

public class OrderMappingData implements Parcelable {
    public static final Creator<OrderMappingData> CREATOR = new OrderMappingDataCreator();
    @SerializedName("order_status_data")
    public ArrayList<OrderStatusData> orderStatusData;
    @SerializedName("status_action_data")
    public ArrayList<OrderMappingActions> orderMappingActions;
    @SerializedName("mapping_data")
    public ArrayList<MappingData> mappingData;

    /**
     * Forwards to the private parcel-reading constructor, which gives code outside the class a way
     * to rebuild an instance from a parcel.
     */
    public OrderMappingData(Parcel parcel, OrderMappingDataCreator creator) {
        this(parcel);
    }

    /**
     * True only when all three lists are non-null and non-empty; one missing or empty list makes
     * it false.
     */
    public boolean hasAllData() {
        return ((orderStatusData != null) && (!orderStatusData.isEmpty())) &&
                ((orderMappingActions != null) && (!orderMappingActions.isEmpty())) &&
                ((mappingData != null) && (!mappingData.isEmpty()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The count goes first so that the reader knows how many entries follow.
        parcel.writeInt(((orderStatusData != null) && (!orderStatusData.isEmpty())) ? orderStatusData.size() : 0);
        if (orderStatusData != null && !orderStatusData.isEmpty()) {
            for (OrderStatusData data : orderStatusData) {
                parcel.writeParcelable(data, i);
            }
        }

        parcel.writeInt(((orderMappingActions != null) && (!orderMappingActions.isEmpty())) ? orderMappingActions.size() : 0);
        if (orderMappingActions != null && !orderMappingActions.isEmpty()) {
            for (OrderMappingActions actions : orderMappingActions) {
                parcel.writeParcelable(actions, i);
            }
        }

        parcel.writeInt(((mappingData != null) && (!mappingData.isEmpty())) ? mappingData.size() : 0);
        if (mappingData != null && !mappingData.isEmpty()) {
            for (MappingData data : mappingData) {
                parcel.writeParcelable(data, i);
            }
        }
    }

    /**
     * All three lists start empty, so a count of 0 leaves an empty list rather than null. The
     * three sections must be read in the order they were written, or later counts would be read
     * from the wrong place.
     */
    private OrderMappingData(Parcel parcel) {
        orderStatusData = new ArrayList<>();
        orderMappingActions = new ArrayList<>();
        mappingData = new ArrayList<>();

        int count = parcel.readInt();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Each element is read with its own class's loader so that the parcel can
                // instantiate it.
                OrderStatusData data = parcel.readParcelable(OrderStatusData.class.getClassLoader());
                orderStatusData.add(data);
            }
        }

        count = parcel.readInt();
        if (count > 0) {

            for (int i = 0; i < count; i++) {
                OrderMappingActions uiData = parcel.readParcelable(OrderMappingActions.class.getClassLoader());
                orderMappingActions.add(uiData);
            }
        }

        count = parcel.readInt();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                MappingData uiData = parcel.readParcelable(MappingData.class.getClassLoader());
                mappingData.add(uiData);
            }
        }
    }
}
