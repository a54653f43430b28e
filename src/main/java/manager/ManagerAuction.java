package manager;

import java.util.Observable;

/**
 * The sale as the clerk runs it: its lots in order, the first one not yet sold or passed being
 * current, and its phone bidders. Each change is notified with a ChangeEvent as argument.
 */
public class ManagerAuction extends Observable
{
	private java.util.List mLots;
	private java.util.List mPhoneBidders;
	private int mCurrentLot = 0;

	public ManagerAuction(java.util.List lots, java.util.List phoneBidders)
	{
		mLots = lots;
		mPhoneBidders = phoneBidders;
	}

	public boolean hasCurrentLot() { return mCurrentLot < mLots.size(); }

	/**
	 * null once every lot has been sold or passed.
	 */
	public ManagerLot currentLot() { return hasCurrentLot() ? (ManagerLot)mLots.get(mCurrentLot) : null; }

	/**
	 * Brings up the lot after the current one.
	 */
	public void nextLot() { mCurrentLot++; }

	public boolean hasPhoneBidders() { return !mPhoneBidders.isEmpty(); }

	public java.util.List getPhoneBidders() { return mPhoneBidders; }

	public void changed(ChangeEvent e)
	{
		setChanged();
		notifyObservers(e);
	}

	/**
	 * What a notification changed on the current lot: its bids, its status or both.
	 */
	public static class ChangeEvent
	{
		private boolean mNewBidChanged;
		private boolean mStatusChanged;

		public ChangeEvent(boolean newBidChanged, boolean statusChanged)
		{
			mNewBidChanged = newBidChanged;
			mStatusChanged = statusChanged;
		}

		public boolean isNewBidChanged() { return mNewBidChanged; }

		public boolean isStatusChanged() { return mStatusChanged; }
	}
}
