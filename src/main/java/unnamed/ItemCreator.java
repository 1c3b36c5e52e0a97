package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.valririx.androida.comms.response.data.Item;

/** Makes an order's item again from a parcel, in the order {@link Item#writeToParcel} writes it. */
public class ItemCreator implements Parcelable.Creator<Item> {

    @Override
    public Item createFromParcel(Parcel parcel) {
        Item item = new Item();
        Item.setName(item, parcel.readString());
        Item.setQuantity(item, parcel.readInt());
        Item.setSeller(item, parcel.readString());
        Item.setRowTotal(item, parcel.readString());
        Item.setImage(item, parcel.readString());
        Item.setProductId(item, parcel.readString());
        Item.setCustomerReturnable(item, parcel.readInt() != 0);
        return item;
    }

    @Override
    public Item[] newArray(int size) {
        return new Item[size];
    }
}
