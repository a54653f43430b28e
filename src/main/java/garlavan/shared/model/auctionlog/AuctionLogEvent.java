/*
 * Records one auction log event, such as a lot opening, an asking price, a bid being placed,
 * accepted or unaccepted, a sale, a pass, or a bidder logging in or out. Named static factories
 * each fix the type string and fill only the fields that event uses. They pass null for absent
 * strings and 0 or false for absent numbers and flags to the single full constructor. Every field
 * also has a setter, so an event can be changed after creation. mLotCombinedType can be set only
 * that way.
 */
package garlavan.shared.model.auctionlog;

public class AuctionLogEvent {

	/**
	 * These constants are the values stored in mType, and several differ from their names: NewBid
	 * is "Bid", AcceptBid "Accept", UnAcceptBid "Unaccept", BidderLogin "Login" and BidderLogout
	 * "Logout". Code matching on type must compare against the values.
	 */
	public interface Type {
		public static final String NewLot = "NewLot";
		public static final String Ask = "Ask";
		public static final String PreBid = "PreBid";
		public static final String NewBid = "Bid";
		public static final String AcceptBid = "Accept";
		public static final String UnAcceptBid = "Unaccept";
		public static final String BidderLogin = "Login";
		public static final String BidderLogout = "Logout";
		public static final String Sold = "Sold";
		public static final String Pass = "Pass";
	}
	
	private String mType;
	private int mAuctionId;
	/**
	 * Carried alongside mAuctionId by every factory; nothing here relates the two values.
	 */
	private int mMasterAuctionId;
	private int mItemId;
	/**
	 * Lot and control numbers are strings, so leading zeros or letters survive exactly as given.
	 */
	private String mLotNumber;
	private String mControlNumber;
	private String mExternalId;
	/**
	 * Never set by the constructor or any factory, so it stays null unless setLotCombinedType is
	 * called.
	 */
	private String mLotType;
	private String mLotCombinedType;
	private String mBidderUsername;
	private String mBidderNumber;
	/**
	 * Holds the bid amount for bid events, and the Ask factory also stores its ask amount here, so
	 * readers must check the type to interpret it.
	 */
	private double mBid;
	private double mMaxBid;
	private int mQuantity;
	private boolean mAbsenteeBidder;
	
	/**
	 * NewLot and Pass record only lot identity: bidder fields are null, bid, max bid and quantity
	 * are 0, and absentee is false.
	 */
	public static AuctionLogEvent NewLot(int auctionId, int masterAuctionId, int itemId, String lotNumber, String controlNumber, String externalId, String lotType) {
		return new AuctionLogEvent(Type.NewLot, auctionId, masterAuctionId, itemId, lotNumber, controlNumber, externalId, lotType, null, null, 0, 0, 0, false);
	}
	
	/**
	 * For example, Ask(..., 250.0) yields type "Ask", getBid() 250.0, getMaxBid() 0, quantity 0
	 * and no bidder.
	 */
	public static AuctionLogEvent Ask(int auctionId, int masterAuctionId, int itemId, String lotNumber, String controlNumber, String externalId, String lotType, double ask) {
		return new AuctionLogEvent(Type.Ask, auctionId, masterAuctionId, itemId, lotNumber, controlNumber, externalId, lotType, null, null, ask, 0, 0, false);
	}
	
	/**
	 * PreBid, NewBid, AcceptBid, UnAcceptBid and Sold share one signature and differ only in the
	 * type string they stamp.
	 */
	public static AuctionLogEvent PreBid(int auctionId, int masterAuctionId, int itemId, String lotNumber, String controlNumber, String externalId, String lotType, String bidderUsername, String bidderNumber, double bid, double maxBid, int quantity, boolean isAbsentee) {
		return new AuctionLogEvent(Type.PreBid, auctionId, masterAuctionId, itemId, lotNumber, controlNumber, externalId, lotType, bidderUsername, bidderNumber, bid, maxBid, quantity, isAbsentee);
	}
	
	public static AuctionLogEvent NewBid(int auctionId, int masterAuctionId, int itemId, String lotNumber, String controlNumber, String externalId, String lotType, String bidderUsername, String bidderNumber, double bid, double maxBid, int quantity, boolean isAbsentee) {
		return new AuctionLogEvent(Type.NewBid, auctionId, masterAuctionId, itemId, lotNumber, controlNumber, externalId, lotType, bidderUsername, bidderNumber, bid, maxBid, quantity, isAbsentee);
	}
	
	public static AuctionLogEvent AcceptBid(int auctionId, int masterAuctionId, int itemId, String lotNumber, String controlNumber, String externalId, String lotType, String bidderUsername, String bidderNumber, double bid, double maxBid, int quantity, boolean isAbsentee) {
		return new AuctionLogEvent(Type.AcceptBid, auctionId, masterAuctionId, itemId, lotNumber, controlNumber, externalId, lotType, bidderUsername, bidderNumber, bid, maxBid, quantity, isAbsentee);
	}
	
	public static AuctionLogEvent UnAcceptBid(int auctionId, int masterAuctionId, int itemId, String lotNumber, String controlNumber, String externalId, String lotType, String bidderUsername, String bidderNumber, double bid, double maxBid, int quantity, boolean isAbsentee) {
		return new AuctionLogEvent(Type.UnAcceptBid, auctionId, masterAuctionId, itemId, lotNumber, controlNumber, externalId, lotType, bidderUsername, bidderNumber, bid, maxBid, quantity, isAbsentee);
	}
	
	public static AuctionLogEvent Sold(int auctionId, int masterAuctionId, int itemId, String lotNumber, String controlNumber, String externalId, String lotType, String bidderUsername, String bidderNumber, double bid, double maxBid, int quantity, boolean isAbsentee) {
		return new AuctionLogEvent(Type.Sold, auctionId, masterAuctionId, itemId, lotNumber, controlNumber, externalId, lotType, bidderUsername, bidderNumber, bid, maxBid, quantity, isAbsentee);
	}
	
	public static AuctionLogEvent Pass(int auctionId, int masterAuctionId, int itemId, String lotNumber, String controlNumber, String externalId, String lotType) {
		return new AuctionLogEvent(Type.Pass, auctionId, masterAuctionId, itemId, lotNumber, controlNumber, externalId, lotType, null, null, 0, 0, 0, false);
	}
	
	/**
	 * Login and logout carry only the two auction ids and the username. Item id is 0, and every
	 * lot field and the bidder number are null, so these events are not tied to any lot.
	 */
	public static AuctionLogEvent BidderLogin(int auctionId, int masterAuctionId, String bidderUsername) {
		return new AuctionLogEvent(Type.BidderLogin, auctionId, masterAuctionId, 0, null, null, null, null, bidderUsername, null, 0, 0, 0, false);
	}
	
	public static AuctionLogEvent BidderLogout(int auctionId, int masterAuctionId, String bidderUsername) {
		return new AuctionLogEvent(Type.BidderLogout, auctionId, masterAuctionId, 0, null, null, null, null, bidderUsername, null, 0, 0, 0, false);
	}
	
	/**
	 * Public, so callers may build events directly with any type string. The arguments put bid
	 * before maxBid, and swapping the two doubles compiles silently.
	 */
	public AuctionLogEvent(String type, int auctionId, int masterAuctionId, int itemId, String lotNumber, String controlNumber, String externalId, String lotType, String bidderUsername, String bidderNumber, double bid, double maxBid, int quantity, boolean absenteeBidder) {
		mType=type;
		mAuctionId=auctionId;
		mMasterAuctionId=masterAuctionId;
		mItemId=itemId;
		mLotNumber=lotNumber;
		mControlNumber=controlNumber;
		mExternalId=externalId;
		mLotType=lotType;
		mBidderUsername=bidderUsername;
		mBidderNumber=bidderNumber;
		mBid=bid;
		mMaxBid=maxBid;
		mQuantity=quantity;
		mAbsenteeBidder=absenteeBidder;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public int getAuctionId() {
		return mAuctionId;
	}

	public void setAuctionId(int auctionId) {
		this.mAuctionId = auctionId;
	}

	public int getMasterAuctionId() {
		return mMasterAuctionId;
	}

	public void setMasterAuctionId(int masterAuctionId) {
		this.mMasterAuctionId = masterAuctionId;
	}

	public int getItemId() {
		return mItemId;
	}

	public void setItemId(int itemId) {
		this.mItemId = itemId;
	}

	public String getLotNumber() {
		return mLotNumber;
	}

	public void setLotNumber(String lotNumber) {
		this.mLotNumber = lotNumber;
	}

	public String getControlNumber() {
		return mControlNumber;
	}

	public void setControlNumber(String controlNumber) {
		this.mControlNumber = controlNumber;
	}

	public String getExternalId() {
		return mExternalId;
	}

	public void setExternalId(String externalId) {
		this.mExternalId = externalId;
	}

	public String getLotType() {
		return mLotType;
	}

	public void setLotType(String lotType) {
		this.mLotType = lotType;
	}

	public String getLotCombinedType() {
		return mLotCombinedType;
	}

	public void setLotCombinedType(String lotCombinedType) {
		this.mLotCombinedType = lotCombinedType;
	}

	public String getBidderUsername() {
		return mBidderUsername;
	}

	public void setBidderUsername(String bidderUsername) {
		this.mBidderUsername = bidderUsername;
	}

	public String getBidderNumber() {
		return mBidderNumber;
	}

	public void setBidderNumber(String bidderNumber) {
		this.mBidderNumber = bidderNumber;
	}

	public double getBid() {
		return mBid;
	}

	public void setBid(double bid) {
		this.mBid = bid;
	}

	public double getMaxBid() {
		return mMaxBid;
	}

	public void setMaxBid(double maxBid) {
		this.mMaxBid = maxBid;
	}

	public int getQuantity() {
		return mQuantity;
	}

	public void setQuantity(int quantity) {
		this.mQuantity = quantity;
	}

	public boolean isAbsenteeBidder() {
		return mAbsenteeBidder;
	}

	public void setAbsenteeBidder(boolean absenteeBidder) {
		this.mAbsenteeBidder = absenteeBidder;
	}
	 
}
