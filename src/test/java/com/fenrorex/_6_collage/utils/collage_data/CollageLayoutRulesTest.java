/*
 * Checks the collage geometry helpers on hand-built Collage objects, and the editor's undo history
 * through the real screens. paper builds a Collage whose edit item carries a spacing and a spacing
 * limit of the long side over 25. slot wraps a layout rectangle string in 600-grid units, and
 * assertRect compares a RectF within 0.01. The geometry tests run without starting the app. The
 * low-resolution test starts the app for its print DPI, and the undo test starts it for the
 * editor.
 */
package com.fenrorex._6_collage.utils.collage_data;

import static com.fenrorex._6_collage._0edit.ActEditCollageTest.background;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage._0edit.ActEditCollageTest;
import com.fenrorex._6_collage.api.ResponseLayoutCounts;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.model.CollagePictureItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

/** Collage layout geometry (paper, 600 grid, spacing, slot resolution, layout lists) and undo history. */
@RunWith(RobolectricTestRunner.class)
public class CollageLayoutRulesTest {

    private static Collage paper(String pxH, String pxV, float distance) {
        Collage collage = new Collage();
        collage.imgPxH = pxH;
        collage.imgPxV = pxV;
        collage.collageEditItem = new CollageEditItem();
        collage.collageEditItem.setDistance(distance);
        // The long side over 25, so 1800 x 1200 gives 72, the limit that the margin comment below
        // uses.
        collage.collageEditItem.setDistanceMax(Math.max(Float.parseFloat(pxH), Float.parseFloat(pxV)) / 25f);
        return collage;
    }

    /**
     * The rectangle is "left,top,right,bottom" on the 600 grid, as the calls below show.
     */
    private static CollageLayoutDto slot(String rect) {
        CollageLayoutDto slot = new CollageLayoutDto();
        slot.layoutRect = rect;
        return slot;
    }

    private static void assertRect(float l, float t, float r, float b, RectF rect) {
        // The message is the rect's string, so a failure shows the whole rectangle.
        assertArrayEquals(rect.toString(), new float[]{l, t, r, b}, new float[]{rect.left, rect.top, rect.right, rect.bottom}, 0.01f);
    }

    @Test
    public void slotsMapFromThe600GridToPaperPixelsPerAxis() {
        // With zero spacing, the paper size is just the pixel width and height.
        assertArrayEquals(new float[]{1200, 1800}, CollageUtils.getPaperWH(paper("1200", "1800", 0)), 0);
        assertArrayEquals(new float[]{1500, 1500}, CollageUtils.getPaperWH(paper("1500", "1500", 0)), 0);
        Collage wide = paper("1800", "1200", 0);
        // x 1800 / 600 = 3, y 1200 / 600 = 2
        assertRect(300, 300, 1200, 900, CollageUtils.getRealRect_600Rect(wide, new RectF(100, 150, 400, 450)));
        // The reverse, at view scale 0.5: across, 150 / 0.5 = 300 and 300 / 3 = 100; down, 150 /
        // 0.5 = 300 and 300 / 2 = 150. 600 and 450 give 400 and 450 the same way.
        assertRect(100, 150, 400, 450, CollageUtils.get600Rect_OfViewRect(wide, new RectF(150, 150, 600, 450), 0.5f));
    }

    @Test
    public void spacingFollowsTheLongPaperSideAndShrinksSlotsAroundTheirCentre() {
        ResponseLayoutCounts layout = new ResponseLayoutCounts();
        layout.space = "50";
        Collage collage = paper("2500", "1500", 0);
        // A zero limit makes distance(...) fill it in from the paper, which the next two asserts
        // check.
        collage.collageEditItem.setDistanceMax(0);
        // long side 2500 / 25 = 100 at most; 50 of 100 steps
        assertEquals(50f, layout.distance(collage), 0.001f);
        assertEquals(100f, collage.collageEditItem.distanceMax, 0.001f);

        // paper 200, distance 30: steps 0-9 add 10, 10-19 add 8, 20-30 add 5 (x 1)
        assertEquals(235f, CollageEditItem.getPaperDistance_Loop(30, 200), 0.001f);
        // Zero steps add nothing.
        assertEquals(0f, CollageEditItem.getPaperDistance_Loop(0, 200), 0f);

        Collage wide = paper("1800", "1200", 10);
        // margin at distance 10 of 72 (factor 0.36): 10 x 3.6 + 10 x 2.88 + 8 x 1.8 = 79.2
        assertArrayEquals(new float[]{1879.2f, 1279.2f}, CollageUtils.getPaperWH_WidthDistance(wide), 0.01f);
        // slot 300..1200 x 300..900 loses 10 x 2.8 = 28 in each direction around (750, 600)
        assertRect(314, 314, 1186, 886, slot("100,150,400,450").getLayoutDisRectF(wide, slot("100,150,400,450")));
    }

    @Test
    public void slotIsLowResolutionWhenThePhotoCannotFillItsShareOfThePrint() {
        FineArtSizeOrderTest.startApp(); // print DPI 150 from the update check
        Collage collage = paper("1800", "1200", 0);
        // 1800 px at 300 dpi -> 900 px at 150; the left half of the paper needs 450 x 600
        CollageLayoutDto slot = slot("0,0,300,600");
        assertFalse(CollageUtils.isLowResolution(slot, collage)); // empty slot
        CollagePictureItem photo = new CollagePictureItem();
        slot.picture = photo;
        photo.width = 600;
        photo.height = 600; // 450 x 600 after trimming to the slot: just enough
        assertFalse(CollageUtils.isLowResolution(slot, collage));

        photo.width = 700;
        photo.height = 520; // trimmed to 390 x 520
        assertTrue(CollageUtils.isLowResolution(slot, collage));
        slot.setPictureAngle(90); // turned: 520 x 693
        // 520 x 693 covers the 450 x 600 the slot needs on both sides.
        assertFalse(CollageUtils.isLowResolution(slot, collage));

        // A crop 440 wide is under the 450 the slot needs.
        slot.setCropRectF(new RectF(0, 0, 440, 700));
        assertTrue(CollageUtils.isLowResolution(slot, collage));
        // 460 x 610 trimmed to the slot's 3:4 is about 457 x 610, which is over 450 x 600.
        slot.setCropRectF(new RectF(0, 0, 460, 610));
        assertFalse(CollageUtils.isLowResolution(slot, collage));
    }

    @Test
    public void layoutsAreGroupedByPhotoCountSortedAndCappedAtThePhotosPicked() {
        ArrayList<ResponseLayoutCounts> all = new ArrayList<>();
        for (String countSort : Arrays.asList("23", "11", "41", "21", "22")) { // count, sort
            all.add(new ResponseLayoutCounts());
            // The first character of each string is the count, and the rest is the sort key.
            all.get(all.size() - 1).count = countSort.substring(0, 1);
            all.get(all.size() - 1).sort = countSort.substring(1);
        }
        // Given a copy so the second call gets the full list, whatever this call does to its
        // argument. -1 keeps all three counts: 1, 2 and 4.
        assertEquals(3, CollageUtils.setLayoutCount_toMapSort(-1, new ArrayList<>(all)).size());
        // Capped at 3 photos, the count-4 group drops out.
        TreeMap<Integer, ArrayList<ResponseLayoutCounts>> map = CollageUtils.setLayoutCount_toMapSort(3, all);
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(map.keySet()));
        ArrayList<String> sorts = new ArrayList<>();
        for (ResponseLayoutCounts layout : map.get(2)) sorts.add(layout.sort);
        // The count-2 group, "23", "21" and "22", comes back ordered by sort.
        assertEquals(Arrays.asList("1", "2", "3"), sorts);
    }

    @Test
    public void anEditAfterUndoDropsTheUndoneStepsFromHistory() {
        FineArtSizeOrderTest.startApp();
        ActEditCollage editor = ActEditCollageTest.openEditor();

        View undo = editor.findViewById(R.id.btn_undo), redo = editor.findViewById(R.id.btn_redo);
        RecyclerView colours = editor.editTabManger.getBackgroundFragment().rv_background_color;
        String start = background();
        // Nothing can be undone before the first edit.
        assertFalse(undo.isEnabled());
        PhotoPickFlow.clickRow(colours, 1);
        String first = background();
        PhotoPickFlow.clickRow(colours, 2);
        assertNotEquals(first, background());
        PhotoPickFlow.tap(undo);
        // Redo is live after an undo until the next edit clears it.
        assertTrue(redo.isEnabled());
        PhotoPickFlow.clickRow(colours, 3);
        String third = background();
        assertFalse(redo.isEnabled());

        // The history is now start, first, third: the second colour was dropped.
        PhotoPickFlow.tap(undo);
        assertEquals(first, background());
        PhotoPickFlow.tap(undo);
        assertEquals(start, background());
        assertFalse(undo.isEnabled());
        // Two redos go from start through first to third, and then nothing is left to redo.
        PhotoPickFlow.tap(redo);
        PhotoPickFlow.tap(redo);
        assertEquals(third, background());
        assertFalse(redo.isEnabled());
    }
}
