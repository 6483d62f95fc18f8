/*
 * Runs a photo-print order whose photos come from the member cloud, starting logged out. An album
 * with two photos is posted over HTTP first. The home web view's link opens a web page, the page's
 * order link opens the size list, and the order button opens the photo source list. Choosing the
 * cloud row there asks the guest to log in. Once the login page's result is back, the seeded album
 * is opened, both photos are picked, and the photo cart should hold two rows marked as
 * cloud-storage orders for that album.
 */
package com.fenrorex._0_photo_select._0_3photo_storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._0_photo_select.adapter.PictureSelectImageAdapter;
import com.fenrorex._0_select_size.ActSizeSelect;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex.activity.ActMain;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Cloud photo prints from the photo source list: a guest logs in on the way, picks cloud photos, gets the photo cart. */
@RunWith(RobolectricTestRunner.class)
public class CloudPickerOrderTest {

    @Test
    public void guestPicksCloudPhotosIntoPhotoCart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        ActMain main = AppTestSupport.launchApp().main.get();
        // Seeded over HTTP after launch, so the album is on the server before the picker lists it.
        String albumId = CloudFlow.seedAlbum("picker", "Trip");
        CloudFlow.seedPhoto("picker", albumId, "sea.jpg");
        CloudFlow.seedPhoto("picker", albumId, "hill.jpg");
        WebView home = main.findViewById(R.id.web_view);
        // Passes a link to the home web view's client, as if the page had followed it; the client
        // starts a WebViewActivity.
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home,
                "digitalphotozzixx://?mode=webview&type=photo&url=https://www.photoapp.example/web/main.php");
        // Screens built directly from nextStarted are never handed a result back, unlike those
        // opened through CloudFlow.open.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, AppTestSupport.nextStarted(main, WebViewActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "digitalphotozzixx://?mode=order");
        ActSizeSelect sizes = Robolectric.buildActivity(ActSizeSelect.class, AppTestSupport.nextStarted(page, ActSizeSelect.class)).setup().get();
        AppTestSupport.waitUntil("size list", 20000, () -> ((RecyclerView) sizes.findViewById(R.id.recycler_view)).getAdapter() != null);
        sizes.btnDoOrder.performClick();
        ActImageTypeList types = Robolectric.buildActivity(ActImageTypeList.class, AppTestSupport.nextStarted(sizes, ActImageTypeList.class)).setup().get();

        // Row 1 is the cloud source. For a guest it shows a login popup instead of opening the
        // album list.
        PhotoPickFlow.clickRow(types.findViewById(R.id.rv_image_type), 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopupBase);
        // Confirming the popup starts the login page for a result from the source list. Handing
        // that result back lets the source list go on to the album list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        WebViewActivity login = CloudFlow.open(types, WebViewActivity.class);
        CloudFlow.submitLogin(login, "picker");
        CloudFlow.finishInto(types, login);

        ActImageFolderList albums = CloudFlow.open(types, ActImageFolderList.class);
        // The seeded album is matched by id rather than by name, and its position is found the
        // same way.
        AppTestSupport.waitUntil("album Trip", 20000, () -> albums.mFolderList.stream().anyMatch(f -> albumId.equals(f.album_id)));
        int pos = 0;
        while (!albumId.equals(albums.mFolderList.get(pos).album_id)) pos++;
        PhotoPickFlow.clickRow(albums.findViewById(R.id.rv), pos);
        ActImageLocalFileList photos = CloudFlow.open(albums, ActImageLocalFileList.class);
        RecyclerView grid = photos.findViewById(R.id.grid_view);
        // This is the selection loop from PhotoPickFlow.choosePhotos, but getItemLists gets the
        // fixed arguments 2, 2 where choosePhotos passes the screen's own order kind and mode.
        for (int picked = 0, i = 0; picked < 2; i++) {
            if (PhotoPickFlow.holderAt(grid, i).getItemViewType() != PictureSelectImageAdapter.VIEW_TYPE_PHOTO) continue;
            PhotoPickFlow.tap(PhotoPickFlow.holderAt(grid, i).itemView.findViewById(R.id.iv_image));
            final int n = ++picked;
            AppTestSupport.waitUntil(n + " selected", 20000, () -> photos.mSelectedListView.getItemLists(2, 2).size() >= n);
        }
        PhotoPickFlow.tap(photos.findViewById(R.id.btn_pic_select_bottom));

        // Opened from the photo grid, which starts the cart for a result.
        ActCart cart = CloudFlow.open(photos, ActCart.class);
        AppTestSupport.waitUntil("cart rows", 20000, () -> cart.mAdapter != null && cart.mAdapter.getItemCount() == 2);
        // The saved order rows must hold both photos too, not only the cart adapter.
        List<ZXOrderItem> rows = ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL, false);
        assertEquals(2, rows.size());
        for (ZXOrderItem row : rows) {
            // Every row must carry the cloud-storage kind and the seeded album's id.
            assertEquals(ZXOrderItem.ORDER_KIND_IMAGE_STORAGE, row.getOrderKind());
            assertEquals(albumId, row.getAlbumId());
        }
    }
}
