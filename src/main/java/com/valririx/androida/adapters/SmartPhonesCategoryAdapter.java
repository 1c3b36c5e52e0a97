package com.valririx.androida.adapters;

import android.app.Activity;

import com.valririx.androida.data.remote.response.home_page_categories.Product_;
import com.valririx.androida.ui.base.BaseContract;

import java.util.List;

/** The home page's smartphones row: the same row as the other categories', with the phones' products. */
public class SmartPhonesCategoryAdapter extends ComputersCategoryAdapter {

    /**
     * Passes everything, strategy message included, to ComputersCategoryAdapter unchanged; this
     * class adds no behaviour of its own.
     */
    public SmartPhonesCategoryAdapter(Activity activity,
                                      BaseContract.FragmentNavigator fragmentNavigator,
                                      List<Product_> list, String strategyMessage) {
        super(activity, fragmentNavigator, list, strategyMessage);
    }
}
