package com.fenrorex._5_calendar.data;

public class CalPrice_Ori_DIS {

    public final int orderBookCnt; // 주문 권 수
    public boolean isSale;    // 할인 중 여부
    public float oriPrice;    // 1권 당 정가
    public float salePrice;   // 1권 당 할인가
    public float oriPrice_cnt;    // 정가 x 권 수
    public float salePrice_cnt;   // 할인가 x 권 수 (할인 없으면 할인가 0)
    public float resultPrice_cnt; // 할인 여부에 따른 가격


    public CalPrice_Ori_DIS(CalEditItem calEditItem) {
        this.orderBookCnt = calEditItem.getsOrderCnt();
        this.isSale = calEditItem.is_sale();

        // When not on sale, salePrice and salePrice_cnt stay 0. resultPrice_cnt is always the
        // total to charge: the unit price times orderBookCnt.
        if(isSale) {
            this.oriPrice = calEditItem.getPrice();
            this.salePrice = calEditItem.getSalePrice();

            this.oriPrice_cnt = this.oriPrice * this.orderBookCnt;
            this.salePrice_cnt = this.salePrice * this.orderBookCnt;

            this.resultPrice_cnt = salePrice_cnt;
        } else {
            this.oriPrice = calEditItem.getPrice();
            this.oriPrice_cnt = this.oriPrice * this.orderBookCnt;
            this.resultPrice_cnt = oriPrice_cnt;
        }

    }
}
