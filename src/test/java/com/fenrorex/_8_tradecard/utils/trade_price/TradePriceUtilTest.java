/*
 * Builds ResponseTradeInfo from a JSON string with a normal price of 9900, an event price of 7900
 * and an event flag. It then checks the totals TradePriceUtil computes for lists of card
 * quantities, the sale text with its tax unit, and the per-line text that strikes through the
 * normal price during an event. The last test shadows the Airbridge SDK's trackEvent and uses
 * reflection to set RequestTradeInfo's static cached response, so it can check the value
 * AddedToCart logs.
 */
package com.fenrorex._8_tradecard.utils.trade_price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;

import com.fenrorex.R;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex.log.airbridge.event._1_addtocart.AddedToCart;
import com.fenrorex.network.request.RequestTradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import co.ab180.airbridge.Airbridge;

/** Trading-card prices: the cart total, the event price and the struck-through normal price. */
@RunWith(RobolectricTestRunner.class)
public class TradePriceUtilTest {
    /**
     * A real activity provides the string resources that the formatted price texts append.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static ResponseTradeInfo info(String eventYN) {
        return new ResponseTradeInfo("{\"tradeCard\":{},\"tradeCardTemplate\":[],\"tradeCardInfo\":{\"uploadHost\":\"h\","
                + "\"widthPx\":\"638\",\"heightPx\":\"1004\",\"eventYN\":\"" + eventYN + "\",\"price\":\"9900\","
                + "\"priceEvent\":\"7900\",\"frontBg\":\"f\",\"backBg\":\"b\",\"FIRST_MAXPIXEL\":\"1\",\"FIRST_MINPIXEL\":\"1\"}}");
    }

    /**
     * One Trade per quantity given; calling it with no arguments yields an empty list.
     */
    private static ArrayList<Trade> cards(int... quantities) {
        ArrayList<Trade> list = new ArrayList<>();
        for (int q : quantities) {
            Trade t = new Trade();
            t.quantity = q;
            list.add(t);
        }
        return list;
    }

    @Test
    public void eventChargesTheEventPriceAndStrikesTheNormalOne() {
        // Three cards in all: sale 3 x 7900 = 23700 and original 3 x 9900 = 29700.
        TradePriceLists total = TradePriceUtil.getTradePriceLists(info("Y"), cards(2, 1));
        assertTrue(total.isEvent());
        assertEquals(3, total.getTotalCnt());
        assertEquals(23700f, total.getPriceSale_Quantity(), 0f);
        assertEquals(29700f, total.getPriceOri_Quantity(), 0f);
        assertEquals("23,700" + activity.getString(R.string.zx_unit_price_with_tax),
                TradePriceUtil.getSpannableStringBuilder_Sale_tax(activity, total).toString());

        // One line of quantity 2: normal 2 x 9900 = 19800 and event 2 x 7900 = 15800, joined by a
        // space.
        TradePrice line = new TradePrice(info("Y").getTradeCardInfo(), cards(2).get(0));
        SpannableStringBuilder text = TradePriceUtil.getSpannableStringBuilder_OriSale(activity, line);
        String normal = "19,800" + activity.getString(R.string.zx_unit_price);
        assertEquals(normal + " 15,800" + activity.getString(R.string.zx_unit_price_with_tax), text.toString());
        StrikethroughSpan[] struck = text.getSpans(0, text.length(), StrikethroughSpan.class);
        assertEquals(1, struck.length);
        // The single strike ends where the normal price text ends, so the space and the sale price
        // stay unstruck.
        assertEquals(normal.length(), text.getSpanEnd(struck[0]));
    }

    @Test
    public void withoutEventTheNormalPriceIsCharged() {
        TradePriceLists total = TradePriceUtil.getTradePriceLists(info("N"), cards(2, 1));
        assertFalse(total.isEvent());
        assertEquals(29700f, total.getPriceSale_Quantity(), 0f);
        assertEquals("29,700" + activity.getString(R.string.zx_unit_price_with_tax),
                TradePriceUtil.getSpannableStringBuilder_Sale_tax(activity, total).toString());
        SpannableStringBuilder line = TradePriceUtil.getSpannableStringBuilder_OriSale(activity,
                new TradePrice(info("N").getTradeCardInfo(), cards(2).get(0)));
        // With no event the line shows only the normal price with the plain unit, not the tax
        // unit.
        assertEquals("19,800" + activity.getString(R.string.zx_unit_price), line.toString());
        assertEquals(0, line.getSpans(0, line.length(), StrikethroughSpan.class).length);

        // Even with the flag at Y, an empty card list reports no event.
        TradePriceLists none = TradePriceUtil.getTradePriceLists(info("Y"), cards());
        assertFalse(none.isEvent());
        assertEquals(0, none.getTotalCnt());
    }

    /** The attribution SDK: keeps the attributes of the last event. */
    @Implements(Airbridge.class)
    public static class HeldEvent {
        /**
         * Static, so it keeps the semantic map from the latest trackEvent call.
         */
        static Map<String, Object> attributes;

        @Implementation
        protected static void trackEvent(String category, Map<String, Object> semantic, Map<String, Object> custom) {
            attributes = semantic;
        }
    }

    @Test
    @Config(shadows = HeldEvent.class, instrumentedPackages = "co.ab180.airbridge")
    public void addedToCartLogsTheEventPriceDuringAnEvent() throws ReflectiveOperationException {
        Field cached = RequestTradeInfo.class.getDeclaredField("mResponseTradeInfo");
        cached.setAccessible(true);
        // The field is static, hence the null receiver; photoCardLog then prices from this cached
        // info.
        cached.set(null, info("Y"));
        AddedToCart.photoCardLog(activity);
        // The map holds an Integer: the event price 7900 while the event is on, and 9900 once it
        // is off.
        assertEquals(7900, HeldEvent.attributes.get("value"));
        cached.set(null, info("N"));
        AddedToCart.photoCardLog(activity);
        assertEquals(9900, HeldEvent.attributes.get("value"));
    }
}
