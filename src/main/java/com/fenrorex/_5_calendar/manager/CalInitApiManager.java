/*
 * Fetches everything the calendar editor needs before it can start, then reports once through the
 * callback whether all of it is available. Upload info is requested first if it is not cached,
 * then the font list, and then the default font file is downloaded if absent; the emoji list is
 * requested in parallel. Each branch sets one flag in responseLists when it finishes, whether it
 * succeeded or failed. check() decides only after both flags are set, by testing the shared static
 * caches and the font file.
 */
package com.fenrorex._5_calendar.manager;

import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;
import com.fenrorex._6_collage.api.ResponseFontsList;
import com.fenrorex._6_collage.api.ResponseUploadInfo;
import com.fenrorex.manager.FontDownloadTask;
import com.fenrorex.network.asyn.GetFontListManager;
import com.fenrorex.network.request.GetEmojiManager;
import com.fenrorex.network.request.RequestUploadInfo;
import com.fenrorex.network.response.ResponseEmoji;

import java.io.File;
import java.util.ArrayList;

public class CalInitApiManager {
    private ZXBaseSimpleActivity mActivity;
    private final ResponseMakeCalendar responseMakeCalendar_;
    private final CalInitApiManagerCallback calInitApiManagerCallback;
    /**
     * Index 0 marks the font chain as finished and index 1 the emoji request; a set flag means the
     * request is done, not that it succeeded.
     */
    private final boolean[] responseLists;

    public CalInitApiManager(CalEditActivity1 activity, ResponseMakeCalendar responseMakeCalendar, CalInitApiManagerCallback calInitApiManagerCallback) {
        this.mActivity = activity;
        this.responseMakeCalendar_ = responseMakeCalendar;
        this.calInitApiManagerCallback = calInitApiManagerCallback;
        responseLists = new boolean[2];
        // The requests start from the constructor, so the callback must be ready before the object
        // is built.
        getAPI(activity);
    }

    void getAPI(CalEditActivity1 activity) {
        if (RequestUploadInfo.uploadInfo == null) {
            RequestUploadInfo.getUploadInfo(activity, new RequestUploadInfo.RequestUploadInfoCallBack() {
                @Override
                public void getUploadInfo(ResponseUploadInfo result, String error) {
                    // The upload-info error is not inspected. If the font list is already cached,
                    // the default font is looked up from it directly, and check() then
                    // decides from whether the font file exists.
                    if (GetFontListManager.arrayFontsList == null) {
                        getFont_AfterGetUploadInfo();
                    } else {
                        downloadDefaultFont();
                    }
                }
            });
        } else {
            getFont_AfterGetUploadInfo();
        }

        GetEmojiManager.getEmoji(responseMakeCalendar_, new GetEmojiManager.GetEmojiManagerCallback() {
            @Override
            public void success(ResponseEmoji result) {
                responseLists[1] = true;
                check();
            }

            @Override
            public void fail() {
                responseLists[1] = true;
                check();
            }
        });
    }

    /**
     * Called once upload info is handled; it reuses a cached font list, or fetches one and marks
     * the font step finished if that fetch fails.
     */
    private void getFont_AfterGetUploadInfo() {
        if (GetFontListManager.arrayFontsList == null) {
            GetFontListManager.getFontLists(new GetFontListManager.GetFontListManagerCallback() {
                @Override
                public void success(ArrayList<ResponseFontsList.FontsListInfo> arrayFontsList) {
                    downloadDefaultFont();
                }

                @Override
                public void fail() {
                    responseLists[0] = true;
                    check();
                }
            });
        } else {
            downloadDefaultFont();
        }
    }

    /**
     * Set by downloadDefaultFont and read by check(); it stays null when the list has no entry
     * with the expected filename.
     */
    private ResponseFontsList.FontsListInfo defaultFont;

    private void downloadDefaultFont() {
        defaultFont = null;
        // A linear scan for the first entry whose filename matches exactly; later duplicates are
        // ignored.
        for (int i = 0; i < GetFontListManager.arrayFontsList.size(); i++) {
            ResponseFontsList.FontsListInfo info = GetFontListManager.arrayFontsList.get(i);
            if ("HU네모상자130.ttf".equals(info.filename)) {
                defaultFont = info;
                break;
            }
        }

        if (defaultFont == null) {
            responseLists[0] = true;
            check();
        } else if (!new File(defaultFont.getFilePath(mActivity)).exists()) {
            // The flag is set in end() whatever isSuccess is, because check() tests for the file
            // itself.
            new FontDownloadTask(mActivity, defaultFont, new FontDownloadTask.FontDownloadTaskCallback() {
                @Override
                public void end(boolean isSuccess) {
                    responseLists[0] = true;
                    check();
                }
            }).execute();
        } else {
            responseLists[0] = true;
            check();
        }
    }

    void check() {
        for (boolean isSuccess : responseLists) {
            if (!isSuccess) {
                return;
            }
        }

        // The flags only say that each request finished, so the data is checked again here: a
        // failed emoji request still sets responseLists[1], yet it leads to fail() if the emoji
        // list is still null.
        if (RequestUploadInfo.uploadInfo != null &&
                GetFontListManager.arrayFontsList != null &&
                (defaultFont != null && new File(defaultFont.getFilePath(mActivity)).exists()) &&
                GetEmojiManager.getArrayEmojiLists() != null) {

            calInitApiManagerCallback.success();
        } else {
            calInitApiManagerCallback.fail();
        }
    }

    public interface CalInitApiManagerCallback {
        void success();

        void fail();
    }
}
