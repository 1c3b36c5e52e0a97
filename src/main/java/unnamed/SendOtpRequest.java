package unnamed;

import com.valririx.comms.WebServiceResponse;

/** Texts the code of a request to its account's phone. */
public class SendOtpRequest extends KPayRequest {

    public SendOtpRequest(OtpRequestData data) {
        // POSTs the data to tokens/send; the answer only reports success or not.
        super("tokens/send", Method.POST, data);
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return StatusResponse.class;
    }
}
