/*
 * Holds the latest seller ratings response and answers the presenter's questions about it. Each
 * getter checks its matching has-method first, so a missing response, a null sub-object or a
 * non-positive value gives 0 or an empty string instead. A listener is attached with
 * bindInteractions, and getRatings hands this model to SellerManager as the request's target.
 * onResponse stores a ratings response and passes non-empty ones, or gateway errors, on to the
 * bound listener. bindInteractions and unbindInteractions both clear the listener and the stored
 * response first, so data held before a bind is dropped.
 */
package com.valririx.androida.ui.seller;

import android.text.TextUtils;

import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.sellerratings.SellerRatingsResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class SellerModel implements SellerContract.Model
{

    /**
     * Package-private; performs the ratings request and is handed this model as the target for the
     * result.
     */
    SellerManager manager;
    private SellerContract.Model.MerchantRatingRequestListener merchantRatingRequestListener;
    /**
     * Set by onResponse or setSellerRatingsResponse; while null, every has-method returns false.
     */
    private SellerRatingsResponse sellerRatingsResponse;

    @Inject
    public SellerModel(SellerManager manager)
    {
        this.manager = manager;
    }

    /**
     * Clears both the listener and the cached response together, so a later bind starts with
     * neither.
     */
    private void reset()
    {
        merchantRatingRequestListener = null;
        sellerRatingsResponse = null;
    }

    @Override
    public void bindInteractions(SellerContract.Model.MerchantRatingRequestListener merchantRatingRequestListener)
    {
        // Clearing before assigning drops any response cached for an earlier listener.
        reset();
        this.merchantRatingRequestListener = merchantRatingRequestListener;
    }


    @Override
    public void unbindInteractions()
    {
        reset();
    }

    @Override
    public void getRatings(long sellerId)
    {
        // The result arrives later through onResponse, not as a return value.
        manager.getRatings(this, sellerId);
    }

    @Override
    public void setSellerRatingsResponse(SellerRatingsResponse sellerRatingsResponse)
    {
        this.sellerRatingsResponse = sellerRatingsResponse;

    }

    @Override
    public boolean hasRatings()
    {
        // True only when all three percentages are positive; quality 90, communication 80 and
        // delivery 0 still reports no ratings.
        return  (hasQualityPercentage() && hasCommunicationPercentage() && hasDeliveryPercentage());
    }

    @Override
    public boolean hasDeliveredOrders()
    {
        // A count of zero or below is treated the same as having no deliveries.
        if(sellerRatingsResponse !=null)
        {
            long deliveredOrders = sellerRatingsResponse.getDeliveredOrders();
            return deliveredOrders > 0;
        }
        return false;
    }

    @Override
    public String getDeliveriedOrdersRoundedDownToThousand()
    {
        // Guarding with hasDeliveredOrders also covers a null response; a count of 0 yields ""
        // rather than the formatted text.
        if (hasDeliveredOrders())
            return sellerRatingsResponse.getDeliveriedOrdersRoundedDownToThousand();
        else
            return "";
    }

    @Override
    public boolean hasSellerSince()
    {
        if(sellerRatingsResponse !=null)
        {
            String sellerSince = sellerRatingsResponse.getSellerSince();
            // TextUtils.isEmpty treats both null and "" as absent.
            return !TextUtils.isEmpty(sellerSince);
        }
        return false;
    }

    @Override
    public String getSellerSince()
    {
        if(hasSellerSince())
            return sellerRatingsResponse.getSellerSince();
        return "";
    }

    @Override
    public boolean hasQualityPercentage()
    {
        if(sellerRatingsResponse !=null)
        {
            // The quality object may be null; only a percentage above 0 counts.
            return  sellerRatingsResponse !=null && sellerRatingsResponse.getQuality()!=null && sellerRatingsResponse.getQuality().getPercentage() > 0;
        }
        return false;}

    @Override
    public int getQualityPercentage()
    {
        // The percentage is narrowed to int; absent or non-positive values give 0.
        return hasQualityPercentage() ? (int)sellerRatingsResponse.getQuality().getPercentage() : 0;
    }

    @Override
    public boolean hasDeliveryPercentage()
    {
        if(sellerRatingsResponse !=null)
        {
            long deliveryPercentage = sellerRatingsResponse.getDeliveryPercentage();
            return deliveryPercentage > 0;
        }
        return false;
    }

    @Override
    public int getDeliveryPercentage()
    {
        // The long delivery percentage is cast to int; any value up to 100 fits without change.
        return hasDeliveryPercentage() ? (int) sellerRatingsResponse.getDeliveryPercentage() : 0;
    }

    @Override
    public boolean hasCommunicationPercentage()
    {
        if(sellerRatingsResponse !=null)
        {
            // Same rule as quality: the communication object must be non-null and its percentage
            // above 0.
            return  sellerRatingsResponse !=null && sellerRatingsResponse.getCommunication()!=null && sellerRatingsResponse.getCommunication().getPercentage() > 0;
        }
        return false;    }

    @Override
    public int getCommunicationPercentage()
    {
        return hasCommunicationPercentage() ? (int) sellerRatingsResponse.getCommunication().getPercentage() : 0;
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request)
    {

        if(response instanceof SellerRatingsResponse)
        {
            // Cached even when empty, so the has-methods can read it, but only a non-empty
            // response reaches the listener.
            sellerRatingsResponse = (SellerRatingsResponse) response;
            if(!sellerRatingsResponse.isEmpty())
            {
                // The listener is null after unbindInteractions, so a response that arrives after
                // that is stored but not delivered.
                if (merchantRatingRequestListener != null)
                    merchantRatingRequestListener.onMerchantRatingRequestSuccess(sellerRatingsResponse);
            }
        }

        // Checked independently of the branch above, so a response of both types goes through both
        // checks.
        if(response instanceof ApiGatewayResponse)
        {
            ApiGatewayResponse responseApiGatewayResponse = (ApiGatewayResponse) response;
            // Only a response that reports gateway errors notifies the listener, with all errors
            // joined into one text.
            if (responseApiGatewayResponse.hasApiGatewayErrors())
                if (merchantRatingRequestListener != null)
                    merchantRatingRequestListener.onMerchantRatingRequestError(responseApiGatewayResponse.getErrorsAsText());

        }

    }

}
