/*
 * Checks that CalTextDto.sortTextDateLong orders a calendar's schedule texts by date and numbers
 * them. It also checks that AnniversaryParser returns one entry per item element of an XML feed.
 */
package com.fenrorex._5_calendar.data;

import static org.junit.Assert.assertEquals;

import com.fenrorex._5_calendar.calendarutil.AnniversaryParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** Schedules (anniversaries) of a calendar: their day and their order in the list. */
@RunWith(RobolectricTestRunner.class)
public class CalTextDtoTest {

    /**
     * Builds a schedule from its text, year, month and day string.
     */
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
        // "24/31" is one cell showing two days; its front day, 24, is what it sorts by.
        CalTextDto jan24 = schedule("Jan 24", 2027, 1, "2027.01.24/31"); // a cell shared with the 31st
        ArrayList<CalTextDto> list = new ArrayList<>(Arrays.asList(feb1, jan31, jan24));

        CalTextDto.sortTextDateLong(list);

        assertEquals(24, jan24.getDayFrontInt());
        assertEquals(Arrays.asList(jan24, jan31, feb1), list);
        // Order numbers are zero-based list positions, so Feb 1, third in the list, gets 2.
        assertEquals(2, feb1.getOrderNo());
    }

    @Test
    public void anniversaryFeedGivesOneEntryPerItem() {
        String xml = "<items><item><dateKind>01</dateKind><dateName>New Year</dateName><isHoliday>Y</isHoliday><locdate>20270101</locdate></item>"
                + "<item><dateKind>01</dateKind><dateName>Children's Day</dateName><isHoliday>Y</isHoliday><locdate>20270505</locdate></item></items>";
        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        // Two item elements yield two entries, whatever their dates.
        assertEquals(2, new AnniversaryParser().getAnniversaryParser(reader).size());
    }
}
