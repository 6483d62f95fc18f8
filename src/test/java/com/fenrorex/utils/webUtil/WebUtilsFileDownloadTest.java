/*
 * Taps mypage download links and looks in the public Downloads folder and at the media scanner's
 * saved paths. A PDF is saved as one JPEG per page and an image is saved as a JPEG. Both wait for
 * the READ_MEDIA_IMAGES permission, and the result delivered under request code 1002 resumes a
 * download that was waiting for it. A msg parameter shows a toast and saves nothing.
 */
package com.fenrorex.utils.webUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import com.fenrorex.AppTestSupport;
import com.fenrorex.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A page's download link saves a PDF (as page images) or an image into the device's Downloads. */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsFileDownloadTest {
    private static final String PAGE = "https://www.photoapp.example/web/mypage.php";
    private WebPage page;
    private WebViewActivity activity;
    /**
     * The shared public Downloads folder, emptied before each test.
     */
    private File downloads;

    @Before
    public void openPage() {
        AppTestSupport.androidUrlContent();
        page = new WebPage(PAGE);
        activity = page.activity;
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        for (File old : saved("")) { // the shared storage keeps files of earlier tests
            old.delete();
        }
        // Clears the paths scanned by earlier tests, so the waits and asserts below see only this
        // test's files.
        ShadowMediaScannerConnection.reset();
    }

    /**
     * Lists the files in Downloads whose names end with the suffix, so "" lists them all. A
     * missing folder gives null from listFiles, and that becomes an empty array.
     */
    private File[] saved(String suffix) {
        File[] files = downloads.listFiles((dir, name) -> name.endsWith(suffix));
        return files == null ? new File[0] : files;
    }

    @Test
    public void pdfIsSavedAsPageImagesOnceStorageIsAllowed() {
        page.tap("digitalphotozzixx://?mode=filedownload&url=https://www.photoapp.example/download/guide.pdf&success_msg=Saved");
        // Without the permission the tap asks for it first and saves nothing.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, saved(".jpg").length);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The permission result is delivered by hand, as the system would deliver it, and it
        // starts the waiting download.
        activity.onRequestPermissionsResult(1002, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppTestSupport.waitUntil("the PDF page", 20000, () -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        // Only the page images remain; no PDF file is kept in Downloads.
        assertEquals(0, saved(".pdf").length);
        assertEquals(1, saved(".jpg").length);
        File page = saved(".jpg")[0];
        // Page images are named by page index, so the one page of this PDF ends in _0.
        assertTrue(page.getName().endsWith("_0.jpg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(page.getPath(), size);
        assertEquals(1080, size.outWidth, 1); // the A6 page scaled to the 1080 px photo width
        assertEquals(1518, size.outHeight, 1);
        // Only this page image was handed to the media scanner.
        assertEquals(java.util.Set.of(page.getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void imageIsSavedIntoDownloads() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        page.tap("digitalphotozzixx://?mode=filedownload&url=https://www.photoapp.example/img/event_640x480.png");
        AppTestSupport.waitUntil("the image", 20000, () -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        File image = saved(".jpg")[0];
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), size);
        // The PNG is saved under a .jpg name at 640 by 480 pixels.
        assertArrayEquals(new int[]{640, 480}, new int[]{size.outWidth, size.outHeight});
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(image.getPath()));
    }

    @Test
    public void pageMessageIsShownInsteadOfDownloading() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A msg parameter is shown as a toast, decoded, instead of downloading, for the PDF link
        // and for the image link alike.
        page.tap("digitalphotozzixx://?mode=filedownload&url=https://www.photoapp.example/download/guide.pdf&msg=Not%20ready");
        assertEquals("Not ready", ShadowToast.getTextOfLatestToast());
        page.tap("digitalphotozzixx://?mode=filedownload&url=https://www.photoapp.example/img/a_10x10.png&msg=Not%20ready");
        // Idling lets any posted download run, so an empty folder proves that none started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, saved("").length);
    }
}
