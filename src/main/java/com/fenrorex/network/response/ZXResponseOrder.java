/*
 * Each data entry carries the orderer's name, email, phone and address parts, several zip codes,
 * an event flag and message, a jumunin value and a counter id. tail starts as an empty string
 * rather than null.
 */
package com.fenrorex.network.response;

/** 주문자 정보가 넘어오는 JSONObject를 표현한다. ZXResponseLogin과 달리  tail만 활용한다.*/
public class ZXResponseOrder {
    public String tail = "";
    public String msg;
    public String rtncode;
    public ZXResponseOrderData[] data;
    public static class ZXResponseOrderData {
        public String o_name;
        public String o_email;
        public String o_zipcode;
        public String o_address;
        public String o_cel;
        public String n_zipcode;
        public String n_address_1;
        public String n_address_2;
        public String s_cel;
        public String t_zipcode;
        public String event10wonChk;
        public String eventMessage;
        public String jumunin;
        public String counter_id;
    }
}
