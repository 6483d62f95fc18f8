/*
 * Builds fine-art cart items and changes them through the cart's own row buttons and the screens
 * and dialogs they open. One long test first crops and rotates a free-size print. It then orders a
 * standard print and changes its paper, frame colour and mat, and frame, copies it and raises the
 * quantity, deletes the copy, re-edits it and resizes it. After each step it reads the stored
 * FineItem rows again and compares the row prices and the cart total. The steps must run in this
 * order, because each one starts from the cart state that the step before it left.
 */
package com.fenrorex._7_fineart._2_basket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._7_fineart._0_paper.ActFinePaper;
import com.fenrorex._7_fineart._1_frame.ActFineFrame;
import com.fenrorex._7_fineart._1_frame.adapter.FineFrameAdapter;
import com.fenrorex._7_fineart._3_crop.ActFineCropList;
import com.fenrorex._7_fineart._4_free.ActFreeSize;
import com.fenrorex._7_fineart._4_free.ActFreeSizeOrderTest;
import com.fenrorex._7_fineart.dialog.FineSizeBottomDialog;
import com.fenrorex._7_fineart.model.SaveFrameData;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A fine-art cart item customised through the cart's own rows and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class ActCartFineEditTest {

    /**
     * The store is read again on each call, so assertions see what the last screen saved; index 0
     * is the cart's first row.
     */
    private static FineItem item(int i) {
        return FineItem.selectAll(FineItem.SELECT_ALL, false).get(i);
    }

    /**
     * Row views come from the RecyclerView's holders, so a row must be laid out to be reached.
     */
    private static View row(ActCartFine cart, int pos) {
        return PhotoPickFlow.holderAt(cart.findViewById(R.id.rv_list), pos).itemView;
    }

    private static String rowPrice(ActCartFine cart, int pos) {
        return ((TextView) row(cart, pos).findViewById(R.id.tv_price)).getText().toString();
    }

    /** The cart's total line (the screen's own tv_price, not a row's). */
    private static String total(ActCartFine cart) {
        // Only direct children of the root are searched, because each row has its own tv_price.
        ViewGroup root = cart.findViewById(R.id.rl_parent);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.tv_price) return ((TextView) root.getChildAt(i)).getText().toString();
        }
        // Fails the test when the root has no total line, rather than returning null.
        throw new AssertionError("no total");
    }

    /**
     * Polls the shown dialogs for up to 20 seconds and keeps the last showing dialog of the asked
     * type.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        Dialog[] found = new Dialog[1];
        AppTestSupport.waitUntil(type.getSimpleName(), 20000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The popup's confirming (right) button. */
    private static void confirm() {
        PhotoPickFlow.tap(shown(PopupBase.class).findViewById(R.id.btnRight));
    }

    private static ActFineFrame openFrames(ActCartFine cart) {
        // The frame list gets its adapter only once the frames have loaded, so callers are handed
        // a screen they can tap.
        PhotoPickFlow.tap(row(cart, 0).findViewById(R.id.view_frame));
        ActFineFrame frames = PhotoPickFlow.open(cart, ActFineFrame.class);
        AppTestSupport.waitUntil("frames", 20000, () -> ((RecyclerView) frames.findViewById(R.id.rv_list)).getAdapter() != null);
        return frames;
    }

    /** The frame screen's choice, which a background task updates after each tap. */
    private static SaveFrameData chosen(RecyclerView frameList) {
        // The choice is read from the adapter's field, so the tests wait on it instead of reading
        // it once.
        return ((FineFrameAdapter) frameList.getAdapter()).saveFrameData;
    }

    @Test
    public void paperFrameCopyDeleteReEditSizeAndCropUpdateTheCartRowsAndTotal() {
        FineArtSizeOrderTest.startApp();
        // crop: a free-size print turned upright on the crop screen
        AppTestSupport.addPhoto("Wide", "wide.jpg", 3000, 2000, Color.GREEN);
        // The helper returns the photo screen and the free-size screen, in that order.
        Activity[] screens = ActFreeSizeOrderTest.openFreeSize("Wide");
        Activity photos = screens[0];
        ActFreeSize freeSize = (ActFreeSize) screens[1];
        EditText width = freeSize.findViewById(R.id.et_free_horizontal);
        width.setText("48");
        // A back key before the IME is sent so the typed 48 is handled as when the keyboard is
        // closed.
        width.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        PhotoPickFlow.tap(freeSize.btn_pic_select_bottom);
        PhotoPickFlow.finishInto(photos, freeSize);
        ActCartFine free = PhotoPickFlow.open(photos, ActCartFine.class);
        // Before cropping, the stored crop is the whole 3000 by 2000 photo, and the print is 48 by
        // 32 to match its 3:2 shape.
        assertEquals("0.0,0.0,3000.0,2000.0", item(0).getCrop_rectLTWHStr());
        PhotoPickFlow.tap(row(free, 0).findViewById(R.id.btn_trim));
        ActFineCropList crop = PhotoPickFlow.open(free, ActFineCropList.class);
        TextView cropSize = crop.findViewById(R.id.tv_crop_size);
        assertEquals("48cm X 32cm", cropSize.getText().toString());
        // Rotating swaps the print size to upright.
        PhotoPickFlow.tap(crop.findViewById(R.id.btn_rotate));
        assertEquals("32cm X 48cm", cropSize.getText().toString());
        PhotoPickFlow.tap(crop.getSupportActionBar().getCustomView().findViewById(R.id.btn_next));
        PhotoPickFlow.finishInto(free, crop);
        assertEquals("V", item(0).getFrameHVR());
        // Worked through: 2000 * 2 / 3 is about 1333; (3000 - 1332.9658) / 2 = 833.5171 as the
        // left edge.
        assertEquals("833.5171,0.0,1332.9658,2000.0", item(0).getCrop_rectLTWHStr()); // 2:3 of the 2000 px height, centred
        assertEquals("32cm X 48cm", ((TextView) row(free, 0).findViewById(R.id.tv_fine_size)).getText().toString());
        while (shadowOf(free).getNextStartedActivity() != null) ; // the app-wide start queue: skip the earlier screens

        // a standard print, now the cart's first row
        ActCartFine cart = FineArtSizeOrderTest.orderStandardSize();
        assertEquals("40", item(0).paperId); // the default: polished paper in a brown wood frame, no mat
        assertEquals("27,325원 24,593원", rowPrice(cart, 0)); // paper 8200 + frame 19125, frame event 10%: 7380 + 17213

        // paper: the first standard paper
        PhotoPickFlow.tap(row(cart, 0).findViewById(R.id.view_paper));
        ActFinePaper paper = PhotoPickFlow.open(cart, ActFinePaper.class);
        // Each paper group holds its own list; this takes the first paper of the first group.
        RecyclerView papers = PhotoPickFlow.holderAt(paper.findViewById(R.id.rv_list), 0).itemView.findViewById(R.id.rv_title_data);
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(papers, 0).itemView.findViewById(R.id.item_view_parent));
        PhotoPickFlow.tap(paper.findViewById(R.id.btn_do_order));
        PhotoPickFlow.finishInto(cart, paper);
        assertEquals("4_50", item(0).paperId);
        // The cheaper paper takes 2000 off the list price (27,325 to 25,325) and 1800 off the sale
        // price, its 10% discount included.
        assertEquals("25,325원 22,793원", rowPrice(cart, 0));

        // colour and mat of the same frame
        ActFineFrame frames = openFrames(cart);
        RecyclerView list = frames.findViewById(R.id.rv_list);
        List<FineArtFrame.OptionColor> colors = frames.fineArtFrameLists_yes.get(0).getOptionColorLists_sorted();
        int white = 0;
        while (!"White".equals(colors.get(white).title)) white++;
        RecyclerView colorRow = PhotoPickFlow.holderAt(list, 0).itemView.findViewById(R.id.rv_color);
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(colorRow, white).itemView.findViewById(R.id.ca_circle_iv));
        // The tap only starts a background update, so the test waits for the chosen colour.
        AppTestSupport.waitUntil("colour", 20000, () -> "White".equals(chosen(list).optionColor.title));
        // The right arrow of the option row steps the mat choice to the one with id 11.
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(list, 0).itemView.findViewById(R.id.rl_opt_right));
        AppTestSupport.waitUntil("mat", 20000, () -> "11".equals(chosen(list).optionCate.frameCateId));
        PhotoPickFlow.tap(frames.findViewById(R.id.btn_save));
        PhotoPickFlow.finishInto(cart, frames);
        assertEquals("White", item(0).getFrameColorTitle());
        assertEquals("11", item(0).frameCateId);

        // another frame: it takes other papers, so the app asks before it swaps the paper
        frames = openFrames(cart);
        RecyclerView list2 = frames.findViewById(R.id.rv_list);
        // Row 1 is a different frame from the one already on the item.
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(list2, 1).itemView.findViewById(R.id.rl_parent));
        AppTestSupport.waitUntil("frame", 20000, () -> "ACRYLICMETAL".equals(chosen(list2).frame.frameKey));
        PhotoPickFlow.tap(frames.findViewById(R.id.btn_save));
        // This first popup is the question about swapping the paper for one the new frame takes.
        confirm();
        PhotoPickFlow.finishInto(cart, frames);
        confirm(); // the delivery-delay note for this frame (update.json deli_delay)
        assertEquals("ACRYLICMETAL", item(0).frameKey);
        // The paper was swapped to one that the new frame takes.
        assertEquals("39", item(0).paperId);
        assertEquals("41,687원 37,518원", rowPrice(cart, 0)); // paper 15500 + frame 26187, event 10%: 13950 + 23568

        // copy a checked row: the total counts checked rows times their quantities
        PhotoPickFlow.tap(row(cart, 0).findViewById(R.id.ca_select));
        // The total counts only checked rows, so it is this one row's sale price.
        assertEquals("37,518원", total(cart));
        PhotoPickFlow.tap(row(cart, 0).findViewById(R.id.btn_copy));
        AppTestSupport.waitUntil("copy", 20000, () -> FineItem.count() == 3); // beside the free-size row
        // The copy is inserted checked with the same price, so the total doubles: 2 x 37,518 =
        // 75,036.
        AppTestSupport.waitUntil("copy priced", 20000, () -> total(cart).equals("75,036원"));
        PhotoPickFlow.tap(row(cart, 1).findViewById(R.id.btn_plus));
        // The plus button raises the copy to quantity 2, so the total becomes 3 x 37,518 =
        // 112,554.
        assertEquals("112,554원", total(cart));
        assertEquals("2", item(1).quantity);

        // delete the copy
        PhotoPickFlow.tap(row(cart, 1).findViewById(R.id.btn_delete));
        confirm();
        AppTestSupport.waitUntil("delete", 20000, () -> FineItem.count() == 2);
        // With the copy gone the total falls back to the one checked row.
        assertEquals("37,518원", total(cart));

        // re-edit: the editor opens the cart row and saves over it
        long id = item(0).getId();
        PhotoPickFlow.tap(row(cart, 0).findViewById(R.id.btn_trim));
        ActEditCollage editor = PhotoPickFlow.open(cart, ActEditCollage.class);
        // The editor is opened with the row's id, so saving overwrites that row.
        assertEquals(id, editor.savedDbId_fine);
        AppTestSupport.waitUntil("editor", 20000, () -> editor.undoRedoManager != null);
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_next));
        PhotoPickFlow.finishInto(cart, editor);
        assertEquals(2, FineItem.count());
        // The item count and the row id stay the same, so the re-edit replaced the row instead of
        // adding one.
        assertEquals(id, item(0).getId());

        // size A3: confirmed, laid out again in the editor, priced with A3's frames
        PhotoPickFlow.tap(row(cart, 0).findViewById(R.id.view_size));
        RecyclerView sizeRows = shown(FineSizeBottomDialog.class).findViewById(R.id.rv);
        // Row 2 of the size sheet is A3, which the confirmation then applies.
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(sizeRows, 2).itemView.findViewById(R.id.view_item));
        confirm();
        ActEditCollage resize = PhotoPickFlow.open(cart, ActEditCollage.class);
        AppTestSupport.waitUntil("editor", 20000, () -> resize.undoRedoManager != null);
        PhotoPickFlow.tap(resize.findViewById(R.id.btn_next));
        PhotoPickFlow.finishInto(cart, resize);
        assertEquals("7030", item(0).oid);
        // The order id changes with the size while the row id stays the same.
        assertEquals(id, item(0).getId());
        // paper 15000 and coating 11.7 x 16.5 x 30 / 100 -> 5700 (both 10% off with the frame) + frame 24979, event 22481
        assertEquals("45,679원 41,111원", rowPrice(cart, 0));
        // The total equals the row's own sale price, so the free-size row is still not counted.
        assertEquals("41,111원", total(cart));
    }
}
