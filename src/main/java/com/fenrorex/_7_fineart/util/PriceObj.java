/*
 * Works out the original and sale prices of the frame, paper and coating for one cart item, all
 * inside the constructor. It first finds the item's frame list in ActCartFine.id_FineArtListMap
 * and picks the frame whose frameKey matches. From that frame it sets the frame prices and the
 * discount flags isFrameDiscount, isOnlyFrameDiscount and frameDiscountRate. The paper and coating
 * helpers read those flags, so the frame step must run before them. The paper step then builds an
 * EventSale from the option's paper entry and fills the paper and coating fields. The getters add
 * these fields up and multiply them by quantity.
 */
package com.fenrorex._7_fineart.util;

import android.text.TextUtils;

import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;

import java.util.ArrayList;

public class PriceObj {

    private static final String TAG = "PriceObj";
    private final FineItem fineItem;
    /**
     * Percent rate of the matched frame size; it stays 0 when no frame matched, and then frame
     * discounts leave paper and coating prices unchanged.
     */
    private float frameDiscountRate;
    FineArtFrame.OptionSize optionSize;
    /**
     * Replaced only when a paper entry is found and the item's quantity string is not empty. A
     * non-numeric string throws NumberFormatException.
     */
    public int quantity = 1;

    public PriceObj(FineItem fineItem, FineArtOption fineArtOption) {
        super();

        this.fineItem = fineItem;
        ArrayList<FineArtFrame> fineArtFrameList = null;
        // Without a map or an entry for this id, the frame prices stay 0 and both frame flags stay
        // false.
        if (ActCartFine.id_FineArtListMap != null) {
            fineArtFrameList = ActCartFine.id_FineArtListMap.get(fineItem.getId());
        }
        if (!TextUtils.isEmpty(fineItem.frameKey) && fineArtFrameList != null) {
            for (int i = 0; i < fineArtFrameList.size(); i++) {
                FineArtFrame fineArtFrame = fineArtFrameList.get(i);
                // Only the first frame with a matching key is used; break ends the loop there.
                if (fineArtFrame.getFrame().frameKey.equals(fineItem.frameKey)) {
                    optionSize = fineArtFrame.getOptionSize_OfOID(fineItem.oid);
                    FineArtFrame.OptionCate.Size optionCateSize = fineArtFrame.getSize_OfOidCateId(fineItem.oid, fineItem.frameCateId);
                    if (optionSize != null) {
                        if (optionSize.eventChk.equals("Y")) {
                            // A rate of "0" with a non-zero event price marks a fixed event price
                            // rather than a percentage. Paper and coating are then not discounted
                            // by the frame event.
                            if (optionSize.discountRate.equals("0") && !TextUtils.isEmpty(optionSize.price_event) && !optionSize.price_event.equals("0")) {
                                isOnlyFrameDiscount = true;
                            }
                            isFrameDiscount = true;
                            frameDiscountRate = optionSize.getDiscountRate();
                            frameOriPrice = optionSize.getPrice();
                            frameSalePrice = optionSize.getPrice_event();
                        } else {
                            isFrameDiscount = false;
                            frameOriPrice = optionSize.getPrice();
                            frameSalePrice = optionSize.getPrice();
                        }
                    }

                    // The category size is read after the option size, so when both exist its
                    // prices, rate and isFrameDiscount win. isOnlyFrameDiscount set above is never
                    // cleared here.
                    if (optionCateSize != null) {
                        if (optionCateSize.eventChk.equals("Y")) {
                            if (optionCateSize.discountRate.equals("0") && !TextUtils.isEmpty(optionCateSize.price_event) && !optionCateSize.price_event.equals("0")) {
                                isOnlyFrameDiscount = true;
                            }
                            isFrameDiscount = true;
                            frameDiscountRate = optionCateSize.getDiscountRate();
                            frameOriPrice = optionCateSize.getPrice();
                            frameSalePrice = optionCateSize.getPrice_event();
                        } else {
                            isFrameDiscount = false;
                            frameOriPrice = optionCateSize.getPrice();
                            frameSalePrice = optionCateSize.getPrice();
                        }
                    }
                    break;
                }
            }
        }

        // With no option or no matching paper entry, paper and coating prices stay 0 and quantity
        // stays 1.
        if (fineArtOption != null) {
            FineArtOption.PaperObj paperObj = fineArtOption.getPaperObj_ofPaperId(fineItem.paperId);
            if (paperObj != null) {
                String paperEventCheckRate = paperObj.eventChk;
                String discountRate = paperObj.discountRate;
                FineArtOption.PaperObj.DiscountRateOther discountRateOther = paperObj.getDiscountRateOther();
                String priceDefault = paperObj.getPrice_OfOid(fineItem.oid);
                final FineArtUtils.EventSale paperEvent = new FineArtUtils.EventSale(paperEventCheckRate, discountRate, discountRateOther, priceDefault);

                if (!TextUtils.isEmpty(fineItem.getQuantity()))
                    quantity = Integer.parseInt(fineItem.getQuantity());

                isPaperCoatingDisCount = false;

                // A percentage frame discount or a paper event makes paper and coating discounted;
                // a fixed-price-only frame event does not.
                if (isFrameDiscount && !isOnlyFrameDiscount) isPaperCoatingDisCount = true;
                else if (paperEvent.paperEventCheck.equals("Y")) isPaperCoatingDisCount = true;

                if (isPaperCoatingDisCount) {
                    paperSalePrice = getSalePrice_Paper(fineItem, paperEvent);
                    paperOriPrice = getOriPricePaper(fineItem, paperEvent);

                    if (fineItem.coatingId != null && fineItem.coatingId.equals(FineArtUtils.IS_COATING_ON_ID)) {
                        coatingSalePrice = getSaleCoatingPrice(fineItem, paperEvent);
                        coatingOriPrice = getOriCoatingPrice(fineItem, paperEvent);
                    } else {
                        coatingSalePrice = 0;
                        coatingOriPrice = 0;
                    }
                } else {
                    paperSalePrice = 0;
                    // Without any discount, getSalePrice_Paper returns the plain listed price,
                    // which is stored as the original. The sale fields stay 0, and the getters
                    // read the original fields instead.
                    paperOriPrice = getSalePrice_Paper(fineItem, paperEvent);

                    coatingSalePrice = 0;
                    if (fineItem.coatingId != null && fineItem.coatingId.equals(FineArtUtils.IS_COATING_ON_ID)) {
                        coatingOriPrice = getSaleCoatingPrice(fineItem, paperEvent);
                    } else {
                        coatingOriPrice = 0;
                    }
                }
            }
        }
    }

    public float frameSalePrice;
    public float frameOriPrice;

    /**
     * Adds the undiscounted parts and multiplies by quantity. With paper 10000, coating 2000,
     * frame 5000 and quantity 2 the result is 34000.
     */
    public float getOriPriceTotalQuantity() {
        float totalPrice = paperOriPrice + coatingOriPrice + 0;
        totalPrice += frameOriPrice;
        totalPrice *= quantity;
        return totalPrice;
    }

    /**
     * Uses the sale or the original price of each part according to the flags, then multiplies by
     * quantity and truncates to int. With paper sale 8000, coating sale 1600, frame sale 7000 and
     * quantity 2 the result is 33200.
     */
    public int getSalePriceTotalQuantity() {
        float totalPrice = 0;
        if (FineArtUtils.isNewFrame(fineItem.frameKey)) {
            if (isPaperCoatingDisCount) {
                totalPrice += paperSalePrice;
                totalPrice += coatingSalePrice;
            } else {
                totalPrice += paperOriPrice;
                totalPrice += coatingOriPrice;
            }
            totalPrice += 0;
            if (isFrameDiscount) totalPrice += frameSalePrice;
            else totalPrice += frameOriPrice;

            totalPrice *= quantity;
        } else {
            if (isPaperCoatingDisCount) {
                totalPrice += paperSalePrice;
                totalPrice += coatingSalePrice;
            } else {
                totalPrice += paperOriPrice;
                totalPrice += coatingOriPrice;
            }
            totalPrice += 0;
            if (isFrameDiscount) totalPrice += frameSalePrice;
            else totalPrice += frameOriPrice;

            totalPrice *= quantity;
        }
        return (int) totalPrice;
    }

    /**
     * Frame share of the total: the sale price when the frame is discounted, else the original
     * price, times quantity.
     */
    public float getFrameSalePrice_Quantity() {
        float totalFramePrice = 0;
        if (isFrameDiscount) {
            totalFramePrice += frameSalePrice;
            totalFramePrice *= quantity;
        } else {
            totalFramePrice += frameOriPrice;
            totalFramePrice *= quantity;
        }
        return totalFramePrice;
    }

    /**
     * Uses the same flag as the total, so coatingOriPrice is used when paper and coating are not
     * discounted.
     */
    public float getCoatingSalePrice_Quantity() {
        float total = 0;
        if (isPaperCoatingDisCount) {
            total = coatingSalePrice;
            total *= quantity;
        } else {
            total = coatingOriPrice;
            total *= quantity;
        }
        return total;
    }

    public float getPaperSalePrice_Quantity() {
        float total = 0;
        if (isPaperCoatingDisCount) {
            total = paperSalePrice;
            total *= quantity;
        } else {
            total = paperOriPrice;
            total *= quantity;
        }
        return total;
    }

    public float paperOriPrice;
    public boolean isOnlyFrameDiscount;
    public boolean isFrameDiscount;
    public boolean isPaperCoatingDisCount;

    public float paperSalePrice;

    /**
     * Returns the paper price after the active discount; the frame rate takes precedence over the
     * paper event rate. An only-frame event price has no rate for paper, so the paper event applies.
     */
    public float getSalePrice_Paper(FineItem fineItem, FineArtUtils.EventSale paperEvent) {
        float resultPrice = 0;
        float paperEventRate = paperEvent.getPaperEventRate(fineItem);
        boolean isFrameDiscount = this.isFrameDiscount && !isOnlyFrameDiscount;
        boolean paperDiscountCheck = paperEvent.paperEventCheck.equals("Y");

        // For oid "7320" the price is per square inch and is rounded down to a multiple of 100
        // before any discount. For example, 10 × 15 × 35 = 5250, and 5250 / 100 = 52.5 floors to
        // 52, giving 5200. A 30% frame rate then gives 3640.
        FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
        if (oidFreeObj != null && fineItem.getOid().equals("7320")) {
            String priceStr = paperEvent.price;
            resultPrice = (int) Math.floor((Float.parseFloat(oidFreeObj.inchH) * Float.parseFloat(oidFreeObj.inchV) * Float.parseFloat(priceStr) / 100.0f)) * 100.0F;
            if (isFrameDiscount) resultPrice = resultPrice * ((100.0f - frameDiscountRate) / 100f);
            else if (paperDiscountCheck)
                resultPrice = resultPrice * ((100.0f - paperEventRate) / 100f);
        } else {
            resultPrice = paperEvent.getPrice();
            if (isFrameDiscount && paperDiscountCheck) {
                // The event price already includes the paper rate, so dividing it out recovers the
                // base before the frame rate is applied. An event price of 8000 at 20% gives a
                // base of 10000; a 30% frame rate then gives 7000. A frame rate alone applies to
                // the listed price; a paper event alone returns the event price unchanged.
                float calcPrice = resultPrice / ((100f - paperEvent.getPaperEventRate(fineItem)) / 100f);
                resultPrice = calcPrice * ((100f - frameDiscountRate) / 100f);
            } else if (isFrameDiscount) {
                resultPrice = resultPrice * ((100f - frameDiscountRate) / 100f);
            } else if (!isFrameDiscount && !paperDiscountCheck) {
                resultPrice = paperEvent.getPrice();
            }
        }
        return resultPrice;
    }

    public float coatingOriPrice;
    public float coatingSalePrice;

    /**
     * Coating price from the inch area with the same round-down-to-100 formula and no discount. It
     * is 0 when the coating price is empty or coating is not switched on.
     */
    public float getOriCoatingPrice(FineItem fineItem, FineArtUtils.EventSale paperEvent) {
        if (fineItem == null) return 0;
        String price = fineItem.getCoatingPrice();
        if (price == null || TextUtils.isEmpty(price)) return 0;
        if (fineItem.getCoatingId() == null || !fineItem.getCoatingId().equals(FineArtUtils.IS_COATING_ON_ID))
            return 0;
        else
            return (int) Math.floor((Float.parseFloat(fineItem.getInchH()) * Float.parseFloat(fineItem.getInchV()) * Float.parseFloat(price) / 100.0f)) * 100;
    }

    /**
     * Starts from the same area price as the original coating price. A percentage frame rate wins
     * over the paper event rate, and each multiplication truncates to int. An area price of 1600
     * at a 30% frame rate gives 1120.
     */
    public int getSaleCoatingPrice(FineItem fineItem, FineArtUtils.EventSale paperEvent) {
        int resultPrice = 0;
        if (fineItem == null) return resultPrice;
        boolean isFrameDiscount = this.isFrameDiscount && !isOnlyFrameDiscount;
        boolean paperEventCheck = false;
        float paperEventRate = 0;
        if (paperEvent.paperEventCheck.equals("Y")) {
            paperEventCheck = true;
            paperEventRate = paperEvent.getPaperEventRate(fineItem);
        }

        String price = fineItem.getCoatingPrice();
        if (price == null || TextUtils.isEmpty(price)) return resultPrice;
        if (fineItem.getCoatingId() == null || !fineItem.getCoatingId().equals(FineArtUtils.IS_COATING_ON_ID))
            return resultPrice;
        else
            resultPrice = (int) Math.floor((Float.parseFloat(fineItem.getInchH()) * Float.parseFloat(fineItem.getInchV()) * Float.parseFloat(price) / 100.0f)) * 100;
        if (isFrameDiscount) resultPrice = (int) (resultPrice * ((100.0f - frameDiscountRate) / 100f));
        else if (paperEventCheck)
            resultPrice = (int) (resultPrice * ((100.0f - paperEventRate) / 100f));
        return resultPrice;
    }

    /**
     * For new frames it recovers the pre-event price from the item's price by dividing by (1 −
     * rate/100): 7000 at 30% gives 10000. Otherwise it divides inchArea by (100 − rate)/100. That
     * rate comes from the paper event, else from the frame's own rate when a frame id other than
     * "_1" has its event on.
     */
    private float getOriPriceFrame(FineItem fineItem, float inchArea, FineArtUtils.EventSale paperEvent) {
        if (FineArtUtils.isNewFrame(fineItem.frameKey)) {
            float price = fineItem.getPriceObj();
            if (paperEvent != null && paperEvent.paperEventCheck.equals("Y")) {
                return price / (1.0f - (paperEvent.getPaperEventRate(fineItem) / 100f));
            } else {
                return price;
            }
        } else {
            float paperEventRate = 0;
            if (paperEvent != null && paperEvent.paperEventCheck.equals("Y")) {
                paperEventRate = paperEvent.getPaperEventRate(fineItem);
            } else if (!TextUtils.isEmpty(fineItem.getFrameId()) && !fineItem.getFrameId().equals("_1") && fineItem.getFrameEventChk().equals("Y")) {
                paperEventRate = fineItem.getFrameDiscountRate();
            }
            return inchArea / ((100f - (paperEventRate)) / 100f);
        }
    }

    /**
     * For oid "7320" it returns the undiscounted area price used by getSalePrice_Paper. Otherwise
     * the original is derived from the event price.
     */
    public float getOriPricePaper(FineItem fineItem, FineArtUtils.EventSale paperEvent) {
        float result = 0;
        FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
        if (oidFreeObj != null && fineItem.getOid().equals("7320")) {
            String priceStr = paperEvent.price;
            result = (int) Math.floor((Float.parseFloat(oidFreeObj.inchH) * Float.parseFloat(oidFreeObj.inchV) * Float.parseFloat(priceStr) / 100.0f)) * 100.0F;
        } else {
            if (isFrameDiscount || paperEvent.paperEventCheck.equals("Y")) {
                if (isOnlyFrameDiscount && !paperEvent.paperEventCheck.equals("Y")) {
                    result = paperEvent.getPrice();
                } else {
                    // Recovers the pre-event price: 8000 / (100 − 20) × 100 = 10000. With an
                    // only-frame event and no paper event, the paper price is already undiscounted and
                    // is kept as is.
                    result = paperEvent.getPrice() / (100.0f - paperEvent.getPaperEventRate(fineItem)) * 100;
                }
            } else {
                result = paperEvent.getPrice();
            }
        }
        return result;
    }

    /**
     * A frameId of "_1" gives 0. When the frame event is on, the event price is returned: from
     * getFramePriceEvent for new frames, or parsed from the event price string otherwise. Without
     * the event, the plain frame price string is parsed.
     */
    public float getOriFramePrice(FineItem fineItem, FineArtUtils.EventSale paperEvent) {
        float result = 0;
        if (fineItem.frameId.equals("_1")) return result;
        boolean framePaperEventCheck = fineItem.frameEventChk.equals("Y");
        float paperEventRate = paperEvent == null ? 0 : paperEvent.getPaperEventRate(fineItem);

        if (framePaperEventCheck) {
            if (FineArtUtils.isNewFrame(fineItem.frameKey)) {
                float framePriceEvent = fineItem.getFramePriceEvent();
                fineItem.getPriceObj();
                fineItem.getFramePrice();
                return framePriceEvent;
            } else
                return Float.parseFloat(fineItem.getFramePriceEventStr());
        } else {
            return Float.parseFloat(fineItem.getFramePriceStr());
        }
    }

    public static boolean isTest_Frame_Sale_Not = false;
    public static boolean isTest_Frame_Paper_Sale = false;
    public static boolean isTest_Only_Frame_Sale = false;
    public static boolean isTest_Paper_Sale_Not = false;
    public static boolean isTest_Paper_Sale = false;

    /**
     * Static form of the frame sale price. It gives 0 for frameId "_1", the event price when
     * frameEventChk is "Y", and the plain frame price otherwise.
     */
    public static float getSaleFramePrice(FineItem fineItem, FineArtUtils.EventSale paperEvent) {
        float result = 0;
        if (fineItem.frameId.equals("_1")) return result;
        boolean framePaperEventCheck = fineItem.frameEventChk.equals("Y");

        if (framePaperEventCheck) {
            return fineItem.getFramePriceEvent();
        } else {
            return fineItem.getFramePrice();
        }
    }
}
