/*
 * Holds an order detail reply: total price, size detail and gloss type at the top level, and for
 * each line its paper and photo type, count, thumbnail path, shoot date, price and trim. tail
 * starts as an empty string.
 */
package com.fenrorex.network.response;

/**
 * 주문 상세의 basket response
 */
public class ZXResponseOrderDetail {
    public String tail = "";
    public String msg;
    public String rtncode;
    public String total_price;
    public String size_detail;
    public String gloss_type;
    public ZXResponseOrderDetailData[] data;
    public static class ZXResponseOrderDetailData {
        public String paper_type;
        public String photo_type;
        public String photo_count;
        public String thum_path;
        public String shootdate;
        public String photo_price;
        public String img_trim;
        public String spare;
    }
}
