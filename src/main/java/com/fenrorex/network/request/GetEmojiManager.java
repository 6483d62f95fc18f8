/*
 * Keeps a process-wide, sorted list of the emoji (stamp) entries in use and resolves stamp ids to
 * file paths. getEmoji downloads the list from the URL in a calendar response, saves the raw JSON
 * under DATA_CALENDAR_STICKER_LIST and fills the static list. getArrayEmojiLists rebuilds the list
 * from that saved JSON while it is still unset. getEmojiPath only reads the list, so it throws
 * until one of the other two paths has filled it.
 */
package com.fenrorex.network.request;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.fenrorex.ZXPreferences;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;
import com.fenrorex.network.response.ResponseEmoji;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * comment : get emoji list -> json list web download
 */
public class GetEmojiManager {

    /**
     * Null until first built, and shared by all callers in the process.
     */
    private static ArrayList<ResponseEmoji.Result> arrayEmojiLists;

    /**
     * Set ArrayLists emoji
     *
     * @param responseEmoji
     */
    public static void setArrayEmojiLists(ResponseEmoji responseEmoji) {
        // Only the first call has any effect; a later call, even with a newer download, leaves the
        // existing list unchanged.
        if (arrayEmojiLists == null) {
            arrayEmojiLists = new ArrayList<>();
            // copyData refers to the same array as responseEmoji.result, so the sort below
            // reorders the response object's own array.
            ResponseEmoji.Result[] copyData = responseEmoji.result;
            // Sorts in ascending order of getSort(); for example, sort values 3, 1, 2 come out as
            // 1, 2, 3.
            Arrays.sort(copyData, new Comparator<ResponseEmoji.Result>() {
                @Override
                public int compare(ResponseEmoji.Result o1, ResponseEmoji.Result o2) {
                    if (o1.getSort() > o2.getSort()) {
                        return 1;
                    } else if (o1.getSort() == o2.getSort()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            for (ResponseEmoji.Result data : copyData) {
                // Entries whose IS_USE is anything other than "1" are dropped, so the list can be
                // shorter than the response.
                if (data.IS_USE.equals("1")) {
                    arrayEmojiLists.add(data);
                }
            }
        }
    }

    /**
     * We get emoji lists.
     */
    public static ArrayList<ResponseEmoji.Result> getArrayEmojiLists() {
        if (arrayEmojiLists == null) {
            // Falls back to the JSON saved by getEmoji. An empty value means no download has
            // succeeded since the last reset, and null is returned.
            String emojiResponse = ZXPreferences.getInstance().getPrefData("DATA_CALENDAR_STICKER_LIST", "");
            if (TextUtils.isEmpty(emojiResponse)) {
                return null;
            }

            Gson gson = new Gson();
            try {
                setArrayEmojiLists(gson.fromJson(emojiResponse, ResponseEmoji.class));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return null;
            }

        }
        return arrayEmojiLists;
    }


    /**
     * get emoji path.
     *
     * @param emojiId
     * @return empty string or file path
     */
    public static String getEmojiPath(String emojiId) throws Exception {
        if (arrayEmojiLists == null) {
            FirebaseCrashlytics.getInstance().log("emojiId:" + emojiId);
            throw new Exception("no emoji API");
        }

        // Searches in sort order and returns the first entry whose STAMP_ID matches. An unknown id
        // returns an empty string rather than throwing.
        for (ResponseEmoji.Result emoji : arrayEmojiLists) {
            if (emoji.STAMP_ID.equals(emojiId)) {
                return emoji.getFilePath();
            }
        }

        return "";
    }

    public interface GetEmojiManagerCallback {
        void success(ResponseEmoji responseEmoji);
        void fail();
    }

    public static void getEmoji(ResponseMakeCalendar responseMakeCalendar, final GetEmojiManagerCallback getEmojiManagerCallback) {

        if (responseMakeCalendar == null) {
            getEmojiManagerCallback.fail();
            return;
        }

        // The saved list is cleared before the request, so if this download fails,
        // getArrayEmojiLists cannot rebuild from older saved data.
        ZXPreferences.getInstance().setPrefData("DATA_CALENDAR_STICKER_LIST", "");

        ZXRestService.get(responseMakeCalendar.result.stamp_list_url, new ZXTextHttpResponseHandler(null, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Gson gson = new Gson();
                try {
                    ResponseEmoji responseCalendarSticker = gson.fromJson(responseString, ResponseEmoji.class);
                    // Only rtncode "200" counts as success; any other code, or a null parse
                    // result, falls through to fail().
                    if (responseCalendarSticker != null && responseCalendarSticker.rtncode.equals("200")) {
                        ZXPreferences.getInstance().setPrefData("DATA_CALENDAR_STICKER_LIST", responseString);
                        GetEmojiManager.setArrayEmojiLists(responseCalendarSticker);

                        getEmojiManagerCallback.success(responseCalendarSticker);
                        return;
                    }
                } catch (Exception e) {
                    // Parse errors are routed to onFailure with status -1 and the text
                    // "passingError", which then calls fail().
                    onFailure(-1, null, "passingError", e);
                    return;
                }
                getEmojiManagerCallback.fail();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                getEmojiManagerCallback.fail();
            }
        });

    }

}
