/*
 * Drives the app's trading-card screens under Robolectric the way a user would: home page, design,
 * photo picker, cart, login, upload and payment. Robolectric never starts a screen by itself here.
 * open finds the intent a caller started and builds that activity. finishInto later hands the
 * child's result back to the caller, so the two are called in pairs, innermost child first.
 * STARTED is the state they share. settle moves the main looper clock forward between taps that
 * would come too close together.
 */
package com.fenrorex._8_tradecard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._0_photo_select.adapter.PictureSelectImageAdapter;
import com.fenrorex._8_tradecard._0_cart.ActTradeCart;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard._0_edit_pic.ActTradeEditPic;
import com.fenrorex._8_tradecard._0_upload.ActTradeUpload;
import com.fenrorex.activity.ActMain;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.web.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Drives the trading-card screens as a user does. */
public final class TradeCardFlow {
    /**
     * Maps each activity built by open to the exact intent its caller started it with. finishInto
     * removes the entry and passes that intent to receiveResult, which Robolectric uses to find
     * the request code. A child that open did not build has no entry, so its lookup yields null.
     */
    private static final Map<Activity, Intent> STARTED = new HashMap<>();

    private TradeCardFlow() {
    }

    /** The app as the launcher starts it, on its home page. */
    public static ActMain home() {
        return AppTestSupport.launchApp().main.get();
    }

    /** Hands a link of the home page to its WebViewClient, as the page does. */
    public static void tap(ActMain main, String appUrl) {
        // The link goes straight to the WebViewClient's shouldOverrideUrlLoading, the hook a
        // WebView calls when its page navigates. The app's own URL handling runs without any page
        // being rendered.
        WebView webView = main.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, appUrl);
        AppTestSupport.waitUntil("idle", 1000, () -> true);
    }

    /** The page that a WebViewActivity loads, once loaded. */
    public static String pageOf(WebViewActivity web) {
        WebView webView = web.findViewById(R.id.web_view);
        // The shadow only records the URL it was told to load. So "loaded" means the load was
        // requested within 20 seconds, not that a page was rendered.
        AppTestSupport.waitUntil("the page", 20000, () -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Hands a link of the page to the screen's WebViewClient, as the page does. */
    public static void tap(WebViewActivity web, String appUrl) {
        WebView webView = web.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, appUrl);
        AppTestSupport.waitUntil("idle", 1000, () -> true);
    }

    /** Where the link labelled text on the stub backend's page at pageUrl leads. */
    public static String linkOn(String pageUrl, String text) throws IOException {
        String html;
        // The page is fetched over the network from the stub backend, not from the WebView.
        try (InputStream in = new URL(pageUrl).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches only anchors written exactly as <a href="...">label</a>, with no other
        // attributes. Pattern.quote makes the label literal, so dots or brackets in it match as
        // themselves.
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        // The whole page goes into the message so a missing or renamed label shows what was there.
        if (!m.find()) throw new AssertionError("no link " + text + " on " + html);
        // HTML escapes ampersands inside href, so they are turned back before the URL is used.
        String href = m.group(1).replace("&amp;", "&");
        // Relative hrefs are resolved against the page. For example, href pay.php?a=1&amp;b=2 on a
        // page at /web/order.php gives /web/pay.php?a=1&b=2 on the same host. Absolute hrefs are
        // returned unchanged.
        return href.contains("://") ? href : new URL(new URL(pageUrl), href).toString();
    }

    /** Clicks the button labelled text on the popup that shows last. */
    public static void clickPopup(int textRes) {
        // The label comes from the app's resources, so the match follows the text the popup shows.
        String text = RuntimeEnvironment.getApplication().getString(textRes);
        // Polls for up to 20 seconds. A dialog passes only once it is the latest, is showing, and
        // has a visible button with that label. A dismissed dialog never counts.
        AppTestSupport.waitUntil("a popup with " + text, 20000, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && button(d, text) != null;
        });
        // The latest dialog is looked up again here. It is the one that passed the wait unless
        // another popup appeared in between.
        button(ShadowDialog.getLatestDialog(), text).performClick();
        AppTestSupport.waitUntil("idle", 1000, () -> true);
    }

    /**
     * Searches only btnLeft and btnRight, and a hidden button never matches. Returns null when
     * neither carries the label, which the wait in clickPopup treats as not ready yet.
     */
    private static View button(Dialog d, String text) {
        for (int id : new int[]{R.id.btnLeft, R.id.btnRight}) {
            TextView b = d.findViewById(id);
            if (b != null && b.getVisibility() == View.VISIBLE && text.contentEquals(b.getText())) return b;
        }
        return null;
    }

    /** In the picker started by caller: phone gallery, the folder, its first photo, "select". */
    public static void pickPhoto(Activity caller, String folder) {
        // Granted up front, so the picker finds the image permissions it checks already given and
        // goes straight on to list photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        ActImageTypeList types = open(caller, ActImageTypeList.class);
        // The first row of the type list is the source tapped here.
        row(types.findViewById(R.id.rv_image_type), 0).performClick();
        ActImageFolderList folders = open(types, ActImageFolderList.class);
        PhotoPickFlow.clickFolder(folders, folder);
        ActImageLocalFileList photos = open(folders, ActImageLocalFileList.class);
        RecyclerView grid = photos.findViewById(R.id.grid_view);
        // The grid may begin with rows of another view type. The index moves past them to the
        // first row of type VIEW_TYPE_PHOTO; for example, with one other row at position 0, first
        // ends at 1.
        int first = 0;
        while (row(grid, first) != null && grid.getAdapter().getItemViewType(first) != PictureSelectImageAdapter.VIEW_TYPE_PHOTO) first++;
        row(grid, first).findViewById(R.id.iv_image).performClick();
        // Goes on only once the screen's selected-list view holds exactly one photo.
        AppTestSupport.waitUntil("the photo selected", 20000, () -> photos.mSelectedListView.getTradeImages().size() == 1);
        // The select button comes right after the photo tap, so the clock is first moved past the
        // double-tap lock.
        settle();
        photos.findViewById(R.id.btn_pic_select_bottom).performClick();
        // Results travel back in the reverse of the opening order: photo list to folder list,
        // folder list to type list, type list to the caller.
        finishInto(folders, photos);
        finishInto(types, folders);
        finishInto(caller, types);
    }

    /**
     * Waits until the app starts a screen of that type (the started list is the app's, newest
     * first) and opens it as Android would.
     */
    public static <T extends Activity> T open(Activity caller, Class<T> type) {
        // A one-element array, because the lambda may only write into an effectively final
        // variable, not reassign it.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppTestSupport.waitUntil(type.getSimpleName() + " started", 30000, () -> {
            // Each call removes the intent it returns. So starts of other screens are dropped
            // while searching, and the match is not seen again. The scan repeats on every poll,
            // for up to 30 seconds.
            for (ShadowActivity.IntentForResult i = shadowOf(caller).getNextStartedActivityForResult(); i != null;
                    i = shadowOf(caller).getNextStartedActivityForResult()) {
                if (i.intent.getComponent() != null && type.getName().equals(i.intent.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // setup runs create, start and resume, so the screen is ready for clicks.
        T child = Robolectric.buildActivity(type, found[0].intent).setup().get();
        STARTED.put(child, found[0].intent);
        return child;
    }

    /** Hands child's result to caller, which had started it for result. */
    public static void finishInto(Activity caller, Activity child) {
        // The child must finish itself. After up to 20 seconds of waiting, its result code and
        // data are read from its shadow.
        AppTestSupport.waitUntil(child + " finishing", 20000, child::isFinishing);
        // remove gives receiveResult the original intent. It also drops the map's hold on the
        // finished activity.
        shadowOf(caller).receiveResult(STARTED.remove(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppTestSupport.waitUntil("idle", 1000, () -> true);
    }

    /** Clicks the row at position of a list once it is laid out. */
    public static View row(RecyclerView rv, int position) {
        // Returns the item view of the holder that PhotoPickFlow.holderAt finds. Callers click it
        // or a child view inside it.
        return PhotoPickFlow.holderAt(rv, position).itemView;
    }

    /** The cart that the editor's "saved" popup leads to, its first card checked. */
    public static ActTradeCart cartWithCardChecked(ActTrade trade) {
        // The editor's save leaves a popup whose OK button starts the cart.
        clickPopup(R.string.saved_trade_ok);
        ActTradeCart cart = open(trade, ActTradeCart.class);
        // The row is tapped right after the cart opens, so the clock is first moved past the
        // double-tap lock. layoutParent is the part of the row that is clicked.
        settle();
        row(cart.findViewById(R.id.recycler_view), 0).findViewById(R.id.layoutParent).performClick();
        return cart;
    }

    /**
     * "Order" in the cart: the empty-card warning, the login page, the upload, then the payment
     * pages up to their "done" link; returns the payment screen.
     */
    public static WebViewActivity order(ActTradeCart cart) throws IOException {
        // Lets the clock pass the lock before Order, since the row was just tapped.
        settle();
        cart.findViewById(R.id.btn_order).performClick();
        clickPopup(R.string.trade_cart_exists_empty_layout_ok);
        // The login page is started for result from the cart. The reply URL that submitLoginForm
        // returns is fed to the page's WebViewClient, and the login's result then goes back to the
        // cart.
        WebViewActivity login = open(cart, WebViewActivity.class);
        tap(login, AppTestSupport.submitLoginForm(pageOf(login), "cardfan", "Card Fan"));
        finishInto(cart, login);

        // The cart starts the upload after login, and the upload screen finishes by itself within
        // 20 seconds.
        ActTradeUpload upload = open(cart, ActTradeUpload.class);
        AppTestSupport.waitUntil("the upload", 20000, upload::isFinishing);
        // The payment page is taken from the app-wide started list rather than through open. It is
        // built directly, so it never enters STARTED or finishInto.
        Intent pay = lastStarted(WebViewActivity.class);
        WebViewActivity success = Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
        // The "Place the order" link leads to the order page. That page's "Done" link is handed to
        // the payment screen.
        String orderPage = linkOn(pageOf(success), "Place the order");
        tap(success, linkOn(orderPage, "Done"));
        return success;
    }

    /** The screen of that class that the app started last (the started list is the app's, newest first). */
    public static Intent lastStarted(Class<? extends Activity> screen) {
        // The throwaway activity's shadow is only a handle on the started list. Because that list
        // is the app's, starts by any screen appear here.
        ShadowActivity any = shadowOf(Robolectric.buildActivity(Activity.class).get());
        // Each call removes the intent, so after a match that intent and those started after it
        // are gone from the list.
        for (Intent i = any.getNextStartedActivity(); i != null; i = any.getNextStartedActivity()) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        // Reached when the list runs out without a screen of that class.
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Lets the clock pass the app's double-tap lock, as between a user's taps. */
    public static void settle() {
        // Runs the main looper's due tasks while its clock moves one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The action bar's "next" of a trade screen. */
    public static View next(AppCompatActivity a) {
        // The button sits in the action bar's custom view, not the activity layout. The activity's
        // own findViewById would not find it.
        return a.getSupportActionBar().getCustomView().findViewById(R.id.btn_next);
    }

    /**
     * From the home page: "trade cards", the first template and a photo from the phone on the first
     * card's front, the crop confirmed, "next"; returns the editor once the composed card is saved.
     */
    public static ActTrade designOneCard() {
        // Puts a 640×1000 photo filled with rgb(200,40,40) in the phone folder "Trade" before the
        // app starts. The picker then finds it there, and a later color check can recognise it.
        AppTestSupport.addPhoto("Trade", "card1.jpg", 640, 1000, Color.rgb(200, 40, 40));
        ActMain home = home();
        // The home page's trade link, handed to the WebViewClient as the page would.
        tap(home, "digitalphotozzixx://?mode=trade");
        ActTrade trade = open(home, ActTrade.class);
        // rvTopAdapter becomes non-null once the card sets have arrived, so rows are looked up
        // only after that.
        AppTestSupport.waitUntil("the card sets", 20000, () -> trade.rvTopAdapter != null);
        // Position 1 of the bottom list is tapped to choose the template.
        row(trade.rv_bottom, 1).findViewById(R.id.view_parent).performClick();
        View front = row(trade.rv_top, 0).findViewById(R.id.tcCardFront);
        // The front is tapped right after the template tap, so the clock first passes the
        // double-tap lock.
        settle();
        front.performClick();
        ActTradeEditPic editPic = open(trade, ActTradeEditPic.class);
        // The photo screen starts the picker on its own. peek leaves that intent in the list, so
        // open inside pickPhoto can still take it.
        AppTestSupport.waitUntil("the picker", 20000, () -> shadowOf(editPic).peekNextStartedActivityForResult() != null);
        pickPhoto(editPic, "Trade");
        // Next becomes enabled only once the crop is ready.
        AppTestSupport.waitUntil("the crop", 20000, () -> next(editPic).isEnabled());
        next(editPic).performClick();
        finishInto(trade, editPic);
        // Checks the photo path on the static sTrade that the editor works on, before anything is
        // saved.
        assertTrue(ActTrade.sTrade.getEditTradeLists().get(0).imagePath.endsWith("card1.jpg"));
        // Next saves the card set. The popup that follows is left for the caller.
        next(trade).performClick();
        return trade;
    }
}
