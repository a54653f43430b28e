package manager;

import java.util.ArrayList;

/**
 * A lot as the clerk runs it: number, start bid, increment, status and the bids taken. The last
 * bid taken is the current bid; the earlier ones are kept so that it can be rolled back.
 */
public class ManagerLot
{
	private String mNumber;
	private double mStartBid;
	private double mIncrement;
	private String mStatus = "Waiting";
	private java.util.List mBids = new ArrayList();
	private java.util.List mBidders = new ArrayList();

	public ManagerLot(String number, double startBid, double increment)
	{
		mNumber = number;
		mStartBid = startBid;
		mIncrement = increment;
	}

	public String getNumber() { return mNumber; }

	/**
	 * "Waiting" until bidding starts, then "Bidding", "Any Further Advances", "Fair Warning",
	 * and "Sold" or "Passed" at the end.
	 */
	public String getStatus() { return mStatus; }

	public void setStatus(String status) { mStatus = status; }

	public double getStartBid() { return mStartBid; }

	public boolean hasCurrentBid() { return !mBids.isEmpty(); }

	/**
	 * 0 before any bid.
	 */
	public double getCurrentBid() { return hasCurrentBid() ? (Double)mBids.get(mBids.size() - 1) : 0; }

	/**
	 * The bidder holding the current bid; null before any bid.
	 */
	public ManagerBidder getHighBidder()
	{
		return hasCurrentBid() ? (ManagerBidder)mBidders.get(mBidders.size() - 1) : null;
	}

	/**
	 * The next asking bid: the current bid plus the increment, 0 before any bid.
	 */
	public double getNewBid() { return hasCurrentBid() ? getCurrentBid() + mIncrement : 0; }

	/**
	 * A bid validates when it is at least the start bid and above the current bid.
	 */
	public boolean validateBid(double bid) { return bid >= mStartBid && bid > getCurrentBid(); }

	public void setCurrentBid(double bid, ManagerBidder bidder)
	{
		mBids.add(bid);
		mBidders.add(bidder);
	}

	/**
	 * The bid before the current one becomes current again. Without a bid nothing happens.
	 */
	public void rollbackCurrentBid()
	{
		if(hasCurrentBid())
		{
			mBids.remove(mBids.size() - 1);
			mBidders.remove(mBidders.size() - 1);
		}
	}
}
