/*
 * Reads and writes single rows of the live_images table as Image objects through static methods
 * that each take a caller-supplied Connection and never close it. The three lookups build SQL and
 * pass it to one of two getListFromRS overloads, which map each row through toImage; the lookups
 * then return the first Image, or null when nothing matched. Writes bind Image fields by index to
 * the prepared INSERT_SQL and UPDATE_SQL strings, or to small single-purpose statements. Each
 * statement and result set is passed to ObjectDAO's close helpers in a finally block, whether or
 * not the call throws, and SQLExceptions reach the caller.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.List;
import java.util.Vector;

import garlavan.shared.constants.DaoConstants;
import garlavan.shared.model.Image;

/**
 * <p>Title: ImageDAO</p>
 * <p>Description: DAO for image entity.</p>
 */
public class ImageDAO implements DaoConstants {

    /**
     * Holds eleven placeholders in column order; insert binds them by index 1 to 11, so the column
     * list and the setter indexes must change together.
     */
    private static final String INSERT_SQL;
    /**
     * Holds nine SET placeholders followed by image_id as the tenth, in the WHERE clause;
     * external_id is not in the SET list, so update never changes it.
     */
    private static final String UPDATE_SQL;
    
    static {
        INSERT_SQL = "insert into live_images (image_id, image_name, medium_image_name, thumbnail_name, live_item_id, live_auction_id, flag, seq_no, caption, external_id, item_external_id) values(?,?,?,?,?,?,?,?,?,?,?)";
        
        UPDATE_SQL = "update live_images set image_name = ?, medium_image_name = ?, thumbnail_name = ?, live_item_id = ?, live_auction_id = ?, flag = ?, seq_no = ?, caption = ?, item_external_id = ? where image_id = ?";
    }


    /**
     * Get image from database.
     */
    public static final Image select(Connection connection, 
                                     int imageId) 
    
                              throws SQLException {

        // The int id is appended directly, and select * returns every column that toImage reads;
        // only the first matching row is used.
        String sql = new StringBuilder("select * from live_images where image_id = ").append(imageId)
                .toString();

        List images = getListFromRS(connection, sql);               
        
        // No matching row yields null rather than an exception, so callers must check for it.
        if (images.isEmpty()) {
            return null;
        }
        
        return (Image) images.get(0);
    }
    
    
    /**
     * Get main image from database.
     */
    public static final Image selectMainImage(Connection connection, 
                                              int auctionId) 
    
                              throws SQLException {

        // flag = 1 is the value toImage reads as the main-image marker; with several main rows for
        // one auction and no order by, the database decides which comes first.
        String sql = new StringBuilder("select * from live_images where live_auction_id = ").append(auctionId)
                .append(" and flag = ").append(1)
                .toString();

        List images = getListFromRS(connection, sql);               
        
        if (images.isEmpty()) {
            return null;
        }
        
        return (Image) images.get(0);
    }

    
    /**
     * Get main image for lot from database.
     */
    public static final Image selectMainImage(Connection connection, 
                                              int auctionId,
                                              String lotId) 
    
                              throws SQLException {

        // Joins live_items to turn the caller's lotId string, matched against live_items.item_id,
        // into that lot's item_number, which images store as live_item_id. lotId is bound to the
        // single placeholder, while auctionId is embedded as a number.
        String sql = new StringBuilder("select i.* from live_images i, live_items l where l.live_auction_id = ")
                .append(auctionId)
                .append(" and i.flag = ").append(1)
                .append(" and i.live_item_id = l.item_number and l.item_id = ?").toString();

        List images = getListFromRS(connection, sql, lotId);               
        
        if (images.isEmpty()) {
            return null;
        }
        
        return (Image) images.get(0);
    }
    
    
    
    /**
     * Runs literal SQL on a plain Statement and returns a Vector that is possibly empty but never
     * null; the SQL must return every column toImage reads, or getInt/getString throws.
     */
    protected static List getListFromRS(Connection con, 
                                        String sql) 
    
                                 throws SQLException {
        
        ResultSet rs = null;
        Statement stmt = null;

        List images = new Vector();

        try {
            
            stmt = con.createStatement();

            rs = stmt.executeQuery(sql);
            
            while (rs.next()) {

                images.add(toImage(rs)); 
            }
            
            return images;
            
        } finally {
            
            // Runs even when executeQuery or toImage throws, and rs or stmt may still be null at
            // that point.
            ObjectDAO.closeResultSet(rs);
            ObjectDAO.closeStatement(stmt); 
        }
    }
    
    
    /**
     * Same as the literal-SQL overload, but param is bound to index 1, so the SQL must contain
     * exactly one placeholder.
     */
    private static List getListFromRS(Connection con, 
                                      String sql, 
                                      String param) 
    
                               throws SQLException {
        
        ResultSet rs = null;
        PreparedStatement ps = null;

        List images = new Vector();

        try {
            
            ps = con.prepareStatement(sql);
            ps.setString(1, param);

            rs = ps.executeQuery();
            
            while (rs.next()) {

                images.add(toImage(rs)); 
            }
            
            return images;
            
        } finally {
            
            ObjectDAO.closeResultSet(rs);
            ObjectDAO.closeStatement(ps); 
        }
    }
    
    
    /**
     * Only at_image_id is left unread here, so the AT image id is not set by these queries.
     */
    private static Image toImage(ResultSet rs) throws SQLException {

        Image image = new Image();

        image.setId(rs.getInt("image_id"));
        image.setLotId(rs.getInt("live_item_id"));
        image.setAuctionId(rs.getInt("live_auction_id"));
        image.setImageName(rs.getString("image_name"));
        image.setMediumImageName(rs.getString("medium_image_name"));
        image.setThumbnailName(rs.getString("thumbnail_name"));
        image.setSequenceNumber(rs.getInt("seq_no"));
        // Any other flag value, including SQL NULL, which getInt reports as 0, reads as not main.
        image.setIsMain(rs.getInt("flag") == 1);
        image.setCaption(rs.getString("caption"));
        image.setExternalId(rs.getString("external_id"));
        image.setItemExternalId(rs.getString("item_external_id"));
        
        return image;
    }
    

    /**
     * Adds image to database.
     */
    public static final void insert(Connection connection, 
                                    Image image) 
    
                             throws SQLException {
        
        PreparedStatement ps = null;
        
        try {

            ps = connection.prepareStatement(INSERT_SQL);
            
            // With offset 0, each index below lines up directly with INSERT_SQL's placeholders, 1
            // to 11.
            int offset = 0;
            
            // image_id is bound as SQL NULL rather than image.getId(), so the stored id depends on
            // the table definition, and insert does not read it back into image.
            ps.setNull(offset + 1, Types.INTEGER);
            ps.setString(offset + 2, image.getImageName());
            ps.setString(offset + 3, image.getMediumImageName());
            ps.setString(offset + 4, image.getThumbnailName());
            ps.setInt(offset + 5, image.getLotId());
            ps.setInt(offset + 6, image.getAuctionId());
            // isMain is stored as 1 or 0, matching the flag = 1 test used by the readers.
            ps.setInt(offset + 7, (image.isMain()) ? 1 : 0);
            ps.setInt(offset + 8, image.getSequenceNumber());
            ps.setString(offset + 9, image.getCaption());
            ps.setString(offset + 10, image.getExternalId());
            ps.setString(offset + 11, image.getItemExternalId());
            
            ps.executeUpdate();

        } finally {
            
            ObjectDAO.closeStatement(ps); 
        }
    }
    
    
    /**
     * Update image in database.
     */
    public static final void update(Connection connection, 
                                    Image image) 
    
                             throws SQLException {
        
        PreparedStatement ps = null;
        
        try {

            ps = connection.prepareStatement(UPDATE_SQL);
            
            // An offset of -1 shifts each index down by one, to fit UPDATE_SQL's ten placeholders:
            // offset + 11 = 10 is image_id in the WHERE clause, offset + 2 = 1 is image_name, and
            // offset + 10 = 9 is item_external_id. Only the index matters, not the order of the
            // calls.
            int offset = -1;
            
            ps.setInt(offset + 11, image.getId());
            ps.setString(offset + 2, image.getImageName());
            ps.setString(offset + 3, image.getMediumImageName());
            ps.setString(offset + 4, image.getThumbnailName());
            ps.setInt(offset + 5, image.getLotId());
            ps.setInt(offset + 6, image.getAuctionId());
            ps.setInt(offset + 7, (image.isMain()) ? 1 : 0);
            ps.setInt(offset + 8, image.getSequenceNumber());
            ps.setString(offset + 9, image.getCaption());
            ps.setString(offset + 10, image.getItemExternalId()); 
            
            // An image_id with no row updates nothing and raises no error; the affected-row count
            // is discarded.
            ps.executeUpdate();

        } finally {
            
            ObjectDAO.closeStatement(ps); 
        }        
    }
    
    
    /**
     * Updates the image's AT image id.
     */    
    public static void updateAtImageId(Connection connection, 
                                       int id, 
                                       String atImageId) 
    
                                throws Exception {

        PreparedStatement ps = null;
        
        try {
            
            // Touches only at_image_id; ImagesDAO's toImage is the mapper that reads this column
            // back.
            ps = connection.prepareStatement(
                    "UPDATE live_images SET at_image_id = ? WHERE image_id = ?");

            ps.setString(1, atImageId);
            ps.setInt(2, id);
            
            ps.executeUpdate();

        } finally {
            
            ObjectDAO.closeStatement(ps); 
        } 
    }
    
    
    /**
     * Update image sequence number in database.
     */    
    public static void updateImageSeqNo(Connection connection, 
                                        int id, 
                                        int seqNo) 
    
                                 throws Exception {

        PreparedStatement ps = null;
        
        try {
            
            ps = connection.prepareStatement(
                    "UPDATE live_images SET seq_no = ?, flag = ? WHERE image_id = ?");

            ps.setInt(1, seqNo);
            // Ties the main flag to position: seqNo 1 sets flag true and seqNo 3 sets it false.
            // Only this one row changes, so other images keep whatever flag they already have.
            ps.setBoolean(2, seqNo == 1);
            ps.setInt(3, id);
            
            ps.executeUpdate();

        } finally {
            
            ObjectDAO.closeStatement(ps); 
        } 
    }
     

    /**
     * Deletes image from database.
     */    
    public static void delete(Connection connection, 
                              int id) 
    
                       throws Exception {

        PreparedStatement ps = null;
        
        try {
            
            // A missing id deletes nothing and raises no error.
            ps = connection.prepareStatement("DELETE FROM live_images WHERE image_id = ?");

            ps.setInt(1, id);
            
            ps.executeUpdate();

        } finally {
            
            ObjectDAO.closeStatement(ps); 
        } 
    }
}
