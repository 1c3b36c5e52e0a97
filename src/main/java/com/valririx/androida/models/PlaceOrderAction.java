/*
 * Bundles an order's user, verification status, selected address, product list and payment method,
 * the last as a plain string.
 */
package com.valririx.androida.models;

import java.util.List;

public class PlaceOrderAction {


    public UserModel user;

    public VerificationStatus verification_status;

    public AddressModel selectedAddress;

    public List<ProductViewDetails> transformedProduct;

    public String selectedPaymentMethod;


}
