/*
 * Reaches the member photo cloud in tests: logging in through the app's login web page, opening
 * the album list from the main screen, making albums through the UI or straight over HTTP, and
 * posting photos over HTTP. Its open and finishInto mirror PhotoPickFlow's. The difference is that
 * open takes entries off the caller's started-for-result queue until the wanted type appears,
 * dropping anything before it, and it records requests in its own REQUESTS map. HTTP seeding calls
 * the same server endpoints the app calls, so albums and photos exist before any screen lists
 * them.
 */
package com.fenrorex._0_photo_select._0_3photo_storage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex.activity.ActMain;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.web.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The photo cloud as a member reaches it: log in, open the cloud albums, make an album, open it. */
final class CloudFlow {
    private CloudFlow() {
    }

    static void logIn(ActMain main, String id) throws IOException {
        LoginUtils.actionLogin(main, 7);
        // getNext removes the login entry from the main screen's queue. The login page is built
        // directly, and no result is ever handed back to the main screen.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        submitLogin(Robolectric.buildActivity(WebViewActivity.class, login.intent).setup().get(), id);
    }

    /** Fills in the login page as id and waits until it closes. */
    static void submitLogin(WebViewActivity page, String id) throws IOException {
        WebView web = page.findViewById(R.id.web_view);
        // The URL that AppTestSupport.submitLoginForm returns for the page's last loaded URL is
        // given to the web view client's shouldOverrideUrlLoading, as if the page itself had
        // navigated there.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                AppTestSupport.submitLoginForm(shadowOf(web).getLastLoadedUrl(), id, "Park"));
        AppTestSupport.waitUntil("login", 20000, page::isFinishing);
    }

    /** An album already in the member's cloud (made at the stub as the app makes one); returns its id. */
    static String seedAlbum(String memberId, String name) throws IOException {
        // The same query string serves as the form body of the make request and as the query of
        // the list request.
        String q = "member_id=" + memberId + "&album_name=" + name;
        HttpURLConnection c = (HttpURLConnection) new URL("https://m.photo-upload.example/myalbum/app_myalbum_make.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(q.getBytes(StandardCharsets.UTF_8));
        // The make response only has to contain 200 somewhere in its text, and it is not parsed
        // further.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("200"));
        String list = new String(new URL("https://m.photo-app.example/api/img_warehouse/folder_list.php?" + q)
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the first album in data with that name and fails if none is listed.
        for (com.google.gson.JsonElement a : com.google.gson.JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("data")) {
            if (name.equals(a.getAsJsonObject().get("album_name").getAsString())) return a.getAsJsonObject().get("album_id").getAsString();
        }
        throw new AssertionError("album " + name + " not made");
    }

    static ActImageFolderList openCloud(ActMain main) {
        main.actionCloud();
        Intent cloud;
        // Removes started intents until the album list appears, so other screens that actionCloud
        // started are skipped. If the queue runs out, cloud is null and the loop throws.
        do {
            cloud = shadowOf(main).getNextStartedActivity();
        } while (!ActImageFolderList.class.getName().equals(cloud.getComponent().getClassName()));
        ActImageFolderList albums = Robolectric.buildActivity(ActImageFolderList.class, cloud).setup().get();
        // A set adapter marks the album list as ready, even though its rows may still be loading.
        AppTestSupport.waitUntil("albums", 20000, () -> ((RecyclerView) albums.findViewById(R.id.rv)).getAdapter() != null);
        return albums;
    }

    /** Makes album name with the new-folder dialog; returns its row once listed. */
    static int newAlbum(ActImageFolderList albums, String name) {
        // Counting before the click lets the wait detect exactly one new row, whatever albums
        // already existed.
        int before = albums.mFolderList.size();
        albums.findViewById(R.id.btn_new_folder).performClick();
        // This relies on the click having shown the naming dialog, so that it is the latest
        // dialog.
        Dialog named = ShadowDialog.getLatestDialog();
        ((EditText) named.findViewById(R.id.etAlbumName)).setText(name);
        named.findViewById(R.id.btnRight).performClick();
        AppTestSupport.waitUntil("new album listed", 20000, () -> {
            // Each check moves the looper ahead 250 ms, so the request's callback and the list
            // refresh get to run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            return albums.mFolderList.size() == before + 1;
        });
        // Keeps the last row with that name, so with duplicate names the later row is returned.
        int pos = -1;
        for (int i = 0; i < albums.mFolderList.size(); i++) {
            if (name.equals(albums.mFolderList.get(i).folder_name)) pos = i;
        }
        assertTrue(name + " listed", pos >= 0);
        return pos;
    }

    /** A JPEG already in the member's cloud album (posted to the stub's album upload as the app posts it). */
    static void seedPhoto(String memberId, String albumId, String name) throws IOException {
        // A 64x48 solid yellow bitmap compressed at quality 90 gives a small, real JPEG to upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The multipart body is built by hand: three text fields, then the file part, then the
        // closing delimiter. The boundary text must not appear inside the JPEG bytes.
        String b = "----seed";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String[] f : new String[][]{{"album_id", albumId}, {"member_id", memberId}, {"photo_filename", name}}) {
            // Each part is two dashes and the boundary, CRLF, its header, a blank line, the value,
            // then CRLF.
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"photo_file1\"; filename=\"" + name
                + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(jpeg.toByteArray());
        // The leading CRLF ends the file bytes, and the two trailing dashes mark this as the last
        // delimiter.
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL("https://m.photo-upload.example/myalbum/upload_file.php").openConnection();
        c.setDoOutput(true);
        // The header gives the boundary without the two leading dashes that each delimiter in the
        // body adds.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        c.getOutputStream().write(body.toByteArray());
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("200"));
    }

    static ActImageStorageFileList openAlbum(ActImageFolderList albums, int pos) {
        PhotoPickFlow.clickRow(albums.findViewById(R.id.rv), pos);
        return open(albums, ActImageStorageFileList.class);
    }

    /**
     * Kept separate from PhotoPickFlow's map, so a child opened here has to be finished through
     * CloudFlow.finishInto.
     */
    private static final Map<Activity, Intent> REQUESTS = new HashMap<>();

    /** Starts the next screen of type that caller started for a result, passing over one-time tips. */
    static <T extends Activity> T open(Activity caller, Class<T> type) {
        Intent[] found = new Intent[1];
        AppTestSupport.waitUntil(type.getSimpleName(), 30000, () -> {
            // Removes entries one at a time until the wanted type appears. Earlier entries,
            // including intents without a component, are dropped for good. Because found lives
            // outside the lambda, later retries stop removing entries once it is set.
            for (ShadowActivity.IntentForResult i; found[0] == null && (i = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
                if (i.intent.getComponent() != null && type.getName().equals(i.intent.getComponent().getClassName())) found[0] = i.intent;
            }
            return found[0] != null;
        });
        T child = Robolectric.buildActivity(type, found[0]).setup().get();
        REQUESTS.put(child, found[0]);
        return child;
    }

    /** Hands child's result back to caller once it finishes. */
    static void finishInto(Activity caller, Activity child) {
        // Allows up to 60 seconds for the child to call finish before its result is read.
        AppTestSupport.waitUntil(child + " finishing", 60000, child::isFinishing);
        // Removing the entry ends the bookkeeping for this child, so each child is handed back
        // only once.
        shadowOf(caller).receiveResult(REQUESTS.remove(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
