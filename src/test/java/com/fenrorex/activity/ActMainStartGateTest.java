/*
 * Checks the popups ActMain raises at the end of its start, in their order, by editing one kept
 * update-check reply before each start. Setup fetches the reply once and confirms the kept copy
 * equals the delivered one. It then zeroes the notice, popup and event codes, so each test turns
 * on only what it checks. Every start skips the intro, every started controller is torn down after
 * the test, and a polling helper returns the newest showing dialog of a given type.
 */
package com.fenrorex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.dialog.MainEventPopupDialog;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The end of the start: the version gate, then the notice popup, then the event popup or the
 * guest login invite, each as the update check's reply says. ActMain runs here on the kept reply
 * (the stub's, with the gate's fields changed), as it does when it comes back without the intro.
 */
@RunWith(RobolectricTestRunner.class)
public class ActMainStartGateTest {
    private Application app;
    private ResponseUpdateCheck reply;
    /**
     * Holds every ActMain built by startMain, so that closeScreens can pause, stop and destroy
     * each one after the test.
     */
    private final List<ActivityController<ActMain>> started = new ArrayList<>();

    @Before
    public void keepTheStubsReply() {
        AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        LoginUtils.setLogoutState();
        // A one-element array lets the callback, which can only capture effectively final locals,
        // hand the reply back to the test.
        ResponseUpdateCheck[] fresh = new ResponseUpdateCheck[1];
        RequestUpdateChecker.getUpdateCheck(app, true, new RequestUpdateChecker.UpdateCheckInterface() {
            @Override
            public void updateCheck(ResponseUpdateCheck updateCheck) {
                fresh[0] = updateCheck;
            }

            @Override
            public void onFail(String rtncode, String msg) {
                // A failed update check fails setup at once, since every test edits the reply.
                throw new AssertionError(rtncode + " " + msg);
            }
        });
        AppTestSupport.waitUntil("the update check", 20000, () -> fresh[0] != null);
        reply = RequestUpdateChecker.getUpdateCheck();
        // The kept reply must equal the delivered one; the fields changed below then sit on the
        // reply ActMain reads when it starts without the intro.
        assertEquals(fresh[0], reply);
        reply.Noticode = "0";
        reply.popupStatus = "0";
        reply.eventstatus = "0";
    }

    @Test
    public void newerVersionOffersOrForcesTheStoreUpdate() {
        // A version code one above the installed one makes the installed version count as
        // outdated, so the update popup shows.
        reply.Vercheck = String.valueOf(AndroidUtils.getVersionCode() + 1);
        reply.Noticode = "1"; // must not follow an update prompt

        // Update code 1 gives an optional update. The left button is visible, and dismissing it
        // leaves ActMain running with no update popup showing.
        reply.Updatecode = "1";
        ActMain main = startMain();
        PopupBase offer = waitFor(PopupBase.class);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btnLeft).getVisibility());
        offer.findViewById(R.id.btnLeft).performClick(); // later
        AppTestSupport.waitUntil("the offer to close", 5000, () -> !offer.isShowing());
        assertFalse(main.isFinishing());
        // Scanning every shown dialog proves that no PopupBase, including the notice popup turned
        // on above, is showing once the offer is dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof PopupBase && d.isShowing());
        }

        // Update code 2 hides the left button, so the right button is the only choice, and it
        // finishes ActMain.
        reply.Updatecode = "2";
        main = startMain();
        PopupBase forced = waitFor(PopupBase.class);
        assertEquals(View.GONE, forced.findViewById(R.id.btnLeft).getVisibility());
        forced.findViewById(R.id.btnRight).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noticeThenEventPopupOrGuestLoginInvite() {
        reply.Vercheck = String.valueOf(AndroidUtils.getVersionCode());
        // Notice code 2 shows the notice message in the popup body, and confirming it finishes
        // ActMain.
        reply.Noticode = "2";
        reply.Notimessage = "Closed for maintenance";
        ActMain main = startMain();
        PopupBase closing = waitFor(PopupBase.class);
        assertEquals(reply.Notimessage, ((TextView) closing.findViewById(R.id.tvBody)).getText().toString());
        closing.findViewById(R.id.btnRight).performClick();
        assertTrue(main.isFinishing());

        // Notice code 1 shows a popup whose confirm leads on to the event popup, which loads the
        // reply's popup URL.
        reply.Noticode = "1";
        reply.popupStatus = "1";
        ZXPreferences.getInstance().setPrefData("TodayEventCheckTimeTick", ""); // not hidden today
        startMain();
        waitFor(PopupBase.class).findViewById(R.id.btnRight).performClick();
        MainEventPopupDialog event = waitFor(MainEventPopupDialog.class);
        WebView page = event.findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(reply.popupUrl));
        TextView hide = event.findViewById(R.id.btn_left).findViewById(R.id.tv_cancel);
        TextView close = event.findViewById(R.id.btn_right).findViewById(R.id.tv_ok);
        assertFalse(hide.getText().toString().isEmpty() || close.getText().toString().isEmpty());
        event.findViewById(R.id.btn_left).performClick(); // not again today
        assertFalse(event.isShowing());
        // Hiding the popup for today stores today's date in the compact year-month-day form with
        // no separators.
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), ZXPreferences.getInstance().getEventPopupChkDate());

        reply.Noticode = "0";
        // With the notice off and the event status on, a guest gets the invite popup carrying the
        // event message, and its left button starts the login web view.
        reply.eventstatus = "1";
        reply.eventmessage = "Sign up for a coupon";
        main = startMain();
        PopupBase invite = waitFor(PopupBase.class);
        assertEquals(reply.eventmessage, ((TextView) invite.findViewById(R.id.tvBody)).getText().toString());
        invite.findViewById(R.id.btnLeft).performClick(); // sign in
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), login.getComponent().getClassName());
    }

    /** ActMain as it comes back without the intro (a push or link), popups not blocked. */
    private ActMain startMain() {
        // The BLOCK_INTRO extra starts ActMain without the intro, so it reads the kept reply
        // instead of running a fresh check.
        Intent intent = new Intent(app, ActMain.class).putExtra("BLOCK_INTRO", true);
        ActivityController<ActMain> main = Robolectric.buildActivity(ActMain.class, intent).setup();
        started.add(main);
        return main.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<ActMain> main : started) {
            main.pause().stop().destroy();
        }
    }

    /** The newest dialog of the type that shows. */
    private static <T extends Dialog> T waitFor(Class<T> type) {
        // One-element array so the polling lambda can hand its match back.
        Dialog[] found = new Dialog[1];
        AppTestSupport.waitUntil(type.getSimpleName(), 20000, () -> {
            // Polls for up to 20 seconds. Each pass clears the match and keeps the last showing
            // dialog of the type in the shown-dialog list.
            found[0] = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
