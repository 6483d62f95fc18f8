/*
 * Taps a mypage link in app-review mode. Without Play's review flow in the sandbox, the screen
 * falls back to starting a view intent on the app's store page, and that happens exactly once.
 */
package com.fenrorex.utils.webUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenrorex.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A page's "rate the app" link asks Play for the in-app review, else opens the app's store page, once. */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsAppReviewTest {

    @Test
    public void withoutPlayReviewTheStorePageOpensOnce() {
        WebPage page = new WebPage("https://www.photoapp.example/web/mypage.php");
        page.tap("digitalphotozzixx://?mode=appreview");
        ShadowActivity screen = shadowOf(page.activity);
        Intent[] started = new Intent[1];
        // The start is awaited because the fallback can come after the tap returns, and the lambda
        // stores each popped intent so the asserts can read it.
        AppTestSupport.waitUntil("the store page", 15000, () -> (started[0] = screen.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fenrorex", started[0].getDataString());
        // A second popped start must be null, which proves the store page was not opened twice.
        assertNull(screen.getNextStartedActivity());
    }
}
