/*
 * Follows an interior artwork order from a web page link to the fine-art cart. A tapped app-scheme
 * link opens ActSelectInterior. The test picks a category and then an artwork, which opens the
 * room preview in ActPictureFullViewer. Selecting there adds a FineItem and opens ActCartFine. The
 * second test points the artwork list setting at a list the server lacks and expects the screen to
 * close with a toast.
 */
package com.fenrorex._4_interior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.activity.ActPictureFullViewer;
import com.fenrorex.data.AppData;
import com.fenrorex.model.FineItem;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An interior artwork, from the product page through the room preview to the fine-art cart. */
@RunWith(RobolectricTestRunner.class)
public class ActSelectInteriorOrderTest {

    /**
     * The user opens the bedroom category (first, as its artwork sorts first), picks its canvas
     * artwork, sees it in the room preview and puts it in the basket: the cart row takes the
     * artwork's size, paper and code, its portrait shape, and the price the preview showed.
     */
    @Test
    public void artworkOfChosenCategoryGoesThroughRoomPreviewIntoFineCart() {
        FineArtSizeOrderTest.startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        WebViewActivity page = FineArtSizeOrderTest.page("https://www.photoapp.example/web/main.php");
        // The link carries the product id, paper id and size values that the interior screen
        // starts from.
        FineArtSizeOrderTest.tap(page, "digitalphotozzixx://?mode=fcInterrior&OID=7010&paperId=4_50&cmH=20.3&cmV=25.4"
                + "&inchH=8&inchV=10&imgPxH=1200&imgPxV=1500&imgMinPxH=800&imgMinPxV=1000");

        ActSelectInterior interiors = PhotoPickFlow.open(page, ActSelectInterior.class);
        RecyclerView grid = interiors.findViewById(R.id.rv_bottom);
        // holderAt waits until the grid has bound position 3, which means all four artworks have
        // loaded.
        PhotoPickFlow.holderAt(grid, 3);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Choosing the category in the top list narrows the grid to its single artwork.
        PhotoPickFlow.clickRow(interiors.findViewById(R.id.rv_top), 1);
        assertEquals(1, grid.getAdapter().getItemCount());
        PhotoPickFlow.clickRow(grid, 0);

        ActPictureFullViewer viewer = PhotoPickFlow.open(interiors, ActPictureFullViewer.class);
        ImageView preview = viewer.findViewById(R.id.iv_detail);
        // The preview image loads asynchronously, so the code and price are read only after it has
        // a drawable.
        AppTestSupport.waitUntil("room preview", 20000, () -> preview.getDrawable() != null);
        assertEquals("IN04", ((TextView) viewer.findViewById(R.id.tv_interior_code)).getText().toString());
        String shownPrice = ((TextView) viewer.findViewById(R.id.tv_interior_price)).getText().toString();
        PhotoPickFlow.tap(viewer.findViewById(R.id.btn_pic_select_bottom));
        PhotoPickFlow.finishInto(interiors, viewer);
        ActCartFine cart = PhotoPickFlow.open(interiors, ActCartFine.class);
        PhotoPickFlow.holderAt(cart.findViewById(R.id.rv_list), 0);

        assertEquals(1, FineItem.count());
        FineItem item = FineItem.selectAll(FineItem.SELECT_ALL, false).get(0);
        // The link asked for 7010 and paper 4_50, but the row holds 7030 and 5_50, so the
        // artwork's own values replace the link's.
        assertEquals("7030", item.oid);
        assertEquals("5_50", item.paperId);
        assertEquals("IN04", item.interiorCode);
        assertEquals("4", item.getMainFineOrderKind());
        // 600 x 800 is portrait and matches the size in the artwork's image name.
        assertEquals(600, (int) item.getImageWidth());
        assertEquals(800, (int) item.getImageHeight());
        assertEquals("https://md.photo-app.example/img/interior/bedroom1_600x800.png", item.getOriginal_path());
        // The preview text is only checked for its prefix, while the cart total must be exactly
        // 24900, so the two prices agree.
        assertTrue(shownPrice, shownPrice.startsWith("24,900"));
        assertEquals(24900, FineArtUtils.getTotalPrice(FineItem.selectAll(FineItem.SELECT_ALL, false)));
    }

    /** An artwork list the server does not give closes the screen with the weak-network notice. */
    @Test
    public void missingArtworkListClosesScreenWithNotice() {
        FineArtSizeOrderTest.startApp();
        // The list URL setting is replaced before the page is opened, so the screen fetches a list
        // that does not exist.
        PrefUtil.setPrefData(RuntimeEnvironment.getApplication(), AppData.data_interior_list_url,
                "https://frame.photoapp.example/api/no_such_list.php");
        WebViewActivity page = FineArtSizeOrderTest.page("https://www.photoapp.example/web/main.php");
        FineArtSizeOrderTest.tap(page, "digitalphotozzixx://?mode=fcInterrior&OID=7010&paperId=4_50");

        ActSelectInterior interiors = PhotoPickFlow.open(page, ActSelectInterior.class);
        // The screen closes itself, and the toast it leaves is the weak-network string.
        AppTestSupport.waitUntil("screen closed", 20000, interiors::isFinishing);
        assertEquals(interiors.getString(R.string.zx_weak_network), ShadowToast.getTextOfLatestToast());
    }
}
