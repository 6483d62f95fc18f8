/*
 * Runs one fine-art order end to end. A standard-size item is put in the cart, checked and
 * ordered, and the login page is filled in. The test then waits for the order-info dialog that the
 * app shows after upload. From there it follows the order-info page's link to the success page and
 * checks the ids and counter id passed to it. Finally it follows that page's links to the end and
 * checks that the cart closes, the basket is empty and the item now carries the order's oid.
 */
package com.fenrorex._7_fineart._2_basket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._8_tradecard.TradeCardFlow;
import com.fenrorex.dialog.DialogFineOrderInfo;
import com.fenrorex.model.FineItem;
import com.fenrorex.web.WebViewActivity;
import com.fenrorex.web.WebViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The fine-art cart's order: login, images uploaded, order info, success page, basket reset, cart closed. */
@RunWith(RobolectricTestRunner.class)
public class ActCartFineCheckoutTest {

    @Test
    public void orderUploadsImagesShowsOrderInfoAndResetMarksItemOrdered() throws Exception {
        FineArtSizeOrderTest.startApp();
        AppTestSupport.androidUrlContent();
        ActCartFine cart = FineArtSizeOrderTest.orderStandardSize();
        // The item's database id, used to read it back after each step.
        long id = FineItem.selectAll(FineItem.SELECT_ALL, false).get(0).getId();
        RecyclerView rows = cart.findViewById(R.id.rv_list);
        // The row must be checked before ordering, and the next line proves the check reached the
        // database.
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(rows, 0).itemView.findViewById(R.id.ca_select));
        assertTrue(FineItem.select(id).isBasketCheck);
        PhotoPickFlow.tap(cart.findViewById(R.id.btn_order));
        WebViewActivity login = TradeCardFlow.open(cart, WebViewActivity.class);
        // The login form's result link is handed to the login screen, which then finishes back
        // into the cart.
        TradeCardFlow.tap(login, AppTestSupport.submitLoginForm(TradeCardFlow.pageOf(login), "finebuyer", "Seo"));
        TradeCardFlow.finishInto(cart, login);

        Dialog[] info = new Dialog[1];
        // 60 s because the images are uploaded before the dialog shows.
        AppTestSupport.waitUntil("order info", 60000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DialogFineOrderInfo && d.isShowing()) info[0] = d;
            return info[0] != null;
        });
        FineItem uploaded = FineItem.select(id);
        // The upload gave the item a counter id, which the success page's url must carry.
        assertFalse(uploaded.getCounter_id().isEmpty());
        // The order-info page is the first child of the dialog's layout_content, and its link is
        // sent straight to its WebViewClient.
        WebView orderInfo = ((WebViewLayout) ((android.view.ViewGroup) info[0].findViewById(R.id.layout_content)).getChildAt(0)).mWebView;
        shadowOf(orderInfo).getWebViewClient().shouldOverrideUrlLoading(orderInfo, "digitalphotozzixx://?mode=fineArtBasketNext");
        WebViewActivity success = PhotoPickFlow.open(cart, WebViewActivity.class);
        assertEquals(2, success.getIntent().getIntExtra("mode", 0));
        assertEquals(String.valueOf(id), success.getIntent().getStringExtra("midArr"));
        assertTrue(success.getIntent().getStringExtra("url").contains("counter_id=" + uploaded.getCounter_id()));

        // Follows "Place the order" and then "Done" on the success page to reach the final link.
        String done = TradeCardFlow.linkOn(TradeCardFlow.linkOn(success.getIntent().getStringExtra("url"), "Place the order"), "Done");
        FineArtSizeOrderTest.tap(success, done);
        // The progress dialog shown by the reset; the cart is closed only after it hides.
        Dialog progress = ShadowDialog.getLatestDialog();
        AppTestSupport.waitUntil("the reset's end and the cart closed", 20000, () -> !progress.isShowing() && cart.isFinishing());
        assertEquals(0, FineItem.count());
        // "oid=" is 4 characters, so the rest of the link is the oid the item must now hold. The
        // item can still be selected by id although the basket count is 0.
        assertEquals(done.substring(done.indexOf("oid=") + 4), FineItem.select(id).getOrderOid());
    }
}
