/*
 * Defines the two sides of the offers list screen: a presenter that fetches deals and decides
 * whether a refresh is needed, and a view that shows the results, errors and refresh state.
 */
package com.valririx.androida.ui.offersproductlist;

import com.valririx.androida.data.remote.response.data.TopOffer;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.comms.OnResponseListener;

import java.util.List;

public interface OffersProductListContract {
    interface OffersProductListView extends BaseContract.View {
        void onErrorMessage();

        boolean isRefreshing();

        void refreshData();

        void refreshComplete();

        void updateOffersList(List<TopOffer> topOffers);
    }

    interface Presenter extends BaseContract.Presenter<OffersProductListView>, OnResponseListener {
        void getDeals();

        void refresh();
    }

}
