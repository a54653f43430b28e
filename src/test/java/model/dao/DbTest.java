/*
 * Base for database tests: before each test it connects, and after each test it closes that
 * connection. Subclasses share the connection and use sql and one for plain statements and
 * single-value queries. lot and image add rows, and ids turns fetched images into their ids for
 * comparison.
 */
package model.dao;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import garlavan.shared.model.Image;

/** Opens db.url, creates the tables from /schema.sql and empties them. */
abstract class DbTest {

    Connection con;

    @BeforeEach
    void open() throws Exception {
        con = DriverManager.getConnection(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/test?user=root"));
        String schema = new String(DbTest.class.getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8);
        // Statements are split on every semicolon, so schema.sql may use one only to end a
        // statement; blank pieces such as the text after the last one are skipped.
        for (String s : schema.split(";")) {
            if (!s.isBlank()) sql(s);
        }
        // Runs before every test, so rows left by an earlier test are cleared.
        sql("delete from live_items");
        sql("delete from live_images");
        sql("delete from live_items_auto_specs");
    }

    @AfterEach
    void close() throws Exception {
        con.close();
    }

    void sql(String s) throws Exception {
        try (Statement st = con.createStatement()) {
            st.execute(s);
        }
    }

    /**
     * Gives the first column of the first row, or null when the query returns no rows.
     */
    String one(String s) throws Exception {
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(s)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * Values go in by position, so they must follow the column order of live_items.
     */
    void lot(int number, String itemId, int auctionId, String externalId) throws Exception {
        sql("insert into live_items values (" + number + ",'" + itemId + "'," + auctionId + ",'" + externalId + "')");
    }

    /** Inserts through ImageDAO and returns the new image id. */
    int image(int lotId, int auctionId, int seqNo, boolean main, String itemExternalId) throws Exception {
        Image im = new Image();
        im.setImageName("i.jpg");
        im.setMediumImageName("m.jpg");
        im.setThumbnailName("t.jpg");
        im.setLotId(lotId);
        im.setAuctionId(auctionId);
        im.setSequenceNumber(seqNo);
        im.setIsMain(main);
        im.setCaption("c");
        im.setExternalId("x");
        im.setItemExternalId(itemExternalId);
        ImageDAO.insert(con, im);
        // The largest image_id is taken as the new row's id, which holds while ids grow with each
        // insert.
        return Integer.parseInt(one("select max(image_id) from live_images"));
    }

    /**
     * Keeps the list's order, so tests can check the order a DAO returned.
     */
    static List<Integer> ids(List images) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : images) ids.add(((Image) o).getId());
        return ids;
    }
}
