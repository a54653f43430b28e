package manager;

import manager.dialogs.SoldToDialog;

/**
 * Singleton through which the clerk's actions change the sale. There is no auction server to
 * reach: the sale is kept in the ManagerAuction given to setManagerAuction(), which must happen
 * before a ButtonsPanel is built. Each change is notified with the matching ChangeEvent.
 */
public class AuctionManagerAdapter
{
	private static final AuctionManagerAdapter instance = new AuctionManagerAdapter();

	public static AuctionManagerAdapter getInstance() { return instance; }

	private AuctionManagerAdapter() {}

	private ManagerAuction mManagerAuction;

	public void setManagerAuction(ManagerAuction managerAuction) { mManagerAuction = managerAuction; }

	public ManagerAuction getManagerAuction() { return mManagerAuction; }

	public ManagerLot currentLot() { return mManagerAuction.currentLot(); }

	public void startBidding() { changeLotStatus("Bidding"); }

	public void changeLotStatus(String status)
	{
		currentLot().setStatus(status);
		fireChange(false, true);
	}

	/**
	 * A bid that does not validate is ignored. The max bid is only of use to an auction server,
	 * so it is not kept here.
	 */
	public void setCurrentBid(double bid, double maxBid, ManagerBidder bidder)
	{
		if(!currentLot().validateBid(bid))
			return;
		currentLot().setCurrentBid(bid, bidder);
		fireChange(true, false);
	}

	/**
	 * The bid goes to the first phone bidder of the sale.
	 */
	public void acceptPhoneBid(double bid)
	{
		setCurrentBid(bid, 0, (ManagerBidder)mManagerAuction.getPhoneBidders().get(0));
	}

	public void rollbackCurrentBid()
	{
		currentLot().rollbackCurrentBid();
		fireChange(true, false);
	}

	public void pass()
	{
		changeLotStatus("Passed");
		nextLot();
	}

	/**
	 * The clerk confirms the high bidder in "Sold to" first. Cancel leaves the lot as it was.
	 */
	public void sold()
	{
		ManagerBidder bidder = currentLot().getHighBidder();
		if(SoldToDialog.display(null, bidder.getNumber(), bidder.getCountry(), -1, null, false, false) != SoldToDialog.OK)
			return;
		changeLotStatus("Sold");
		nextLot();
	}

	/**
	 * Once no lot is left, the event carries neither change, as there is no lot to read.
	 */
	private void nextLot()
	{
		mManagerAuction.nextLot();
		boolean hasLot = mManagerAuction.hasCurrentLot();
		fireChange(hasLot, hasLot);
	}

	private void fireChange(boolean newBidChanged, boolean statusChanged)
	{
		mManagerAuction.changed(new ManagerAuction.ChangeEvent(newBidChanged, statusChanged));
	}
}
