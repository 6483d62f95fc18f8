/*
 * Stores calendars through CalendarDB and reads them back, covering pages, photos, stickers and
 * schedules, the cart order and copies inserted beside their source, deletion across the page and
 * layout tables, ordered and archived lists, and per-calendar picture rows. Each test starts from
 * empty CALENDER_* tables, so counts and the maximum cart order begin from nothing. The item
 * helper uses one id as both the session id and the basket session id.
 */
package com.fenrorex._5_calendar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.fenrorex._5_calendar.CalendarTestData;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalStickerDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.PictureDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The calendar cart, archive and orders as kept in CALENDER_* rows. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDBTest {

    /**
     * Without this, rows from an earlier test would change the counts, the maximum cart order and
     * the list order asserted here.
     */
    @Before
    public void emptyTables() {
        CalendarTestData.emptyCalendarTables();
    }

    /**
     * cart_add_order decides where an item sits in the cart list, which is sorted with the highest
     * order first.
     */
    private static CalEditItem item(String sessionId, int basketMode, int cartOrder) {
        CalEditItem item = CalendarTestData.newItem(sessionId);
        item.setBasket(basketMode);
        item.setBasketSessionId(sessionId);
        item.setCart_add_order(cartOrder);
        return item;
    }

    /**
     * Builds a local-photo picture (orderKind 1) with a given id and path.
     */
    private static PictureDto picture(long id, String path) {
        PictureDto p = new PictureDto();
        p.id = id;
        p.orderKind = 1;
        p.setOriginalPath(path);
        return p;
    }

    private static ArrayList<String> sessions(ArrayList<CalEditItem> items) {
        ArrayList<String> ids = new ArrayList<>();
        for (CalEditItem i : items) ids.add(i.getSessionId());
        return ids;
    }

    @Test
    public void calendarComesBackWithItsPagesPhotosStickersAndSchedules() {
        CalendarDB db = CalendarDB.getInstance();
        CalEditItem item = item("100", CalEditItem.BASKET_MODE_BASKET, 1);
        // Page 2 is January's front page, as the read-back asserts.
        CalPageDto january = item.getPageArray().get(2);
        january.getmLayoutLists().get(0).setPicDtoInfo(picture(7, "/photos/a.jpg"));
        CalStickerDto sticker = new CalStickerDto();
        sticker.setStickerId("s1");
        sticker.setRectF("1,2,30,40");
        sticker.setUrl("https://api.calendar-print.example/calendar/stamp/cake_120x120.png");
        january.getmStickerLists().add(sticker);
        // The schedule is tied to page 2; whatever dayStr the constructor sets must survive the
        // round trip unchanged.
        CalTextDto schedule = new CalTextDto(item, 2);
        schedule.setsText("Mum's birthday");
        item.getmTextArray().add(schedule);
        assertTrue(db.insertEditItem(item));

        CalEditItem back = db.selectEditItem("100");
        assertEquals(30, back.getPageArray().size());
        CalPageDto page = back.getPageArray().get(2);
        assertEquals("front", page.getPageType());
        assertEquals(1, page.getMonth());
        assertEquals("/photos/a.jpg", page.getmLayoutLists().get(0).original_path);
        assertEquals(7L, page.getmLayoutLists().get(0).id);
        assertEquals("1,2,30,40", page.getmStickerLists().get(0).getRectFStr());
        // A non-null manager shows the day cells are rebuilt from the stored template on read, not
        // only the raw rows.
        assertNotNull("day cells rebuilt from the stored template", page.calTextPositionManager);
        assertEquals("Mum's birthday", back.getmTextArray().get(0).getsText());
        assertEquals(schedule.getDayStr(), back.getmTextArray().get(0).getDayStr());
        assertEquals(CalEditItem.BASKET_MODE_BASKET, back.getBasketMode());
        assertEquals("101", back.getGoods_id());
        assertEquals(2027, back.getStart_year());
    }

    @Test
    public void copyGoesRightAfterItsSourceAndDeleteTakesItsRows() throws Exception {
        CalendarDB db = CalendarDB.getInstance();
        db.insertEditItem(item("1", CalEditItem.BASKET_MODE_BASKET, 1));
        db.insertEditItem(item("2", CalEditItem.BASKET_MODE_BASKET, 2));
        db.insertEditItem(item("3", CalEditItem.BASKET_MODE_BASKET, 3));
        // Three inserts with orders 1 to 3 give a maximum of 3.
        assertEquals(3, db.selectMaxCartAddOrder());

        CalEditItem copy = db.selectEditItem("2").copy("2c", CalEditItem.BASKET_MODE_BASKET);
        // The copy gets order 2, the same as its source, and the newest-first list shows it just
        // above its source: 3, 2c, 2, 1.
        assertTrue(db.copy_insert(copy, 2));
        assertEquals(Arrays.asList("3", "2c", "2", "1"), sessions(db.selectEditItemLists(CalEditItem.BASKET_MODE_BASKET)));
        assertEquals(4, db.getBasketItemCount(CalEditItem.BASKET_MODE_BASKET));

        // Deleting a session removes its page and layout rows as well; the test checks this by
        // counting rows directly on CalendarDB.db.
        assertTrue(db.deleteEditItem("2c"));
        assertNull(db.selectEditItem("2c"));
        assertEquals(0, DatabaseUtils.queryNumEntries(CalendarDB.db, DBColumnCalendarEditItem.TABLE_NAME_EDIT_PAGE, "sSessionId = ?", new String[]{"2c"}));
        assertEquals(0, DatabaseUtils.queryNumEntries(CalendarDB.db, DBColumnCalendarEditItem.TABLE_NAME_EDIT_LAYOUT, "sSessionId = ?", new String[]{"2c"}));
    }

    @Test
    public void orderedCalendarsLeaveTheCartAndArchiveCopiesListNewestFirst() {
        CalendarDB db = CalendarDB.getInstance();
        CalEditItem ordered = item("10", CalEditItem.BASKET_MODE_BASKET, 1);
        db.insertEditItem(ordered);
        // Writing isBasket 0 with an oid and orderTime moves the row out of the cart and into the
        // ordered list.
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("isBasket", 0);
        cv.put("oid", "OID-1");
        cv.put("orderTime", "1700000000000");
        // The update matches exactly one row, the one for this session.
        assertEquals(1, db.updateEditItem(ordered, cv));
        CalEditItem older = item("20", CalEditItem.BASKET_MODE_KEEP, 0);
        older.setOrderTime("1600000000000");
        db.insertEditItem(older);
        CalEditItem newer = item("21", CalEditItem.BASKET_MODE_KEEP, 0);
        newer.setOrderTime("1700000000000");
        db.insertEditItem(newer);

        assertEquals(0, db.getBasketItemCount(CalEditItem.BASKET_MODE_BASKET));
        // Archived copies are listed by orderTime, newest first, so 21 comes before 20.
        assertEquals(Arrays.asList("21", "20"), sessions(db.selectEditItemLists(CalEditItem.BASKET_MODE_KEEP)));
        assertEquals(Arrays.asList("10"), sessions(db.selectEditItemLists(CalendarDB.SELECT_MODE_ORDERED)));
        assertEquals("10", db.selectEditItemOfOid("OID-1").getSessionId());
    }

    @Test
    public void aPictureKeepsOneRowPerCalendar() {
        CalendarDB db = CalendarDB.getInstance();
        ArrayList<PictureDto> pictures = new ArrayList<>(Arrays.asList(picture(1, "/p/1.jpg"), picture(2, "/p/2.jpg")));
        // Two pictures are stored for calendar 5.
        assertTrue(db.insertPicture("5", pictures, true));
        pictures.get(0).sortNum = 9;
        // Inserting picture 1 again with sortNum 9 updates its row, so calendar 5 still holds 2
        // rows, and the new sortNum moves picture 1 to second place.
        assertTrue(db.insertPicture("5", new ArrayList<>(pictures.subList(0, 1)), true));
        // The same pictures under calendar 6 are separate rows; picture rows are kept per
        // calendar.
        assertTrue(db.insertPicture("6", pictures, true));

        ArrayList<PictureDto> stored = db.selectPictureLists("5");
        assertEquals(2, stored.size());
        assertEquals("/p/1.jpg", stored.get(1).getOriginal_path());
        // Deleting by path in calendar 5 leaves calendar 6's two rows in place.
        assertTrue(db.deletePicture("5", Arrays.asList("/p/2.jpg"), true));
        assertEquals(1, db.selectPictureLists("5").size());
        assertEquals(2, db.selectPictureLists("6").size());
    }
}
