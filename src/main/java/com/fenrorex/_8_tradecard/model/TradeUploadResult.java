/*
 * Holds the three string fields rtncode, bid and msg of an upload result.
 */
package com.fenrorex._8_tradecard.model;

public class TradeUploadResult {

    public String rtncode;
    public String bid;
    public String msg;

}
