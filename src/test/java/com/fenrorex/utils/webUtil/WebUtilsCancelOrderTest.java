/*
 * Places photo-print orders through resetbasket on a payment page, then cancels them through the
 * order page's cancelOrder link. The test checks that rows move from ordered back into the cart,
 * keeping their fields. A cancel confirms through a dialog whose right button cancels. The other
 * button still removes the order, but without restoring it. Fine-art and calendar orders are
 * placed on their own WebViewActivity, opened in mode 2 or 3, but cancelled on the same order
 * page. An order id that matches nothing changes nothing.
 */
package com.fenrorex.utils.webUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._5_calendar.CalendarTestData;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The order page cancels an order (mode=cancelOrder&oid) and its photo prints, fine-art prints
 * or calendars come back into their cart. Each order is first placed as its payment page ends it
 * (mode=resetbasket&oid).
 */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsCancelOrderTest {
    /**
     * Built fresh before each test and holding the order-complete page, so that every test starts
     * with order O9 of two prints.
     */
    private WebPage page;
    private WebViewActivity activity;

    /**
     * The glossy option is set on before ordering, and the cancelled rows later carry it as "1".
     * After resetbasket O9 the cart count is 0 and both prints sit among the ordered rows.
     */
    @Before
    public void orderTwoPrints() {
        AppTestSupport.freshPreferences();
        ZXPreferences.getInstance().isGlossyOpt(true);
        page = new WebPage("https://www.photoapp.example/web/order_complete.php");
        activity = page.activity;
        ArrayList<ZXOrderItem> items = new ArrayList<>();
        items.add(print("/sdcard/DCIM/a.jpg", "4X6", "2"));
        items.add(print("/sdcard/DCIM/b.jpg", "5X7", "1"));
        ZXOrderItem.insertAll(activity, items);

        page.tap("digitalphotozzixx://?mode=resetbasket&oid=O9");
        AppTestSupport.waitUntil("the order", 10000, () -> ZXOrderItem.count() == 0);
        assertEquals(2, ZXOrderItem.selectAll(0, true).size());
    }

    /**
     * A full-paper print row. The image name is the path after its last slash, so
     * "/sdcard/DCIM/a.jpg" gives "a.jpg".
     */
    private static ZXOrderItem print(String path, String size, String qty) {
        ZXOrderItem item = new ZXOrderItem();
        item.setOriginal_path(path);
        item.setImageName(path.substring(path.lastIndexOf('/') + 1));
        item.setOrderSize(size);
        item.setOrderNumber(qty);
        item.setOrderType(ZXOrderItem.PAPER_TYPE_PAPER_FULL);
        return item;
    }

    /**
     * Is true only if the latest dialog's tvBody shows this string resource. Having no dialog or
     * no body counts as false rather than an error, so the method also works as a wait condition.
     */
    private boolean shows(int message) {
        TextView body = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tvBody);
        return body != null && activity.getString(message).equals(body.getText().toString());
    }

    private Dialog confirm(int message) {
        assertTrue(shows(message));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cancelledOrderComesBackIntoTheCart() {
        cancel("O9");

        assertEquals(activity.getString(R.string.order_cancel_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ZXOrderItem.selectAll(0, true).size());
        ArrayList<ZXOrderItem> cart = ZXOrderItem.selectAll(0, false); // newest first
        assertEquals(2, cart.size());
        assertEquals("/sdcard/DCIM/b.jpg", cart.get(0).getOriginal_path());
        assertEquals("5X7", cart.get(0).getOrderSize());
        assertEquals("/sdcard/DCIM/a.jpg", cart.get(1).getOriginal_path());
        assertEquals("2", cart.get(1).getOrderNumber());
        // The order id is cleared on rows that return to the cart.
        assertEquals("", cart.get(1).getOrderOid());
        assertEquals("1", cart.get(1).getOrderGlossy());
        // After the cancel, the page is sent back by loading its app_back script.
        assertEquals("javascript:app_back()", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void glossyChangedSinceOrderingWarnsAndClosingDropsTheOrder() {
        // With glossy now off, the cancel asks with the brightness warning instead of the plain
        // message, and its left button leaves neither ordered nor cart rows.
        ZXPreferences.getInstance().isGlossyOpt(false);
        page.tap("digitalphotozzixx://?mode=cancelOrder&oid=O9");
        confirm(R.string.app_alert_order_cancel_bright_content).findViewById(R.id.btnLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ZXOrderItem.selectAll(0, true).size());
        assertEquals(0, ZXOrderItem.count());
    }

    /** The payment page of another cart as that cart opens it (mode 2: fine-art row ids, mode 3: calendar sessions), ended by resetbasket. */
    private void pay(int mode, String extra, String ids, String oid) {
        Intent intent = WebViewActivity.getIntent(activity, "https://www.photoapp.example/web/order_complete.php", mode).putExtra(extra, ids);
        WebView web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().mWebView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "digitalphotozzixx://?mode=resetbasket&oid=" + oid);
    }

    private void cancel(String oid) {
        // The right button of the plain cancel dialog confirms the cancel, and idling runs the
        // work it posted.
        page.tap("digitalphotozzixx://?mode=cancelOrder&oid=" + oid);
        confirm(R.string.app_alert_order_cancel_content).findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelledFineArtOrderComesBackIntoTheFineCart() {
        FineArtSizeOrderTest.startApp();
        FineArtSizeOrderTest.orderStandardSize(); // an 8x10 fine-art print in its cart
        FineItem fine = FineItem.selectAll(0, false).get(0);
        pay(2, "midArr", "" + fine.getId(), "F5");
        // The fine-art cart count drops to 0 once the row is ordered under F5.
        AppTestSupport.waitUntil("the fine-art order", 10000, () -> FineItem.count() == 0);

        cancel("F5");
        assertEquals(0, FineItem.selectAll(0, true).size());
        ArrayList<FineItem> cart = FineItem.selectAll(0, false);
        assertEquals(1, cart.size());
        assertEquals(fine.oid, cart.get(0).oid);
        assertEquals(fine.paperId, cart.get(0).paperId);
        assertEquals(fine.getQuantity(), cart.get(0).getQuantity());
        // Cancelling F5 restores only fine-art rows, and O9's two photo rows stay ordered.
        assertEquals(2, ZXOrderItem.selectAll(0, true).size()); // the photo order stays
    }

    @Test
    public void cancelledCalendarOrderComesBackIntoTheCalendarCart() {
        // A calendar in the basket with session 800 and one photo in the calendar database, which
        // pay then orders under C7.
        CalEditItem calendar = CalendarTestData.newItem("800");
        calendar.setBasket(CalEditItem.BASKET_MODE_BASKET);
        calendar.setBasketSessionId("800");
        CalendarDB.getInstance().insertEditItem(calendar);
        PictureDto photo = new PictureDto();
        photo.id = 1;
        photo.setOriginalPath(AppTestSupport.addPhoto("Family", "f.jpg", 120, 80, 0xff996633).getPath());
        CalendarDB.getInstance().insertPicture("800", new ArrayList<>(List.of(photo)), true);
        pay(3, "calSessionArr", "800", "C7");
        // The resetbasket alert is waited for because it marks the end of the calendar order.
        AppTestSupport.waitUntil("the calendar order", 20000, () -> shows(R.string.app_alert_resetbasket));
        assertEquals(0, CalendarDB.getInstance().getBasketItemCount(CalEditItem.BASKET_MODE_BASKET));
        assertEquals("800", CalendarDB.getInstance().selectEditItemOfOid("C7").getSessionId());

        cancel("C7");
        assertNull(CalendarDB.getInstance().selectEditItemOfOid("C7"));
        ArrayList<CalEditItem> cart = CalendarDB.getInstance().selectEditItemLists(CalEditItem.BASKET_MODE_BASKET);
        assertEquals(1, cart.size());
        assertEquals("", cart.get(0).getOrderOid());
        // The restored calendar keeps all its 30 pages, and its photo keeps the original path.
        assertEquals(30, cart.get(0).getPageArray().size());
        assertEquals(photo.getOriginal_path(), CalendarDB.getInstance().selectPictureLists(cart.get(0).getSessionId()).get(0).getOriginal_path());
    }

    /**
     * Two calendars are ordered under C7, and the left button declines the restore. Afterwards no
     * calendar is ordered under C7 and none is in the basket.
     */
    @Test
    public void declinedCalendarOrderOfTwoLeavesNoOrderedCalendar() {
        for (String id : new String[]{"800", "801"}) {
            CalEditItem calendar = CalendarTestData.newItem(id);
            calendar.setBasket(CalEditItem.BASKET_MODE_BASKET);
            calendar.setBasketSessionId(id);
            CalendarDB.getInstance().insertEditItem(calendar);
        }
        pay(3, "calSessionArr", "800,801", "C7");
        AppTestSupport.waitUntil("the calendar order", 20000, () -> shows(R.string.app_alert_resetbasket));

        page.tap("digitalphotozzixx://?mode=cancelOrder&oid=C7");
        confirm(R.string.app_alert_order_cancel_content).findViewById(R.id.btnLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CalendarDB.getInstance().selectEditItemOfOid("C7"));
        assertEquals(0, CalendarDB.getInstance().getBasketItemCount(CalEditItem.BASKET_MODE_BASKET));
    }

    @Test
    public void otherOrderIdLeavesTheOrderedRows() {
        Dialog before = ShadowDialog.getLatestDialog();
        // O10 was never placed, so no dialog opens, no toast shows and O9's rows stay ordered.
        page.tap("digitalphotozzixx://?mode=cancelOrder&oid=O10");
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(2, ZXOrderItem.selectAll(0, true).size());
        assertEquals(0, ZXOrderItem.count());
        assertNull(ShadowToast.getLatestToast());
    }
}
