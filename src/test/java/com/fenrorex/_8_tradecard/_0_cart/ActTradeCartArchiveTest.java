/*
 * Orders a designed card and waits until its row is archived. It then opens the archive from the
 * member page's link and remakes the card from there. The remade card must arrive in the cart as a
 * new row, while the archived row stays archived. TradeCardFlow handles the order and the screen
 * hand-offs; the stub backend serves the member page.
 */
package com.fenrorex._8_tradecard._0_cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._8_tradecard.TradeCardFlow;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An archived card set opened from the web archive link is made again into the cart. */
@RunWith(RobolectricTestRunner.class)
public class ActTradeCartArchiveTest {

    @Test
    public void archivedCardIsRemadeIntoTheCart() throws Exception {
        ActTradeCart ordered = TradeCardFlow.cartWithCardChecked(TradeCardFlow.designOneCard());
        // The row id is kept to find the archived row again after the order.
        long keptId = ordered.tradeCheckItemList.get(0).dbId;
        TradeCardFlow.order(ordered);
        // basketMode 2 marks an archived row; cart rows read 1.
        AppTestSupport.waitUntil("the archive", 20000, () -> TradeDao.getInstance().selectTradeItem(keptId).basketMode == 2);

        String myPage = "https://www.photoapp.example/web/mypage.php?member_id=cardfan";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", myPage)).setup().get();
        // Cleared so that the only start seen afterwards is the one the archive link causes.
        shadowOf(page).clearNextStartedActivities();
        TradeCardFlow.tap(page, TradeCardFlow.linkOn(myPage, "Trading card archive"));
        AppTestSupport.waitUntil("the archive screen", 20000, () -> shadowOf(page).peekNextStartedActivity() != null);
        // The archive screen is not started for result, so its intent comes from the app-wide
        // list.
        ActTradeCart archive = Robolectric.buildActivity(ActTradeCart.class, TradeCardFlow.lastStarted(ActTradeCart.class)).setup().get();
        assertEquals(ActTradeCart.BASKET_MODE_KEEP_TRADE_CARD, archive.basket_mode);
        assertEquals(keptId, archive.tradeCheckItemList.get(0).dbId);
        TradeCardFlow.settle();
        // Tapping the archived row opens the editor with that card set.
        TradeCardFlow.row(archive.findViewById(R.id.recycler_view), 0).findViewById(R.id.layoutParent).performClick();

        ActTrade editor = TradeCardFlow.open(archive, ActTrade.class);
        AppTestSupport.waitUntil("the card set", 20000, () -> editor.rvTopAdapter != null);
        TradeCardFlow.settle();
        TradeCardFlow.next(editor).performClick();
        TradeCardFlow.clickPopup(R.string.saved_trade_ok);

        ActTradeCart cart = TradeCardFlow.open(editor, ActTradeCart.class);
        assertEquals(ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD, cart.basket_mode);
        Trade again = cart.tradeCheckItemList.get(0);
        // A different id shows the remake inserted a new cart row. The archived row still reads 2
        // below.
        assertTrue(again.dbId != keptId);
        assertEquals(1, again.basketMode);
        assertTrue(again.getEditTradeLists().get(0).imagePath.endsWith("card1.jpg"));
        assertEquals(2, TradeDao.getInstance().selectTradeItem(keptId).basketMode);
    }
}
