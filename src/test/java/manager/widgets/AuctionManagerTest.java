/*
 * Tests drive the auction manager through its Swing controls: start launches the app from
 * command-line options and locates the button panel and its status line. The tests then press
 * buttons or fire key bindings, and compare the status line text after each step. answer sets up a
 * click in the next modal dialog before the test opens it, and leaves that dialog and its default
 * button text in the volatile fields for later asserts. The last two tests exercise the sold
 * dialog and the lot's bid rules directly.
 */
package manager.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import javax.swing.*;
import manager.*;
import manager.dialogs.SoldToDialog;
import org.junit.jupiter.api.Test;

class AuctionManagerTest
{
	ButtonsPanel p;
	JLabel line;
	volatile JDialog dlg;
	volatile String def;

	/**
	 * Options are split on single spaces. The panel is the parent of the remote-bid button, and
	 * the status line is the first component of the panel's parent. Enabling the remote-bid action
	 * lets a test fire it by key or button.
	 */
	void start(String args) throws Exception
	{
		AuctionManager.main(args.split(" "));
		p = (ButtonsPanel)Actions.getInstance().acceptRemoteBidButton.getParent();
		line = (JLabel)p.getParent().getComponent(0);
		Actions.getInstance().acceptRemoteBidAction.setEnabled(true);
	}

	void is(String s) { assertEquals(s, line.getText()); }

	/**
	 * Looks up the action bound to the key in the panel's focused-window map and calls it
	 * directly, only when enabled, so a key on a disabled action does nothing.
	 */
	void key(char k)
	{
		Action a = p.getActionMap().get(p.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(k)));
		if(a.isEnabled())
			a.actionPerformed(null);
	}

	// presses the button named b in the next dialog shown, on the event thread
	void answer(String b)
	{
		// Call this before the step that opens a modal dialog, because that step blocks until a
		// button is clicked; the timer retries every 20 ms until a dialog is showing, then stops
		// itself.
		javax.swing.Timer t = new javax.swing.Timer(20, null);
		t.addActionListener(e -> {
			for(Window w : Window.getWindows())
				if(w instanceof JDialog d && d.isShowing())
				{
					t.stop();
					dlg = d;
					def = d.getRootPane().getDefaultButton().getText();
					for(Component c : d.getContentPane().getComponents())
						if(c instanceof JButton x && x.getText().equals(b))
							x.doClick();
					return;
				}
		});
		t.start();
	}

	@Test
	void runLot() throws Exception
	{
		// Each lot is number:start:increment, so lot 101 first asks 100 and rises in steps of 10.
		start("--lots 101:100:10,102:200:20 --phones 501:GB");
		is("Lot 101 | Waiting | Current bid: none | High bidder: None | Asking bid: 100");
		assertFalse(p.acceptFloorBtn.isEnabled() || p.passBtn.isEnabled());
		p.anounceBtn.doClick();
		assertTrue(p.acceptPhoneBtn.isEnabled() && !p.anounceBtn.isEnabled() && !p.goingBtn.isEnabled());
		p.acceptFloorBtn.doClick();
		key('f');
		key('E');
		// The asking bid stays one increment above the current bid: 120 + 10 = 130.
		is("Lot 101 | Bidding | Current bid: 120 | High bidder: 501 (GB) | Asking bid: 130");
		p.switchToFloorBtn.doClick();
		is("Lot 101 | Bidding | Current bid: 120 | High bidder: Floor | Asking bid: 130");
		assertFalse(p.switchToFloorBtn.isEnabled());
		// Back undoes the 120 bid, leaving 110 by the floor with 120 asked.
		p.backBtn.doClick();
		p.goingBtn.doClick();
		is("Lot 101 | Any Further Advances | Current bid: 110 | High bidder: Floor | Asking bid: 120");
		p.goingBtn.doClick();
		is("Lot 101 | Fair Warning | Current bid: 110 | High bidder: Floor | Asking bid: 120");
		p.passBtn.doClick();
		is("Lot 102 | Waiting | Current bid: none | High bidder: None | Asking bid: 200");
		assertTrue(p.anounceBtn.isEnabled() && !p.passBtn.isEnabled());
	}

	@Test
	void remoteBid() throws Exception
	{
		start("--lots 7:50:5");
		p.anounceBtn.doClick();
		key('e');
		// No phones were given, so the phone button stays disabled.
		assertFalse(p.acceptPhoneBtn.isEnabled());
		Actions.getInstance().acceptRemoteBidAction.setBid(60, 90, new ManagerBidder("33", "US"));
		key('r');
		is("Lot 7 | Bidding | Current bid: 60 | High bidder: 33 (US) | Asking bid: 65");
		p.acceptRemoteBtn.doClick();
		Actions.getInstance().acceptRemoteBidAction.setBid(70, 70, new ManagerBidder("34", ""));
		p.acceptRemoteBtn.doClick();
		// An empty country drops the bracketed part from the bidder shown.
		is("Lot 7 | Bidding | Current bid: 70 | High bidder: 34 | Asking bid: 75");
	}

	@Test
	void sell() throws Exception
	{
		start("--lots 1:10:1,2:20:2 --phones 9:FR");
		ManagerLot lot = AuctionManagerAdapter.getInstance().currentLot();
		p.anounceBtn.doClick();
		key('e');
		answer("Cancel");
		// The sold dialog shows the high bidder in its second component; Cancel leaves the lot
		// bidding.
		p.soldBtn.doClick();
		assertEquals("9 (FR)", ((JTextField)dlg.getContentPane().getComponent(1)).getText());
		is("Lot 1 | Bidding | Current bid: 10 | High bidder: 9 (FR) | Asking bid: 11");
		p.goingBtn.doClick();
		p.goingBtn.doClick();
		answer("Ok");
		// The third going step opens the sold dialog; Ok marks the lot Sold and moves on to lot 2.
		p.goingBtn.doClick();
		assertEquals("Sold", lot.getStatus());
		is("Lot 2 | Waiting | Current bid: none | High bidder: None | Asking bid: 20");
		p.anounceBtn.doClick();
		p.acceptFloorBtn.doClick();
		answer("Ok");
		p.soldBtn.doClick();
		// Selling the last lot leaves nothing to run, so every button must be disabled.
		is("No lot left");
		for(JButton b : new JButton[] {p.anounceBtn, p.acceptFloorBtn, p.acceptRemoteBtn, p.switchToFloorBtn,
			p.acceptPhoneBtn, p.goingBtn, p.soldBtn, p.passBtn, p.backBtn})
			assertFalse(b.isEnabled());
	}

	@Test
	void soldToDialog()
	{
		answer("Passout");
		// Across these three calls, Passout is the default button only when both trailing flags
		// are true.
		assertEquals(SoldToDialog.PASSOUT, SoldToDialog.display(null, "5", "", -1, null, true, true));
		assertEquals("Passout", def);
		answer("Ok");
		assertEquals(SoldToDialog.OK, SoldToDialog.display(null, "5", "", -1, null, true, false));
		assertEquals("Ok", def);
		answer("Cancel");
		assertEquals(SoldToDialog.CANCEL, SoldToDialog.display(null, "5", "", -1, null, false, true));
		assertEquals("Ok", def);
		// The last dialog, shown with the first flag false, holds four components.
		assertEquals(4, dlg.getContentPane().getComponentCount());
	}

	@Test
	void lotRules() throws Exception
	{
		ManagerLot l = new ManagerLot("1", 100, 10);
		// Before any bid, the start price 100 is the lowest valid bid, and no new bid is
		// suggested.
		assertFalse(l.validateBid(90));
		assertTrue(l.validateBid(100));
		assertEquals(0, l.getNewBid());
		l.setCurrentBid(100, ManagerBidder.FLOOR);
		l.setCurrentBid(150, null);
		// Once a bid stands, a valid one must exceed it, and the suggested next bid is 150 + 10 =
		// 160.
		assertFalse(l.validateBid(150));
		assertTrue(l.validateBid(151));
		assertEquals(160, l.getNewBid());
		l.rollbackCurrentBid();
		assertEquals(100, l.getCurrentBid());
		assertSame(ManagerBidder.FLOOR, l.getHighBidder());
		// Rolling back past the first bid leaves no bid; the extra call on an empty history must
		// not throw.
		l.rollbackCurrentBid();
		l.rollbackCurrentBid();
		assertFalse(l.hasCurrentBid());
		int frames = Frame.getFrames().length;
		// A non-numeric price and an unknown option must both be refused without opening a window.
		AuctionManager.main(new String[] {"--lots", "1:x:1"});
		AuctionManager.main(new String[] {"--lot", "1:1:1"});
		assertEquals(frames, Frame.getFrames().length);
	}
}
