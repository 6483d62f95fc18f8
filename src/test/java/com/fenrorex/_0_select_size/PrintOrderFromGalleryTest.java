/*
 * Follows a print order from the launcher's home web page to the photo cart, building each screen
 * by hand from the intent the previous screen recorded. The home link opens the photo page with
 * orderMode 2, and the page's order link opens the size screen. The chosen size travels in the
 * "size" extra through the image type list, the Camera folder and the photo grid. After two photos
 * are picked and the bottom button is pressed, the test polls for the cart intent. It then checks
 * that both stored rows carry that size and a .jpg original path, and finally opens the cart
 * screen.
 */
package com.fenrorex._0_select_size;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._0_photo_select.adapter.PictureSelectImageAdapter;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.activity.ActMain;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

/** The photo page's order link, a size, the phone gallery, a folder, two photos, the photo cart. */
@RunWith(RobolectricTestRunner.class)
public class PrintOrderFromGalleryTest {

    @Test
    public void sizeAndGalleryPhotosLandInPhotoCart() {
        Application app = RuntimeEnvironment.getApplication();
        // One portrait and one landscape image, 1200 by 1800 and the reverse, are in the Camera
        // folder before the app starts.
        AppTestSupport.addPhoto("Camera", "a.jpg", 1200, 1800, Color.RED);
        AppTestSupport.addPhoto("Camera", "b.jpg", 1800, 1200, Color.BLUE);
        shadowOf(app).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        ActMain main = AppTestSupport.launchApp().main.get();
        WebView home = main.findViewById(R.id.web_view);
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home,
                "digitalphotozzixx://?mode=webview&type=photo&url=https://www.photoapp.example/web/main.php");
        // getNextStartedActivity takes the oldest intent not yet read, which here is the photo
        // page started by the home link.
        Intent pageIntent = shadowOf(main).getNextStartedActivity();
        // Because of the default 0, a missing extra fails this check as well.
        assertEquals(2, pageIntent.getIntExtra("orderMode", 0));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "digitalphotozzixx://?mode=order");

        Intent sizeIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(ActSizeSelect.class.getName(), sizeIntent.getComponent().getClassName());
        ActSizeSelect sizes = Robolectric.buildActivity(ActSizeSelect.class, sizeIntent).setup().get();
        RecyclerView sizeList = sizes.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil("size list", 20000, () -> sizeList.getAdapter() != null);
        // The size that is checked by default gets ordered. The test does not fix which size that
        // is, so it reads the size back from the extra below.
        sizes.btnDoOrder.performClick();

        Intent typeIntent = shadowOf(sizes).getNextStartedActivity();
        String size = typeIntent.getStringExtra("size");
        assertNotNull(size);
        ActImageTypeList types = Robolectric.buildActivity(ActImageTypeList.class, typeIntent).setup().get();
        // Row 0 of the type list leads on to the phone's folders.
        PhotoPickFlow.clickRow(types.findViewById(R.id.rv_image_type), 0);
        ActImageFolderList folders = PhotoPickFlow.open(types, ActImageFolderList.class);
        PhotoPickFlow.clickFolder(folders, "Camera");

        ActImageLocalFileList photos = PhotoPickFlow.open(folders, ActImageLocalFileList.class);
        RecyclerView grid = photos.findViewById(R.id.grid_view);
        // Steps through grid positions until two photos are picked. Positions of any other view
        // type are clicked but not counted, and each pick waits until the selection list holds at
        // least n items.
        for (int picked = 0, i = 0; picked < 2; i++) {
            PhotoPickFlow.clickRow(grid, i);
            if (grid.getAdapter().getItemViewType(i) != PictureSelectImageAdapter.VIEW_TYPE_PHOTO) continue;
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_image).performClick();
            final int n = ++picked;
            AppTestSupport.waitUntil(n + " selected", 20000, () -> photos.mSelectedListView.getItemLists(1, 2).size() >= n);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the user's pause: the button lock runs out
        photos.findViewById(R.id.btn_pic_select_bottom).performClick();

        ShadowActivity shadowPhotos = shadowOf(photos);
        // A one-element array lets the lambda store the intent it finds.
        final Intent[] cart = new Intent[1];
        // Each poll takes one for-result intent off the queue and keeps it only if it is the cart.
        // Other starts in between are passed over, and the wait ends once the cart has been seen.
        AppTestSupport.waitUntil("the photo cart", 30000, () -> {
            ShadowActivity.IntentForResult next = shadowPhotos.getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(ActCart.class.getName())) cart[0] = next.intent;
            return cart[0] != null;
        });
        // The rows are stored before the cart screen is built; false gives the rows not yet
        // ordered.
        ArrayList<ZXOrderItem> rows = ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL, false);
        assertEquals(2, rows.size());
        for (ZXOrderItem row : rows) {
            assertEquals(size, row.getOrderSize());
            assertTrue(row.getOriginal_path().endsWith(".jpg"));
        }
        // The cart screen is built from the captured intent and must list the same two rows.
        ActCart cartScreen = Robolectric.buildActivity(ActCart.class, cart[0]).setup().get();
        AppTestSupport.waitUntil("cart rows", 20000, () -> cartScreen.mAdapter != null && cartScreen.mAdapter.getItemCount() == 2);
    }
}
