/*
 * Holds cardholder name, address and contact fields as strings that the caller fills and the
 * gateways read. No field is checked or required here.
 */
package garlavan.tools.payment;

/**
 * Cardholder name, billing address and contact details sent by the gateways.
 */
public class Payer {

    /**
     * The form gateways send first and last name as separate fields, while the secure-email
     * gateway joins them with one space.
     */
    private String mFirstName;
    private String mLastName;
    /**
     * A field left null is dropped both from the form requests and from the mailed text, because
     * add and line skip null values.
     */
    private String mCompany;
    private String mAddress;
    /**
     * Authorize.Net and eProcessing join this to address with one space when it is set. Nelix
     * sends it as its own field and the secure-email gateway as its own line.
     */
    private String mAddress2;
    private String mCity;
    private String mState;
    private String mZip;
    /**
     * Sent by Authorize.Net, Nelix and the secure-email gateway, but not by eProcessing.
     */
    private String mCountry;
    private String mPhone;
    private String mEmail;

    public String getFirstName() {
        return mFirstName;
    }
    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }
    public String getLastName() {
        return mLastName;
    }
    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }
    public String getCompany() {
        return mCompany;
    }
    public void setCompany(String company) {
        this.mCompany = company;
    }
    public String getAddress() {
        return mAddress;
    }
    public void setAddress(String address) {
        this.mAddress = address;
    }
    public String getAddress2() {
        return mAddress2;
    }
    public void setAddress2(String address2) {
        this.mAddress2 = address2;
    }
    public String getCity() {
        return mCity;
    }
    public void setCity(String city) {
        this.mCity = city;
    }
    public String getState() {
        return mState;
    }
    public void setState(String state) {
        this.mState = state;
    }
    public String getZip() {
        return mZip;
    }
    public void setZip(String zip) {
        this.mZip = zip;
    }
    public String getCountry() {
        return mCountry;
    }
    public void setCountry(String country) {
        this.mCountry = country;
    }
    public String getPhone() {
        return mPhone;
    }
    public void setPhone(String phone) {
        this.mPhone = phone;
    }
    public String getEmail() {
        return mEmail;
    }
    public void setEmail(String email) {
        this.mEmail = email;
    }
}
