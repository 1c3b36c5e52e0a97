package unnamed;

import android.net.Uri;

import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceErrorResponse;

/**
 * A call of the KPay wallet API ({@link ApiConfig}) for the signed-in customer, named by their
 * e-mail address; a refusal answers a {@link KPayErrorResponse}.
 */
public abstract class KPayRequest extends JsonRequest {

    protected KPayRequest(String resource, Method method, Object data) {
        super(resource, method, data);
    }

    @Override
    public String getParameters() {
        // Every KPay call carries the customer's e-mail as a query; Uri.encode escapes characters
        // such as "@" and "+" so the address arrives intact.
        return "email=" + Uri.encode(UserPreferences.getInstance(getContext()).getEmail());
    }

    @Override
    public Class<? extends WebServiceErrorResponse> getErrorReponse() {
        return KPayErrorResponse.class;
    }
}
