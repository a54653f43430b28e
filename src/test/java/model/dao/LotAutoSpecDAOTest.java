/*
 * Tests LotAutoSpecDAO: specs for lots in two auctions are inserted in one batch, then selected by
 * auction and by item, and deleted by item. A second test shows that support is reported false
 * once the spec table is gone.
 */
package model.dao;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import garlavan.shared.model.LotAutoSpec;

class LotAutoSpecDAOTest extends DbTest {

    /**
     * Every spec shares the section and spec name, so only the item id and value tell them apart.
     */
    static LotAutoSpec spec(int itemId, String value) {
        LotAutoSpec s = new LotAutoSpec();
        s.setItemId(itemId);
        s.setSection("Engine");
        s.setSpec("Cylinders");
        s.setValue(value);
        return s;
    }

    @Test
    void specs() throws Exception {
        lot(10, "A", 3, "E1");
        lot(11, "B", 3, "E2");
        lot(20, "C", 4, "E3");
        assertTrue(LotAutoSpecDAO.isSupported(con));
        LotAutoSpecDAO.insert(con, List.of(spec(10, "4"), spec(10, "6"), spec(11, "8"), spec(20, "2")));
        // Items 10 and 11 give three specs in auction 3; item 20 belongs to auction 4.
        assertEquals(3, LotAutoSpecDAO.selectAllByAuctionId(con, 3).size());
        List<LotAutoSpec> lot = LotAutoSpecDAO.selectByItemId(con, 11);
        assertEquals(1, lot.size());
        LotAutoSpec s = lot.get(0);
        assertEquals("11 Engine Cylinders 8", s.getItemId() + " " + s.getSection() + " " + s.getSpec() + " " + s.getValue());
        // delete returns the rows removed: both specs of item 10 the first time, and 0 on the
        // repeat.
        assertEquals(2, LotAutoSpecDAO.delete(con, 10));
        assertEquals(0, LotAutoSpecDAO.delete(con, 10));
        assertEquals(1, LotAutoSpecDAO.selectAllByAuctionId(con, 3).size());
    }

    @Test
    void notSupportedWithoutTable() throws Exception {
        sql("drop table live_items_auto_specs");
        assertFalse(LotAutoSpecDAO.isSupported(con));
    }
}
