package com.fenrorex._7_fineart.util;

import static org.junit.Assert.assertEquals;

import com.fenrorex.ZXPreferences;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Fine-art item prices from the option data: paper by size, coating by inch area in whole
 * hundreds, frame by size, the frame and paper events, free size, quantity and the cart total.
 */
@RunWith(RobolectricTestRunner.class)
public class FineArtPriceRulesTest {

    // 4_50: no event, coating on offer. 9_1: a 20% paper event, 50% for 7020 (11x14).
    private static final String OPTION = "{'sizeObj':{},'paperObj':["
            + paper("4_50", "N", "0", "{'rate':'0','rateSize':[]}", "{'7010':'6200','7320':'35'}") + ","
            + paper("9_1", "Y", "20", "{'rate':'50','rateSize':['7020']}", "{'7010':'8000','7020':'5000'}") + "]}";

    private static String paper(String id, String event, String rate, String other, String prices) {
        return "{'paperId':'" + id + "','titleEN':'p','title':'p','titleSub':'p','detailUrl':'','is_badge':'N',"
                + "'badge_image':'','eventChk':'" + event + "','discountRate':'" + rate + "','discountRateOther':"
                + other + ",'coatingOption':{'1':{'coatingId':'100','comment':'c','coatingPrice':'37'}},'priceObj':" + prices + "}";
    }

    /** A frame size; an event price other than "0" turns the event on. */
    private static String size(String oid, String price, String event, String rate) {
        return "{'OID':'" + oid + "','price':'" + price + "','price_event':'" + event + "','eventChk':'"
                + (event.equals("0") ? "N" : "Y") + "','discountRate':'" + rate + "','weight':'1','sizeFlag':'Y'}";
    }

    private static FineArtFrame frame(String size) throws JSONException {
        return frame(size, "[]");
    }

    private static FineArtFrame frame(String size, String cates) throws JSONException {
        return new FineArtFrame(new JSONObject("{'frame':{'title':'t','frameId':'F1','frameCode':'W','key':'WOOD',"
                + "'DeliveryCode':'','tag':'','sort':'1','listImg':'','flag':'Y'},'optionSize':{'1':" + size + "},"
                + "'optionCate':" + cates + "}"), 0);
    }

    private FineArtOption option;

    @Before
    public void setUp() throws JSONException {
        option = new FineArtOption(new JSONObject(OPTION));
        ActCartFine.id_FineArtListMap = new HashMap<>();
    }

    /** An 8x10 (7010) item with coating on at 37 per 100 sq in, optionally framed by WOOD. */
    private static FineItem item(long id, String paperId, String quantity, FineArtFrame frame) {
        FineItem item = new FineItem();
        item.setId(id);
        item.oid = "7010";
        item.inchH = "8";
        item.inchV = "10";
        item.paperId = paperId;
        item.coatingId = FineArtUtils.IS_COATING_ON_ID;
        item.coatingPrice = "37";
        item.setQuantity(quantity);
        if (frame != null) {
            item.frameKey = "WOOD";
            ActCartFine.id_FineArtListMap.put(id, new ArrayList<>(Arrays.asList(frame)));
        }
        return item;
    }

    @Test
    public void paperCoatingAndFrameAddUpTimesQuantity() throws JSONException {
        // coating 8 x 10 x 37 / 100 = 29.6 -> 29 hundreds = 2900; paper 6200; (6200 + 2900) x 2
        PriceObj plain = new PriceObj(item(1, "4_50", "2", null), option);
        assertEquals(18200, plain.getSalePriceTotalQuantity());
        assertEquals(18200f, plain.getOriPriceTotalQuantity(), 0.01f);

        FineItem matte = item(2, "4_50", "", frame(size("7010", "20000", "0", "0")));
        matte.coatingId = FineArtUtils.IS_COATING_OFF_ID;
        // coating off costs nothing; empty quantity counts as 1; frame without event at full price
        assertEquals(6200 + 20000, new PriceObj(matte, option).getSalePriceTotalQuantity());
    }

    @Test
    public void frameRateEventDiscountsCoatingButOnlyFrameEventDoesNot() throws JSONException {
        // 20% frame event: frame 16000, coating 2900 x 0.8 = 2320, paper 6200 x 0.8 = 4960
        PriceObj rate = new PriceObj(item(1, "4_50", "1", frame(size("7010", "20000", "16000", "20"))), option);
        assertEquals(4960 + 2320 + 16000, rate.getSalePriceTotalQuantity());
        assertEquals(6200 + 2900 + 20000, rate.getOriPriceTotalQuantity(), 0.01f);

        // rate 0 with an event price: only the frame is cheaper
        PriceObj only = new PriceObj(item(2, "4_50", "1", frame(size("7010", "20000", "15000", "0"))), option);
        assertEquals(6200 + 2900 + 15000, only.getSalePriceTotalQuantity());

        // rate 0 beside a 20% paper event: the paper event stays, paper 8000 (original 10000), coating 2320
        PriceObj onlyAndPaper = new PriceObj(item(3, "9_1", "1", frame(size("7010", "20000", "15000", "0"))), option);
        assertEquals(8000 + 2320 + 15000, onlyAndPaper.getSalePriceTotalQuantity());
        assertEquals(10000f, onlyAndPaper.paperOriPrice, 0.5f);
    }

    @Test
    public void paperEventListsSalePriceAndRecoversOriginalWithSizeRateFirst() throws JSONException {
        // 20%: sale 8000, original 8000 / 0.8 = 10000; coating 2900 x 0.8 = 2320
        PriceObj event = new PriceObj(item(1, "9_1", "1", null), option);
        assertEquals(8000 + 2320, event.getSalePriceTotalQuantity());
        assertEquals(10000f, event.paperOriPrice, 0.5f);

        // 7020 takes the size rate 50%: original 10000; coating 11 x 14 x 37 / 100 = 56.98 -> 5600 x 0.5
        FineItem large = item(2, "9_1", "1", null);
        large.oid = "7020";
        large.inchH = "11";
        large.inchV = "14";
        PriceObj sized = new PriceObj(large, option);
        assertEquals(5000 + 2800, sized.getSalePriceTotalQuantity());
        assertEquals(10000f + 5600f, sized.getOriPriceTotalQuantity(), 0.5f);

        // paper event under a 30% frame rate: 8000 / 0.8 x 0.7 = 7000, coating 2900 x 0.7 = 2030
        PriceObj both = new PriceObj(item(3, "9_1", "1", frame(size("7010", "20000", "14000", "30"))), option);
        assertEquals(7000f, both.paperSalePrice, 0.5f);
        assertEquals(7000 + 2030 + 14000, both.getSalePriceTotalQuantity());
    }

    @Test
    public void freeSizePaperIsPricedByInchAreaInWholeHundreds() throws JSONException {
        FineItem framed = item(1, "4_50", "1", frame(size("7320", "30000", "24000", "20")));
        framed.setOidFree(new FineItem.OidFreeObj("30", "40", "11.8", "15.7", "3543", "4724"));
        // paper 11.8 x 15.7 x 35 / 100 = 64.84 -> 6400, coating x 37 / 100 = 68.55 -> 6800;
        // the 20% frame event takes 20% off both: 5120 + 5440 + 24000
        assertEquals(5120 + 5440 + 24000, new PriceObj(framed, option).getSalePriceTotalQuantity());
    }

    @Test
    public void frameCategorySizeWinsAndMissingDataCostsNothing() throws JSONException {
        String cates = "[{'title':'c','frameCateId':'C2','frameCateCode':'c','plusMM':'0','coatingOption':'0',"
                + "'paper':{},'size':{'1':" + size("7010", "30000", "0", "0") + "}}]";
        FineItem cate = item(1, "4_50", "1", frame(size("7010", "20000", "0", "0"), cates));
        cate.frameCateId = "C2";
        assertEquals(6200 + 2900 + 30000, new PriceObj(cate, option).getSalePriceTotalQuantity());
        cate.frameCateId = "C9";
        assertEquals(6200 + 2900 + 20000, new PriceObj(cate, option).getSalePriceTotalQuantity());

        FineItem uncached = item(2, "4_50", "1", null);
        uncached.frameKey = "WOOD"; // no frame list loaded for this item
        assertEquals(6200 + 2900, new PriceObj(uncached, option).getSalePriceTotalQuantity());
        FineItem unlisted = item(3, "4_50", "1", null);
        unlisted.oid = "7080"; // size without a paper price
        assertEquals(2900, new PriceObj(unlisted, option).getSalePriceTotalQuantity());
        assertEquals(0, new PriceObj(item(4, "0_0", "1", null), option).getSalePriceTotalQuantity());
    }

    @Test
    public void cartTotalSumsItemsAgainstTheCurrentOption() throws JSONException {
        ZXPreferences.getInstance().setFineArtOption(OPTION);
        FineItem framed = item(1, "4_50", "2", frame(size("7010", "20000", "16000", "20")));
        // (4960 + 2320 + 16000) x 2 + (8000 + 2320)
        assertEquals(46560 + 10320, FineArtUtils.getTotalPrice(Arrays.asList(framed, item(2, "9_1", "1", null))));
    }

    /** On cart load a paper that only another mat lacks stays; one no mat lists moves to the first listed, coatings or not. */
    @Test
    public void cartLoadKeepsOrReplacesTheItemsPaperByTheFramesMats() throws JSONException {
        FineArtOption withPlain = new FineArtOption(new JSONObject("{'sizeObj':{},'paperObj':[" + paper("4_50", "N", "0", "''", "{}")
                + ",{'paperId':'5_50','titleEN':'a','title':'a','titleSub':'a','detailUrl':'','is_badge':'N','badge_image':'','eventChk':'N','discountRate':'0'}]}"));
        String cates = "[{'title':'a','frameCateId':'C1','frameCateCode':'a','plusMM':'0','coatingOption':'0','paper':{'1':{'paperId':'5_50','permitSizeOID':['7010']}},'size':{}},"
                + "{'title':'b','frameCateId':'C2','frameCateCode':'b','plusMM':'0','coatingOption':'0','paper':{'1':{'paperId':'4_50','permitSizeOID':['7010']}},'size':{}}]";
        FineItem kept = item(1, "4_50", "1", null);
        kept.frameId = "F1";
        kept.frameCateId = "C2";
        FineArtUtils.fixPaper(null, kept, new ArrayList<>(Arrays.asList(frame(size("7010", "1", "0", "0"), cates))), withPlain);
        assertEquals("4_50", kept.paperId);

        FineItem moved = item(2, "9_9", "1", null);
        moved.frameId = "F1";
        moved.frameCateId = "C2";
        FineArtUtils.fixPaper(null, moved, new ArrayList<>(Arrays.asList(frame(size("7010", "1", "0", "0"), cates))), withPlain);
        assertEquals("5_50 ", moved.paperId + " " + moved.coatingId);
    }
}
