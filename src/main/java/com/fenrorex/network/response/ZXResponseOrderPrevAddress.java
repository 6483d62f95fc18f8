/*
 * Lists saved delivery addresses. Each entry has its address id, owning member id, recipient name,
 * phone numbers, email, and zip code and address parts. tail starts as an empty string.
 */
package com.fenrorex.network.response;

/**
 * 주문시 보낼 주소 response
 */
public class ZXResponseOrderPrevAddress {
    public String tail = "";
    public String msg;
    public String rtncode;
    public ZXResponseOrderPrevAddressData[] data;
    public static class ZXResponseOrderPrevAddressData {
        public String address_id;
        public String member_id;
        public String t_name;
        public String t_tel;
        public String t_cel;
        public String t_email;
        public String n_zipcode;
        public String n_address_1;
        public String n_address_2;
        public String t_zipcode;
        public String t_address;
    }
}
