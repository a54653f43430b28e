/*
 * Holds a CardPointe request as plain strings, one field per request field. Only setters are
 * declared and no method reads a field back, so the values leave the object only when its fields
 * are serialized. A field that is never set stays null.
 */
package garlavan.tools.payment;

/**
 * Gson writes these fields into the JSON request body under their own names, so each field is
 * named as CardPointe names it and only fields that are set are sent.
 */
public class CardPointeRequest {

    /**
     * Every field, amounts and flags included, is a String, so callers format numbers and yes/no
     * values themselves before setting them.
     */
    private String merchid;
    private String account;
    private String expiry;
    private String cvv2;
    private String amount;
    private String currency;
    private String orderid;
    private String name;
    private String company;
    /**
     * address and address2 stay separate here, unlike the single street line that the
     * Authorize.Net and eProcessing forms build.
     */
    private String address;
    private String address2;
    private String city;
    private String region;
    private String postal;
    private String country;
    private String phone;
    private String email;
    /**
     * profile, capture, cof and retref are free text like the rest. Nothing here limits them to a
     * fixed set of values.
     */
    private String profile;
    private String capture;
    private String cof;
    private String retref;
    
    /**
     * Each setter overwrites its field. Passing null clears it again, so it is left out of the
     * request.
     */
    public void setMerchid(String merchid) {
        this.merchid = merchid;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }
    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setCompany(String company) {
        this.company = company;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setAddress2(String address2) {
        this.address2 = address2;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public void setPostal(String postal) {
        this.postal = postal;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setProfile(String profile) {
        this.profile = profile;
    }
    public void setCapture(String capture) {
        this.capture = capture;
    }
    public void setCof(String cof) {
        this.cof = cof;
    }
    public void setRetref(String retref) {
        this.retref = retref;
    }
}
