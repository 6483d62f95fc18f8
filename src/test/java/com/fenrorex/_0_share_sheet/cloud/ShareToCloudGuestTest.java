/*
 * Covers two share-sheet cases into the cloud: a guest who logs in from the sheet's embedded web
 * page, and a member who taps the new-folder row. setUp grants image permissions, starts the
 * backend and puts two photos in the Camera folder. Each test then creates an account and a Trip
 * album on the backend directly through post, and sets the member id the sheet will find.
 * openSheet opens the sheet and keeps its folder list in the folders field. That list should hold
 * two rows, the new-folder row at 0 and the album at 1.
 */
package com.fenrorex._0_share_sheet.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_share_sheet.cloud.dialog.ShareSheetSavedDialog;
import com.fenrorex.utils.utils.AndroidUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Sharing into the cloud beyond ShareToCloudTest: a guest logs in on the share sheet; a member saves into a new folder. */
@RunWith(RobolectricTestRunner.class)
public class ShareToCloudGuestTest {

    /**
     * Set by openSheet and read by the tests' waits, so openSheet must run before any wait that
     * uses it.
     */
    private RecyclerView folders;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        AppTestSupport.startBackend();
        AppTestSupport.addPhoto("Camera", "a.jpg", 640, 480, Color.RED);
        AppTestSupport.addPhoto("Camera", "b.jpg", 480, 640, Color.BLUE);
    }

    @Test
    public void guestLogsInOnTheSheetAndSeesFolders() throws Exception {
        // The account and its album exist on the backend before the sheet opens. The device is
        // then made to hold an empty member id.
        AppTestSupport.submitLoginForm("https://api.service.example/view/member_login.php", "visitor", "Lee");
        post("https://m.photoapp.example/myalbum/app_myalbum_make.php", "member_id=visitor&album_name=Trip");
        ZXPreferences.getInstance().setMemberId(""); // a guest on this device

        ShareSheetMenuCloudActivity sheet = openSheet();
        WebView[] web = new WebView[1];
        // The wait needs a web view inside viewWeb with a URL already loaded. The array hands the
        // found view out of the lambda.
        AppTestSupport.waitUntil("login form", 30000, () -> sheet.binding.viewWeb.getChildCount() > 0
                && (web[0] = sheet.binding.viewWeb.findViewById(R.id.web_view)) != null && shadowOf(web[0]).getLastLoadedUrl() != null);
        // The login form is submitted at the loaded URL with the extra "&sharing=1". The link that
        // comes back is given to the WebViewClient as if the page had gone there.
        String link = AppTestSupport.submitLoginForm(shadowOf(web[0]).getLastLoadedUrl(), "visitor", "Lee", "&sharing=1");
        shadowOf(web[0]).getWebViewClient().shouldOverrideUrlLoading(web[0], link);

        // Once logged in, the member id is stored and viewWeb is emptied. The folder list then
        // shows the new-folder row and, at index 1, the Trip album.
        AppTestSupport.waitUntil("folders", 30000, () -> folders.getAdapter().getItemCount() == 2);
        assertEquals("visitor", ZXPreferences.getInstance().getMemberId());
        assertEquals(0, sheet.binding.viewWeb.getChildCount());
        assertEquals("Trip", ((TextView) PhotoPickFlow.holderAt(folders, 1).itemView.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void newFolderRowSavesPhotosIntoANewFolder() throws Exception {
        AppTestSupport.submitLoginForm("https://api.service.example/view/member_login.php", "keeper", "Kim");
        post("https://m.photoapp.example/myalbum/app_myalbum_make.php", "member_id=keeper&album_name=Trip");
        ZXPreferences.getInstance().setMemberId("keeper"); // logged in earlier in the app

        ShareSheetMenuCloudActivity sheet = openSheet();
        AppTestSupport.waitUntil("folders", 30000, () -> folders.getAdapter().getItemCount() == 2);
        // Row 0 is the new-folder row, so the shared photos go into a folder that is made now.
        PhotoPickFlow.clickRow(folders, 0);
        // The popup and upload steps are the same ones ShareToCloudTest uses.
        ShareToCloudTest.uploadOverMobileData(sheet);

        // Reads the folders back from the backend. The new folder comes first, with a ten-digit
        // name and both photos, and the Trip album comes second with none.
        JsonArray albums = JsonParser.parseString(post("https://m.photo-app.example/api/img_warehouse/folder_list.php",
                "member_id=keeper")).getAsJsonObject().getAsJsonArray("data");
        assertEquals(2, albums.size());
        assertTrue(albums.get(0).getAsJsonObject().get("album_name").getAsString().matches("\\d{10}"));
        assertEquals("2", albums.get(0).getAsJsonObject().get("img_cnt").getAsString());
        assertEquals("0", albums.get(1).getAsJsonObject().get("img_cnt").getAsString());

        // the "saved" note closes itself and hands the user back to the gallery that shared
        AppTestSupport.waitUntil("saved dialog", 20000, () -> ShadowDialog.getLatestDialog() instanceof ShareSheetSavedDialog);
        assertEquals(sheet.getString(R.string.share_sheet_menu_cloud_dialog_saved),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvSaved)).getText().toString());
        // The clock moves four seconds so the dialog's delayed close can run. Only after that is
        // the sheet expected to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(sheet.isFinishing());
    }

    /**
     * Builds the sheet from a share intent holding all device photos, and keeps its folder
     * RecyclerView in the field for the waits.
     */
    private ShareSheetMenuCloudActivity openSheet() {
        Intent share = AppTestSupport.shareAllPhotos(ShareSheetMenuCloudActivity.class);
        ShareSheetMenuCloudActivity sheet = Robolectric.buildActivity(ShareSheetMenuCloudActivity.class, share).setup().get();
        folders = sheet.findViewById(R.id.rvFolder);
        return sheet;
    }

    /**
     * Sends a form body and returns the response as UTF-8 text. setDoOutput with a write to the
     * output stream makes HttpURLConnection send a POST, and reading the input stream completes
     * the exchange.
     */
    private static String post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
