/*
 * A logged-in member creates an album, two photos are posted straight to the server, and the album
 * grid opens. The first photo opens in the viewer. The viewer downloads it into the public
 * Downloads directory after one confirm popup and deletes it after another. On the way back, the
 * grid is expected to reload with one photo left.
 */
package com.fenrorex._0_photo_select._0_3photo_storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex.activity.ActEnlargeImageViewer;
import com.fenrorex.activity.ActMain;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.utils.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** A member makes a cloud album, views a photo in it, downloads it to the phone and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class CloudAlbumsTest {

    @Test
    public void memberManagesAlbumAndPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        AppTestSupport.androidUrlContent();
        ActMain main = AppTestSupport.launchApp().main.get();
        CloudFlow.logIn(main, "cloudy");
        ActImageFolderList albums = CloudFlow.openCloud(main);
        int pos = CloudFlow.newAlbum(albums, "Trip");
        // The album id comes from the row that newAlbum found, and both photos are posted to that
        // id.
        String albumId = albums.mFolderList.get(pos).album_id;
        CloudFlow.seedPhoto("cloudy", albumId, "sea.jpg");
        CloudFlow.seedPhoto("cloudy", albumId, "hill.jpg");

        ActImageStorageFileList grid = CloudFlow.openAlbum(albums, pos);
        assertEquals(albumId, grid.getIntent().getStringExtra("album_id"));
        // originDataLists holds the two photos. The loop below walks passingDataList, which the
        // grid shows and which also has title rows, to find the first photo position.
        AppTestSupport.waitUntil("two photos", 20000, () -> grid.originDataLists != null && grid.originDataLists.size() == 2);
        int photo = 0;
        while (grid.passingDataList.get(photo).isTitle) photo++;
        // One second of main-looper time passes before the direct click, as PhotoPickFlow.pause
        // does, so the click isn't dropped by the button lock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PhotoPickFlow.holderAt(grid.grid_view, photo).itemView.findViewById(R.id.iv_image).performClick();
        ActEnlargeImageViewer viewer = CloudFlow.open(grid, ActEnlargeImageViewer.class);

        // The download wait expects exactly one file here, so the directory has to start empty.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        viewer.findViewById(R.id.btn_download).performClick();
        AppTestSupport.waitUntil("mobile-data popup", 20000, () -> ShadowDialog.getLatestDialog() instanceof PopupBase
                && ShadowDialog.getLatestDialog().isShowing());
        // btnRight confirms the popup, and the download starts only after that.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        AppTestSupport.waitUntil("download", 20000, () -> downloads.list() != null && downloads.list().length == 1);

        viewer.findViewById(R.id.btn_delete).performClick();
        // The same right button confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        // The viewer stays open after a deletion, and a position text ending in 1 is read as one
        // photo left.
        AppTestSupport.waitUntil("deleted", 20000, () -> viewer.findViewById(R.id.tv_pos) != null && viewer.isDestroyed() == false
                && ((android.widget.TextView) viewer.findViewById(R.id.tv_pos)).getText().toString().endsWith("1"));
        // The back press makes the viewer finish, so finishInto can deliver its result and the
        // grid can reload to one entry.
        viewer.onBackPressed();
        CloudFlow.finishInto(grid, viewer);
        AppTestSupport.waitUntil("album reloaded", 20000, () -> grid.originDataLists.size() == 1);
    }
}
