/*
 * Reads and writes rows of live_items_auto_specs, section/spec/value entries tied to a lot through
 * item_id, with fromRS mapping each row to a LotAutoSpec. isSupported lets callers check that the
 * table can be queried before using the other methods. Reads join live_items on item_number,
 * inserts run as one JDBC batch, and delete removes every entry for one lot.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.constants.DaoConstants;
import garlavan.shared.model.LotAutoSpec;

public class LotAutoSpecDAO implements DaoConstants{
	
	private static LotAutoSpec fromRS(ResultSet rs) throws SQLException {
		LotAutoSpec las = new LotAutoSpec();
		las.setId(rs.getInt("id")); 
		las.setItemId(rs.getInt("item_id")); 
		las.setSection(rs.getString("section")); 
		las.setSpec(rs.getString("spec")); 
		las.setValue(rs.getString("value"));
		return las;
	}

	/**
	 * Any SQLException, not only a missing table, yields false; no rows are read, and true is
	 * returned only once executeQuery has succeeded.
	 */
	public static boolean isSupported(Connection con) {
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = con.prepareStatement("SELECT * FROM live_items_auto_specs LIMIT 1");
			rs = st.executeQuery();
		} catch(SQLException e) {
			return false;
		} finally {
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(st);
		}
		return true;
	}
	
	public static List<LotAutoSpec> selectAllByAuctionId(Connection con, int auctionId) throws SQLException {
		List<LotAutoSpec> las = new ArrayList<LotAutoSpec>();

		PreparedStatement st = null;
		ResultSet rs = null;

		try {
			st = con.prepareStatement("SELECT IAS.* FROM " +
					"live_items_auto_specs IAS, " +
					"live_items I" +
					" WHERE I.item_number = IAS.item_id" +
					" AND I.live_auction_id = ?");
			st.setInt(1, auctionId);

			rs = st.executeQuery();
			while (rs.next())
				las.add(fromRS(rs));

		} finally {
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(st);
		}

		return las;
	}

	/**
	 * The join means specs whose item_id has no matching live_items row are not returned.
	 */
	public static List<LotAutoSpec> selectByItemId(Connection con, int itemId) throws SQLException {
		List<LotAutoSpec> las = new ArrayList<LotAutoSpec>();

		PreparedStatement st = null;
		ResultSet rs = null;

		try {
			st = con.prepareStatement("SELECT IAS.* FROM " +
					"live_items_auto_specs IAS, " +
					"live_items I" +
					" WHERE I.item_number = IAS.item_id" +
					" AND I.item_number = ?");
			st.setInt(1, itemId);

			rs = st.executeQuery();
			while (rs.next())
				las.add(fromRS(rs));

		} finally {
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(st);
		}

		return las;
	}

	public static void insert(Connection con, List<LotAutoSpec> specs) throws SQLException {
		PreparedStatement st = null;

		try {
			// A null list does nothing and prepares no statement; an empty list still executes a
			// batch with no commands added.
			if (specs != null) {
				st = con.prepareStatement("INSERT INTO live_items_auto_specs SET " +
						"item_id = ?, " +
						"section = ?, " +
						"spec = ?, " +
						"value = ?");

				for (LotAutoSpec las : specs) {
					st.setInt(1, las.getItemId());
					st.setString(2, las.getSection());
					st.setString(3, las.getSpec());
					st.setString(4, las.getValue());
					st.addBatch();
				}

				st.executeBatch();
			}
		} finally {
			ObjectDAO.closeStatement(st);
		}

	}
	
	/**
	 * Returns the number of rows removed, which is 0 when the lot had no specs.
	 */
	public static int delete(Connection con, int lotId) throws SQLException {
		PreparedStatement st = null;

		try {
			st = con.prepareStatement("DELETE FROM live_items_auto_specs WHERE " +
					"item_id = ?");
			st.setInt(1, lotId);
			
			return st.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(st);
		}

	}

}
