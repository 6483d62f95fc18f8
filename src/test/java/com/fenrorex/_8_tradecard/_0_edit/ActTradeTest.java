package com.fenrorex._8_tradecard._0_edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.fenrorex.R;
import com.fenrorex._8_tradecard.TradeCardFlow;
import com.fenrorex._8_tradecard._0_cart.ActTradeCart;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.Trade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: a card set designed from the home page lands, composed, in the trading-card cart. */
@RunWith(RobolectricTestRunner.class)
public class ActTradeTest {

    @Test
    public void designedCardIsComposedIntoTheCart() {
        ActTrade trade = TradeCardFlow.designOneCard();
        TradeCardFlow.clickPopup(R.string.saved_trade_ok);
        ActTradeCart cart = TradeCardFlow.open(trade, ActTradeCart.class);

        assertEquals(ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD, cart.basket_mode);
        Trade saved = TradeDao.getInstance().selectTradeItem(cart.tradeCheckItemList.get(0).dbId);
        assertEquals(1, saved.basketMode);
        assertEquals(638, BitmapFactory.decodeFile(saved.front).getWidth());
        assertEquals(1004, BitmapFactory.decodeFile(saved.back).getHeight());
        EditTrade front = saved.getEditTradeLists().get(0);
        assertTrue(front.imagePath.endsWith("card1.jpg"));
        assertEquals("T1", front.getBgId());
    }
}
