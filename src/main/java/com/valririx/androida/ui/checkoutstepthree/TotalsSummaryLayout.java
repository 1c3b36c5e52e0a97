package com.valririx.androida.ui.checkoutstepthree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.data.remote.response.checkout.Amount;
import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

public class TotalsSummaryLayout {

    private final LayoutInflater inflater;
    private final LandingScreenActivity activity;

    public TotalsSummaryLayout(LandingScreenActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * <p>This method populates a linear layout (usually in a fragment's custom view) with totals from
     * a cart response.
     */
    public LinearLayout loadPriceSummaryView(LinearLayout linearLayout, CartResponse cartResponse) {

        // A null layout is handed back unchanged, so callers get null back rather than an
        // exception.
        if(linearLayout == null) return linearLayout;
        // Clearing first lets this be called again on the same layout without stacking duplicate
        // rows.
        linearLayout.removeAllViews();

        //add sub totals, shipping and totals to the view.
        if (cartResponse != null && cartResponse.hasAmounts()) {

            // Rows follow the sorted order: sub total first, then the non-zero other amounts as
            // received, then the total.
            ArrayList<Amount> amountArrayList = sortAmountListForPriceSummaryView(cartResponse.getAmounts());

            for (Amount amountItem : amountArrayList) {

                // Both views are inflated unattached and added explicitly below, so every row,
                // including the first, is preceded by a separator.
                View tileSeparator = inflater.inflate(R.layout.view_checkout_tile_separator_light, linearLayout, false);

                View pricingLayout = inflater.inflate(R.layout.layout_checkout_step_three_pricing, linearLayout, false);
                CustomTextView labelTextView = (CustomTextView) pricingLayout.findViewById(R.id.ctv_label);
                CustomTextView priceTextView = (CustomTextView) pricingLayout.findViewById(R.id.ctv_price);

                labelTextView.setText(amountItem.getTitle());

                // Only the total row's label gets the medium font; the price text keeps its
                // default font.
                if(amountItem.isTotal()){
                    labelTextView.setCustomFont(activity.getString(R.string.roboto_medium));
                }

                priceTextView.setText(CurrencyUtil.formatCurrency(amountItem.getAmount()));

                // Negative amounts get green price text; zero and positive amounts keep the
                // layout's color.
                if (amountItem.getAmount() < 0) {
                    priceTextView.setTextColor(Color.parseColor("#66AC4F"));
                }

                linearLayout.addView(tileSeparator);
                linearLayout.addView(pricingLayout);
            }

        }

        return linearLayout;
    }

    /**
     * <p>This method sorts the list from the backend, so that it is compliant with pricing that end users
     * understand i.e. the sub total is top most then all the other prices (discount, shipping, cost of items).
     * The total always comes last. Other amounts equal to zero are left out.</p>
     *
     */
    private ArrayList<Amount> sortAmountListForPriceSummaryView(List<Amount> rawAmountArrayList) {

        ArrayList<Amount> sortedAmountArrayList = new ArrayList<>();
        Amount finalAmount = null;

        for (int i = 0; i < rawAmountArrayList.size(); i++) {
            Amount rawAmountItem = rawAmountArrayList.get(i);
            if (rawAmountItem.isSubTotal()) {
                // Inserting at index 0 puts the sub total ahead of everything. With several sub
                // totals, the last one seen ends up first, e.g. A then B gives [B, A, ...].
                sortedAmountArrayList.add(0, rawAmountItem);
            } else if (rawAmountItem.isTotal()) {
                // Only the last total in the list is kept; earlier totals are overwritten and not
                // shown.
                finalAmount = rawAmountItem;
            } else {
                //the other values are all from the itemAmounts or shippingAmounts or discountAmounts
                //e.g. shipping cost = 0, cut it off
                if (rawAmountItem.getAmount() != 0) {
                    sortedAmountArrayList.add(rawAmountItem);
                }
            }
        }

        // Appending after the loop keeps the total last; without a total in the list, no total row
        // is shown.
        if (finalAmount != null) sortedAmountArrayList.add(finalAmount);

        return sortedAmountArrayList;
    }
}
