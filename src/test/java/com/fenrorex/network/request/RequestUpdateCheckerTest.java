/*
 * Checks how a guest's update check stores its reply, starting from a logged-out member with an
 * empty comb id. The latest reply is always kept in memory and its URLs go into the preferences.
 * The comb id is written to the preferences only from the first reply.
 */
package com.fenrorex.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.fenrorex.AppTestSupport;
import com.fenrorex.ZXPreferences;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.utils.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update check's reply as the start keeps it: in memory, in the preferences, and the guest's comb id. */
@RunWith(RobolectricTestRunner.class)
public class RequestUpdateCheckerTest {

    @Test
    public void eachReplyIsKeptButTheCombIdOnlyOnce() {
        // The backend must be up before any request, and the logout and the empty comb id make the
        // first reply the one whose member_uniqid gets stored.
        AppTestSupport.startBackend();
        LoginUtils.setLogoutState();
        ZXPreferences.getInstance().setCombId("");

        ResponseUpdateCheck first = check();
        assertEquals(first.member_uniqid, ZXPreferences.getInstance().getCombId());
        assertEquals(first.member_uniqid, RequestUpdateChecker.getUpdateCheck().member_uniqid);

        ResponseUpdateCheck second = check(); // a guest gets a new comb id with each reply
        assertNotEquals(first.member_uniqid, second.member_uniqid);
        assertEquals(second.member_uniqid, RequestUpdateChecker.getUpdateCheck().member_uniqid);
        // The preferences still hold the first reply's id even though the in-memory reply has
        // moved on to the second one.
        assertEquals(first.member_uniqid, ZXPreferences.getInstance().getCombId());
        assertEquals(second.main_url, PrefUtil.getInstance().getPrefData("main_url", ""));
        assertEquals(second.push_open_chk_url, PrefUtil.getInstance().getPrefData("DATA_PUSH_OPEN_CHK_URL", ""));
    }

    /**
     * Runs one check with true as the second argument and returns the reply, so each call is a new
     * request and a new reply. The one-element array lets the anonymous callback hand the reply
     * out. An onFail turns into an AssertionError carrying the return code and message. If no
     * reply arrives within 20000 ms, waitUntil ends the wait and the test.
     */
    private static ResponseUpdateCheck check() {
        Application app = RuntimeEnvironment.getApplication();
        ResponseUpdateCheck[] reply = new ResponseUpdateCheck[1];
        RequestUpdateChecker.getUpdateCheck(app, true, new RequestUpdateChecker.UpdateCheckInterface() {
            @Override
            public void updateCheck(ResponseUpdateCheck updateCheck) {
                reply[0] = updateCheck;
            }

            @Override
            public void onFail(String rtncode, String msg) {
                throw new AssertionError(rtncode + " " + msg);
            }
        });
        AppTestSupport.waitUntil("the update check", 20000, () -> reply[0] != null);
        return reply[0];
    }
}
