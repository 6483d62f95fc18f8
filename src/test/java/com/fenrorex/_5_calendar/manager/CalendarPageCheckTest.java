/*
 * Runs the checks a calendar goes through before ordering or reopening. CheckWrongLayoutItem
 * clears photos whose local file is missing or whose real size no longer matches the recorded one,
 * and it clears them in the stored cart row too. GetEmptyPagePosManager finds the first page
 * without a usable photo, and CalendarUtils.isExistEmptyImage reports empty pages and clears the
 * basket-check and edit-finish flags. Real JPEGs are written to the cache directory so that the
 * size checks read actual dimensions.
 */
package com.fenrorex._5_calendar.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.fenrorex._5_calendar.CalendarTestData;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.db.CalendarDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The checks a calendar passes before it is ordered or re-opened: missing, changed and empty photos. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPageCheckTest {

    /**
     * Writes a real JPEG of the given size, so any check that reads the file sees its true width
     * and height.
     */
    private static File jpeg(String name, int w, int h) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * The id is the page index, the recorded width and height are stored on the picture, and
     * orderKind 1 marks a local file while the URL photos use 2.
     */
    private static CalLayoutDto put(CalEditItem item, int page, String path, int orderKind, int w, int h) {
        PictureDto p = new PictureDto();
        p.id = page;
        p.orderKind = orderKind;
        p.width = w;
        p.height = h;
        p.setOriginalPath(path);
        CalLayoutDto layout = item.getPageArray().get(page).getmLayoutLists().get(0);
        layout.setPicDtoInfo(p);
        return layout;
    }

    @Test
    public void photosThatAreGoneOrChangedOnTheDeviceAreTakenOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalEditItem item = CalendarTestData.newItem("1");
        CalLayoutDto same = put(item, 0, jpeg("same.jpg", 60, 40).getPath(), 1, 60, 40);
        // The file is 50×50 but recorded as 60×40, so it counts as changed and is cleared.
        CalLayoutDto changed = put(item, 1, jpeg("changed.jpg", 50, 50).getPath(), 1, 60, 40);
        CalLayoutDto gone = put(item, 2, "/nowhere/gone.jpg", 1, 60, 40);
        // A remote photo is kept even though no file exists for it on the device.
        CalLayoutDto cloud = put(item, 3, "https://m.photoapp.example/img/1.jpg", 2, 60, 40);
        CalendarTestData.emptyCalendarTables();
        // The item is stored first so the test can check that clearing also reaches the cart row.
        CalendarDB.getInstance().insertEditItem(item);

        CheckWrongLayoutItem check = new CheckWrongLayoutItem(activity, new ArrayList<>(Collections.singletonList(item)), wrong -> { });
        check.setWrongLayoutItem(activity, item);

        assertFalse(same.original_path.isEmpty());
        assertTrue(changed.original_path.isEmpty());
        assertTrue(gone.original_path.isEmpty());
        assertFalse(cloud.original_path.isEmpty());
        CalEditItem stored = CalendarDB.getInstance().selectEditItem("1"); // the cart row is cleared too
        assertFalse(stored.getPageArray().get(0).getmLayoutLists().get(0).original_path.isEmpty());
        assertTrue(stored.getPageArray().get(2).getmLayoutLists().get(0).original_path.isEmpty());
        // The cleared layout stays on the page; only its path is emptied.
        assertEquals(1, stored.getPageArray().get(2).getmLayoutLists().size());
    }

    @Test
    public void firstPageWithoutItsPhotoIsWhereEditingResumes() throws Exception {
        CalEditItem item = CalendarTestData.newItem("2");
        String path = jpeg("p.jpg", 60, 40).getPath();
        put(item, 0, path, 1, 60, 40);
        put(item, 1, path, 1, 60, 40);
        put(item, 2, "https://m.photoapp.example/img/1.jpg", 2, 60, 40);
        put(item, 3, "/nowhere/gone.jpg", 1, 60, 40);

        // Pages 0–1 hold local files and page 2 a remote photo, which counts as filled; page 3's
        // missing file makes it the first empty page, a back page for month 2.
        GetEmptyPagePosManager empty = new GetEmptyPagePosManager(item);
        assertEquals(3, empty.emptyPagePosition);
        assertEquals("back", empty.emptyPageTYPE);
        assertEquals(2027, empty.emptyYear);
        assertEquals(2, empty.emptyMonth);
    }

    @Test
    public void aCalendarWithAnEmptyPageCannotBeOrdered() throws Exception {
        CalEditItem full = CalendarTestData.newItem("3");
        String path = jpeg("full.jpg", 60, 40).getPath();
        for (int i = 0; i < full.getPageArray().size(); i++) put(full, i, path, 1, 60, 40);
        // A calendar with every page filled keeps its basket check set.
        full.setIsBasketCheck(true, false);
        assertFalse(CalendarUtils.isExistEmptyImage(new ArrayList<>(Collections.singletonList(full))));
        assertTrue(full.isBasketCheck());

        // Pointing the last page at a missing file makes the check fail, clears the basket check
        // and empties that layout.
        put(full, 29, "/nowhere/gone.jpg", 1, 60, 40);
        assertTrue(CalendarUtils.isExistEmptyImage(new ArrayList<>(Collections.singletonList(full))));
        assertFalse(full.isBasketCheck());
        assertTrue(full.getPageArray().get(29).getmLayoutLists().get(0).original_path.isEmpty());
    }

    @Test
    public void aCalendarWithAnEmptyPageIsNoLongerFinished() {
        // A new item has no photos, so it counts as empty and loses its finished flag.
        CalEditItem item = CalendarTestData.newItem("4");
        item.setEditFinish(true);
        assertTrue(CalendarUtils.isExistEmptyImage(new ArrayList<>(Collections.singletonList(item))));
        assertFalse(item.isEditFinish());
    }
}
