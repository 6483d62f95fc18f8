/*
 * Checks four cart rules in Robolectric. The first is the total that PhotoUtils.getTotalCntPrice
 * computes from a price map parsed by Gson. The second is the resolution level PaperUtils gives
 * once the update check and size map have loaded from the test backend. The third is where
 * ZXOrderItem.copy places a copied row among the stored cart rows, and the fourth is that
 * DatabaseHelper upgrades a version-13 cart database. A last test swaps ZXRestService.post for the
 * HeldPost shadow and drives the held response handler by hand, to see how RequestPhotoPriceMap
 * treats a reply that has no result.
 */
package com.fenrorex._1_cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenrorex.AppTestSupport;
import com.fenrorex.data.PriceCnt;
import com.fenrorex.db.DatabaseHelper;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.ZXPhotoSizeMap;
import com.fenrorex.model.manager.RequestSizeMap;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ZXResponsePhotoPriceMap;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.utils.PaperUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the photo cart rests on: prices, resolution levels, and the cart order of copies. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCartRulesTest {

    /**
     * Builds a bare order row. setOrderNumber takes the quantity as a string. Width and height are
     * the photo's pixel size, which only the resolution and copy tests read.
     */
    private static ZXOrderItem item(String size, String qty, int w, int h) {
        ZXOrderItem item = new ZXOrderItem();
        item.setOrderSize(size);
        item.setOrderNumber(qty);
        item.setImageWidth(w);
        item.setImageHeight(h);
        return item;
    }

    @Test
    public void discountPoolIsSharedAcrossRowsThenSaleOrListPrice() {
        // Only 4X6 is in the `_10wonTotalCount` pool of 10 at `_10wonPrice` 100. It has is_sale Y,
        // so copies past the pool cost price_sale. 5X7 has is_sale N and costs its list price.
        ZXResponsePhotoPriceMap.Result prices = new Gson().fromJson("{\"_10wonTotalCount\":\"10\",\"_10wonPrice\":\"100\",\"PriceObj\":{"
                + "\"4X6\":{\"price\":\"250\",\"price_sale\":\"200\",\"is_sale\":\"Y\",\"is_10won_size\":\"Y\"},"
                + "\"5X7\":{\"price\":\"600\",\"price_sale\":\"550\",\"is_sale\":\"N\",\"is_10won_size\":\"N\"}}}",
                ZXResponsePhotoPriceMap.Result.class);
        // The second row writes its size as "4x6", so the test expects the size lookup to ignore
        // case and both 4X6 rows to draw on one pool. 9X9 is absent from the price map.
        List<ZXOrderItem> rows = Arrays.asList(item("4X6", "6", 0, 0), item("4x6", "7", 0, 0),
                item("5X7", "2", 0, 0), item("9X9", "1", 0, 0));
        PriceCnt total = PhotoUtils.getTotalCntPrice(prices, rows);
        // The count adds every row's quantity, priced or not: 6 + 7 + 2 + 1 = 16.
        assertEquals(16, total.totalCnt);
        // 6 x 100, then the last 4 pool units x 100 and 3 x sale 200, then 2 x list 600; 9X9 has no price
        assertEquals(600 + 400 + 600 + 1200, total.totalPriceCnt);
        // With no price map the method returns null rather than a zero total.
        assertNull(PhotoUtils.getTotalCntPrice(null, rows));
    }

    @Test
    public void resolutionLevelFollowsPixelsAndCropOrientation() {
        // PaperUtils judges against data the app fetches, so the backend is started and both
        // requests are awaited before any level is asked for.
        AppTestSupport.startBackend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestUpdateChecker.getUpdateCheck(RuntimeEnvironment.getApplication(), true, null);
        AppTestSupport.waitUntil("update check", 20000, () -> RequestUpdateChecker.getUpdateCheck() != null);
        // A one-element array lets the callback lambda hand the size map out to the waiting test.
        ZXPhotoSizeMap[] map = new ZXPhotoSizeMap[1];
        RequestSizeMap.getSizeMapManager(activity, (s, m) -> map[0] = m);
        AppTestSupport.waitUntil("size map", 20000, () -> map[0] != null);

        PaperUtils paper = PaperUtils.getInstance();
        // At 4X6 the same 2:3 photo drops from good at 1200x1800, to normal at 800x1200, to the
        // lowest level at 300x450.
        assertEquals(PaperUtils.REC_LEVEL_GOOD, paper.getRecommendLevel("4X6", item("4X6", "1", 1200, 1800), ""));
        assertEquals(PaperUtils.REC_LEVEL_NORMAL, paper.getRecommendLevel("4X6", item("4X6", "1", 800, 1200), ""));
        assertEquals(PaperUtils.REC_LEVEL_XX, paper.getRecommendLevel("4X6", item("4X6", "1", 300, 450), ""));
        // The pixel count that is good for 4X6 falls to the lowest level on A3.
        assertEquals(PaperUtils.REC_LEVEL_XX, paper.getRecommendLevel("A3", item("A3", "1", 1200, 1800), ""));
        // a landscape crop of a portrait photo prints across the paper: the long side must fill the short edge
        assertEquals(PaperUtils.REC_LEVEL_NORMAL, paper.getRecommendLevel("4X6", item("4X6", "1", 1200, 1800), "0,0,1800,1200"));
        // A size the map does not hold yields the lowest level.
        assertEquals(PaperUtils.REC_LEVEL_XX, paper.getRecommendLevel("NONE", item("4X6", "1", 1200, 1800), ""));
    }

    @Test
    public void copyOfARowSitsRightAfterItInTheCart() {
        // Rows are inserted a, b, c and read back newest first, so the cart lists c, b, a.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ZXOrderItem> rows = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            ZXOrderItem row = item("4X6", "1", 1200, 1800);
            row.setImageName(name);
            row.setOriginal_path("/sdcard/" + name + ".jpg");
            row.setOrderKind(1);
            row.setOrderType("p");
            row.setOrderBright("0");
            row.setOrderDate("0");
            rows.add(row);
        }
        ZXOrderItem.insertAll(activity, rows);
        List<ZXOrderItem> cart = ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL, false);
        assertEquals(Arrays.asList("c", "b", "a"), names(cart));

        // Copies b, the middle row, into a 5X7 row. The copy must land at index 2, pushing a to
        // the end, and must keep b's original path.
        ZXOrderItem source = cart.get(1);
        ZXOrderItem copy = new ZXOrderItem();
        copy.copy(activity, source, "4X6", "5X7", true);
        cart = ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL, false);
        assertEquals(4, cart.size());
        assertEquals("b", cart.get(1).getImageName());
        assertEquals("5X7", cart.get(2).getOrderSize());
        assertEquals("/sdcard/b.jpg", cart.get(2).getOriginal_path());
        assertEquals("a", cart.get(3).getImageName());
        // After the call the copied item carries an id, and that id finds a stored row.
        assertNotNull(ZXOrderItem.findById(copy.getId()));
    }

    @Test
    public void cartDatabaseFromBeforeVersion14GetsTheCurrentTables() {
        Context context = RuntimeEnvironment.getApplication();
        // Creates a version-13 database whose OrderCart table holds only _id and image_url.
        // Opening it through DatabaseHelper then runs the upgrade.
        SQLiteDatabase old = context.openOrCreateDatabase("old.db", 0, null);
        old.execSQL("CREATE TABLE OrderCart (_id integer primary key autoincrement, image_url text)");
        old.setVersion(13);
        old.close();
        SQLiteDatabase db = new DatabaseHelper(context, "old.db").getWritableDatabase();
        // A query throws if a named column or table is missing. Getting and closing these cursors
        // therefore asserts that the upgrade added cart_add_order, is_face_detected and
        // trade_item.
        db.query("OrderCart", new String[]{"cart_add_order", "is_face_detected"}, null, null, null, null, null).close();
        db.query("trade_item", null, null, null, null, null, null).close();
        db.close();
    }

    /** The network: keeps the handler of the last post. */
    @Implements(ZXRestService.class)
    public static class HeldPost {
        /**
         * Each post call overwrites this, so it holds only the handler of the most recent request.
         */
        static AsyncHttpResponseHandler handler;

        @Implementation
        protected static RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler h) {
            handler = h;
            // No request leaves the test, and the caller gets a null handle.
            return null;
        }
    }

    /**
     * Robolectric applies a shadow only to instrumented classes, so the package of ZXRestService
     * is listed.
     */
    @Test
    @Config(shadows = HeldPost.class, instrumentedPackages = "com.fenrorex.network.utils.httpclient")
    public void priceMapReplyOf200WithoutAResultCallsFail() {
        // The reply is fed straight into the held handler as HTTP 200 with rtncode 200 and no
        // result field. The flag records that the callback's fail ran instead of success.
        boolean[] failed = new boolean[1];
        RequestPhotoPriceMap.getUrlPhotoPriceMap(RuntimeEnvironment.getApplication(), new RequestPhotoPriceMap.GetUrlPhotoPriceMapCallback() {
            @Override
            public void success(ZXResponsePhotoPriceMap.Result result) {
            }

            @Override
            public void fail() {
                failed[0] = true;
            }
        });
        ((TextHttpResponseHandler) HeldPost.handler).onSuccess(200, null, "{\"rtncode\":\"200\"}");
        assertTrue(failed[0]);
    }

    /**
     * Reduces rows to their image names so the cart order can be compared as one list.
     */
    private static List<String> names(List<ZXOrderItem> rows) {
        List<String> names = new ArrayList<>();
        for (ZXOrderItem r : rows) names.add(r.getImageName());
        return names;
    }
}
