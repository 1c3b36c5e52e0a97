package unnamed;

import com.valririx.comms.WebServiceResponse;

/** Pays with the KPay account; a fallback payment is one made when the first way failed. */
public class MakePaymentRequest extends KPayRequest {

    /**
     * Not part of the body; the request only keeps it for whoever handles the answer.
     */
    private final boolean fallback;

    public MakePaymentRequest(PaymentData payment, boolean fallback) {
        super("payments", Method.POST, payment);
        this.fallback = fallback;
    }

    public boolean isFallback() {
        return fallback;
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return MakePaymentResponse.class;
    }
}
