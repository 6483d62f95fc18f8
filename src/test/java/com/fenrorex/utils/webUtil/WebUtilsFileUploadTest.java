/*
 * Answers a page's file input with photos picked in the chooser. The chooser's result goes back to
 * the screen that started it, and the page's callback then receives FileProvider URIs of copies,
 * one per picked photo and in pick order. A HEIC file reaches the page as JPEG bytes, and a
 * cancelled chooser answers with null. Each test rebuilds the FileProvider before opening the page
 * so that it serves this test's folders. The same checks cover ActMain's home page, and
 * _target=_blank links open in the browser.
 */
package com.fenrorex.utils.webUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.activity.ActMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/** A page's {@code <input type=file>} gets the photos picked in the chooser; {@code _target=_blank} links leave the app. */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsFileUploadTest {
    private WebPage page;
    /**
     * Recording what the page receives; every test reads only this one instance.
     */
    private final Answer answer = new Answer();

    /** The page's side of the file input: what the WebView hands to the page. */
    static final class Answer implements ValueCallback<Uri[]> {
        /**
         * Both fields are volatile so that the waitUntil polls see the callback's writes. given
         * marks that an answer came, because a null uris array is itself a valid answer.
         */
        volatile boolean given;
        volatile Uri[] uris;

        @Override
        public void onReceiveValue(Uri[] value) {
            uris = value;
            given = true;
        }
    }

    @Before
    public void openPage() throws ReflectiveOperationException {
        // Clearing the cached roots makes the provider built below resolve paths for this test's
        // folders.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // holds the first test's own data folder
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ProviderInfo provider = new ProviderInfo(); // as the manifest declares it, reading this test's folders
        provider.authority = "com.fenrorex.fileprovider";
        provider.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        page = new WebPage("https://www.photoapp.example/web/review_write.php");
    }

    /**
     * Finds the photo's MediaStore row by its _data path and builds its content URI from the _id,
     * the way a gallery app would return it.
     */
    private Uri mediaUri(File photo) {
        try (Cursor c = page.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{photo.getPath()}, null)) {
            assertTrue(c.moveToFirst());
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
    }

    private byte[] read(Uri uri) throws IOException {
        InputStream in = page.activity.getContentResolver().openInputStream(uri);
        return in.readAllBytes(); // not closed: closing a provider's stream needs java.io opened to Robolectric
    }

    /**
     * Opens the chooser, delivers the result with RESULT_OK to the screen that started it, then
     * waits up to 10000 ms for the page's answer.
     */
    private void choose(boolean multiple, Intent result) {
        ShadowActivity.IntentForResult chooser = page.inputFile(answer, multiple);
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_OK, result);
        AppTestSupport.waitUntil("the page's files", 10000, () -> answer.given);
    }

    @Test
    public void pickedPhotoReachesThePageAsAReadableCopy() throws IOException {
        File photo = AppTestSupport.addPhoto("Camera", "review.jpg", 60, 40, Color.RED);
        choose(false, new Intent().setData(mediaUri(photo)));

        assertEquals(1, answer.uris.length);
        // The authority shows that the page gets the app's own copy and not the MediaStore URI
        // that was picked.
        assertEquals("com.fenrorex.fileprovider", answer.uris[0].getAuthority());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), read(answer.uris[0]));
    }

    @Test
    public void severalPickedPhotosReachThePage() throws IOException {
        File first = AppTestSupport.addPhoto("Camera", "a.jpg", 30, 20, Color.BLUE);
        File second = AppTestSupport.addPhoto("Camera", "b.jpg", 20, 30, Color.GREEN);
        // Several picks come back as ClipData, with the first item created together with the clip
        // and the second added to it.
        ClipData picked = ClipData.newRawUri("photos", mediaUri(first));
        picked.addItem(new ClipData.Item(mediaUri(second)));
        Intent result = new Intent();
        result.setClipData(picked);
        choose(true, result);

        assertEquals(2, answer.uris.length);
        // The copies keep the order in which the photos were picked.
        assertArrayEquals(Files.readAllBytes(first.toPath()), read(answer.uris[0]));
        assertArrayEquals(Files.readAllBytes(second.toPath()), read(answer.uris[1]));
    }

    @Test
    public void heicPhotoIsHandedOnAsJpeg() throws IOException {
        File photo = AppTestSupport.addPhoto("Camera", "IMG_0001.HEIC", 60, 40, Color.RED);
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        try (FileOutputStream out = new FileOutputStream(photo)) { // an HEIF brand box, then the picture
            out.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'h', 'e', 'i', 'c', 0, 0, 0, 0});
            out.write(jpeg);
        }
        choose(false, new Intent().setData(mediaUri(photo)));

        byte[] handed = read(answer.uris[0]);
        // The handed file begins with the JPEG start-of-image marker, so the HEIF box has been
        // converted away.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{handed[0], handed[1]});
    }

    @Test
    public void cancelledChooserAnswersThePageWithNull() {
        ShadowActivity.IntentForResult chooser = page.inputFile(answer, false);
        // A cancelled chooser has no data intent, and the page must still be answered.
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer.given);
        // given is true while uris is null, so the page received an explicit null.
        assertNull(answer.uris);
    }

    @Test
    public void blankTargetLinkOpensInTheBrowser() {
        WebView web = page.activity.mWebView;
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The hit test stands in for the tapped anchor. A _target=_blank URL makes onCreateWindow
        // return true and start a view intent with that exact URL.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE,
                "https://event.example/notice?id=4&_target=_blank"));
        assertTrue(chrome.onCreateWindow(web, false, true, null));
        Intent browser = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://event.example/notice?id=4&_target=_blank", browser.getDataString());

        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE,
                "https://event.example/notice?id=5"));
        // Without _target=_blank no window is claimed and nothing starts.
        assertFalse(chrome.onCreateWindow(web, false, true, null));
        assertNull(shadowOf(page.activity).getNextStartedActivity());
    }

    @Test
    public void homePageFileInputGetsThePickedPhoto() throws IOException {
        ActMain main = AppTestSupport.launchApp().main.get();
        File photo = AppTestSupport.addPhoto("Camera", "home.jpg", 40, 40, Color.YELLOW);
        // The home page's web view with its own chrome client, driven the same way as on
        // WebViewActivity.
        ShadowActivity.IntentForResult chooser = WebPage.inputFile(main, main.findViewById(R.id.web_view), answer, false);
        while (shadowOf(main).getNextStartedActivity() != null) { // the start's screens and the chooser
        }
        // The result goes back to ActMain, whose chooser started it.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(mediaUri(photo)));
        AppTestSupport.waitUntil("the page's file", 10000, () -> answer.given);

        assertArrayEquals(Files.readAllBytes(photo.toPath()), read(answer.uris[0]));
        assertNull(shadowOf(main).getNextStartedActivity()); // not the cloud of the menu's request code
    }
}
