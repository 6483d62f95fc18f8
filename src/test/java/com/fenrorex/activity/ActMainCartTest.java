/*
 * Drives the home cart button through three cart states in one run. With nothing ordered, a tap
 * shows no new dialog and starts no screen, and the page's basket link only toasts the empty-cart
 * message. After two phone-photo rows, the tap starts the cart screen directly. After a fine-art
 * order as well, it shows the cart chooser with only the photo and fine-art buttons visible. The
 * chooser's photo button is then followed into a built cart screen, and its price total is checked
 * against both rows.
 */
package com.fenrorex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._1_cart.CartRows;
import com.fenrorex.dialog.ZXDialogSimpleStyleCart;
import com.fenrorex.utils.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home cart button does nothing while the carts are empty, opens the only non-empty cart, else lists the non-empty carts. */
@RunWith(RobolectricTestRunner.class)
public class ActMainCartTest {

    @Test
    public void cartButtonListsTheNonEmptyCartsAndOpensThePhotoCart() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants, on the shadow application, every permission that the image-loading check lists,
        // so checks against them pass throughout the run.
        shadowOf(app).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        ActMain main = AppTestSupport.launchApp().main.get();
        while (shadowOf(main).getNextStartedActivity() != null) ; // the start's own screens
        // Keeping the latest dialog lets the next assertion prove that the tap showed no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        PhotoPickFlow.tap(main.findViewById(R.id.btnCart));
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        WebView home = main.findViewById(R.id.web_view);
        // The basket link goes straight to the home page's WebViewClient, the same path a link
        // tapped inside the page would take.
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, "digitalphotozzixx://?mode=basket");
        assertTrue(ShadowToast.showedToast(app.getString(R.string.zx_err_empty_cart)));

        CartRows.phonePhoto(main, "a.jpg", 1200, 1800, "5X7");
        CartRows.phonePhoto(main, "b.jpg", 1800, 1200, "6X8");
        PhotoPickFlow.tap(main.findViewById(R.id.btnCart));
        CartRows.started(main, ActCart.class); // the only non-empty cart opens at once
        FineArtSizeOrderTest.orderStandardSize(); // a fine-art print in its cart
        PhotoPickFlow.tap(main.findViewById(R.id.btnCart));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof ZXDialogSimpleStyleCart);
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.btnPhoto).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.btnFine).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.btnCalendar).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.btnTradeCard).getVisibility());

        PhotoPickFlow.tap(chooser.findViewById(R.id.btnPhoto));
        // The intent the chooser started is built into a real cart screen. Its rows load
        // asynchronously, so the test polls for the adapter and two rows before reading the total.
        ActCart cart = Robolectric.buildActivity(ActCart.class, CartRows.started(main, ActCart.class)).setup().get();
        AppTestSupport.waitUntil("the cart rows", 20000, () -> cart.mAdapter != null && cart.mAdapter.getItemCount() == 2);
        assertEquals("1,750원", ((TextView) cart.findViewById(R.id.tv_price)).getText().toString()); // 550 (5X7 on sale) + 1,200 (6X8)
    }
}
