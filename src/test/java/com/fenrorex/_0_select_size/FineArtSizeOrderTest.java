/*
 * Covers fine-art orders that end in the fine-art cart, and supplies static helpers for other
 * tests. startApp brings up the backend and waits until the update check and the price map are
 * stored. page builds a WebViewActivity for a URL, and tap feeds an app link to a page's
 * WebViewClient. waitForSizes waits for the size list's adapter. orderStandardSize goes from the
 * size page to the first size card, one gallery photo and the editor's next button, and returns
 * the cart it reaches. Both tests compare the cart count with the count read before, since an
 * earlier test in the same JVM may have left rows.
 */
package com.fenrorex._0_select_size;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._8_tradecard.TradeCardFlow;
import com.fenrorex.activity.ActMain;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ZXResponsePhotoPriceMap;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A fine-art print in a standard size, from the product page to the fine-art cart. */
@RunWith(RobolectricTestRunner.class)
public class FineArtSizeOrderTest {
    /**
     * Each test starts from fresh preferences and an unlocked button, with the backend up and the
     * start-up data loaded.
     */
    @Before
    public void setUp() {
        AppTestSupport.freshPreferences();
        AndroidUtils.isBtnBlocked = false; // a test before left it locked: its unlock went with its main looper
        startApp();
    }

    /** The backend, and the update check and price map that ActMain loads at start. */
    public static void startApp() {
        AppTestSupport.startBackend();
        // The null callback means the result is never taken from a callback. Instead, the
        // no-argument getUpdateCheck is polled until it is non-null.
        RequestUpdateChecker.getUpdateCheck(RuntimeEnvironment.getApplication(), true, null);
        AppTestSupport.waitUntil("update check", 20000, () -> RequestUpdateChecker.getUpdateCheck() != null);
        // Both callbacks are empty because only the stored result matters, and getPriceMapResult
        // checks it below. If the request fails, the result stays null and the wait runs to its
        // limit.
        RequestPhotoPriceMap.getUrlPhotoPriceMap(RuntimeEnvironment.getApplication(), new RequestPhotoPriceMap.GetUrlPhotoPriceMapCallback() {
            @Override
            public void success(ZXResponsePhotoPriceMap.Result result) {
            }

            @Override
            public void fail() {
            }
        });
        AppTestSupport.waitUntil("price map", 20000, () -> RequestPhotoPriceMap.getPriceMapResult() != null);
    }

    /**
     * Builds a WebViewActivity and runs it through the whole of setup, with the page address in
     * the "url" extra and no other extras.
     */
    public static WebViewActivity page(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Returns once the size list has an adapter. Its rows cannot be tapped before then.
     */
    public static void waitForSizes(ActSizeSelect sizes) {
        RecyclerView list = sizes.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil("size list", 20000, () -> list.getAdapter() != null);
    }

    /**
     * Acts as a tap on a link in the page: the app URL goes straight to shouldOverrideUrlLoading
     * on the page's WebViewClient. Any screen this starts then appears among the page's started
     * intents.
     */
    public static void tap(WebViewActivity page, String appUrl) {
        WebView web = page.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, appUrl);
    }

    @Test
    public void standardSizeGoesFromPageThroughEditorIntoFineCart() {
        int rows = FineItem.count(); // the cart this JVM's test before may have left
        orderStandardSize();
        assertEquals(rows + 1, FineItem.count());
        // The new row is read at index 0, where the newest row sits, and its oid is checked for
        // the chosen size.
        FineItem item = FineItem.selectAll(FineItem.SELECT_ALL, false).get(0);
        assertEquals("7010", item.oid);
    }

    /** The order from a size link of the fine-art product page (mode=fineart), after the launcher's start. */
    @Test
    public void sizeLinkOfProductPageGoesThroughEditorIntoFineCart() throws Exception {
        AppTestSupport.addPhoto("Trip", "tall.jpg", 1200, 1600, Color.BLUE); // 12X16's least pixels
        ActMain main = AppTestSupport.launchApp().main.get(); // its start loads the fine-art options
        int rows = FineItem.count(); // the cart this JVM's test before may have left
        // Hands the launcher's WebViewClient a webview link to the fine-art product page.
        // nextStarted then picks up the WebViewActivity that this starts.
        TradeCardFlow.tap(main, "digitalphotozzixx://?mode=webview&type=fcFineArt&url=https://www.photoapp.example/web/product.php?type=fcFineArt");
        WebViewActivity product = Robolectric.buildActivity(WebViewActivity.class,
                AppTestSupport.nextStarted(main, WebViewActivity.class)).setup().get();
        // The 12X16 link is looked up on the page the product screen serves, so the test follows
        // whatever link that page carries.
        tap(product, TradeCardFlow.linkOn(TradeCardFlow.pageOf(product), "Large print: 12X16"));
        PhotoPickFlow.pickFromPhone(product, "Trip", 1);
        ActEditCollage editor = PhotoPickFlow.open(product, ActEditCollage.class);
        // btn_next is tapped only after undoRedoManager is set, which ties the tap to the editor
        // having loaded.
        AppTestSupport.waitUntil("editor", 20000, () -> editor.undoRedoManager != null);
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_next));
        PhotoPickFlow.open(editor, ActCartFine.class);

        assertEquals(rows + 1, FineItem.count());
        assertEquals("7050", FineItem.selectAll(FineItem.SELECT_ALL, false).get(0).oid); // newest first
    }

    /** The order as a user does it: the size page, 8x10, one gallery photo, the editor's "done". */
    public static ActCartFine orderStandardSize() {
        // 1000 by 1250 pixels is the 4:5 shape of 8x10, since 1000 / 1250 = 8 / 10.
        AppTestSupport.addPhoto("Trip", "tall.jpg", 1000, 1250, Color.BLUE);
        WebViewActivity page = page("https://www.photoapp.example/web/fineart.php");
        tap(page, "digitalphotozzixx://?mode=fineartSize");

        ActSizeSelect sizes = PhotoPickFlow.open(page, ActSizeSelect.class);
        waitForSizes(sizes);
        RecyclerView list = sizes.findViewById(R.id.recycler_view);
        list.scrollToPosition(0); // the list opens on the checked card, "other sizes"
        // After the scroll, row 0 is the first size card, and tapping its view_parent checks it.
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(list, 0).itemView.findViewById(R.id.view_parent));
        PhotoPickFlow.tap(sizes.btnDoOrder);

        // One photo is taken from the Trip folder. The editor is then looked for among the size
        // screen's started intents.
        PhotoPickFlow.pickFromPhone(sizes, "Trip", 1);
        ActEditCollage editor = PhotoPickFlow.open(sizes, ActEditCollage.class);
        AppTestSupport.waitUntil("editor", 20000, () -> editor.undoRedoManager != null);
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_next));
        return PhotoPickFlow.open(editor, ActCartFine.class);
    }
}
