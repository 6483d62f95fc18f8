/*
 * Builds TradePrice lines from one trade card's pricing and formats them as styled price text.
 * getTradePriceLists pairs every Trade with the same TradeCardInfo. The spannable builders format
 * the totals, and in event mode they strike through the original total and show the sale total in
 * red.
 */
package com.fenrorex._8_tradecard.utils.trade_price;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.fenrorex.R;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex.utils.utils.FormatterUtil;

import java.util.ArrayList;

public class TradePriceUtil {

    /**
     * One TradePrice per Trade, in the same order as tradeLists.
     */
    public static TradePriceLists getTradePriceLists(ResponseTradeInfo responseTradeInfo, ArrayList<Trade> tradeLists) {
        ResponseTradeInfo.TradeCardInfo tradeCardInfo = responseTradeInfo.getTradeCardInfo();

        ArrayList<TradePrice> tradePricesLists = new ArrayList<>();
        for (int i = 0; i < tradeLists.size(); i++) {
            Trade trade = tradeLists.get(i);
            TradePrice tradePrice = new TradePrice(tradeCardInfo, trade);
            tradePricesLists.add(tradePrice);
        }
        return new TradePriceLists(tradePricesLists);
    }


    /**
     * Totals are cast to int before comma formatting, which drops any fraction: 1000.5 × 2 =
     * 2001.0 becomes 2001. The event styling also requires a total count above zero.
     */
    public static SpannableStringBuilder getSpannableStringBuilder_OriSale(Context context, TradePrice tradePrice) {
        return getSpannableStringBuilder_OriSale(context,
                FormatterUtil.commaSetting((int) tradePrice.getPrice_quantity()),
                FormatterUtil.commaSetting((int) tradePrice.getSalePrice_quantity()),
                tradePrice.isEvent() && (tradePrice.getTotalCnt() > 0));
    }

    /**
     * Shows the sale total for an event list and the original total otherwise, followed by the
     * with-tax unit string and no styling. Because the event flag comes from the first line only,
     * a mixed list would be totalled by that line's mode.
     */
    public static SpannableStringBuilder getSpannableStringBuilder_Sale_tax(Activity activity, TradePriceLists tradePriceLists) {
        String unitPrice;
        if (tradePriceLists.isEvent()) {
            unitPrice = FormatterUtil.commaSetting((int) tradePriceLists.getPriceSale_Quantity());
        } else {
            unitPrice = FormatterUtil.commaSetting((int) tradePriceLists.getPriceOri_Quantity());
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(unitPrice + activity.getResources().getString(R.string.zx_unit_price_with_tax));
        return spannableStringBuilder;
    }

    /**
     * oriPrice and salePrice arrive already formatted.
     */
    private static SpannableStringBuilder getSpannableStringBuilder_OriSale(Context context, String oriPrice, String salePrice, boolean isEvent) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        /*
         * 원
         */
        String unitPrice = context.getResources().getString(R.string.zx_unit_price);
        String unitPriceWithTax = context.getResources().getString(R.string.zx_unit_price_with_tax);

        // The original price takes the plain unit string, while the sale price takes the with-tax
        // unit string.
        String string_ori = oriPrice + unitPrice;
        String string_sale = salePrice + unitPriceWithTax;

        if (isEvent) {
            spannableStringBuilder.append(string_ori);
            spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, string_ori.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //가격ori에 취소선
            spannableStringBuilder.append(" ");
            spannableStringBuilder.append(string_sale);

            int red_sale = context.getResources().getColor(R.color.red_sale);
            // The red span starts at the end of the original text, so it covers the separating
            // space as well as the sale text.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(red_sale), string_ori.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //가격sale에 빨간색
        } else {
            // Without an event, only the original total with the plain unit string is shown.
            spannableStringBuilder.append(string_ori);
        }
        return spannableStringBuilder;
    }
}
