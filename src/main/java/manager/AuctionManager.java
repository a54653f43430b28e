package manager;

import java.awt.BorderLayout;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import manager.widgets.ButtonsPanel;

/**
 * Starts the auction manager for the sale given on the command line, for example
 * "--lots 101:100:10,102:250:25 --phones 501:GB,502:FR". Each lot is number:startBid:increment,
 * each phone bidder number:country, and --phones may be left out.
 */
public class AuctionManager
{
	public static void main(String[] args) throws Exception
	{
		java.util.List lots = new ArrayList();
		java.util.List phoneBidders = new ArrayList();
		try
		{
			for(int i = 0; i < args.length; i += 2)
			{
				boolean isLots = args[i].equals("--lots");
				if(!isLots && !args[i].equals("--phones"))
					throw new IllegalArgumentException(args[i]);
				for(String item : args[i + 1].split(","))
				{
					String[] parts = item.split(":");
					if(isLots)
						lots.add(new ManagerLot(parts[0], Double.parseDouble(parts[1]), Double.parseDouble(parts[2])));
					else
						phoneBidders.add(new ManagerBidder(parts[0], parts[1]));
				}
			}
		}
		catch(RuntimeException e)
		{
			lots.clear();
		}
		if(lots.isEmpty())
		{
			System.err.println("Usage: AuctionManager --lots number:startBid:increment[,...] [--phones number:country[,...]]");
			return;
		}

		ManagerAuction managerAuction = new ManagerAuction(lots, phoneBidders);
		AuctionManagerAdapter.getInstance().setManagerAuction(managerAuction);
		SwingUtilities.invokeAndWait(() -> open(managerAuction));
	}

	/**
	 * The window: one line about the current lot, kept current, above the buttons.
	 */
	private static void open(ManagerAuction managerAuction)
	{
		JFrame frame = new JFrame("Auction Manager");
		JLabel lotLine = new JLabel();
		lotLine.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		managerAuction.addObserver((observable, obj) ->
		{
			lotLine.setText(describe(managerAuction.currentLot()));
			// the window grows when the line no longer fits:
			if(lotLine.getPreferredSize().width > lotLine.getWidth())
				frame.pack();
		});
		frame.add(lotLine, BorderLayout.NORTH);
		frame.add(new ButtonsPanel(), BorderLayout.CENTER);
		// the first notification sets the line and the buttons for the first lot, and packs:
		managerAuction.changed(new ManagerAuction.ChangeEvent(true, true));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	/**
	 * For example "Lot 101 | Bidding | Current bid: 110 | High bidder: Floor | Asking bid: 120".
	 */
	private static String describe(ManagerLot lot)
	{
		if(lot == null)
			return "No lot left";
		NumberFormat format = NumberFormat.getInstance();
		double askingBid = lot.getNewBid() > 0 ? lot.getNewBid() : lot.getStartBid();
		return "Lot " + lot.getNumber() + " | " + lot.getStatus() + " | Current bid: " +
			(lot.hasCurrentBid() ? format.format(lot.getCurrentBid()) : "none") + " | High bidder: " +
			(lot.hasCurrentBid() ? lot.getHighBidder() : "None") + " | Asking bid: " + format.format(askingBid);
	}
}
