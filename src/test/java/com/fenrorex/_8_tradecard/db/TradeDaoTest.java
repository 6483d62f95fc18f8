/*
 * Saves trade-card rows through the shared TradeDao singleton and reads them back, checking the
 * list order for each basket mode, the round trip of the front and back card settings, and that
 * the check flag, quantity update and delete all reach the stored row. The save helper builds
 * every trade with one front and one back EditTrade. The ids helper narrows a mode's list to the
 * rows the test itself made, so any other rows in the table leave the order checks unaffected.
 */
package com.fenrorex._8_tradecard.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex.utils.utils.Commons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The trade_item table: cart and archive lists, the card sets stored as JSON, quantity, check and delete. */
@RunWith(RobolectricTestRunner.class)
public class TradeDaoTest {
    private final TradeDao dao = TradeDao.getInstance();

    /**
     * Returns the id that dao.save gives the new row; basketMode chooses the list it shows up in
     * (1 cart, 2 archive, as the first test shows).
     */
    private long save(int basketMode, long saveTime, long orderTime, String imagePath) {
        EditTrade front = new EditTrade();
        front.imagePath = imagePath;
        front.type = "1";
        // The third number comes back as the crop rect's right edge, 30.0, after the round trip.
        front.cropRect = "1.5,2.0,30.0,40.0";
        EditTrade back = new EditTrade();
        back.type = "1";
        back.frontBack = EditTrade.BACK;
        Trade t = new Trade();
        t.basketMode = basketMode;
        t.saveTime = saveTime;
        t.orderTime = orderTime;
        // The first test reads back quantity 1 for a saved row, so this 5 is not what save stores.
        t.quantity = 5;
        t.basket = "";
        t.setEditTradeLists(new ArrayList<>(Arrays.asList(front, back)));
        return dao.save(t);
    }

    /**
     * Keeps the dao's own order and drops every row whose id is not in mine.
     */
    private ArrayList<Long> ids(int mode, Long... mine) {
        ArrayList<Long> ids = new ArrayList<>();
        for (Trade t : dao.selectTradeItemLists(mode)) {
            if (Arrays.asList(mine).contains(t.dbId)) ids.add(t.dbId);
        }
        return ids;
    }

    @Test
    public void cartNewestSavedFirstArchiveNewestOrderedFirst() {
        long older = save(1, 1000, 0, "/a.jpg");
        long newer = save(1, 2000, 0, "/b.jpg");
        // Archive rows sort by orderTime alone: saveTime 500 beats 100, yet 4000 still lists
        // before 3000.
        long orderedFirst = save(2, 500, 3000, "/c.jpg");
        long orderedLast = save(2, 100, 4000, "/d.jpg");

        assertEquals(Arrays.asList(newer, older), ids(TradeDao.SELECT_MODE_BASKET, older, newer, orderedFirst, orderedLast));
        assertEquals(Arrays.asList(orderedLast, orderedFirst), ids(TradeDao.SELECT_MODE_KEEP, older, newer, orderedFirst, orderedLast));

        // A freshly saved row reads back unchecked, and its two EditTrades keep front-then-back
        // order.
        Trade stored = dao.selectTradeItem(newer);
        assertEquals(1, stored.quantity);
        assertFalse(stored.getIsBasketCheck());
        assertEquals(2, stored.getEditTradeLists().size());
        EditTrade front = stored.getEditTradeLists().get(0);
        assertEquals("/b.jpg", front.imagePath);
        assertEquals("1", front.type);
        assertEquals(EditTrade.BACK, stored.getEditTradeLists().get(1).frontBack);
        assertEquals(30.0f, front.getCropRect().right, 0f);
    }

    @Test
    public void checkQuantityAndDeleteReachTheRow() throws Exception {
        long id = save(1, 1000, 0, "/a.jpg");
        Trade t = dao.selectTradeItem(id);
        // Taken before the check is set, so the final comparison shows delete drops the row from
        // the basket count.
        int checked = dao.count(TradeDao.SELECT_MODE_BASKET);

        t.setIsBasketCheck(true, true);
        assertTrue(dao.selectTradeItem(id).getIsBasketCheck());

        t.quantity = 3;
        // update reports the number of rows it changed, here exactly one.
        assertEquals(1, dao.update(t));
        assertEquals(3, dao.selectTradeItem(id).quantity);

        File front = new File(RuntimeEnvironment.getApplication().getFilesDir(), "front.jpg");
        assertTrue(front.createNewFile());
        t.front = front.getPath();
        // Besides the row, delete removes the file named by t.front, which the next assertions
        // confirm.
        assertEquals(1, dao.delete(t));
        assertNull(dao.selectTradeItem(id));
        assertFalse(front.exists());
        assertEquals(checked - 1, dao.count(TradeDao.SELECT_MODE_BASKET));
    }

    /** A card image whose internal file is gone loads as no bitmap instead of crashing. */
    @Test
    public void missingInternalImageLoadsAsNull() {
        assertNull(Commons.loadBitmapImageInternalStorage(RuntimeEnvironment.getApplication(), "trade_gone.png"));
    }
}
