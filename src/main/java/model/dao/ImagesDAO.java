/*
 * Loads lists of Image rows from live_images for an auction, a lot or an external id, and deletes
 * images by auction or by lot. Each query goes through getListFromRS, which maps rows with
 * toImage, so every SELECT must return the columns that mapper reads. Failure handling differs by
 * method: getAuctionImages, deleteAuctionImages and deleteImages log exceptions through Debug and
 * carry on, while the other methods let them propagate. All members are static and use the
 * closeResultSet and closeStatement helpers inherited from ObjectDAO.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import garlavan.shared.model.Image;

import model.util.Debug;

public abstract class ImagesDAO extends ObjectDAO {

    /**
     * Delegates with includeLotImages set to false, so only rows stored under the auction id
     * itself are returned.
     */
    public static List getAuctionImages(Connection con, int auctionId) {
        return getAuctionImages(con, auctionId, false);
    }

    /**
     * Returns auction images ordered by seq_no, with the main image first on a tie; lot images are
     * appended after them. Errors are swallowed: if the first query fails the result is empty, and
     * if only the lot query fails the auction images come back alone, because getAllLotImages
     * throws before addAll runs.
     */
    public static List getAuctionImages(Connection con, int auctionId, boolean includeLotImages) {
        
        List images = new ArrayList();
        try {
            images = getListFromRS(con, "select image_id, live_auction_id, live_item_id, image_name, medium_image_name, thumbnail_name, caption, " +
                                        "seq_no, flag, at_image_id, external_id " +
                                        "from live_images where live_auction_id = '" + auctionId + "' order by seq_no, flag desc");
            if (includeLotImages) {
                images.addAll(getAllLotImages(con, auctionId));
            }
            
        } catch  (Exception ex) {
            ex.printStackTrace();
            Debug.error(ex);
        }
        return images;
    }
    
    /**
     * Logs and then rethrows, unlike getAuctionImages. The auction id in each result comes from
     * live_items, and lotId is matched against live_items.item_id.
     */
    public static List getImages(Connection con, int auctionId, String lotId) throws Exception {
        List images = new ArrayList();
        try {
            images = getListFromRS(con, "select i.image_id, l.live_auction_id, i.live_item_id, i.image_name, i.medium_image_name, i.thumbnail_name, i.caption, " +
                                        "i.seq_no, i.flag, i.at_image_id, i.external_id " +
                                        "from live_images i, live_items l " +
                                        "where i.live_item_id = l.item_number and l.item_id = ? and l.live_auction_id = " + auctionId + " " +
                                        "order by i.seq_no, flag desc", lotId);  
            
        } catch  (Exception ex) {
            ex.printStackTrace();
            Debug.error(ex);
            throw ex;
            
        }
        return images;
    }
    
    /**
     * Same query as getImages, except that the bound value is matched against the lot's
     * external_id column instead of item_id.
     */
    public static List<Image> getImagesByExternalId(Connection con, int auctionId, String externalId) throws Exception {
        List<Image> images = new ArrayList<Image>();
        try {
            images = getListFromRS(con, "select i.image_id, l.live_auction_id, i.live_item_id, i.image_name, i.medium_image_name, i.thumbnail_name, i.caption, " +
                                        "i.seq_no, i.flag, i.at_image_id, i.external_id " +
                                        "from live_images i, live_items l " +
                                        "where i.live_item_id = l.item_number and l.external_id = ? and l.live_auction_id = " + auctionId + " " +
                                        "order by i.seq_no, flag desc", externalId);  
            
        } catch  (Exception ex) {
            ex.printStackTrace();
            Debug.error(ex);
            throw ex;
            
        }
        return images;
    }
    
    public static List<Image> getLotImages(Connection con, int auctionId, int itemId) throws Exception {
        // Filters on live_item_id alone; select * supplies every column toImage reads.
        return getListFromRS(con, "select * from live_images where live_item_id = " + itemId
                + " order by live_item_id, seq_no, flag desc");
    }
    
    public static List<Image> getLotImagesByExternalId(Connection con, int auctionId, String itemExternalId) throws Exception {
        // Matches on the image's own item_external_id column with no join to live_items, so a
        // value with no lot row can still return images.
        return getListFromRS(con, "select * from live_images where item_external_id = ?"
                + " order by live_item_id, seq_no, flag desc", itemExternalId);
    }
    
    public static List getAllLotImages(Connection con, int auctionId) throws Exception {
        // Ordering by live_item_id first keeps each lot's images together. live_auction_id comes
        // from live_items, as in getImages, since lot images are stored with auction id 0.
        return getListFromRS(con, "select i.image_id, l.live_auction_id, i.live_item_id, i.image_name, i.medium_image_name, i.thumbnail_name, i.caption, " +
                                  "i.seq_no, i.flag, i.at_image_id, i.external_id " +
                                  "from live_images i, live_items l " +
                                  "where i.live_item_id = l.item_number and l.live_auction_id = "
                                               + auctionId + " " +  "order by i.live_item_id, i.seq_no, flag desc");
    }
    
    
    /**
     * Returns an ArrayList that is empty when no rows match; any exception from the query or the
     * mapping propagates after cleanup.
     */
    protected static List<Image> getListFromRS(Connection con, String sql) 
                                               throws Exception {
        
        Statement stmt = null;
        ResultSet rs = null;
        List<Image> images = new ArrayList<Image>();
        
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);
            
            while (rs.next()) {
                
                images.add(toImage(rs)); 
            }
            
            return images;
            
        } finally {
            
            closeResultSet(rs);
            closeStatement(stmt);
        }
    }
    
    
    /**
     * The SQL must contain exactly one placeholder, which is bound to param as a string.
     */
    private static List<Image> getListFromRS(Connection con, String sql, String param) 
                                             throws Exception {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Image> images = new ArrayList<Image>();
        
        try {
            ps = con.prepareStatement(sql);
            ps.setString(1, param);
            rs = ps.executeQuery();
            
            while (rs.next()) {
                
                images.add(toImage(rs)); 
            }
            
            return images;
            
        } finally {
            
            closeResultSet(rs);
            closeStatement(ps);
        }
    }
    
    
    /**
     * Unlike ImageDAO's mapper, this one reads at_image_id but not item_external_id, so Images
     * built here leave the item external id unset.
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
        image.setIsMain(rs.getInt("flag") == 1);
        image.setCaption(rs.getString("caption"));
        image.setATImageId(rs.getString("at_image_id"));
        image.setExternalId(rs.getString("external_id"));
        
        return image;
    }

    /**
     * Failures are logged and swallowed, so the caller cannot tell whether any rows were removed.
     */
    public static void deleteAuctionImages(Connection con, int auctionId) {
        
        Statement stmt = null;
        
        try {            
            stmt = con.createStatement();
            stmt.executeUpdate("delete from live_images where live_auction_id = " + auctionId);
            
        } catch (Exception ex) {
            Debug.error(ex);
            Debug.info("Failed to delete images for auction id = " + auctionId);
            
        } finally {
            
            closeStatement(stmt);
            
        }
    }

    public static void deleteImages(Connection con, int liveItemId) {
        
        Statement stmt = null;
        
        try {            
            stmt = con.createStatement();
            // The live_auction_id = 0 condition limits deletion to rows stored under a lot; a row
            // with this live_item_id but a nonzero auction id is kept.
            stmt.executeUpdate("delete from live_images where live_auction_id = 0 and live_item_id = " + liveItemId);
            
        } catch (Exception ex) {
            Debug.error(ex);
            Debug.info("Failed to delete images for lot id = " + liveItemId);
            
        } finally {
            
            closeStatement(stmt);
        }
    }
    
    
    /**
     * Deletes the images of each id returned by LotsDAO.getLotIds, which is given auctionId twice.
     * Because deleteImages swallows its own errors, one failing lot does not stop the rest; only
     * an SQLException from getLotIds or createStatement reaches the caller. The returned list must
     * hold Integer values, or the cast throws ClassCastException.
     */
    public static void deleteAuctionLotImages(Connection con, int auctionId) 
                                       throws SQLException {
        
        Statement stmt = null;
        
        try {            
            stmt = con.createStatement();
            
            for (Iterator iter = LotsDAO.getLotIds(con, auctionId, auctionId).iterator(); iter.hasNext(); ) {
                int id = ((Integer) iter.next()).intValue();
                deleteImages(con, id);                
            }
     
        } finally {
            
            closeStatement(stmt);            
        }
    }
}
