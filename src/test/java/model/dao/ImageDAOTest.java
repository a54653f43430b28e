/*
 * Exercises ImageDAO against the test database that DbTest provides: one image is created, read
 * back, edited and deleted, and a second test checks which image of a lot is chosen as main. Each
 * check reads the stored row again, so it tests what was persisted rather than the in-memory
 * object.
 */
package model.dao;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import garlavan.shared.model.Image;

class ImageDAOTest extends DbTest {

    @Test
    void image() throws Exception {
        int id = image(0, 5, 3, false, "ie");
        Image im = ImageDAO.select(con, id);
        // Joining the fields with pipes checks every column in one assertion; the helper's row
        // comes back as i.jpg, m.jpg, t.jpg, auction 5, sequence 3, caption c and external id x.
        assertEquals("i.jpg|m.jpg|t.jpg|5|3|c|x|ie", im.getImageName() + "|" + im.getMediumImageName() + "|"
                + im.getThumbnailName() + "|" + im.getAuctionId() + "|" + im.getSequenceNumber() + "|"
                + im.getCaption() + "|" + im.getExternalId() + "|" + im.getItemExternalId());
        im.setImageName("n.jpg");
        im.setLotId(9);
        im.setItemExternalId("ie2");
        ImageDAO.update(con, im);
        im = ImageDAO.select(con, id);
        // The lot id changes to 9, but the auction id read back stays 5.
        assertEquals("n.jpg|9|5|ie2", im.getImageName() + "|" + im.getLotId() + "|" + im.getAuctionId() + "|" + im.getItemExternalId());
        // At sequence 3 the image is not the auction's main image.
        assertNull(ImageDAO.selectMainImage(con, 5));
        ImageDAO.updateImageSeqNo(con, id, 1);
        assertEquals(1, ImageDAO.select(con, id).getSequenceNumber());
        assertEquals(id, ImageDAO.selectMainImage(con, 5).getId());
        Image main = ImageDAO.selectMainImage(con, 5);
        main.setCaption("c2");
        ImageDAO.update(con, main);
        assertEquals("c2", ImageDAO.selectMainImage(con, 5).getCaption());
        ImageDAO.updateAtImageId(con, id, "AT1");
        // The AT image id is read with raw SQL from live_images because the assertion reads the
        // column directly.
        assertEquals("AT1", one("select at_image_id from live_images where image_id = " + id));
        ImageDAO.delete(con, id);
        assertNull(ImageDAO.select(con, id));
    }

    @Test
    void mainImageOfLot() throws Exception {
        lot(10, "L1", 5, "E1");
        image(10, 0, 2, false, null);
        int main = image(10, 0, 1, true, null);
        assertEquals(main, ImageDAO.selectMainImage(con, 5, "L1").getId());
        // Auction 6 has no lot L1, so no main image is found.
        assertNull(ImageDAO.selectMainImage(con, 6, "L1"));
        ImageDAO.updateImageSeqNo(con, main, 2);
        // Moving the image to sequence 2 leaves lot L1 with no main image.
        assertNull(ImageDAO.selectMainImage(con, 5, "L1"));
    }

    @Test
    void missingId() throws Exception {
        assertNull(ImageDAO.select(con, 404));
        // Deleting an id that has no row must not throw.
        ImageDAO.delete(con, 404);
    }
}
