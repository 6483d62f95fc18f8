/*
 * Builds a month page from template JSON and checks where each day's text lands: the grid row and
 * column, a sixth-week day folded into the cell one week above it, text tops for plain and holiday
 * days, and lunar strings. The JSON helper goes through ResponseCalendarJsonUrl into a
 * CalTextPositionManager, whose calTextPositionDtoLists the tests search by day string. The last
 * case checks the page order that ResponseMakeCalendar gives a calendar that starts late in a
 * year.
 */
package com.fenrorex._5_calendar.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrorex._5_calendar.CalendarTestData;
import com.fenrorex._5_calendar.network.response.ResponseCalendarJsonUrl;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Month grid, holidays and lunar dates of a calendar page, and the page sequence of a calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalTextPositionManagerTest {

    /**
     * Linear search by exact day string; it returns null when no cell carries that string, which
     * is how the tests show that a folded day has no cell of its own.
     */
    private static CalTextPositionDto day(CalTextPositionManager m, String dayStr) {
        for (CalTextPositionDto d : m.calTextPositionDtoLists) {
            if (d.getDayStr().equals(dayStr)) return d;
        }
        return null;
    }

    /** January 2027 starts on a Friday, so the 31st falls in a sixth week. */
    private static CalTextPositionManager january2027(JsonObject month, JsonObject holidays, String... lunar) throws Exception {
        // The varargs lunar strings go straight to the JSON body, so a case that passes none gets
        // no lunar list.
        ResponseCalendarJsonUrl json = new ResponseCalendarJsonUrl(CalendarTestData.jsonUrlBody(month, holidays, lunar), "101");
        // The 20f reappears in the holiday expectation below as the height of the added line.
        return new CalTextPositionManager(json, 2027, 1, 31, 20f);
    }

    @Test
    public void sixthWeekDayJoinsTheCellOneWeekEarlier() throws Exception {
        CalTextPositionManager m = january2027(CalendarTestData.template().getAsJsonObject("template"), new JsonObject());
        // The month's 31 days make 30 cells, because one day shares a cell.
        assertEquals(30, m.calTextPositionDtoLists.size());
        CalTextPositionDto first = day(m, "2027.01.01");
        assertEquals(0, first.getRow());
        // Column 5 is the sixth weekday column, so the month's first day sits late in row 0 and
        // the 31st spills into a sixth row.
        assertEquals(5, first.getCol());
        // Row 4, column 0 holds day 24; day 31 sits one week later in the same column, so it is
        // shown as 24/31.
        CalTextPositionDto merged = m.getCalTextPosition(4, 0);
        assertEquals("2027.01.24/31", merged.getDayStr());
        assertNull(day(m, "2027.01.31"));
    }

    @Test
    public void sixthWeekDayKeepsItsTextPlaceWhenBothSlashDatesAreLevel() throws Exception {
        JsonObject month = CalendarTestData.template().getAsJsonObject("template");
        // Both slash dates get the same centre height, which is the case where the merged cell
        // keeps the usual text place.
        month.addProperty("slash_date1_centery", "50");
        month.addProperty("slash_date2_centery", "50");
        CalTextPositionManager m = january2027(month, new JsonObject());
        // Day 23 is in the row above the merged cell, so equal tops mean the merged cell's text
        // was not moved.
        assertEquals(day(m, "2027.01.23").getTextRect().top, m.getCalTextPosition(4, 0).getTextRect().top, 0.01f);
    }

    @Test
    public void slashCentreXIsReadFromItsOwnKey() throws Exception {
        JsonObject month = CalendarTestData.template().getAsJsonObject("template");
        month.addProperty("slash_centerx", "300");
        ResponseCalendarJsonUrl json = new ResponseCalendarJsonUrl(CalendarTestData.jsonUrlBody(month, new JsonObject()), "101");
        assertEquals(300f, json.calendarDataOfMonth.getSlashCenterX(), 0.01f);
    }

    @Test
    public void holidaysAndLunarDatesComeFromTheirNestedLists() throws Exception {
        JsonObject holidays = new JsonObject();
        holidays.addProperty("2027.01.01", "New");
        holidays.addProperty("2026.01.02", "Old");
        JsonObject month = CalendarTestData.template().getAsJsonObject("template");
        // The lunar entry has an unpadded month, yet it matches the padded day string asserted
        // below.
        CalTextPositionManager m = january2027(month, holidays, "2027.1.15");
        assertEquals("New", m.holiMap.get("2027.01.01"));
        // the date line (text_*) tops the cell; a plain day's text starts the memorial gap below it, a holiday's
        // half that gap plus its line, inside the cell
        float gap = month.get("memorial_centery").getAsFloat();
        float plain = day(m, "2027.01.02").getTextRect().top;
        float holiday = day(m, "2027.01.01").getTextRect().top;
        assertEquals(gap, plain, 0.01f);
        // For example, with a memorial gap of 60, a plain day's text starts at 60 and a holiday's
        // at 60 / 2 + 20 = 50.
        assertEquals(gap / 2 + 20f, holiday, 0.01f);
        assertTrue(holiday < month.get("main_height").getAsFloat());
        assertEquals("2027.01.15", day(m, "2027.01.15").lunarStr);
        // A day with no lunar entry keeps a null lunarStr rather than an empty one.
        assertNull(day(m, "2027.01.16").lunarStr);
    }

    @Test
    public void calendarRunsFourteenMonthsAcrossTheYearEnd() {
        ResponseMakeCalendar r = CalendarTestData.makeCalendar(2027, 11);
        // Fourteen months with a back and a front page each make 28 pages, plus the prologue and
        // epilogue, for 30 in all.
        assertEquals(30, r.positionDataLists.size());
        assertEquals("prologue", r.positionDataLists.get(0).type);
        // Starting in month 11, that month takes positions 1 and 2 and month 12 takes 3 and 4, so
        // the next year's month 1 starts at position 5 with its back.
        ResponseMakeCalendar.PositionData back = r.positionDataLists.get(5);
        assertEquals("back", back.type);
        assertEquals(2028, back.year);
        assertEquals(1, back.month);
        assertEquals("https://api.calendar-print.example/calendar/calendar_img/101/bg_2028_1_1.png", back.url);
        // Position 28 is the front of the fourteenth month, month 12 of the following year.
        ResponseMakeCalendar.PositionData last = r.positionDataLists.get(28);
        assertEquals("front", last.type);
        assertEquals(2028, last.year);
        assertEquals(12, last.month);
        // Each page's position equals its index in the list.
        assertEquals(29, r.positionDataLists.get(29).position);
        assertEquals("epilogue", r.positionDataLists.get(29).type);
    }
}
