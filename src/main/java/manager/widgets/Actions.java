/*
 * A single shared holder of the bid actions that back the auction buttons and keyboard shortcuts.
 * Each action stores the amount last passed to its setBid, and when fired hands it to the
 * AuctionManagerAdapter singleton; setBid must therefore be called before the action fires, or it
 * uses the previous value (0 before any call). Because the actions and the three prebuilt buttons
 * are fields of one instance, every component that uses them shares their bid values and enabled
 * state.
 */
package manager.widgets;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import manager.AuctionManagerAdapter;
import manager.ManagerBidder;

public class Actions
{
	private static final Actions instance = new Actions();
	
	public static Actions getInstance() { return instance; }

	private Actions() {}

	/**
	 * Until setBid is called, bid and maxBid are 0 and bidder is null, and those values are what
	 * actionPerformed passes on.
	 */
	public class AcceptRemoteBidAction extends AbstractAction
	{
		private double bid;
		private double maxBid;
		private ManagerBidder bidder;

		public void setBid(double bid, double maxBid, ManagerBidder bidder)
		{
			this.bid = bid;
			this.maxBid = maxBid;
			this.bidder = bidder;
		}

		public AcceptRemoteBidAction()
		{
			// The HTML label lets the button text wrap onto three centered lines, which a plain
			// string label cannot do.
			putValue(NAME, "<html><body><center><font color=\"#9900FF\">" +
				"Accept<br>Remote<br>Bid</font></center></body></html>");
		}

		public void actionPerformed(ActionEvent e)
		{
			AuctionManagerAdapter.getInstance().setCurrentBid(bid, maxBid, bidder);
		}
	}
	public AcceptRemoteBidAction acceptRemoteBidAction = new AcceptRemoteBidAction();

	public class SwitchToFloorBidAction extends AbstractAction
	{
		private double bid;

		public void setBid(double bid) { this.bid = bid; }

		public SwitchToFloorBidAction()
		{
			putValue(NAME, "<html><body><center><font color=\"blue\">" +
				"Switch<br/>to Floor</font></center></body></html>");
		}

		/**
		 * The remote bid is rolled back first, and then the same amount is placed again by the
		 * floor; ButtonsPanel sets this bid to the lot's current bid, so a remote 500 becomes a
		 * floor 500.
		 */
		public void actionPerformed(ActionEvent e)
		{
			AuctionManagerAdapter.getInstance().rollbackCurrentBid();
			AuctionManagerAdapter.getInstance().setCurrentBid(bid, 0, ManagerBidder.FLOOR);
		}

		public void setEnabled(boolean value)
		{
			super.setEnabled(value);
		}
	}
	public SwitchToFloorBidAction switchToFloorBidAction = new SwitchToFloorBidAction();

	public class AcceptPhoneBidAction extends AbstractAction
	{
		private double bid;

		public void setBid(double bid) { this.bid = bid; }

		public AcceptPhoneBidAction()
		{
			putValue(NAME, "<html><body><center><font color=\"#606060\">" +
				"Accept<br>Phone<br>Bid</font></center></body></html>");
		}

		public void actionPerformed(ActionEvent e)
		{
			// Only the amount is passed; no bidder is given here, unlike the floor and remote
			// actions.
			AuctionManagerAdapter.getInstance().acceptPhoneBid(bid);
		}

		public void setEnabled(boolean value)
		{
			super.setEnabled(value);
		}
	}
	public AcceptPhoneBidAction acceptPhoneBidAction = new AcceptPhoneBidAction();

	public class AcceptFloorBidAction extends AbstractAction
	{
		private double bid;

		public void setBid(double bid) { this.bid = bid; }

		public AcceptFloorBidAction()
		{
			putValue(NAME, "<html><body><center><font color=\"blue\">" +
				"Accept<br>Floor Bid</font></center></body></html>");
		}

		public void actionPerformed(ActionEvent e)
		{
			// A floor bid is placed with a maximum of 0 and the FLOOR bidder.
			AuctionManagerAdapter.getInstance().setCurrentBid(bid, 0, ManagerBidder.FLOOR);
		}

		public void setEnabled(boolean value)
		{
			super.setEnabled(value);
		}
	}
	public AcceptFloorBidAction acceptFloorBidAction = new AcceptFloorBidAction();

	/**
	 * These buttons are shared instances: a Swing component has only one parent, so adding one to
	 * a container removes it from any other. The floor-bid action has no shared button, and each
	 * user creates its own.
	 */
	public JButton acceptRemoteBidButton = new JButton(acceptRemoteBidAction);
	public JButton switchToFloorBidButton = new JButton(switchToFloorBidAction);
	public JButton acceptPhoneBidButton = new JButton(acceptPhoneBidAction);
}
