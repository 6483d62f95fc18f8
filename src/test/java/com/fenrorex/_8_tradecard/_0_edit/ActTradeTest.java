/*
 * Designs one card from the home page, saves it and opens the cart. It then reads the stored row
 * and decodes the composed front and back sheets, checking their size and that the photo shows
 * through the template's frame. Native graphics mode gives bitmaps real pixels to read.
 */
package com.fenrorex._8_tradecard._0_edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;

import com.fenrorex.R;
import com.fenrorex._8_tradecard.TradeCardFlow;
import com.fenrorex._8_tradecard._0_cart.ActTradeCart;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.Trade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/** A card set designed from the home page lands, composed, in the trading-card cart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActTradeTest {

    /** A saved sheet (BitmapFactory.decodeFile's own close needs java.io opened to Robolectric under NATIVE). */
    private static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void designedCardIsComposedIntoTheCart() throws IOException {
        // the first native buffer use on the main thread (several background first uses abort the JVM)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        ActTrade trade = TradeCardFlow.designOneCard();
        // Confirms the save popup that designOneCard left open, which starts the cart.
        TradeCardFlow.clickPopup(R.string.saved_trade_ok);
        ActTradeCart cart = TradeCardFlow.open(trade, ActTradeCart.class);

        assertEquals(ActTradeCart.BASKET_MODE_BASKET_TRADE_CARD, cart.basket_mode);
        // Read from the database rather than the cart's list, so the check covers what was stored.
        Trade saved = TradeDao.getInstance().selectTradeItem(cart.tradeCheckItemList.get(0).dbId);
        assertEquals(1, saved.basketMode);
        Bitmap sheet = decode(saved.front);
        // Checks the width of the composed front sheet and the height of the back sheet.
        assertEquals(638, sheet.getWidth());
        assertEquals(1004, decode(saved.back).getHeight());
        EditTrade front = saved.getEditTradeLists().get(0);
        assertTrue(front.imagePath.endsWith("card1.jpg"));
        // The background id stored for the template that designOneCard chose.
        assertEquals("T1", front.getBgId());
        // the photo (rgb 200,40,40) shows through its frame, in the middle of its card on the sheet
        RectF card = front.getTradeCardRectF();
        // The center of the card's rectangle on the sheet, where the photo should show.
        int middle = sheet.getPixel((int) card.centerX(), (int) card.centerY());
        // The tolerances let the pixel drift from rgb(200,40,40) through decoding and resizing.
        // The hex value of the pixel is the failure message.
        assertTrue(Integer.toHexString(middle), Math.abs(Color.red(middle) - 200) < 30 && Color.green(middle) < 70 && Color.blue(middle) < 70);
    }
}
