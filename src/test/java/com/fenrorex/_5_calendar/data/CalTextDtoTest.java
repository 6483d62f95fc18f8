/*
 * Sorts three schedules that were built out of order with CalTextDto.sortTextDateLong, one of them
 * in a shared "24/31" cell. The test expects a shared cell to sort by its front day, so that entry
 * lands before the 31st.
 */
package com.fenrorex._5_calendar.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Schedules (anniversaries) of a calendar: their day and their order in the list. */
@RunWith(RobolectricTestRunner.class)
public class CalTextDtoTest {

    private static CalTextDto schedule(String text, int year, int month, String dayStr) {
        CalTextDto t = new CalTextDto();
        t.setsText(text);
        t.setYear(year);
        t.setMonth(month);
        t.setDayStr(dayStr);
        return t;
    }

    @Test
    public void schedulesSortByDateAcrossMonthEndsAndSharedCells() {
        CalTextDto feb1 = schedule("Feb 1", 2027, 2, "2027.02.01");
        CalTextDto jan31 = schedule("Jan 31", 2027, 1, "2027.01.31");
        CalTextDto jan24 = schedule("Jan 24", 2027, 1, "2027.01.24/31"); // a cell shared with the 31st
        ArrayList<CalTextDto> list = new ArrayList<>(Arrays.asList(feb1, jan31, jan24));

        CalTextDto.sortTextDateLong(list);

        // The front day of "2027.01.24/31" is 24, which puts it first.
        assertEquals(24, jan24.getDayFrontInt());
        assertEquals(Arrays.asList(jan24, jan31, feb1), list);
        // After the sort, orderNo holds each schedule's index in the list, so the last of three
        // gets 2.
        assertEquals(2, feb1.getOrderNo());
    }
}
