/*
 * A vertical panel of auction-control buttons whose enabled states follow the current lot, updated
 * as an Observer of the ManagerAuction. Four bid buttons run the shared Actions, which are also
 * bound to the R, F and E keys while the window has focus; the other five buttons call the
 * AuctionManagerAdapter directly through one listener. On each change notification, update works
 * out the asking bid, passes it into the floor and phone actions, and enables buttons from the
 * lot's status, high bidder and whether phone bidders exist. close() must be called to detach the
 * listeners and the observer registered in the constructor.
 */
package manager.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import manager.AuctionManagerAdapter;
import manager.ManagerAuction;
import manager.ManagerBidder;
import manager.ManagerLot;
import manager.UI.GridBagWrapper;
import manager.UI.UITools;

public class ButtonsPanel extends JComponent implements Observer
{
	JButton acceptFloorBtn = null;
	JButton acceptRemoteBtn = null;
	JButton switchToFloorBtn = null;
	JButton acceptPhoneBtn = null;
	JButton passBtn = null;
	JButton anounceBtn = null;
	JButton goingBtn = null;
	JButton soldBtn = null;
	JButton backBtn = null;
	ActionListener buttonsListener = null;

	public ButtonsPanel()
	{
		super();

		createComponents();
		performLayout();
		installListeners();

		// Both cases are bound to each key, so the shortcuts work with Shift or Caps Lock; the
		// keystrokes are key-typed characters.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke('R'), "acceptRemoteBid");
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke('r'), "acceptRemoteBid");
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke('F'), "acceptFloorBid");
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke('f'), "acceptFloorBid");
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke('E'), "acceptPhoneBid");
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke('e'), "acceptPhoneBid");
		getActionMap().put("acceptRemoteBid", Actions.getInstance().acceptRemoteBidAction);
		getActionMap().put("switchToFloorBid", Actions.getInstance().switchToFloorBidAction);
		getActionMap().put("acceptFloorBid", Actions.getInstance().acceptFloorBidAction);
		getActionMap().put("acceptPhoneBid", Actions.getInstance().acceptPhoneBidAction);

		// From here until close() is called, update runs on every change notification from the
		// auction.
		AuctionManagerAdapter.getInstance().getManagerAuction().addObserver(this);
	}

	/**
	 * Reporting the preferred size as the minimum keeps a parent layout from squeezing the buttons
	 * below their text.
	 */
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	private void createComponents()
	{
		acceptFloorBtn = new JButton(Actions.getInstance().acceptFloorBidAction);
		// These three buttons are the shared ones from Actions, so adding them here takes them out
		// of any other container.
		acceptRemoteBtn = Actions.getInstance().acceptRemoteBidButton;
		switchToFloorBtn = Actions.getInstance().switchToFloorBidButton;
		acceptPhoneBtn = Actions.getInstance().acceptPhoneBidButton;
		// The HTML labels allow the centered multi-line text used on several buttons.
		passBtn = new JButton("<html><body><center>Pass</body></html>");
		anounceBtn = new JButton("<html><body><center>Start<br>Bidding</body></html>");
		// Color.decode parses the hexadecimal string into the text color of the start button.
		anounceBtn.setForeground(Color.decode("0x008000"));
		goingBtn = new JButton("<html><body><center>Going<br>Going<br>Gone</center></body></html>");
		goingBtn.setForeground(Color.red);
		soldBtn = new JButton("<html><body><center>Sold</center></body></html>");
		soldBtn.setForeground(Color.red);
		backBtn = new JButton("<html><body><center>Back</center></body></html>");

		// set the font to be used on the buttons:
		Font f = UITools.deriveFont(acceptFloorBtn.getFont(), -1f);
		acceptFloorBtn.setFont(f);
		acceptRemoteBtn.setFont(f);
		switchToFloorBtn.setFont(f);
		acceptPhoneBtn.setFont(f);
		passBtn.setFont(f);
		anounceBtn.setFont(f);
		goingBtn.setFont(f);
		soldBtn.setFont(f);
		backBtn.setFont(f);
	}

	private void performLayout()
	{
		GridBagWrapper layout = new GridBagWrapper();
		setLayout(layout.getLayout());
		layout.setInsets(5, 5, 5, 5);

		// Buttons get horizontal fill with no vertical weight, while the empty boxes get both fill
		// and weight, so extra height goes to the gaps between the button groups.
		layout.setWeight(1, 0);
		layout.setHorizontalFill();
		layout.setGridRemainder();
		layout.setUpperAnchor();
		layout.add(this, anounceBtn);
		layout.add(this, acceptFloorBtn);
		layout.add(this, acceptRemoteBtn);
		layout.add(this, switchToFloorBtn);
		layout.add(this, acceptPhoneBtn);
		layout.setWeight(1, 1);
		layout.setBothFill();
		layout.add(this, Box.createVerticalBox());
		layout.setWeight(1, 0);
		layout.setHorizontalFill();
		layout.add(this, goingBtn);
		layout.add(this, soldBtn);
		layout.setWeight(1, 1);
		layout.setBothFill();
		layout.add(this, Box.createVerticalBox());
		layout.setWeight(1, 0);
		layout.setHorizontalFill();
		layout.add(this, passBtn);
		layout.add(this, backBtn);
		layout.setWeight(1, 1);
		layout.setBothFill();
		layout.add(this, Box.createVerticalBox());
	}

	private void installListeners()
	{
		buttonsListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The four bid buttons are not registered with this listener; they fire their own
				// Actions.
				if(e.getSource() == anounceBtn)
					AuctionManagerAdapter.getInstance().startBidding();
				else if(e.getSource() == passBtn)
					AuctionManagerAdapter.getInstance().pass();
				else if(e.getSource() == soldBtn)
					AuctionManagerAdapter.getInstance().sold();
				else if(e.getSource() == goingBtn)
				{
					// Each press moves one step: Bidding to Any Further Advances, then to Fair
					// Warning, then any other status sells the lot, so three presses from Bidding
					// complete the sale.
					String status = AuctionManagerAdapter.getInstance().currentLot().getStatus();
					if(status.equals("Bidding"))
						AuctionManagerAdapter.getInstance().changeLotStatus("Any Further Advances");
					else if(status.equals("Any Further Advances"))
						AuctionManagerAdapter.getInstance().changeLotStatus("Fair Warning");
					else
						// just sell the lot:
						AuctionManagerAdapter.getInstance().sold();
				}
				else if(e.getSource() == backBtn)
					AuctionManagerAdapter.getInstance().rollbackCurrentBid();
			}
		};
		passBtn.addActionListener(buttonsListener);
		soldBtn.addActionListener(buttonsListener);
		anounceBtn.addActionListener(buttonsListener);
		goingBtn.addActionListener(buttonsListener);
		backBtn.addActionListener(buttonsListener);
	}

	private void removeListeners()
	{
		passBtn.removeActionListener(buttonsListener);
		soldBtn.removeActionListener(buttonsListener);
		anounceBtn.removeActionListener(buttonsListener);
		goingBtn.removeActionListener(buttonsListener);
		backBtn.removeActionListener(buttonsListener);
	}

	/**
	 * Undoes the constructor's registrations; the shared Actions and the key bindings are left as
	 * they are.
	 */
	public void close()
	{
		removeListeners();
		AuctionManagerAdapter.getInstance().getManagerAuction().deleteObserver(this);
	}

	/**
	 * The casts expect the observable to be a ManagerAuction and the argument to be its
	 * ChangeEvent.
	 */
	public void update(Observable observable, Object obj)
	{
		ManagerAuction managerAuction = (ManagerAuction)observable;
		ManagerLot lot = managerAuction.currentLot();
		ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent)obj;

		if(e.isNewBidChanged())
		{
			// A positive new bid is asked; otherwise the start bid is asked, so a new bid of 0
			// with a start bid of 100 gives 100.
			double currentAskingBid = lot.getNewBid() > 0 ? lot.getNewBid() : lot.getStartBid();
			Actions.getInstance().acceptFloorBidAction.setBid(currentAskingBid);
			Actions.getInstance().acceptPhoneBidAction.setBid(currentAskingBid);

			// The phone action also requires phone bidders, while an invalid amount disables both
			// floor and phone.
			if(lot.validateBid(currentAskingBid))
			{
				Actions.getInstance().acceptFloorBidAction.setEnabled(true);
				Actions.getInstance().acceptPhoneBidAction.setEnabled(managerAuction.hasPhoneBidders());
			}
			else
			{
				Actions.getInstance().acceptFloorBidAction.setEnabled(false);
				Actions.getInstance().acceptPhoneBidAction.setEnabled(false);
			}
		}

		if(e.isStatusChanged())
		{
			// A null status leaves every button in this group as it was.
			if(lot.getStatus() != null)
			{
				if(lot.getStatus().equals("Bidding") || lot.getStatus().equals("Any Further Advances") || lot.getStatus().equals("Fair Warning"))
				{
					anounceBtn.setEnabled(false);
					acceptFloorBtn.setEnabled(true);
					acceptPhoneBtn.setEnabled(managerAuction.hasPhoneBidders());
					backBtn.setEnabled(true);
					goingBtn.setEnabled(true);
					soldBtn.setEnabled(true);
					passBtn.setEnabled(true);
				}
				else
				{
					anounceBtn.setEnabled(true);
					acceptFloorBtn.setEnabled(false);
					acceptPhoneBtn.setEnabled(false);
					backBtn.setEnabled(false);
					goingBtn.setEnabled(false);
					soldBtn.setEnabled(false);
					passBtn.setEnabled(false);
				}
			}
		}

		// going and sold buttons should be available only in case any bid is available:
		if(managerAuction.hasCurrentLot() && lot.hasCurrentBid() && lot.getHighBidder() != null && !lot.getHighBidder().equals("None"))
		{
			// This check runs after the status block and overrides its Going and Sold settings; a
			// high bidder of "None" counts as having no bid.
			goingBtn.setEnabled(true);
			soldBtn.setEnabled(true);
		}
		else
		{
			goingBtn.setEnabled(false);
			soldBtn.setEnabled(false);
		}

		// if there is no longer any current lot, disable some buttons:
		if(!managerAuction.hasCurrentLot())
		{
			anounceBtn.setEnabled(false);

			Actions.getInstance().acceptFloorBidAction.setEnabled(false);
			Actions.getInstance().acceptRemoteBidAction.setEnabled(false);
			Actions.getInstance().acceptPhoneBidAction.setEnabled(false);
			// Passing null returns the remote button to its inherited background color.
			acceptRemoteBtn.setBackground(null);
		}

		// switching to the floor is possible only when a non-floor bidder holds the current bid:
		if(managerAuction.hasCurrentLot() && lot.hasCurrentBid() && lot.getHighBidder() != null && !lot.getHighBidder().equals(ManagerBidder.FLOOR))
		{
			// The floor takes over at exactly the current bid, after SwitchToFloorBidAction rolls
			// that bid back.
			Actions.getInstance().switchToFloorBidAction.setBid(lot.getCurrentBid());
			Actions.getInstance().switchToFloorBidAction.setEnabled(true);
		}
		else
		{
			Actions.getInstance().switchToFloorBidAction.setEnabled(false);
		}
	}
}
