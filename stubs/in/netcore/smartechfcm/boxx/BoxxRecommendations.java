// Stands in for in.netcore.smartechfcm.boxx.BoxxRecommendations of the Netcore Smartech FCM SDK (not
// served by any registry): turns a Boxx request (query and locale) into the JSON body of the
// recommendation kind asked for and sends it through BoxxHttpRequest; the listener gets the answer.
package in.netcore.smartechfcm.boxx;

import android.content.Context;

import in.netcore.smartechfcm.boxx.model.SMTBoxxRequest;
import in.netcore.smartechfcm.boxx.model.SMTBoxxRequestQuery;
import in.netcore.smartechfcm.boxx.model.SMTBoxxResponseListener;
import in.netcore.smartechfcm.boxx.network.BoxxHttpRequest;
import in.netcore.smartechfcm.boxx.url.BoxxUrlBuilder;
import in.netcore.smartechfcm.logger.NCLogger;
import in.netcore.smartechfcm.network.HttpMethod;
import in.netcore.smartechfcm.utils.SdkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public final class BoxxRecommendations {

    private static final String TAG = BoxxRecommendations.class.getSimpleName();

    private BoxxRecommendations() {
    }

    public static void getReco(Context context, SMTBoxxRequest request, SMTBoxxResponseListener listener) {
        send(context, "recommendations", request, listener);
    }

    public static void getBestSellerReco(Context context, SMTBoxxRequest request, SMTBoxxResponseListener listener) {
        send(context, "bestsellers", request, listener);
    }

    public static void getNewProductsReco(Context context, SMTBoxxRequest request, SMTBoxxResponseListener listener) {
        send(context, "newproducts", request, listener);
    }

    public static void getRecentlyViewedReco(Context context, SMTBoxxRequest request, SMTBoxxResponseListener listener) {
        send(context, "recentlyviewed", request, listener);
    }

    public static void getTrendingReco(Context context, SMTBoxxRequest request, SMTBoxxResponseListener listener) {
        send(context, "trending", request, listener);
    }

    private static void send(Context context, String endpoint, SMTBoxxRequest request, SMTBoxxResponseListener listener) {
        try {
            String locale = request == null ? null : request.getLocale();
            String url = BoxxUrlBuilder.build(context, endpoint, locale);
            JSONObject body = toJson(request == null ? null : request.getQuery());
            new BoxxHttpRequest(HttpMethod.POST, url, body.toString(), listener).start();
        } catch (Exception e) {
            NCLogger.e(TAG, SdkUtils.getStackTrace(e));
        }
    }

    static JSONObject toJson(SMTBoxxRequestQuery query) throws org.json.JSONException {
        JSONObject json = new JSONObject();
        if (query == null) {
            return json;
        }
        json.put("relatedActionType", query.getRelatedActionType());
        json.put("relatedProducts", array(query.getRelatedProducts()));
        json.put("exclude", array(query.getExclude()));
        json.put("dontRepeatTransactionTypes", array(query.getDontRepeatTransactionTypes()));
        json.put("itemFilters", query.getItemFilters());
        json.put("context", query.getContext());
        json.put("getProductProperties", query.getGetProductProperties());
        json.put("getProductLikedDislikedStatus", query.getGetProductLikedDislikedStatus());
        json.put("getProductAliases", query.getGetProductAliases());
        json.put("num", query.getNum());
        json.put("offset", query.getOffset());
        if (query.getExtras() != null) {
            for (Map.Entry<String, Object> extra : query.getExtras().entrySet()) {
                json.put(extra.getKey(), extra.getValue());
            }
        }
        return json;
    }

    private static JSONArray array(String[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) {
                array.put(value);
            }
        }
        return array;
    }
}
