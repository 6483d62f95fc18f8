/*
 * Holds two public, mutable int totals, set together by the constructor.
 */
package com.fenrorex.data;

public class PriceCnt {
    public int totalCnt;
    public int totalPriceCnt;

    public PriceCnt(int _totalCnt, int _totalPriceCnt){
        this.totalCnt = _totalCnt;
        this.totalPriceCnt = _totalPriceCnt;
    }
}
