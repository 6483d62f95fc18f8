package com.fenrorex.utils.webUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.manager.ItemOrderManager;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * J29: the order page cancels an order (mode=cancelOrder&oid) and its photo prints come back into
 * the cart. The order is first placed as the payment page ends it (mode=resetbasket&oid).
 */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsCancelOrderTest {
    private WebPage page;
    private WebViewActivity activity;

    @Before
    public void orderTwoPrints() {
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

    private static ZXOrderItem print(String path, String size, String qty) {
        ZXOrderItem item = new ZXOrderItem();
        item.setOriginal_path(path);
        item.setImageName(path.substring(path.lastIndexOf('/') + 1));
        item.setOrderSize(size);
        item.setOrderNumber(qty);
        item.setOrderType(ZXOrderItem.PAPER_TYPE_PAPER_FULL);
        return item;
    }

    private Dialog confirm(int message) {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(message), ((TextView) popup.findViewById(R.id.tvBody)).getText().toString());
        return popup;
    }

    @Test
    public void cancelledOrderComesBackIntoTheCart() {
        page.tap("digitalphotozzixx://?mode=cancelOrder&oid=O9");
        confirm(R.string.app_alert_order_cancel_content).findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.order_cancel_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ZXOrderItem.selectAll(0, true).size());
        ArrayList<ZXOrderItem> cart = ZXOrderItem.selectAll(0, false); // newest first
        assertEquals(2, cart.size());
        assertEquals("/sdcard/DCIM/b.jpg", cart.get(0).getOriginal_path());
        assertEquals("5X7", cart.get(0).getOrderSize());
        assertEquals("/sdcard/DCIM/a.jpg", cart.get(1).getOriginal_path());
        assertEquals("2", cart.get(1).getOrderNumber());
        assertEquals("", cart.get(1).getOrderOid());
        assertEquals("1", cart.get(1).getOrderGlossy());
        assertEquals("javascript:app_back()", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void glossyChangedSinceOrderingWarnsAndClosingDropsTheOrder() {
        ZXPreferences.getInstance().isGlossyOpt(false);
        page.tap("digitalphotozzixx://?mode=cancelOrder&oid=O9");
        confirm(R.string.app_alert_order_cancel_bright_content).findViewById(R.id.btnLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ZXOrderItem.selectAll(0, true).size());
        assertEquals(0, ZXOrderItem.count());
    }

    @Test
    public void cancelledFineArtOrderComesBackIntoTheFineCart() {
        FineItem fine = new FineItem();
        fine.setOid("12");
        fine.setQuantity("2");
        fine.save();
        new ItemOrderManager(activity, "digitalphotozzixx://?mode=resetbasket&oid=F5", new String[]{"" + fine.getId()},
                null, null, 2, () -> { });
        AppTestSupport.waitUntil("the fine-art order", 10000, () -> FineItem.count() == 0);

        page.tap("digitalphotozzixx://?mode=cancelOrder&oid=F5");
        confirm(R.string.app_alert_order_cancel_content).findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, FineItem.selectAll(0, true).size());
        ArrayList<FineItem> cart = FineItem.selectAll(0, false);
        assertEquals(1, cart.size());
        assertEquals("12", cart.get(0).getOid());
        assertEquals("2", cart.get(0).getQuantity());
        assertEquals(2, ZXOrderItem.selectAll(0, true).size()); // the photo order stays
    }

    @Test
    public void otherOrderIdLeavesTheOrderedRows() {
        Dialog before = ShadowDialog.getLatestDialog();
        page.tap("digitalphotozzixx://?mode=cancelOrder&oid=O10");
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(2, ZXOrderItem.selectAll(0, true).size());
        assertEquals(0, ZXOrderItem.count());
        assertNull(ShadowToast.getLatestToast());
    }
}
