/*
 * Serializable summary of a chosen paper, its title, category, price and coating.
 */
package com.fenrorex._7_fineart.model;

import java.io.Serializable;

public class ResultData implements Serializable {
    public String paperId;
    public String category;
    public String title;
    public String priceObj;
    public String coatingOption;
    public String coatingId;
    public String coatingPrice;

    public ResultData(String title, String category, String paperId, String priceObj, String coatingId, String coating) {
        this.title = title;
        this.category = category;
        this.paperId = paperId;
        this.priceObj = priceObj;
        this.coatingId = coatingId;
        // The coating argument is stored in coatingPrice. coatingOption is not set by the
        // constructor.
        this.coatingPrice = coating;
    }
}
