/*
 * Holds five order values as strings (size, count, border, date and type), all set together by the
 * constructor.
 */
package com.fenrorex.network.request;

public class UpdateAllItemsRequest {
    public String orderSize;
    public String orderCount;
    public String orderBorder;
    public String orderDate;
    public String orderType;

    public UpdateAllItemsRequest(String orderSize, String orderCount, String orderBorder, String orderDate, String orderType) {
        this.orderSize = orderSize;
        this.orderCount = orderCount;
        this.orderBorder = orderBorder;
        this.orderDate = orderDate;
        this.orderType = orderType;
    }
}
