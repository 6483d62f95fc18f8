/*
 * Checks the "continue previous work?" question for two products, frame and collage, in one test
 * because the app's singletons keep state across tests. openProduct opens the main page, taps a
 * product link and answers the popup when asked to, and shownPopup finds that popup.
 * leaveFrameEditor follows the frame product into the editor and backs out, which leaves an
 * unsaved frame edit behind. The sequence builds left-overs for both products, then answers "no"
 * for the frame and "continue" for the collage. At each step it checks the temp stores read with
 * keys 5 and 3, and the cart.
 */
package com.fenrorex._6_collage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage._0edit.ActEditCollageTest;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A product page opened while an unsaved edit of that product is left over offers to continue it
 * (CollageUtils.popupTempItemMake): "no" drops it and opens the page, "continue" reopens the editor
 * on it. One app start per class (the app's singletons outlive it), so all in one sequence.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageResumeTest {
    /**
     * Product links handed to the main page: FRAME leads to orderMode 5, and COLLAGE is the one
     * answered with "continue".
     */
    private static final String FRAME = "digitalphotozzixx://?mode=webview&type=fcFrame"
            + "&url=https://www.photoapp.example/web/info.php?page=frame_WOOD";
    private static final String COLLAGE = "digitalphotozzixx://?mode=webview&type=fcCollage"
            + "&url=https://www.photoapp.example/web/info.php?page=collage";

    /** Taps product on a page and, when resume is given, answers "continue previous work?"; returns the page. */
    private static WebViewActivity openProduct(String product, Boolean resume) {
        WebViewActivity page = FineArtSizeOrderTest.page("https://www.photoapp.example/web/main.php");
        FineArtSizeOrderTest.tap(page, product);
        // null means no popup is expected, so nothing is tapped; true taps btnRight (continue) and
        // false taps btnLeft (no).
        if (resume != null) {
            PhotoPickFlow.tap(shownPopup().findViewById(resume ? R.id.btnRight : R.id.btnLeft));
        }
        return page;
    }

    private static Dialog shownPopup() {
        Dialog[] shown = new Dialog[1];
        AppTestSupport.waitUntil("popup", 30000, () -> {
            // Keeps the last PopupBase that is still showing, and allows 30 s for the question to
            // appear.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PopupBase && d.isShowing()) shown[0] = d;
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The frame product page that page started (orderMode 5), its order link, a photo, the editor left by back. */
    private static void leaveFrameEditor(WebViewActivity page) {
        // Reads the activity the page started and builds it by hand, since Robolectric only
        // records started activities.
        Intent started = shadowOf(page).getNextStartedActivity();
        // 5 is also the key that getTempCollage is read with for the frame's left-over.
        assertEquals(5, started.getIntExtra("orderMode", -1));
        WebViewActivity product = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        FineArtSizeOrderTest.tap(product, "digitalphotozzixx://?mode=fcFrame&OID=7010&paperId=4_51&frameKey=BASIC&colorId=2&frameCateId=11");
        PhotoPickFlow.pickFromPhone(product, "Trip", 1);
        ActEditCollage editor = PhotoPickFlow.open(product, ActEditCollage.class);
        AppTestSupport.waitUntil("editor", 20000, () -> editor.undoRedoManager != null);
        // Leaving by btn_prev once the editor is built is what leaves the frame edit over, as the
        // later check of getTempCollage(5) shows.
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_prev));
    }

    @Test
    public void leftOverEditIsDroppedOnNoAndContinuedIntoCart() {
        // One app start for the whole sequence.
        FineArtSizeOrderTest.startApp();
        // One tall photo in "Trip" for the frame's single pick.
        AppTestSupport.addPhoto("Trip", "tall.jpg", 1000, 1250, Color.BLUE);
        leaveFrameEditor(openProduct(FRAME, null)); // nothing left over yet: no question
        ActEditCollage collageEditor = ActEditCollageTest.openEditor();
        // The colour from background row 2 is remembered so the resumed editor can be checked
        // against it.
        PhotoPickFlow.clickRow(collageEditor.editTabManger.getBackgroundFragment().rv_background_color, 2);
        String picked = ActEditCollageTest.background();
        // Leaving by btn_prev keeps this collage as its product's left-over.
        PhotoPickFlow.tap(collageEditor.findViewById(R.id.btn_prev));

        // "no" on the frame: its left-over goes, its page opens, and a new frame edit is kept as the frame's
        WebViewActivity page = openProduct(FRAME, false);
        // "no" has already cleared the frame's left-over before anything else is done.
        assertNull(CollagePref.getInstance().getTempCollage(5));
        leaveFrameEditor(page);
        assertNotNull(CollagePref.getInstance().getTempCollage(5));

        // "continue" on the collage: the editor on the left-over collage, saved as a print
        ActEditCollage editor = PhotoPickFlow.open(openProduct(COLLAGE, true), ActEditCollage.class);
        AppTestSupport.waitUntil("editor", 20000, () -> editor.undoRedoManager != null);
        // The same background and two slots as the collage left earlier.
        assertEquals(picked, ActEditCollageTest.background());
        assertEquals(2, ActEditCollage.collage.collageEditItem.getLayoutItems().size());
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_next));
        PhotoPickFlow.tap(shownPopup().findViewById(R.id.btnLeft)); // print, not fine art
        PhotoPickFlow.open(editor, ActCart.class);
        assertEquals(1, ZXOrderItem.count());
        // The cart's only row has a stored collage print.
        assertNotNull(CollagePref.getInstance().getDB_Collage_print(ZXOrderItem.selectAll(0, false).get(0).getId()));
        // The collage's left-over, read with key 3, is gone once the collage is saved.
        assertNull(CollagePref.getInstance().getTempCollage(3));
    }
}
