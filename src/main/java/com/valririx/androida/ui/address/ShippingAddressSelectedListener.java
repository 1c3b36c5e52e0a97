/*
 * Single callback that is handed a CustomerAddress when one is selected.
 */
package com.valririx.androida.ui.address;

public interface ShippingAddressSelectedListener {
    void onShippingAddressSelected(CustomerAddress customerAddress);
}
