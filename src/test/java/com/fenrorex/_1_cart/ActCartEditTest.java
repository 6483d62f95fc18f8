/*
 * Exercises photo-cart editing on rows stored by CartRows. The first test changes quantity, size,
 * a copy at another size, a deletion, the glossy/matte preference and a crop, and checks the
 * database after each step. The second test checks that the count field refuses a four-digit
 * paste. The third makes the cart's storage check fail at the TLS level and still expects rows.
 * List rows are found with CartRows.row, which forces a layout first. pickSize turns a size label
 * into a row index by the order of the price map's keys.
 */
package com.fenrorex._1_cart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex.activity.ActMain;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.utils.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Edit the photo cart: quantity, size, copy at another size, delete, paper finish, crop. */
@RunWith(RobolectricTestRunner.class)
public class ActCartEditTest {

    @Test
    public void editsChangeRowsAndTotal() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        ActMain main = AppTestSupport.launchApp().main.get();
        CartRows.phonePhoto(main, "a.jpg", 1200, 1800, "4X6");
        CartRows.phonePhoto(main, "b.jpg", 1800, 1200, "4X6");
        ActCart cart = CartRows.open(main);
        RecyclerView rv = cart.findViewById(R.id.rv_list);
        TextView total = cart.findViewById(R.id.tv_price);
        // The first row's id is kept because later checks look the row up by id, while positions
        // shift after edits.
        long first = ZXOrderItem.selectAll(0, false).get(0).getId();

        String before = total.getText().toString();
        CartRows.row(rv, 0).findViewById(R.id.btn_plus).performClick();
        // The plus button raises the quantity from 1 to 2, and the total text has to change with
        // it.
        assertEquals("2", ZXOrderItem.findById(first).getOrderNumber());
        assertNotEquals(before, total.getText().toString());

        CartRows.row(rv, 0).findViewById(R.id.sp_paper_size).performClick();
        pickSize("5X7");
        // The size change is saved asynchronously, so the test waits for the stored size instead
        // of asserting at once.
        AppTestSupport.waitUntil("new size", 20000, () -> "5X7".equals(ZXOrderItem.findById(first).getOrderSize()));

        CartRows.row(rv, 1).findViewById(R.id.btn_copy_size).performClick();
        pickSize("3X5");
        // Copying row 1 at 3X5 adds a third row and keeps the original.
        AppTestSupport.waitUntil("copy", 20000, () -> ZXOrderItem.count() == 3);

        CartRows.row(rv, 0).findViewById(R.id.btn_delete).performClick();
        // Deleting a row takes effect at once: the count goes from 3 to 2 with no wait.
        assertEquals(2, ZXOrderItem.count());

        boolean glossy = ZXPreferences.getInstance().isGlossyOpt();
        cart.findViewById(R.id.btn_glossy_matte).performClick();
        // The button toggles the stored preference, whatever its starting value was.
        assertEquals(!glossy, ZXPreferences.getInstance().isGlossyOpt());

        // The row to be cropped is read before the crop, so its crop rectangle can be looked up by
        // id and its 4X6 size.
        ZXOrderItem trimmed = ZXOrderItem.selectAll(0, false).get(0);
        PhotoPickFlow.tap(CartRows.row(rv, 0).findViewById(R.id.btn_trim));
        ActCropList crop = PhotoPickFlow.open(cart, ActCropList.class);
        PhotoPickFlow.tap(crop.findViewById(R.id.btn_rotate));
        PhotoPickFlow.tap(crop.getSupportActionBar().getCustomView().findViewById(R.id.btn_next));
        PhotoPickFlow.finishInto(cart, crop);
        // The values fit a 1200 x 1800 photo cropped to a landscape 4X6 frame. The width is 1200,
        // the height is 1200 * 4 / 6 = 800, and the top is (1800 - 800) / 2 = 500.
        assertEquals("0.0,500.0,1200.0,800.0", TrimItem.findByIdAndSize(trimmed.getId(), "4X6").getCropRectStr()); // turned to landscape, centred
    }

    /** A four-digit paste into the select-all count keeps the previous count, without a crash. */
    @Test
    public void longPasteIntoSelectAllCountKeepsTheCount() {
        AppTestSupport.freshPreferences();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        ActMain main = AppTestSupport.launchApp().main.get();
        CartRows.phonePhoto(main, "a.jpg", 1200, 1800, "4X6");
        ActCart cart = CartRows.open(main);
        cart.findViewById(R.id.btn_select_all).performClick();
        // view_count opens the count editor, whose first row holds et_count.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_count).performClick();
        EditText count = CartRows.row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_opt), 0).findViewById(R.id.et_count);
        count.setText("1");
        count.setSelection(1);
        // Inserting 234 after 1 would make the four-digit 1234, and the field must keep 1 instead.
        count.getEditableText().insert(1, "234");
        assertEquals("1", count.getText().toString());
    }

    /**
     * A storage check that fails on the network (no certificate trusted, here) still shows the rows, after the
     * weak-network message. The JVM's own TLS, unlike Conscrypt, reads the trust store again for each new client.
     */
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void failedStorageCheckStillShowsTheRows() throws Exception {
        AppTestSupport.freshPreferences();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        ActMain main = AppTestSupport.launchApp().main.get();
        CartRows.phonePhoto(main, "a.jpg", 1200, 1800, "4X6");
        ContentValues cloud = new ContentValues();
        // Storage kind 2 together with a photo code makes the row a cloud row, so opening the cart
        // checks it with the server.
        cloud.put("order_kind", 2);
        cloud.put("photo_code", "P1");
        ZXOrderItem.selectAll(0, false).get(0).update(cloud);
        File none = File.createTempFile("trust", ".p12");
        KeyStore empty = KeyStore.getInstance("PKCS12");
        // Loading with null creates an empty PKCS12 store with no trusted certificates; it is then
        // written to a temp file to serve as the trust store.
        empty.load(null, null);
        try (FileOutputStream out = new FileOutputStream(none)) {
            empty.store(out, "stubpass".toCharArray());
        }
        // The previous trust store is saved so that finally can restore it for later tests.
        String trust = System.getProperty("javax.net.ssl.trustStore");
        try {
            // The trust store is swapped in beforeStart, after the cart maps have loaded and
            // before the cart starts. As a result only the storage check meets the empty store.
            ActCart cart = CartRows.open(main, () -> System.setProperty("javax.net.ssl.trustStore", none.getPath()));
            assertNotNull(cart.mAdapter);
            // startsWith is used because the toast text may carry more after the weak-network
            // message.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(cart.getString(R.string.zx_weak_network)));
        } finally {
            System.setProperty("javax.net.ssl.trustStore", trust);
            none.delete();
        }
    }

    private static void pickSize(String size) {
        // Row indexes in the size dialog follow the key order of the size-paper map, so indexOf
        // gives the row to tap.
        List<String> sizes = new ArrayList<>(RequestPhotoPriceMap.getOrderSizePaperDataMap().keySet());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // A short idle lets the dialog lay out its list before the row is looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        CartRows.row(list, sizes.indexOf(size)).findViewById(R.id.view_item).performClick();
    }
}
