/*
 * Callback for a tap on a wishlist entry, receiving the chosen product's details.
 */
package com.valririx.androida.ui.favourite;

import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;

public interface FavouritesClickListener {

        void onWishListItemClick(ProductDetail selectedProductDetail);
}
