package garlavan.shared.model.auctionlog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class AuctionLogEventTest {

	@Test
	public void factoriesRecordTheirOwnType() {
		assertEquals("NewLot", AuctionLogEvent.NewLot(1, 2, 3, "10", "c", "x", "t").getType());
		AuctionLogEvent ask = AuctionLogEvent.Ask(1, 2, 3, "10", "c", "x", "t", 150);
		assertEquals("Ask", ask.getType());
		assertEquals(150, ask.getBid());
		assertEquals("Bid", AuctionLogEvent.NewBid(1, 2, 3, "10", "c", "x", "t", "u", "5", 1, 2, 1, false).getType());
		assertEquals("PreBid", AuctionLogEvent.PreBid(1, 2, 3, "10", "c", "x", "t", "u", "5", 1, 2, 1, true).getType());
		assertEquals("Accept", AuctionLogEvent.AcceptBid(1, 2, 3, "10", "c", "x", "t", "u", "5", 1, 2, 1, false).getType());
		assertEquals("Unaccept", AuctionLogEvent.UnAcceptBid(1, 2, 3, "10", "c", "x", "t", "u", "5", 1, 2, 1, false).getType());
		assertEquals("Sold", AuctionLogEvent.Sold(1, 2, 3, "10", "c", "x", "t", "u", "5", 1, 2, 1, false).getType());
		assertEquals("Pass", AuctionLogEvent.Pass(1, 2, 3, "10", "c", "x", "t").getType());
	}

	@Test
	public void loginAndLogoutCarryOnlyTheUsername() {
		for (AuctionLogEvent e : new AuctionLogEvent[] {
				AuctionLogEvent.BidderLogin(1, 2, "ann"), AuctionLogEvent.BidderLogout(1, 2, "ann") }) {
			assertEquals("ann", e.getBidderUsername());
			assertEquals(0, e.getItemId());
			assertNull(e.getLotNumber());
			assertNull(e.getExternalId());
			assertNull(e.getBidderNumber());
		}
		assertEquals("Login", AuctionLogEvent.BidderLogin(1, 2, "ann").getType());
		assertEquals("Logout", AuctionLogEvent.BidderLogout(1, 2, "ann").getType());
	}
}
