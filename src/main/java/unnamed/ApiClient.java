package unnamed;

import android.content.Context;

import com.valririx.androida.data.remote.FastApiNoOauthWebservice;
import com.valririx.androida.data.remote.request.catalog.GetMenuCategoriesRequest;
import com.valririx.androida.data.remote.response.catalog.GetMenuCategoriesResponse;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

/**
 * A client of the shop's fast API: loads the category menu ({@code v1.0/category/menu}), keeps it
 * for the category screens, and hands the answer to its listener.
 */
public class ApiClient implements OnResponseListener {

    private final OnResponseListener listener;
    private final Context context;

    public ApiClient(OnResponseListener listener, Context context, boolean showProgress) {
        this.listener = listener;
        this.context = context;
    }

    public void request(String resource, String method, String body) {
        if (GetMenuCategoriesRequest.CATEGORY_MENU.equals(resource)) {
            FastApiNoOauthWebservice.call(context, this, new GetMenuCategoriesRequest());
        }
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        // The menu is stored for the category screens before the listener hears of it; an answer
        // without data is passed on untouched.
        if (response instanceof GetMenuCategoriesResponse && ((GetMenuCategoriesResponse) response).getData() != null) {
            ((GetMenuCategoriesResponse) response).getData().processNetworkResponse(context);
        }
        // Every answer reaches the listener, error answers included.
        listener.onResponse(response, request);
    }
}
