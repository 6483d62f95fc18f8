/*
 * Drives a free-size fine-art order through the real screens and checks the stored cart item.
 * `openFreeSize` walks from the fine-art web page through two size lists and the photo picker to
 * `ActFreeSize`, then waits for its first price. The test types a width and checks that the height
 * follows the photo's ratio. It then confirms the size and follows the result back through the
 * photo screen into `ActCartFine`. It finishes by reading the one `FineItem` the flow saved.
 */
package com.fenrorex._7_fineart._4_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_select_size.ActSizeSelect;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex.model.FineItem;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fine-art print in a size the user types, from the size page to the fine-art cart. */
@RunWith(RobolectricTestRunner.class)
public class ActFreeSizeOrderTest {

    /** The order up to the free-size screen showing its price: the size page, "other sizes", free size, folder's first photo. */
    public static Activity[] openFreeSize(String folder) {
        WebViewActivity page = FineArtSizeOrderTest.page("https://www.photoapp.example/web/fineart.php");
        // A tap on the app-scheme link in the page is what starts the native size screen that the
        // next line picks up.
        FineArtSizeOrderTest.tap(page, "digitalphotozzixx://?mode=fineartSize");
        ActSizeSelect sizes = PhotoPickFlow.open(page, ActSizeSelect.class);
        FineArtSizeOrderTest.waitForSizes(sizes);
        PhotoPickFlow.tap(sizes.btnDoOrder); // "other sizes" is the card checked first
        ActSizeSelect others = PhotoPickFlow.open(sizes, ActSizeSelect.class);
        FineArtSizeOrderTest.waitForSizes(others);
        PhotoPickFlow.tap(others.btnDoOrder); // free size

        // `choosePhotos` returns several screens, and index 2 is the photo screen that launches
        // `ActFreeSize`; it is also the screen the result comes back to later.
        Activity photos = PhotoPickFlow.choosePhotos(others, folder, 1)[2];
        ActFreeSize free = PhotoPickFlow.open(photos, ActFreeSize.class);
        TextView price = free.findViewById(R.id.tv_price);
        // The price text stays empty until the screen has loaded its prices, so returning earlier
        // would let callers type into a screen that isn't ready.
        AppTestSupport.waitUntil("free size price", 20000, () -> price.getText().length() > 0);
        // Callers rely on this order: index 0 is the photo screen to finish into, and index 1 is
        // the free-size screen.
        return new Activity[]{photos, free};
    }

    @Test
    public void typedSizeGoesFromOtherSizesThroughFreeSizeIntoFineCart() {
        FineArtSizeOrderTest.startApp();
        // A 3000 x 2000 photo sets the 3:2 ratio and the ranges in the comment below.
        AppTestSupport.addPhoto("Trip", "wide.jpg", 3000, 2000, Color.GREEN);
        Activity[] screens = openFreeSize("Trip");
        Activity photos = screens[0];
        ActFreeSize free = (ActFreeSize) screens[1];

        // 3000 x 2000 px at 150 dpi keeps the 3:2 ratio: 45..50 cm across, 30..33 cm down.
        EditText width = free.findViewById(R.id.et_free_horizontal);
        // In ratio mode the height is filled from the width: 48 / 1.5 = 32.
        width.setText("48");
        assertEquals("32", ((EditText) free.findViewById(R.id.et_free_vertical)).getText().toString());
        width.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // keyboard down
        // 48 x 32 lies inside 45..50 by 30..33, so the confirm button is enabled once the keyboard
        // is down.
        assertTrue(free.btn_pic_select_bottom.isEnabled());
        PhotoPickFlow.tap(free.btn_pic_select_bottom);
        // The free-size result has to be delivered to the photo screen before that screen can open
        // the cart.
        PhotoPickFlow.finishInto(photos, free);
        ActCartFine cart = PhotoPickFlow.open(photos, ActCartFine.class);
        RecyclerView rows = cart.findViewById(R.id.rv_list);
        // The cart row shows the typed size in centimetres, across first.
        assertEquals("48cm X 32cm", ((TextView) PhotoPickFlow.holderAt(rows, 0).itemView.findViewById(R.id.tv_fine_size)).getText().toString());

        assertEquals(1, FineItem.count());
        FineItem item = FineItem.selectAll(FineItem.SELECT_ALL, false).get(0);
        // The saved item carries the free-size oid 7320, and `getIs_freesize` reads "1" for a
        // ratio-mode entry.
        assertEquals("7320", item.oid);
        assertEquals("1", item.getIs_freesize());
        // The typed centimetres are kept on the item's free-size object, across as H and down as
        // V.
        assertEquals(48f, item.getOidFreeObj().getCMH(), 0.01f);
        assertEquals(32f, item.getOidFreeObj().getCMV(), 0.01f);
    }
}
