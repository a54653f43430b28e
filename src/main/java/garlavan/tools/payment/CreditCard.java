/*
 * Holds card number, expiry month and year, and verification code as unchecked strings that the
 * gateways read directly.
 */
package garlavan.tools.payment;

/**
 * Card details sent by the gateways. Month and year are kept as entered, for example "05" and
 * "27" or "2027".
 */
public class CreditCard {

    private String mNumber;
    private String mExpirationMonth;
    /**
     * Gateways that need a two-digit year take the last two characters, so "2027" and "27" both
     * give "27". A null or one-character year makes that substring throw.
     */
    private String mExpirationYear;
    private String mVerificationCode;

    public String getNumber() {
        return mNumber;
    }
    public void setNumber(String number) {
        this.mNumber = number;
    }
    public String getExpirationMonth() {
        return mExpirationMonth;
    }
    public void setExpirationMonth(String expirationMonth) {
        this.mExpirationMonth = expirationMonth;
    }
    public String getExpirationYear() {
        return mExpirationYear;
    }
    public void setExpirationYear(String expirationYear) {
        this.mExpirationYear = expirationYear;
    }
    public String getVerificationCode() {
        return mVerificationCode;
    }
    public void setVerificationCode(String verificationCode) {
        this.mVerificationCode = verificationCode;
    }
}
