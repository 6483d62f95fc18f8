/*
 * Launches the app and checks the intro and home screens against replies fetched from the same
 * server endpoints. The intro's counter must show the order count grouped by thousands. The home
 * web view must load the update check's main URL followed by a query. The notification badge must
 * show the notice count once it becomes visible. Two back presses in a row finish ActMain, and the
 * first one alone does not.
 */
package com.fenrorex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/** The launcher opens ActMain, which runs the intro and lands on the home storefront. */
@RunWith(RobolectricTestRunner.class)
public class ActMainLaunchTest {

    @Test
    public void launcherShowsIntroThenHome() throws Exception {
        AppTestSupport.Launch launch = AppTestSupport.launchApp();
        ActMain main = launch.main.get();

        JsonObject orders = server("https://api.photoapp.example/photo_order_count_and.php");
        TextView counting = launch.intro.findViewById(R.id.text_counting);
        // The pattern groups digits in threes, so an order count of 1234567 is expected as
        // 1,234,567.
        assertEquals(new DecimalFormat("###,###,###").format(orders.get("order_count").getAsInt()), counting.getText().toString());

        JsonObject update = server("https://api.photo-app.example/_photo_android_v4.php");
        WebView web = main.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(update.get("main_url").getAsString() + "?"));

        String notices = server("https://api.photo-app.example/api/notice_count.php").getAsJsonObject("result").get("noticeCount").getAsString();
        TextView noticeBadge = main.findViewById(R.id.tvNotification);
        AppTestSupport.waitUntil("the notice count", 20000, () -> noticeBadge.getVisibility() == View.VISIBLE);
        assertEquals(notices, noticeBadge.getText().toString());

        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed(); // a second press within 3 s leaves the app
        assertTrue(main.isFinishing());
    }

    /**
     * Reads the whole response body as UTF-8 and parses it as a JSON object; a body that is not an
     * object throws from getAsJsonObject.
     */
    private static JsonObject server(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
