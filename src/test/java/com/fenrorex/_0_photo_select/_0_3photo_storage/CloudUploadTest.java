/*
 * Checks that phone photos reach a cloud album. Two images are added to the device's Camera folder
 * and image permissions are granted. A member then opens a new, empty album, and the grid's upload
 * action leads through the folder list and the photo grid to the upload screen. Robolectric starts
 * no activity by itself, so each screen is built from the intent its caller recorded. Finished
 * screens are handed back down in reverse start order, and the test passes once the grid reloads
 * with both photos.
 */
package com.fenrorex._0_photo_select._0_3photo_storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._0_photo_select.adapter.PictureSelectImageAdapter;
import com.fenrorex._0_upload.ActUploadImage;
import com.fenrorex.activity.ActMain;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.utils.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Phone photos go up into a cloud album and show in its grid. */
@RunWith(RobolectricTestRunner.class)
public class CloudUploadTest {

    @Test
    public void phonePhotosUploadIntoAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        AppTestSupport.addPhoto("Camera", "a.jpg", 640, 480, Color.RED);
        AppTestSupport.addPhoto("Camera", "b.jpg", 480, 640, Color.BLUE);
        ActMain main = AppTestSupport.launchApp().main.get();
        CloudFlow.logIn(main, "uploader");
        ActImageFolderList albums = CloudFlow.openCloud(main);
        ActImageStorageFileList grid = CloudFlow.openAlbum(albums, CloudFlow.newAlbum(albums, "Trip"));

        while (shadowOf(grid).getNextStartedActivityForResult() != null) ; // starts of the screens before
        grid.actionUpload();
        ActImageFolderList folders = CloudFlow.open(grid, ActImageFolderList.class);
        PhotoPickFlow.clickFolder(folders, "Camera");
        ActImageLocalFileList photos = CloudFlow.open(folders, ActImageLocalFileList.class);
        RecyclerView list = photos.findViewById(R.id.grid_view);
        // Walks adapter positions until two photos are picked. clickRow runs on every position,
        // and positions whose view type is not VIEW_TYPE_PHOTO are skipped without counting. After
        // each pick, the wait needs the selection list to hold at least n items, so a pick counts
        // only once the screen has registered it.
        for (int picked = 0, i = 0; picked < 2; i++) {
            PhotoPickFlow.clickRow(list, i);
            if (list.getAdapter().getItemViewType(i) != PictureSelectImageAdapter.VIEW_TYPE_PHOTO) continue;
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_image).performClick();
            final int n = ++picked;
            AppTestSupport.waitUntil(n + " selected", 20000, () -> photos.mSelectedListView.getItemLists(3, 2).size() >= n);
        }
        // Two seconds on the main looper clock before the bottom button, so the button lock set by
        // the picks has run out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        photos.findViewById(R.id.btn_pic_select_bottom).performClick();
        AppTestSupport.waitUntil("mobile-data popup", 20000, () -> ShadowDialog.getLatestDialog() instanceof PopupBase
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        ActUploadImage upload = CloudFlow.open(photos, ActUploadImage.class);
        // Each screen finishes into the one that started it, upload first, so the grid is the last
        // to receive a result.
        CloudFlow.finishInto(photos, upload);
        CloudFlow.finishInto(folders, photos);
        CloudFlow.finishInto(grid, folders);
        // The album started empty, so two rows after the reload means both uploads landed.
        AppTestSupport.waitUntil("album reloaded", 20000, () -> grid.originDataLists != null && grid.originDataLists.size() == 2);
    }
}
