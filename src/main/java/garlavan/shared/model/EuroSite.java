/*
 * Holds one site's configuration as a mutable, serializable bean. It covers identity and location,
 * postal and contact details, the currencies and time zone used, two sale-mode flags, and one
 * string per kind of email template sent for bidder, credit, deposit, contract and offer events.
 * Every getter returns its field unchanged, and every setter stores its argument as given, with no
 * validation, copying or defaulting. Unset strings therefore read as null and unset flags as
 * false. Nothing here enforces which fields must be filled, or in what order callers populate
 * them.
 */
package garlavan.shared.model;

import java.io.Serializable;

/**
 * Uses Java's default serialization, so every non-transient field below is written out, and
 * adding, removing or retyping a field changes the serialized form that other copies of this class
 * must match.
 */
public class EuroSite implements Serializable {

	/**
	 * Stored as any string, including null or empty; nothing here checks it for uniqueness or ties
	 * it to mLocation or any other field.
	 */
	private String mSite;
	private String mLocation;
	/**
	 * A new instance starts with false, as Java initialises boolean fields that way; only
	 * setSendToAT changes it.
	 */
	private boolean mSendToAT;
	private String mAuctionCompany;
	/**
	 * Address parts are separate free-text fields with no format check, so zip, state or country
	 * may be null, empty or in any layout.
	 */
	private String mAddress;
	private String mCity;
	private String mZip;
	private String mState;
	private String mCountry;
	private String mPhone;
	private String mEmail;
	/**
	 * Currency codes are plain strings; nothing here checks them against ISO 4217 or requires the
	 * second code to differ from the first, and the second stays null unless set.
	 */
	private String mCurrencyCode;
	private String mSecondCurrencyCode;
	/**
	 * Kept as a raw string rather than a TimeZone or ZoneId, so any parsing, and any failure on an
	 * unknown id, happens wherever a caller converts it.
	 */
	private String mTimeZone;
	/**
	 * The two sale-mode flags are independent; nothing here stops both being true or both false.
	 */
	private boolean mFixedPriceSale;
	private boolean mAcceptOffers;
	/**
	 * Each template field from here on is an independent string for one kind of message; none
	 * falls back to another when null, so reading an unset template gives null.
	 */
	private String mRegisterEmailTemplate;
	private String mApprovedEmailTemplate;
	private String mDeclinedEmailTemplate;
	private String mAbsenteeBidEmailTemplate;
	private String mOutbidEmailTemplate;
	private String mWinningBidEmailTemplate;
	private String mBidCancelledEmailTemplate;
	private String mCreditRequestApprovedEmailTemplate;
	private String mCreditRequestDeclinedEmailTemplate;
	private String mDepositRequiredEmailTemplate;
	private String mContactOfficeEmailTemplate;
	private String mExportDocsEmailTemplate;
	private String mOutstandingDebtEmailTemplate;
	private String mUnsignedContractEmailTemplate;
	private String mOfferSubmittedEmailTemplate;
	private String mOfferAcceptedEmailTemplate;
	private String mOfferDeclinedEmailTemplate;
	private String mSanctionedCountryEmailTemplate;
	
	/**
	 * Every accessor pair below is a pass-through: the getter returns exactly the reference the
	 * matching setter last stored, or the field default if it was never called.
	 */
	public String getSite() {
		return mSite;
	}
	public void setSite(String site) {
		this.mSite = site;
	}
	public String getLocation() {
		return mLocation;
	}
	public void setLocation(String location) {
		this.mLocation = location;
	}
	public boolean isSendToAT() {
		return mSendToAT;
	}
	public void setSendToAT(boolean sendToAT) {
		this.mSendToAT = sendToAT;
	}
	public String getAuctionCompany() {
		return mAuctionCompany;
	}
	public void setAuctionCompany(String auctionCompany) {
		this.mAuctionCompany = auctionCompany;
	}
	public String getAddress() {
		return mAddress;
	}
	public void setAddress(String address) {
		this.mAddress = address;
	}
	public String getCity() {
		return mCity;
	}
	public void setCity(String city) {
		this.mCity = city;
	}
	public String getZip() {
		return mZip;
	}
	public void setZip(String zip) {
		this.mZip = zip;
	}
	public String getState() {
		return mState;
	}
	public void setState(String state) {
		this.mState = state;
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
	public String getCurrencyCode() {
		return mCurrencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.mCurrencyCode = currencyCode;
	}
	public String getSecondCurrencyCode() {
		return mSecondCurrencyCode;
	}
	public void setSecondCurrencyCode(String secondCurrencyCode) {
		this.mSecondCurrencyCode = secondCurrencyCode;
	}
	public String getTimeZone() {
		return mTimeZone;
	}
	public void setTimeZone(String timeZone) {
		this.mTimeZone = timeZone;
	}
	public boolean isAcceptOffers() {
		return mAcceptOffers;
	}
	public void setAcceptOffers(boolean acceptOffers) {
		this.mAcceptOffers = acceptOffers;
	}
	public boolean isFixedPriceSale() {
		return mFixedPriceSale;
	}
	public void setFixedPriceSale(boolean fixedPriceSale) {
		this.mFixedPriceSale = fixedPriceSale;
	}
	
	/**
	 * The template setters replace the stored string outright, so setting one to null clears it
	 * with no error.
	 */
	public String getRegisterEmailTemplate() {
		return mRegisterEmailTemplate;
	}
	public void setRegisterEmailTemplate(String registerEmailTemplate) {
		this.mRegisterEmailTemplate = registerEmailTemplate;
	}
	public String getApprovedEmailTemplate() {
		return mApprovedEmailTemplate;
	}
	public void setApprovedEmailTemplate(String approvedEmailTemplate) {
		this.mApprovedEmailTemplate = approvedEmailTemplate;
	}
	public String getDeclinedEmailTemplate() {
		return mDeclinedEmailTemplate;
	}
	public void setDeclinedEmailTemplate(String declinedEmailTemplate) {
		this.mDeclinedEmailTemplate = declinedEmailTemplate;
	}
	public String getAbsenteeBidEmailTemplate() {
		return mAbsenteeBidEmailTemplate;
	}
	public void setAbsenteeBidEmailTemplate(String absenteeBidEmailTemplate) {
		this.mAbsenteeBidEmailTemplate = absenteeBidEmailTemplate;
	}
	public String getOutbidEmailTemplate() {
		return mOutbidEmailTemplate;
	}
	public void setOutbidEmailTemplate(String outbidEmailTemplate) {
		this.mOutbidEmailTemplate = outbidEmailTemplate;
	}
	public String getWinningBidEmailTemplate() {
		return mWinningBidEmailTemplate;
	}
	public void setWinningBidEmailTemplate(String winningBidEmailTemplate) {
		this.mWinningBidEmailTemplate = winningBidEmailTemplate;
	}
	public String getBidCancelledEmailTemplate() {
		return mBidCancelledEmailTemplate;
	}
	public void setBidCancelledEmailTemplate(String bidCancelledEmailTemplate) {
		this.mBidCancelledEmailTemplate = bidCancelledEmailTemplate;
	}
	public String getCreditRequestApprovedEmailTemplate() {
		return mCreditRequestApprovedEmailTemplate;
	}
	public void setCreditRequestApprovedEmailTemplate(
			String creditRequestApprovedEmailTemplate) {
		this.mCreditRequestApprovedEmailTemplate = creditRequestApprovedEmailTemplate;
	}
	public String getCreditRequestDeclinedEmailTemplate() {
		return mCreditRequestDeclinedEmailTemplate;
	}
	public void setCreditRequestDeclinedEmailTemplate(
			String creditRequestDeclinedEmailTemplate) {
		this.mCreditRequestDeclinedEmailTemplate = creditRequestDeclinedEmailTemplate;
	}
	public String getDepositRequiredEmailTemplate() {
		return mDepositRequiredEmailTemplate;
	}
	public void setDepositRequiredEmailTemplate(String depositRequiredEmailTemplate) {
		this.mDepositRequiredEmailTemplate = depositRequiredEmailTemplate;
	}
	public String getContactOfficeEmailTemplate() {
		return mContactOfficeEmailTemplate;
	}
	public void setContactOfficeEmailTemplate(String contactOfficeEmailTemplate) {
		this.mContactOfficeEmailTemplate = contactOfficeEmailTemplate;
	}
	public String getExportDocsEmailTemplate() {
		return mExportDocsEmailTemplate;
	}
	public void setExportDocsEmailTemplate(String exportDocsEmailTemplate) {
		this.mExportDocsEmailTemplate = exportDocsEmailTemplate;
	}
	public String getOutstandingDebtEmailTemplate() {
		return mOutstandingDebtEmailTemplate;
	}
	public void setOutstandingDebtEmailTemplate(String outstandingDebtEmailTemplate) {
		this.mOutstandingDebtEmailTemplate = outstandingDebtEmailTemplate;
	}
	public String getUnsignedContractEmailTemplate() {
		return mUnsignedContractEmailTemplate;
	}
	public void setUnsignedContractEmailTemplate(
			String unsignedContractEmailTemplate) {
		this.mUnsignedContractEmailTemplate = unsignedContractEmailTemplate;
	}
	
	/**
	 * The offer-template accessors appear out of field order (accepted, declined, then submitted);
	 * method order has no effect on behaviour.
	 */
	public String getOfferAcceptedEmailTemplate() {
		return mOfferAcceptedEmailTemplate;
	}
	public void setOfferAcceptedEmailTemplate(String offerAcceptedEmailTemplate) {
		this.mOfferAcceptedEmailTemplate = offerAcceptedEmailTemplate;
	}
	public String getOfferDeclinedEmailTemplate() {
		return mOfferDeclinedEmailTemplate;
	}
	public void setOfferDeclinedEmailTemplate(String offerDeclinedEmailTemplate) {
		this.mOfferDeclinedEmailTemplate = offerDeclinedEmailTemplate;
	}
		
	public String getOfferSubmittedEmailTemplate() {
		return mOfferSubmittedEmailTemplate;
	}
	public void setOfferSubmittedEmailTemplate(String offerSubmittedEmailTemplate) {
		this.mOfferSubmittedEmailTemplate = offerSubmittedEmailTemplate;
	}
	
	/**
	 * The last field: adding a new template follows the same pattern of a field plus a getter and
	 * setter.
	 */
	public String getSanctionedCountryEmailTemplate() {
		return mSanctionedCountryEmailTemplate;
	}
	public void setSanctionedCountryEmailTemplate(String sanctionedCountryEmailTemplate) {
		this.mSanctionedCountryEmailTemplate = sanctionedCountryEmailTemplate;
	}
	
	
}
