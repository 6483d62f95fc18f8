/*
 * Drives a calendar order end to end in Robolectric, with native graphics, against the test
 * backend. A finished calendar is written into CalendarDB as a ticked cart row.
 * CalBasketActivity's order button then leads through login and a mobile-data question to
 * CalSendOrderActivity, whose upload result goes back to the cart, and on to the price sheet and
 * the payment page's resetbasket link. The uploaded January front page is fetched back from the
 * backend and checked pixel by pixel against the template's month grid and photo slot. Other tests
 * make the layout JSON upload fail through reflection on the running upload task, and tap order
 * before the photo permission is answered.
 */
package com.fenrorex._5_calendar._0_basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.webkit.WebView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._5_calendar.CalendarTestData;
import com.fenrorex._5_calendar.activity.CalSendOrderActivity;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._5_calendar.dialog.CalOrderBottomDialog;
import com.fenrorex._5_calendar.manager.CalSendOrderAsyncTask;
import com.fenrorex._8_tradecard.TradeCardFlow;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.web.WebViewActivity;
import com.fenrorex.web.WebViewLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/** A finished calendar in the cart is uploaded, priced, paid for, and archived with its order id. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalBasketOrderTest {

    /** A calendar with a photo on each of its pages, in the cart and ticked. */
    static CalEditItem finishedCalendarInCart(String sessionId) {
        // The photo's colour 0xff996633 is what the front-page check later looks for in the photo
        // slot.
        File photo = AppTestSupport.addPhoto("Family", "f" + sessionId + ".jpg", 120, 80, 0xff996633);
        PictureDto p = new PictureDto();
        p.id = 1;
        p.orderKind = 1;
        p.width = 120;
        p.height = 80;
        p.setOriginalPath(photo.getPath());
        CalEditItem item = CalendarTestData.newItem(sessionId);
        // The one picture fills the first layout of every page, so each page has a photo to
        // upload.
        for (CalPageDto page : item.getPageArray()) {
            page.getmLayoutLists().get(0).setPicDtoInfo(p);
        }
        // Basket mode, session id, cart order and the ticked state together make this a row the
        // cart lists and orders.
        item.setBasket(CalEditItem.BASKET_MODE_BASKET);
        item.setBasketSessionId(sessionId);
        item.setCart_add_order(1);
        item.setIsBasketCheck(true, false);
        CalendarDB.getInstance().insertEditItem(item);
        ArrayList<PictureDto> pictures = new ArrayList<>();
        pictures.add(p);
        // The pictures are stored under the calendar's session id; the archive check at the end
        // counts them there.
        CalendarDB.getInstance().insertPicture(sessionId, pictures, true);
        return item;
    }

    /**
     * Copies the activity's current configuration and changes only its orientation, so
     * configurationChange sees that one difference alone.
     */
    private static Configuration orientation(CalSendOrderActivity activity, int orientation) {
        Configuration c = new Configuration(activity.getResources().getConfiguration());
        c.orientation = orientation;
        return c;
    }

    @Test
    public void orderUploadsPagesThenResetBasketArchivesTheCalendar() throws IOException {
        // the first native buffer use on the main thread (several background first uses abort the JVM)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        AppTestSupport.startBackend();
        CalendarTestData.emptyCalendarTables();
        // Without these permissions the cart waits for the permission answer and does not load its
        // rows, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        finishedCalendarInCart("700");

        // The tag extra names the screen the cart was opened from.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CalBasketActivity.class).putExtra("tag", "CalEditActivity1");
        CalBasketActivity basket = Robolectric.buildActivity(CalBasketActivity.class, open).setup().get();
        // The adapter is set once the rows have loaded. Tapping order before that point is the
        // case the last test covers.
        AppTestSupport.waitUntil("the cart rows", 20000, () -> basket.calBasketAdapter != null);
        basket.findViewById(R.id.btn_order).performClick();
        // not logged in: the login page, joined there
        WebViewActivity login = TradeCardFlow.open(basket, WebViewActivity.class);
        TradeCardFlow.tap(login, AppTestSupport.submitLoginForm(TradeCardFlow.pageOf(login), "calfan", "Cal Fan"));
        // Returns the login activity's result to the cart so it goes on with the order.
        TradeCardFlow.finishInto(basket, login);
        // not on Wi-Fi: the mobile-data question, answered yes
        AppTestSupport.waitUntil("the network question", 20000, () -> ShadowDialog.getLatestDialog() instanceof PopupBase);
        // The popup's right button is the yes answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        AppTestSupport.waitUntil("the upload screen", 20000, () -> shadowOf(basket).peekNextStartedActivityForResult() != null);
        // The upload screen is started for a result, which is handed back to the cart further
        // down.
        ShadowActivity.IntentForResult send = shadowOf(basket).getNextStartedActivityForResult();
        assertEquals(CalSendOrderActivity.class.getName(), send.intent.getComponent().getClassName());

        // the upload screen runs in landscape and closes when the finished task turns it upright
        ActivityController<CalSendOrderActivity> sending = Robolectric.buildActivity(CalSendOrderActivity.class, send.intent).setup();
        CalSendOrderActivity upload = sending.get();
        // the pages flip in 500 ms animations while they upload: the clock moves on as on a device
        CalendarTestData.waitWithClock("the upload", () -> upload.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Applies the portrait change the finished task requested, which is what closes the
        // screen.
        sending.configurationChange(orientation(upload, Configuration.ORIENTATION_PORTRAIT));
        assertTrue(upload.isFinishing());
        Intent result = shadowOf(upload).getResultIntent();
        // The counter id names the upload on the backend and is used to fetch its image list.
        assertNotNull(result.getStringExtra("counter_id"));
        // January's front page as the stub received it: the server's month grid where the template puts it, the photo in its slot
        Bitmap front;
        // Reads the backend's image list page for the counter id, then opens and decodes its link
        // to the first calendar image.
        try (InputStream in = new URL(TradeCardFlow.linkOn("https://www.calendar-shop.example/calendar/__images_list_new_v2.php?counterId="
                + result.getStringExtra("counter_id"), "cal_image_1_photo1a.jpg")).openStream()) {
            front = BitmapFactory.decodeStream(in);
        }
        JsonObject template = CalendarTestData.template().getAsJsonObject("template");
        JsonObject grid = template.getAsJsonObject("container_elem");
        // The grid is placed by its centre, so its top-left corner is the centre minus half the
        // size. For example, a centerX of 500 with a width of 400 gives left 300.
        int left = grid.get("centerX").getAsInt() - grid.get("width").getAsInt() / 2, top = grid.get("centerY").getAsInt() - grid.get("height").getAsInt() / 2;
        // Every second pixel in each direction is sampled. Red below 0x80 counts as printed date
        // ink, and red above 0xf0 counts as white paper.
        int dates = 0, white = 0;
        for (int x = left; x < left + grid.get("width").getAsInt(); x += 2) {
            for (int y = top; y < top + grid.get("height").getAsInt(); y += 2) {
                int red = Color.red(front.getPixel(x, y));
                if (red < 0x80) dates++;
                if (red > 0xf0) white++;
            }
        }
        // The grid must show both a fair amount of dark ink and a large white area, so a blank
        // grid or an all-dark one fails.
        assertTrue(dates + " dark, " + white + " white", dates > 500 && white > 100000);
        JsonObject slot = template.getAsJsonObject("front_images").getAsJsonArray("1").get(0).getAsJsonObject();
        // Takes the pixel at the centre of the first slot listed for front image 1.
        int photo = front.getPixel(slot.get("left").getAsInt() + slot.get("width").getAsInt() / 2, slot.get("top").getAsInt() + slot.get("height").getAsInt() / 2);
        // Each channel must be within 20 of the photo's 0x99, 0x66 and 0x33.
        assertTrue(Integer.toHexString(photo), Math.abs(Color.red(photo) - 0x99) < 20 && Math.abs(Color.green(photo) - 0x66) < 20 && Math.abs(Color.blue(photo) - 0x33) < 20);
        // Delivers the upload result as the cart's activity result, after which the test waits for
        // the price sheet.
        shadowOf(basket).receiveResult(send.intent, shadowOf(upload).getResultCode(), result);

        // the price sheet: its page continues with WVPPhotoBasketNext, and the success page opens
        CalendarTestData.waitWithClock("the price sheet", () -> ShadowDialog.getLatestDialog() instanceof CalOrderBottomDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's content view holds a WebViewLayout as its first child. That layout's WebView
        // client is given the app-scheme link the page would load.
        WebView priceWeb = ((WebViewLayout) ((android.view.ViewGroup) sheet.findViewById(R.id.view_content)).getChildAt(0)).mWebView;
        shadowOf(priceWeb).getWebViewClient().shouldOverrideUrlLoading(priceWeb, "digitalphotozzixx://?mode=WVPPhotoBasketNext");
        Intent success = shadowOf(basket).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), success.getComponent().getClassName());
        // The success page receives the ordered session ids, here the single "700".
        assertEquals("700", success.getStringExtra("calSessionArr"));

        // payment done: the page resets the basket with the order id
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, success).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The payment page loads this resetbasket link, carrying the order id, once payment is
        // done.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "digitalphotozzixx://?mode=resetbasket&oid=CAL-OID-1");
        // The archive is polled for, and the calendar is then found by that order id.
        AppTestSupport.waitUntil("the ordered calendar", 20000, () -> CalendarDB.getInstance().selectEditItemOfOid("CAL-OID-1") != null);
        CalEditItem ordered = CalendarDB.getInstance().selectEditItemOfOid("CAL-OID-1");
        assertEquals("700", ordered.getSessionId());
        // The calendar has moved from basket mode to keep mode, with an order time, all 30 pages
        // and its one picture.
        assertEquals(0, CalendarDB.getInstance().getBasketItemCount(CalEditItem.BASKET_MODE_BASKET));
        assertEquals(1, CalendarDB.getInstance().getBasketItemCount(CalEditItem.BASKET_MODE_KEEP));
        CalEditItem archived = CalendarDB.getInstance().selectEditItemLists(CalEditItem.BASKET_MODE_KEEP).get(0);
        assertFalse(archived.getOrderTime().isEmpty());
        assertEquals(30, archived.getPageArray().size());
        assertEquals(1, CalendarDB.getInstance().selectPictureLists(archived.getSessionId()).size());
    }

    /** The layout JSON upload failing after the pages went up ends with the failure popup, not a sent order. */
    @Test
    public void failedLayoutUploadEndsWithTheFailurePopup() throws ReflectiveOperationException {
        // The same main-thread native buffer warm-up as in the first test.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        AppTestSupport.startBackend();
        CalendarTestData.emptyCalendarTables();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        finishedCalendarInCart("701");
        // Opens the upload screen directly with the session id and the mobile-data answer already
        // given, skipping the cart, login and popup.
        Intent send = new Intent(RuntimeEnvironment.getApplication(), CalSendOrderActivity.class)
                .putExtra("sessionArr", "701").putExtra("popup_is_allow_lte", true);
        CalSendOrderActivity upload = Robolectric.buildActivity(CalSendOrderActivity.class, send).setup().get();
        // Reflection reaches the activity's private task and the task's JSON upload URL.
        Field taskField = CalSendOrderActivity.class.getDeclaredField("orderTask");
        taskField.setAccessible(true);
        Field jsonUrl = CalSendOrderAsyncTask.class.getDeclaredField("upload_json_url");
        jsonUrl.setAccessible(true);
        // The URL holds a value only once the task has fetched its upload URLs, so the wait must
        // come before the URL is overwritten.
        CalendarTestData.waitWithClock("the upload URLs", () -> {
            try {
                Object task = taskField.get(upload);
                return task != null && jsonUrl.get(task) != null && !((String) jsonUrl.get(task)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Redirects the JSON upload to another path on the test host; the test then expects that
        // upload to fail.
        jsonUrl.set(taskField.get(upload), "https://api.calendar-print.example/calendar/nowhere.php");
        // Waits for either ending, so an unexpected success still stops the wait and fails the
        // asserts below.
        CalendarTestData.waitWithClock("the upload end", () -> ShadowDialog.getLatestDialog() instanceof PopupBase
                || upload.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopupBase);
        // No portrait request means the task never reached the state that closes the screen.
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, upload.getRequestedOrientation());
    }

    @Test
    public void orderTappedWhileThePhotoPermissionIsAskedDoesNothing() {
        // no photo permission yet: the cart waits for the answer before it loads
        CalBasketActivity basket = Robolectric.buildActivity(CalBasketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalBasketActivity.class)).setup().get();
        // The permission question is still open, so the tap must neither close the screen nor load
        // any rows.
        basket.findViewById(R.id.btn_order).performClick();
        assertFalse(basket.isFinishing());
        // basketItems is still null, so nothing was loaded.
        assertEquals(null, basket.basketItems);
    }
}
