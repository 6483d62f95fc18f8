/*
 * Walks a guest checkout of the photo cart and covers edge cases of the upload screen and the
 * order page. The main test passes results between screens by hand. It takes each intent the app
 * starts from the shadow activity, builds that activity, and drives its WebView by calling
 * shouldOverrideUrlLoading with app-scheme links. It then hands results back with receiveResult.
 * It fetches the order-complete page itself to find the resetbasket link and its oid, and checks
 * that both rows end up ordered with that oid while the cart finishes.
 */
package com.fenrorex._1_cart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_upload.ActUploadImage;
import com.fenrorex.activity.ActMain;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.webUtil.WebPage;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Check out the photo cart as a guest: login, confirm sheet, upload, basket, order page, resetbasket, cart closed. */
@RunWith(RobolectricTestRunner.class)
public class ActCartCheckoutTest {

    @Test
    public void guestLogsInUploadsAndOrderMarksRowsOrdered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        ActMain main = AppTestSupport.launchApp().main.get();
        CartRows.phonePhoto(main, "a.jpg", 1200, 1800, "4X6");
        CartRows.phonePhoto(main, "b.jpg", 1800, 1200, "4X6");
        ActCart cart = CartRows.open(main);

        // Idling lets the cart finish its first layout and loads before the order button is
        // tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        cart.findViewById(R.id.btn_do_order).performClick();
        // A guest must log in first, so the order button starts WebViewActivity for a result
        // instead of the order sheet.
        ShadowActivity.IntentForResult login = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), login.intent.getComponent().getClassName());
        WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class, login.intent).setup().get();
        WebView loginWeb = loginPage.findViewById(R.id.web_view);
        String form = shadowOf(loginWeb).getLastLoadedUrl();
        // The last loaded URL is the login form; submitLoginForm turns it into a submission with
        // the credentials, which the page's client handles as a navigation.
        shadowOf(loginWeb).getWebViewClient().shouldOverrideUrlLoading(loginWeb, AppTestSupport.submitLoginForm(form, "buyer", "Kim"));
        AppTestSupport.waitUntil("login", 20000, loginPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loginPage).getResultCode());
        // Robolectric does not route activity results by itself, so the login page's result intent
        // is handed to the cart here.
        shadowOf(cart).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(loginPage).getResultIntent());

        // The order sheet is the dialog that contains a web_view, and the null check comes first.
        AppTestSupport.waitUntil("order sheet", 20000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.web_view) != null);
        WebView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        // This app-scheme link is how the sheet moves on to the upload step.
        shadowOf(sheet).getWebViewClient().shouldOverrideUrlLoading(sheet, "digitalphotozzixx://?mode=WVPPhotoBasketNext");
        Dialog data = ShadowDialog.getLatestDialog();
        // The mobile-data popup may or may not appear, so the tap on it is guarded.
        if (data.findViewById(R.id.btnRight) != null) data.findViewById(R.id.btnRight).performClick(); // mobile data: OK

        // started drains the cart's started-activity queue and keeps the ActUploadImage intent.
        Intent uploadIntent = CartRows.started(cart, ActUploadImage.class);
        ActUploadImage upload = Robolectric.buildActivity(ActUploadImage.class, uploadIntent).setup().get();
        Intent success = CartRows.started(upload, WebViewActivity.class);
        String counterId = success.getStringExtra("counter_id");
        // A successful upload starts WebViewActivity with a counter_id, which the order-complete
        // page needs.
        assertNotNull(counterId);

        WebViewActivity orderPage = Robolectric.buildActivity(WebViewActivity.class, success).setup().get();
        String done;
        // The page is fetched directly to read the link that the order page would show.
        try (InputStream in = new URL("https://www.photoapp.example/web/order_complete.php?counter_id=" + counterId).openStream()) {
            done = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Group 1 is the whole link with its HTML-escaped &amp;, and group 2 is the oid up to the
        // closing quote. For example, ...resetbasket&amp;oid=ABC" gives ABC.
        Matcher m = Pattern.compile("(digitalphotozzixx://\\?mode=resetbasket&amp;oid=([^\"]+))\"").matcher(done);
        assertTrue(done, m.find());
        WebView web = orderPage.findViewById(R.id.web_view);
        // Turning &amp; back into & gives the link as a browser would follow it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1).replace("&amp;", "&"));
        // count() reaching 0 means no unordered rows remain; selectAll with true then returns the
        // ordered rows.
        AppTestSupport.waitUntil("rows marked ordered, cart closed", 20000, () -> ZXOrderItem.count() == 0 && cart.isFinishing());
        ArrayList<ZXOrderItem> ordered = ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL, true);
        assertEquals(2, ordered.size());
        for (ZXOrderItem row : ordered) assertEquals(m.group(2), row.getOrderOid());
    }

    @Test
    public void uploadWithoutUploadHostClosesTheScreen() {
        AppTestSupport.freshPreferences();
        // With an empty upload host, the upload screen finishes while it is being set up.
        ZXPreferences.getInstance().setUploadHost("");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CartRows.phonePhoto(from, "a.jpg", 1200, 1800, "4X6");
        ActUploadImage upload = Robolectric.buildActivity(ActUploadImage.class, ActUploadImage.getIntent(from, 1, true)).setup().get();
        assertTrue(upload.isFinishing());
    }

    /** Back while the photo permission is still asked, before any upload run has started, leaves the screen. */
    @Test
    public void backBeforeAnyUploadRunLeavesTheScreen() {
        AppTestSupport.freshPreferences();
        // A non-empty upload host keeps the screen open at start, so only the back press can end
        // it.
        ZXPreferences.getInstance().setUploadHost("upload.photoapp.example");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CartRows.phonePhoto(from, "a.jpg", 1200, 1800, "4X6");
        ActUploadImage upload = Robolectric.buildActivity(ActUploadImage.class, ActUploadImage.getIntent(from, 1, true)).setup().get();
        upload.onBackPressed();
        assertTrue(upload.isFinishing());
    }

    @Test
    public void payLinkWithoutStartKeepsTheOrderPageOpen() {
        WebPage page = new WebPage("https://www.photoapp.example/web/order_complete.php");
        // A pay link without start data must leave the order page open.
        page.tap("digitalphotozzixx://?mode=pay");
        assertFalse(page.activity.isFinishing());
    }
}
