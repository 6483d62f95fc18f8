/*
 * Checks a designed card in the cart, raises its quantity, and orders it. It then waits for the
 * row to be archived and reads back the quantity and order time stored.
 */
package com.fenrorex._8_tradecard._0_cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._8_tradecard.TradeCardFlow;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.model.Trade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cards checked in the trading-card cart are uploaded, paid for and kept in the archive. */
@RunWith(RobolectricTestRunner.class)
public class ActTradeCartTest {

    @Test
    public void orderedCardsAreUploadedPaidAndKeptInTheArchive() throws Exception {
        ActTradeCart cart = TradeCardFlow.cartWithCardChecked(TradeCardFlow.designOneCard());
        long dbId = cart.tradeCheckItemList.get(0).dbId;
        TradeCardFlow.settle();
        // Called after settle because the row was just tapped. The plus raises the quantity from 1
        // to 2, so 19,800 is the total for two cards; the row read back after the order holds 2.
        TradeCardFlow.row(cart.findViewById(R.id.recycler_view), 0).findViewById(R.id.btnPlus).performClick();
        assertEquals("19,800" + cart.getString(R.string.zx_unit_price_with_tax),
                ((TextView) cart.findViewById(R.id.tv_price)).getText().toString());

        TradeCardFlow.order(cart);

        AppTestSupport.waitUntil("the archive", 20000, () -> TradeDao.getInstance().selectTradeItem(dbId).basketMode == 2);
        Trade kept = TradeDao.getInstance().selectTradeItem(dbId);
        assertEquals(2, kept.quantity);
        // The order stamps an order time above zero on the archived row.
        assertTrue(kept.orderTime > 0);
    }
}
