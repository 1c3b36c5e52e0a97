/*
 * Carries a payment report for Gson, with order_id and error_code as its JSON names. Message and
 * error code can be set but not read back.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** How a payment of an order ended, as it is reported to the KPay API. */
public class PaymentReport {

    /**
     * PaymentReportRequest compares this case-insensitively with WebServiceResponse.STATUS_SUCCESS
     * to decide whether order details follow.
     */
    private String status;
    @SerializedName("order_id")
    private String orderId;
    private String reference;
    private String message;
    @SerializedName("error_code")
    private String errorCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
