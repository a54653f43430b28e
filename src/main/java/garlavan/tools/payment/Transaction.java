/*
 * Mutable description of one payment request that callers fill in and hand to Gateway.perform. The
 * type string selects which other fields a gateway reads. In CardpointeGateway, a RELEASE uses the
 * id, amount, currency and invoice number, while other types add a payment profile id or else the
 * credit card and payer.
 */
package garlavan.tools.payment;

public class Transaction {
    
    /**
     * For RELEASE, CardpointeGateway sends this as retref, so it is the transactionId that an
     * earlier perform returned.
     */
    private String mId;
    /**
     * A plain string with no validation; its values are compared by equals against Type.
     */
    private String mType;
    private Payer mPayer;
    private double mAmount;
    private String mCurrency;
    private String mDescription;
    private String mInvoiceNumber;
    private CreditCard mCreditCard;
    private Check mCheck;
    /**
     * Read only when mPaymentProfileId is null; in that case CardpointeGateway sends profile "Y"
     * in place of an id.
     */
    private  boolean mCreatePaymentProfile;
    /**
     * When set, CardpointeGateway sends this instead of card and payer data.
     */
    private String mPaymentProfileId;
    
    public String getPaymentProfileId() {
        return mPaymentProfileId;
    }
    
    public  void setPaymentProfileId(String PaymentProfileId) {
        this.mPaymentProfileId = PaymentProfileId;
    }
    
    public boolean isCreatePaymentProfile() {
        return mCreatePaymentProfile;
    }
    
    public void setCreatePaymentProfile(boolean createPaymentProfile) {
        this.mCreatePaymentProfile = createPaymentProfile;
    }
    
    public String getInvoiceNumber() {
        return mInvoiceNumber;
    }
    public void setInvoiceNumber(String invoiceNumber) {
        this.mInvoiceNumber = invoiceNumber;
    }
    public double getAmount() {
        return mAmount;
    }
    public void setAmount(double amount) {
        this.mAmount = amount;
    }
    public Check getCheck() {
        return mCheck;
    }
    public void setCheck(Check check) {
        this.mCheck = check;
    }
    public CreditCard getCreditCard() {
        return mCreditCard;
    }
    
    public void setCreditCard(CreditCard creditCard) {
        this.mCreditCard = creditCard;
    }
    
    public String getCurrency() {
        return mCurrency;
    }
    
    public void setCurrency(String currency) {
        this.mCurrency = currency;
    }
    
    public String getDescription() {
        return mDescription;
    }
    
    public void setDescription(String description) {
        this.mDescription = description;
    }
    
    public String getId() {
        return mId;
    }
    
    public void setId(String id) {
        this.mId = id;
    }
    
    public Payer getPayer() {
        return mPayer;
    }
    
    public void setPayer(Payer payer) {
        this.mPayer = payer;
    }
    
    public String getType() {
        return mType;
    }
    
    public void setType(String type) {
        this.mType = type;
    }
    
    /**
     * A null or unlisted type matches none of the checks in CardpointeGateway, so it goes out as a
     * plain authorization with card or profile data.
     */
    public interface Type {
        String AUTHORIZE_AND_CAPTURE = "authcapture";
        String AUTHORIZE = "auth";
        String RELEASE = "release";
        String EMAIL = "email";
        String VERIFY = "verify";
    }
}
