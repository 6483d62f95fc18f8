package com.fenrorex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._5_calendar.db.DBColumnCalendarEditItem;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex.db.ZXProvider;
import com.fenrorex.dialog.ZXDialogSimpleStyleCart;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J02: the home cart button opens the only non-empty cart, or the chooser when several hold items. */
@RunWith(RobolectricTestRunner.class)
public class ActMainCartTest {

    @Test
    public void cartButtonOpensTheOnlyCartElseTheChooser() {
        AppTestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        ActMain main = Robolectric.buildActivity(ActMain.class, ActMain.getIntent(app)).setup().get();
        ShadowActivity shadowMain = shadowOf(main);
        AppTestSupport.waitUntil("the update check", 20000, () -> RequestUpdateChecker.getUpdateCheck() != null);
        SQLiteDatabase db = ZXProvider.getInstance().getDatabase(app);
        for (String cart : new String[]{ZXOrderItem.TABLE_NAME, FineItem.TABLE_NAME, DBColumnCalendarEditItem.TABLE_NAME_EDIT_ITEM, "trade_item"}) {
            db.delete(cart, null, null);
        }

        ContentValues photo = new ContentValues();
        photo.put("image_name", "a.jpg");
        photo.put("order_size", "4x6");
        photo.put("order_number", "1");
        photo.put("order_kind", ZXOrderItem.ORDER_KIND_NORMAL);
        app.getContentResolver().insert(ZXOrderItem.CONTENT_URI, photo);

        while (shadowMain.getNextStartedActivity() != null) {
            // screens the start opened (the notification permission request)
        }
        main.findViewById(R.id.btnCart).performClick();
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil("the photo cart", 20000, () -> (started[0] = shadowMain.getNextStartedActivity()) != null);
        assertEquals(ActCart.class.getName(), started[0].getComponent().getClassName());

        addFineItem(app);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.btnCart).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof ZXDialogSimpleStyleCart);
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.btnPhoto).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.btnCalendar).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chooser.findViewById(R.id.btnFine).performClick();
        assertEquals(ActCartFine.class.getName(), shadowMain.getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tap's button lock ends
    }

    /** A page's large-print basket link opens that cart, or says the cart is empty. */
    @Test
    public void fineBasketLinkOpensTheCartOrSaysItIsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().delete(FineItem.CONTENT_URI, null, null);
        Intent open = new Intent(app, WebViewActivity.class).putExtra("url", "https://www.photoapp.example/web/main.php");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        String link = "digitalphotozzixx://?mode=basketFineArt";

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.zx_err_empty_cart)));
        assertNull(shadowOf(page).getNextStartedActivity());

        addFineItem(app);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(ActCartFine.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static void addFineItem(Application app) {
        ContentValues fine = new ContentValues();
        fine.put("quantity", "1");
        fine.put("oid", "1");
        fine.put("order_complete_time", "");
        app.getContentResolver().insert(FineItem.CONTENT_URI, fine);
    }
}
