/*
 * Callback for a payment option list: reports the chosen method and its position, and supplies the
 * amount strings the list shows.
 */
package com.valririx.androida.ui.checkoutstepthree;

import com.valririx.androida.data.remote.response.checkout.PaymentMethod;

public interface PaymentOptionSelectedListner {

    void paymentSelected(int position, PaymentMethod selectedMethod);

    String getOldAmountWithSymbol();

    String getFormattedAmountDue();
}
