package unnamed;

import android.net.Uri;

import com.google.gson.Gson;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.data.remote.base.ValririxBaseRequest;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceErrorResponse;
import com.valririx.comms.WebServiceResponse;

/**
 * A call of the KPay wallet API ({@link ApiConfig}) for the signed-in customer, named by their
 * e-mail address: its data goes as JSON, and a refusal answers a {@link KPayErrorResponse}.
 */
public abstract class KPayRequest extends ValririxBaseRequest {

    private final String resource;
    private final Method method;
    private final Object data;

    protected KPayRequest(String resource, Method method, Object data) {
        this.resource = resource;
        this.method = method;
        this.data = data;
    }

    @Override
    public String getResource() {
        return resource;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public String getBody() {
        return data == null ? null : new Gson().toJson(data);
    }

    @Override
    public String getParameters() {
        return "email=" + Uri.encode(UserPreferences.getInstance(getContext()).getEmail());
    }

    @Override
    public Class<? extends WebServiceErrorResponse> getErrorReponse() {
        return KPayErrorResponse.class;
    }

    @Override
    public Class<? extends WebServiceResponse> getEmptyResponse() {
        return null;
    }

    @Override
    public void onPostExecute() {
    }
}
