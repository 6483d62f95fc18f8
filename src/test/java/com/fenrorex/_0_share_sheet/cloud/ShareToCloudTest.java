/*
 * Checks that a logged-in member can share two photos from another app into an existing cloud
 * album. The backend gets the account and a Trip album first, the share intent carries both Camera
 * photos, and the album row on the sheet is tapped. uploadOverMobileData, which
 * ShareToCloudGuestTest also calls, drives everything after a folder tap: the mobile-data popup,
 * the upload screen, and handing its result back to the sheet. Success shows as the saved dialog
 * and as the image counts across the sheet's folders summing to two.
 */
package com.fenrorex._0_share_sheet.cloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_share_sheet.cloud.dialog.ShareSheetSavedDialog;
import com.fenrorex._0_upload.ActUploadImage;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.utils.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** A member shares two photos from another app into a cloud album. */
@RunWith(RobolectricTestRunner.class)
public class ShareToCloudTest {

    @Test
    public void sharedPhotosAreSavedToCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        AppTestSupport.startBackend();
        AppTestSupport.submitLoginForm("https://api.service.example/view/member_login.php", "sharer", "Choi");
        ZXPreferences.getInstance().setMemberId("sharer"); // logged in earlier in the app
        HttpURLConnection make = (HttpURLConnection) new URL("https://m.photoapp.example/myalbum/app_myalbum_make.php").openConnection();
        make.setDoOutput(true);
        make.getOutputStream().write("member_id=sharer&album_name=Trip".getBytes(StandardCharsets.UTF_8));
        // The album-make call must answer with a body containing 200 before anything else runs.
        assertTrue(new String(make.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("200"));
        AppTestSupport.addPhoto("Camera", "a.jpg", 640, 480, Color.RED);
        AppTestSupport.addPhoto("Camera", "b.jpg", 480, 640, Color.BLUE);
        Intent share = AppTestSupport.shareAllPhotos(ShareSheetMenuCloudActivity.class);

        ShareSheetMenuCloudActivity sheet = Robolectric.buildActivity(ShareSheetMenuCloudActivity.class, share).setup().get();
        RecyclerView folders = sheet.findViewById(R.id.rvFolder);
        // The folder list fills only after setup, so the test waits for an adapter with at least
        // one row.
        AppTestSupport.waitUntil("folders", 30000, () -> folders.getAdapter() != null && folders.getAdapter().getItemCount() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PhotoPickFlow.clickRow(folders, 1); // album Trip (row 0 makes a new one)
        uploadOverMobileData(sheet);
        AppTestSupport.waitUntil("saved dialog", 20000, () -> ShadowDialog.getLatestDialog() instanceof ShareSheetSavedDialog);
        // image_count is a string on each folder, and parseInt turns it into a number. A sum of 2
        // across all folders means both photos landed.
        AppTestSupport.waitUntil("album holds both photos", 20000, () -> sheet.mFolderList.stream()
                .mapToInt(f -> Integer.parseInt(f.image_count)).sum() == 2);
    }

    /** After a folder tap: "go on" in the mobile-data popup, then the upload screen until it hands its result back. */
    static void uploadOverMobileData(ShareSheetMenuCloudActivity sheet) {
        AppTestSupport.waitUntil("mobile-data popup", 30000, () -> ShadowDialog.getLatestDialog() instanceof PopupBase
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();

        // A one-element array lets the lambda keep the intent it matched.
        ShadowActivity.IntentForResult[] up = new ShadowActivity.IntentForResult[1];
        // Each poll removes one for-result intent, and the wait ends when the removed one is the
        // upload screen, so earlier starts are passed over.
        AppTestSupport.waitUntil("upload", 30000, () -> (up[0] = shadowOf(sheet).getNextStartedActivityForResult()) != null
                && ActUploadImage.class.getName().equals(up[0].intent.getComponent().getClassName()));
        ActUploadImage upload = Robolectric.buildActivity(ActUploadImage.class, up[0].intent).setup().get();
        // The upload screen finishes itself when it is done. The 60-second limit covers both
        // photos.
        AppTestSupport.waitUntil("uploaded", 60000, upload::isFinishing);
        // Delivers the upload's result code and data to the sheet as if it had returned them. The
        // saved dialog that callers wait for comes after this step.
        shadowOf(sheet).receiveResult(up[0].intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
    }
}
