/*
 * Holds an order payment reply with two arrays. Data entries give the product name, totals,
 * prices, charge, points, previous balance and four gift message lines. Payment entries list each
 * payment method's code, name, limit price and two messages.
 */
package com.fenrorex.network.response;

/**
 * 주문에서 충전 정보 response
 */
public class ZXResponseOrderPayment {
    public Data[] data;
    public Payment[] payment;
    public String rtncode;
    public String msg;
    public String tail;

    public static class Data {
        public String product_name;
        public String total_jang;
        public String total_price;
        public String product_price;
        public String product_charge;
        public String fenrorex_point;
        public String before_money;
        public String gift_message1;
        public String gift_message2;
        public String gift_message3;
        public String gift_message4;

    }

    public static class Payment {
        public String payment_code;
        public String payment_name;
        public String payment_limit_price;
        public String payment_msg1;
        public String payment_msg2;
    }
}
