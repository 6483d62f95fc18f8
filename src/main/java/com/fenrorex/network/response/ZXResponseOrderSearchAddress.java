/*
 * Holds address search results, where each entry pairs a display text with a value and its zip
 * code. tail starts as an empty string.
 */
package com.fenrorex.network.response;

/**
 * 주소 찾기 response
 */
public class ZXResponseOrderSearchAddress {
    public String tail = "";
    public String msg;
    public String rtncode;
    public ZXResponseOrderSearchAddressData[] data;
    public static class ZXResponseOrderSearchAddressData {
        public String address_view;
        public String address_value;
        public String zip_code;
    }
}
