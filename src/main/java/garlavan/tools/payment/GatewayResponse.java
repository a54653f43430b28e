/*
 * Carries what a gateway read from its provider's reply back to the caller. Each perform fills
 * only the fields its reply provides, and the rest stay null or false.
 */
package garlavan.tools.payment;

/**
 * Result of Gateway.perform. approved and error are both false for a decline.
 */
public class GatewayResponse {

    /**
     * Holds whatever each gateway maps here: Authorize.Net's reason code, Nelix's response_code,
     * or the eProcessing status letter.
     */
    private String mResponseCode;
    private String mResponseDescription;
    /**
     * Set from different status values, so the gateways here never make both true. Authorize.Net's
     * held status 4 also leaves both false, so it cannot be told from a decline by these flags
     * alone.
     */
    private boolean mApproved;
    private boolean mError;
    private String mApprovalCode;
    private String mTransactionId;
    /**
     * The Authorize.Net, eProcessing, Nelix and secure-email gateways never set this, so it stays
     * null after their perform.
     */
    private String mPaymentProfileId;

    public String getResponseCode() {
        return mResponseCode;
    }
    public void setResponseCode(String responseCode) {
        this.mResponseCode = responseCode;
    }
    public String getResponseDescription() {
        return mResponseDescription;
    }
    public void setResponseDescription(String responseDescription) {
        this.mResponseDescription = responseDescription;
    }
    public boolean isApproved() {
        return mApproved;
    }
    public void setApproved(boolean approved) {
        this.mApproved = approved;
    }
    public boolean isError() {
        return mError;
    }
    public void setError(boolean error) {
        this.mError = error;
    }
    public String getApprovalCode() {
        return mApprovalCode;
    }
    public void setApprovalCode(String approvalCode) {
        this.mApprovalCode = approvalCode;
    }
    public String getTransactionId() {
        return mTransactionId;
    }
    public void setTransactionId(String transactionId) {
        this.mTransactionId = transactionId;
    }
    public String getPaymentProfileId() {
        return mPaymentProfileId;
    }
    public void setPaymentProfileId(String paymentProfileId) {
        this.mPaymentProfileId = paymentProfileId;
    }
}
