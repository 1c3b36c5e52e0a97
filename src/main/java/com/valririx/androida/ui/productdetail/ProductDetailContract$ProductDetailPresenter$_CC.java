/*
 * Takes a view typed only as BaseContract.View, casts it to ProductDetailView and passes it to the
 * presenter's typed attachView, so any other view type throws ClassCastException.
 */
package com.valririx.androida.ui.productdetail;

import com.valririx.androida.ui.base.BaseContract;

public final class ProductDetailContract$ProductDetailPresenter$_CC {
    public static void $default$attachView(ProductDetailContract.ProductDetailPresenter _this, BaseContract.View view) {
        _this.attachView((ProductDetailContract.ProductDetailView) view);
    }
}
