/*
 * Column names of the trade_item table, used as ContentValues keys by Trade.getContentValue and
 * Trade.setIsBasketCheck.
 */
package com.fenrorex._8_tradecard.model;

public class TradeColumn {
    public final static String TABLE_NAME = "trade_item";

    /**
     * Row id column; getContentValue does not write it, because the id is passed to
     * TradeDao.update separately.
     */
    public final static String DB_ID = "db_id";
    public final static String SAVE_TIME = "save_time";
    public final static String ORDER_TIME = "order_time";

    public final static String FRONT = "front";
    public final static String BACK = "back";
    public final static String THUM = "thum";
    public final static String BASKET = "basket";
    public final static String BASKET_MODE = "basket_mode";
    public final static String QUANTITY = "quantity";
    public final static String BASKET_CHECK = "basketCheck";

    /**
     * Holds the edit list as JSON text keyed by TradeEditColumn names.
     */
    public final static String DB_TRADE_EDIT_JSON = "trade_edit_json";
}
