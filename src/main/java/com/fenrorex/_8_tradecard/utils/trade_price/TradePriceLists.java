/*
 * Sums the original and sale totals and the quantities across a list of TradePrice lines. An empty
 * list yields 0 for each sum.
 */
package com.fenrorex._8_tradecard.utils.trade_price;

import java.util.ArrayList;

public class TradePriceLists {
    private final ArrayList<TradePrice> tradePricesLists;

    public TradePriceLists(ArrayList<TradePrice> tradePricesLists) {
        this.tradePricesLists = tradePricesLists;
    }

    public float getPriceSale_Quantity() {
        float price = 0;
        for (int i = 0; i < tradePricesLists.size(); i++) {
            price += tradePricesLists.get(i).getSalePrice_quantity();
        }
        return price;
    }

    public float getPriceOri_Quantity() {
        float price = 0;
        for (int i = 0; i < tradePricesLists.size(); i++) {
            price += tradePricesLists.get(i).getPrice_quantity();
        }
        return price;
    }

    public int getTotalCnt() {
        int totalCnt = 0;
        for (int i = 0; i < tradePricesLists.size(); i++) {
            totalCnt += tradePricesLists.get(i).quantity;
        }
        return totalCnt;
    }

    /**
     * Only the first line is consulted. Lists built by TradePriceUtil.getTradePriceLists share one
     * TradeCardInfo, so every line there carries the same eventYN.
     */
    public boolean isEvent() {
        if (tradePricesLists != null && tradePricesLists.size() > 0) {
            return tradePricesLists.get(0).isEvent();
        } else {
            return false;
        }
    }
}
