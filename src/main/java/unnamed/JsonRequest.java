/*
 * Holds a request's resource, method and payload, fixed at construction, and answers the base
 * request from them. The body is the payload as JSON from Gson; there are no query parameters, no
 * empty-response type and no work after execution.
 */
package unnamed;

import com.google.gson.Gson;
import com.valririx.androida.data.remote.base.ValririxBaseRequest;
import com.valririx.comms.WebServiceResponse;

/** A call of one of the oldest version's back ends: its resource, method and data, sent as JSON. */
public abstract class JsonRequest extends ValririxBaseRequest {

    private final String resource;
    private final Method method;
    private final Object data;

    protected JsonRequest(String resource, Method method, Object data) {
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
        // A null payload sends no body at all, instead of the JSON text null that Gson would
        // produce.
        return data == null ? null : new Gson().toJson(data);
    }

    @Override
    public String getParameters() {
        return null;
    }

    @Override
    public Class<? extends WebServiceResponse> getEmptyResponse() {
        return null;
    }

    @Override
    public void onPostExecute() {
    }
}
