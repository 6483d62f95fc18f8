/*
 * Holds the per-unit original and sale price of one trade line, plus its quantity, and multiplies
 * them out for totals.
 */
package com.fenrorex._8_tradecard.utils.trade_price;

import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex.utils.utils.AndroidUtils;

public class TradePrice {
    public final String eventYN;
    private final float priceSale;
    private float price;
    public final int quantity;

    public TradePrice(ResponseTradeInfo.TradeCardInfo tradeCardInfo, Trade trade) {
        eventYN = tradeCardInfo.getEventYN();

        // Only an event ("Y") reads priceEvent as the sale price. Otherwise the sale price equals
        // the original price, so sale and original totals match. Unparsable strings fall back to
        // 0f.
        if (eventYN.equals("Y")) {
            price = AndroidUtils.strToFloat(tradeCardInfo.price, 0f);
            priceSale = AndroidUtils.strToFloat(tradeCardInfo.priceEvent, 0f);
        } else {
            price = AndroidUtils.strToFloat(tradeCardInfo.price, 0f);
            priceSale = AndroidUtils.strToFloat(tradeCardInfo.price, 0f);
        }

        quantity = trade.quantity;
    }

    public boolean isEvent() {
        return eventYN.equals("Y");
    }

    /**
     * Example: price 1000 and quantity 3 give 3000. A quantity of 0 gives 0.
     */
    public float getPrice_quantity() {
        return price * quantity;
    }

    public float getPrice() {
        return price;
    }

    public float getSalePrice_quantity() {
        return priceSale * quantity;
    }

    public float getSalePrice() {
        return priceSale;
    }

    public int getTotalCnt() {
        return quantity;
    }
}
