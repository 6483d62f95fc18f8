/*
 * Builds calendar test data from the stub server's template file: the json_url body, a
 * make-calendar response and a ready CalEditItem of goods 101. It also clears the calendar tables
 * and provides a wait that advances the main looper clock. The goods id "101" used in jsonUrlBody
 * must match the one in makeCalendar and newItem, so the three are meant to be used together.
 */
package com.fenrorex._5_calendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrorex.AppTestSupport;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._5_calendar.db.DBColumnCalendarEditItem;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A calendar product as the backend describes it (stubs/server/data), for the rule tests. */
public final class CalendarTestData {
    private CalendarTestData() {
    }

    /** Waits while the main looper's clock moves on, as on a device (delays and animations). */
    public static void waitWithClock(String what, BooleanSupplier done) {
        // The timeout is long because each poll moves the clock only 100 ms. Without stepping the
        // looper, delayed posts and animations would never run under the paused looper.
        AppTestSupport.waitUntil(what, 120000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Empties the calendar tables: the app's database outlives a test in this JVM. */
    public static void emptyCalendarTables() {
        // getInstance runs first so the static CalendarDB.db used below is set up.
        CalendarDB.getInstance();
        for (String table : new String[]{DBColumnCalendarEditItem.TABLE_NAME_EDIT_ITEM, DBColumnCalendarEditItem.TABLE_NAME_EDIT_PAGE,
                DBColumnCalendarEditItem.TABLE_NAME_EDIT_LAYOUT, DBColumnCalendarEditItem.TABLE_NAME_EDIT_STICKER,
                DBColumnCalendarEditItem.TABLE_NAME_EDIT_TEXT, DBColumnCalendarEditItem.TABLE_NAME_SELECTED_IMAGES}) {
            // Deleting with a null where clause empties each table but keeps the table itself.
            CalendarDB.db.delete(table, null, null);
        }
    }

    public static JsonObject template() {
        try {
            // The path is relative, so tests must run with the module directory as the working
            // directory. An unreadable file becomes an AssertionError.
            String s = new String(Files.readAllBytes(Paths.get("stubs/server/data/calendar_template.json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The json_url body: the month template under the goods id, holidays and lunar dates as given. */
    public static String jsonUrlBody(JsonObject monthTemplate, JsonObject holidays, String... lunarDates) {
        JsonObject o = new JsonObject();
        // The template goes under "101", the goods id that makeCalendar and newItem use.
        o.add("101", monthTemplate);
        JsonObject holi = new JsonObject();
        holi.add("holi_dates", holidays);
        o.add("holi_dates", holi);
        JsonObject luna = new JsonObject();
        // Lunar dates become a JSON array, which is empty when none are passed.
        luna.add("luna_dates", new Gson().toJsonTree(lunarDates));
        o.add("luna_dates", luna);
        return o.toString();
    }

    public static ResponseMakeCalendar makeCalendar(int startYear, int startMonth) {
        // The response is parsed from literal JSON with goods id 101, and the image URL data is
        // then filled in for the chosen start month.
        ResponseMakeCalendar r = new Gson().fromJson("{\"rtncode\":\"200\",\"result\":{\"goods_id\":\"101\",\"title\":\"Desk calendar\","
                + "\"price\":\"15000\",\"sale_price\":\"15000\",\"is_sale\":\"false\",\"base_img_url\":\"https://api.calendar-print.example/calendar/calendar_img/101\"}}",
                ResponseMakeCalendar.class);
        r.setImageUrlData(startYear, startMonth, 101);
        return r;
    }

    /** A new calendar of goods 101 from January 2027 (30 pages, one photo layout each). */
    public static CalEditItem newItem(String sessionId) {
        try {
            // The calendar is built with no holidays and no lunar dates. Any checked exception
            // from the constructor becomes an AssertionError.
            return new CalEditItem(jsonUrlBody(template().getAsJsonObject("template"), new JsonObject()), sessionId, "101", 2027, 1, 20,
                    makeCalendar(2027, 1));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
