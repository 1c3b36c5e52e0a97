package unnamed;

import com.valririx.comms.WebServiceResponse;

/** Reports how a payment of an order ended; answers where the customer is sent next, if anywhere. */
public class PaymentReportRequest extends KPayRequest {

    private final PaymentReport report;

    public PaymentReportRequest(PaymentReport report) {
        super("payments/report", Method.POST, report);
        // The same object is both the JSON body and what getReport returns.
        this.report = report;
    }

    public PaymentReport getReport() {
        return report;
    }

    /** Whether the order's details follow a report that sends the customer nowhere else: after a payment. */
    public boolean shouldShowDetails() {
        // Case is ignored, so "SUCCESS" and "success" both count; a null status gives false
        // instead of throwing.
        return WebServiceResponse.STATUS_SUCCESS.equalsIgnoreCase(report.getStatus());
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return RedirectResponse.class;
    }
}
