/*
 * Checks ImagesDAO's list and bulk-delete queries against a fixture that holds three lots and six
 * images. Lots 71 and 72 belong to auction 7 and lot 81 to auction 8. a1 and a2 are attached to
 * auction 7 directly, l1 to l3 belong to lots of auction 7, and l4 belongs to the lot in auction
 * 8. Each list is compared as image ids in the order returned.
 */
package model.dao;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import garlavan.shared.model.Image;

class ImagesDAOTest extends DbTest {

    int a1, a2, l1, l2, l3, l4;

    @BeforeEach
    void fill() throws Exception {
        lot(71, "A", 7, "EA");
        lot(72, "B", 7, "EB");
        lot(81, "A", 8, "EC");
        a1 = image(0, 7, 1, false, null);
        a2 = image(0, 7, 1, true, null);
        l1 = image(71, 0, 2, false, "EA");
        l2 = image(71, 0, 1, true, "EA");
        l3 = image(72, 0, 1, false, "EB");
        l4 = image(81, 0, 1, false, "EC");
    }

    @Test
    void listings() throws Exception {
        List auction = ImagesDAO.getAuctionImages(con, 7);
        // a2 comes before a1 even though both have sequence 1 and a2 was created later.
        assertEquals(List.of(a2, a1), ids(auction));
        List withLots = ImagesDAO.getAuctionImages(con, 7, true);
        // Lot images follow the auction's own images; l4 is left out because its lot is in auction
        // 8.
        assertEquals(List.of(a2, a1, l2, l1, l3), ids(withLots));
        // A lot image created with auction 0 reports auction 7, taken from its lot.
        assertEquals(7, ((Image) withLots.get(2)).getAuctionId());
        List lot = ImagesDAO.getImages(con, 7, "A");
        assertEquals(List.of(l2, l1), ids(lot));
        assertEquals(7, ((Image) lot.get(0)).getAuctionId());
        assertTrue(((Image) lot.get(0)).isMain());
        assertEquals(List.of(l2, l1), ids(ImagesDAO.getImagesByExternalId(con, 7, "EA")));
        assertEquals(List.of(l2, l1), ids(ImagesDAO.getLotImages(con, 7, 71)));
        assertEquals(List.of(l2, l1), ids(ImagesDAO.getLotImagesByExternalId(con, 7, "EA")));
        assertEquals(List.of(l2, l1, l3), ids(ImagesDAO.getAllLotImages(con, 7)));
    }

    @Test
    void deletes() throws Exception {
        int attached = image(71, 8, 3, false, null);
        ImagesDAO.deleteImages(con, 71);
        // Deleting lot 71 removes l1 and l2 but keeps the extra image, which also carries auction
        // 8.
        assertEquals(List.of(a1, a2, l3, l4, attached), all());
        ImagesDAO.deleteAuctionLotImages(con, 7);
        // Only l3 is removed: it is the one remaining lot image in auction 7.
        assertEquals(List.of(a1, a2, l4, attached), all());
        ImagesDAO.deleteAuctionImages(con, 7);
        assertEquals(List.of(l4, attached), all());
    }

    List<Integer> all() throws Exception {
        // Ordering by image_id makes the expected lists independent of the DAO's own sort.
        return ids(ImagesDAO.getListFromRS(con, "select * from live_images order by image_id"));
    }

    @Test
    void failingLotQuery() throws Exception {
        sql("drop table live_items");
        // With live_items dropped, the lot-including listing still returns the auction's own
        // images instead of failing.
        assertEquals(List.of(a2, a1), ids(ImagesDAO.getAuctionImages(con, 7, true)));
        assertThrows(Exception.class, () -> ImagesDAO.getImages(con, 7, "A"));
    }
}
