package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Only static methods. Closing helpers come from ObjectDAO.
 */
public abstract class LotsDAO extends ObjectDAO {

    /**
     * Returns the item numbers (as Integers) of the lots of the auctions from firstAuctionId to
     * lastAuctionId. Passing one id twice gives the lots of that auction.
     */
    public static List getLotIds(Connection con, int firstAuctionId, int lastAuctionId)
                                 throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;
        List ids = new ArrayList();

        try {
            ps = con.prepareStatement("select item_number from live_items where live_auction_id between ? and ?");
            ps.setInt(1, firstAuctionId);
            ps.setInt(2, lastAuctionId);
            rs = ps.executeQuery();

            while (rs.next()) {
                ids.add(Integer.valueOf(rs.getInt(1)));
            }

            return ids;

        } finally {

            closeResultSet(rs);
            closeStatement(ps);
        }
    }
}
