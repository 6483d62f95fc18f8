/*
 * Covers photos kept in a cloud album. One test logs in through CloudFlow, creates an album and
 * seeds two photos into it. It then selects all, confirms the mobile-data popup, orders at the
 * size screen and checks that each cart row keeps the storage kind, the album id and a photo code.
 * The other test calls GlideUtils directly with an image URL that has nothing behind it and waits
 * for the failure callback. Results arrive asynchronously in both tests, so they poll with
 * AppTestSupport.waitUntil.
 */
package com.fenrorex._0_photo_select._0_3photo_storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_select_size.ActSizeSelect;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex.activity.ActMain;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.glide.GlideUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Prints of photos already in a cloud album: select them, order, pick a size, photo cart. */
@RunWith(RobolectricTestRunner.class)
public class CloudPrintOrderTest {

    @Test
    public void cloudPhotosGoToPhotoCart() throws Exception {
        ActMain main = AppTestSupport.launchApp().main.get();
        CloudFlow.logIn(main, "printer");
        ActImageFolderList albums = CloudFlow.openCloud(main);
        // newAlbum returns the new album's position in the folder list. Its album_id is both where
        // the photos are seeded and what every resulting row must carry.
        int pos = CloudFlow.newAlbum(albums, "Trip");
        String albumId = albums.mFolderList.get(pos).album_id;
        CloudFlow.seedPhoto("printer", albumId, "sea.jpg");
        CloudFlow.seedPhoto("printer", albumId, "hill.jpg");
        ActImageStorageFileList grid = CloudFlow.openAlbum(albums, pos);
        // originDataLists stays null until the album loads, so it is null-checked before its size
        // is read.
        AppTestSupport.waitUntil("two photos", 20000, () -> grid.originDataLists != null && grid.originDataLists.size() == 2);

        // One second of idle lets the grid lay out before select-all is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.findViewById(R.id.btn_select_all).performClick();
        AppTestSupport.waitUntil("all checked", 20000, grid::isItemAllChecked);
        grid.btn_pic_select_bottom_right_order.performClick();
        // Ordering cloud photos shows a PopupBase first; only after its btnRight is tapped does
        // the flow continue to the size screen.
        AppTestSupport.waitUntil("mobile-data popup", 20000, () -> ShadowDialog.getLatestDialog() instanceof PopupBase
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();

        ActSizeSelect sizes = CloudFlow.open(grid, ActSizeSelect.class);
        // The order button is tapped once the size list has an adapter; no size row is tapped
        // beforehand.
        AppTestSupport.waitUntil("size list", 20000, () -> ((androidx.recyclerview.widget.RecyclerView) sizes.findViewById(R.id.recycler_view)).getAdapter() != null);
        sizes.btnDoOrder.performClick();
        // The size screen's result goes back to the grid, which then starts ActCart.
        CloudFlow.finishInto(grid, sizes);

        CloudFlow.open(grid, ActCart.class);
        List<ZXOrderItem> rows = ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL, false);
        assertEquals(2, rows.size());
        for (ZXOrderItem row : rows) {
            assertEquals(ZXOrderItem.ORDER_KIND_IMAGE_STORAGE, row.getOrderKind());
            assertEquals(albumId, row.getAlbumId());
            // Besides the kind and album checks, every row must have a non-empty photo code.
            assertFalse(row.getPhotoCode().isEmpty());
        }
    }

    /** A cloud photo whose image is gone: the full-size load (not the thumbnail) reports loadFail to the crop view. */
    @Test
    public void missingCloudImageReportsLoadFail() {
        AppTestSupport.startBackend();
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ZXOrderItem item = new ZXOrderItem();
        // Only the order kind is set on the item: the storage kind is the case under test.
        item.setOrderKind(ZXOrderItem.ORDER_KIND_IMAGE_STORAGE);
        String url = "https://m.photo-upload.example/myalbum/gone.jpg";
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        boolean[] failed = {false};
        // The same missing URL is passed in both URL arguments, so the full-size load has nothing
        // to fetch either.
        new GlideUtils().loadImageResource(screen, item, url, url, false, 64, 48, 0, new GlideUtils.LoadCallbackBitmap() {
            @Override
            public void loadSuccess(android.graphics.Bitmap bitmap) {
            }

            @Override
            public void loadFail() {
                failed[0] = true;
            }
        });
        AppTestSupport.waitUntil("loadFail", 20000, () -> failed[0]);
        assertTrue(failed[0]);
    }
}
