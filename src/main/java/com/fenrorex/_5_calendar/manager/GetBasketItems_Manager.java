/*
 * Loads saved calendar edit items of one mode from the database and drops those without pages. For
 * each remaining item it asks the server for fresh calendar data, moves any month-13 pages to
 * month 1 of the next year, and checks that each local photo file still exists. The constructor
 * submits one runnable per item to a two-thread pool, and each runnable posts its request onto the
 * UI thread. The request callback runs checkIsValidData and then checkEmptyLayout, and only after
 * both does it count down a latch sized to the item count. A separate thread waits on that latch
 * and then hands the same list, whose items were changed in place, to the listener on the UI
 * thread.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalStickerDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetBasketItems_Manager {
    private final String TAG = GetBasketItems_Manager.class.getSimpleName();
    private final Activity mActivity;
    private final GetBasketItemListener getBasketItemListener;

    public interface GetBasketItemListener {
        void end(ArrayList<CalEditItem> list);
    }

    /**
     * Stays null when there are no items to check, which tells the waiting thread to skip await.
     */
    @SuppressWarnings("FieldCanBeLocal")
    CountDownLatch countDownLatch;

    public GetBasketItems_Manager(Activity activity, int type, GetBasketItemListener getBasketItemListener) {
        this.mActivity = activity;
        this.getBasketItemListener = getBasketItemListener;
        countDownLatch = null;

        // A type that matches neither mode leaves this list empty, so the listener receives an
        // empty list without any request being made.
        ArrayList<CalEditItem> basketItems = new ArrayList<>();
        if (type == CalEditItem.BASKET_MODE_KEEP) {
            basketItems = CalendarDB.getInstance().selectEditItemLists(CalEditItem.BASKET_MODE_KEEP);
        } else if (type == CalEditItem.BASKET_MODE_BASKET) {
            basketItems = CalendarDB.getInstance().selectEditItemLists(CalEditItem.BASKET_MODE_BASKET);
        }
        // If the database returns null, no work is started and the listener is later called with
        // null.
        if (basketItems != null && basketItems.size() > 0) {

            // Walks backwards so that removing index i does not shift the items not yet visited.
            for (int i = basketItems.size() - 1; i >= 0; i--) {
                CalEditItem calEditItem = basketItems.get(i);
                if (calEditItem.getPageArray() == null || calEditItem.getPageArray().size() == 0) {
                    basketItems.remove(i);
                }
            }

            // Sized after the removals so there is exactly one count per submitted item; if every
            // item was removed the count is 0 and await returns at once.
            countDownLatch = new CountDownLatch(basketItems.size());
            ExecutorService executorService = Executors.newFixedThreadPool(2);
            for (int i = 0; i < basketItems.size(); i++) {
                CalEditItem calEditItem = basketItems.get(i);
                executorService.submit(new CheckImgAvailableCallable(calEditItem, countDownLatch));
            }
            // shutdown stops new submissions but still lets the queued runnables run.
            executorService.shutdown();
        }
        ArrayList<CalEditItem> finalBasketItems = basketItems;
        // The wait runs on its own thread because the countdowns happen in work posted to the UI
        // thread, so awaiting on the UI thread would block the very callbacks that release the
        // latch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (countDownLatch != null) {
                        countDownLatch.await();
                    }
                    Log.d(TAG, "");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBasketItemListener.end(finalBasketItems);
                    }
                });
            }
        }).start();
    }

    /**
     * One instance per item; the pool thread only posts the server request onto the UI thread,
     * where its callback also runs the checks.
     */
    public class CheckImgAvailableCallable implements Runnable {
        private final CalEditItem calEditItem;
        private final CountDownLatch countDownLatch;

        public CheckImgAvailableCallable(CalEditItem calEditItem, CountDownLatch countDownLatch) {
            this.calEditItem = calEditItem;
            this.countDownLatch = countDownLatch;
        }

        @Override
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RequestMakeCalendarManager.requestMakeCalendar(mActivity, calEditItem.getStart_year() + "", calEditItem.getStart_month() + "", calEditItem.getGoods_id(), new RequestMakeCalendarManager.MakeCalendarCallback() {
                        @Override
                        public void makeCalendar(ResponseMakeCalendar responseMakeCalendar, String msg) {
                            // A null response leaves the item unchanged but still counts down, so
                            // one failed request cannot hold the listener back.
                            if (responseMakeCalendar != null) {
                                ResponseMakeCalendar.Result result = responseMakeCalendar.result;
                                // The server title is used only when the item has none, so a title
                                // already set on the item is kept.
                                if (TextUtils.isEmpty(calEditItem.title)) {
                                    calEditItem.setTitleWithDBUpdate(result.title, true);
                                }
                                calEditItem.setPrice(result);
                                checkIsValidData(calEditItem, responseMakeCalendar, new Check13MonthCallback() {
                                    @Override
                                    public void end() {
                                        checkEmptyLayout(calEditItem);
                                        calEditItem.setPrice(responseMakeCalendar.result);
                                        // With a response, the latch is counted down for an item
                                        // here, after its month and layout checks have finished.
                                        countDownLatch.countDown();
                                    }
                                });
                            } else {
                                countDownLatch.countDown();
                            }
                        }
                    });
                }
            });
        }
    }

    interface Check13MonthCallback {
        void end();
    }

    /**
     * Scans the item's pages for month 13. If none is found the callback runs immediately.
     * Otherwise it fetches a base image URL, builds a fresh item from the response, rewrites the
     * dates, fixes layout lists and saves the item.
     */
    private void checkIsValidData(CalEditItem checkErrorItem, ResponseMakeCalendar responseMakeCalendar, Check13MonthCallback check13MonthCallback) {
        ArrayList<CalPageDto> pageArray = checkErrorItem.pageArray;
        CalEditItem errorItem = null;
        for (int i = 0; i < pageArray.size(); i++) {
            CalPageDto calPageDto = pageArray.get(i);
            if (calPageDto.month == 13) {
                errorItem = checkErrorItem;
                break;
            }
        }
        if (errorItem == null) {
            check13MonthCallback.end();
            return;
        }
        final CalEditItem item = errorItem;
        // item and checkErrorItem are the same object, so every change below is made to the basket
        // item itself.
        new RequestGetBaseImageUrl().getBaseImgUrl(mActivity, responseMakeCalendar, new RequestGetBaseImageUrl.RequestGetBaseImageUrlCallback() {
            @Override
            public void end(String imgUrl, String msg) {
                try {
                    // The fresh item serves only as a source of layout lists, matched to item's
                    // pages by index. If it has fewer pages, get(i) throws, the catch records it
                    // and the callback is still called.
                    CalEditItem calEditItem = CalendarUtils.getMakeInitEditItem(mActivity, imgUrl, checkErrorItem.getGoods_id(), checkErrorItem.getStart_year(), checkErrorItem.getStart_month(), responseMakeCalendar);
                    ArrayList<CalPageDto> newCalPageDtoLists = item.getPageArray();
                    // A page with month 13 of year N becomes month 1 of year N+1, and its
                    // background URL is rebuilt with the new year and month.
                    for (CalPageDto calPageDto : newCalPageDtoLists) {
                        if (calPageDto.month == 13) {
                            calPageDto.month = 1;
                            calPageDto.year++;
                            if (calPageDto.isFront()) {
                                // Front pages use the _0 image and back pages the _1 image; other
                                // page types keep their existing URL.
                                String calUrl = "https://api.calendar-print.example/calendar/calendar_img/" + item.getGoods_id() + "/bg_" + calPageDto.year + "_" + calPageDto.month + "_0.png";
                                calPageDto.calendarUrl = calUrl;
                            } else if (calPageDto.isBack()) {
                                String calUrl = "https://api.calendar-print.example/calendar/calendar_img/" + item.getGoods_id() + "/bg_" + calPageDto.year + "_" + calPageDto.month + "_1.png";
                                calPageDto.calendarUrl = calUrl;
                            }
                        }
                        ArrayList<CalStickerDto> stickers = calPageDto.getmStickerLists();
                        // Stickers hold their own month and year, so they are moved forward the
                        // same way as their page.
                        for (CalStickerDto stickerDto : stickers) {
                            if (stickerDto.month == 13) {
                                stickerDto.month = 1;
                                stickerDto.year++;
                            }
                        }
                    }

                    // Text entries are stored on the item rather than on pages and need the same
                    // month-13 shift.
                    ArrayList<CalTextDto> fTextArray = item.getmTextArray();
                    for (CalTextDto calTextDto : fTextArray) {
                        if (calTextDto.month == 13) {
                            calTextDto.month = 1;
                            calTextDto.year++;
                        }
                    }

                    // Layouts are paired by page index. When a page's layout count differs from
                    // the fresh item's, the fresh layouts replace it. Each one is given the page's
                    // session and page ids and an id of pageId_j, so the third layout of page P
                    // becomes P_2.
                    for (int i = 0; i < newCalPageDtoLists.size(); i++) {
                        CalPageDto calPageDto = newCalPageDtoLists.get(i);
                        ArrayList<CalLayoutDto> newCalLayoutDtoLists = calPageDto.getmLayoutLists();
                        ArrayList<CalLayoutDto> oldCalLayoutDtoLists = calEditItem.getPageArray().get(i).getmLayoutLists();
                        if (newCalLayoutDtoLists.size() != oldCalLayoutDtoLists.size()) {
                            for (int j = 0; j < oldCalLayoutDtoLists.size(); j++) {
                                CalLayoutDto calLayoutDto = oldCalLayoutDtoLists.get(j);
                                calLayoutDto.sessionId = calPageDto.getSessionId();
                                calLayoutDto.pageId = calPageDto.getsPageId();
                                calLayoutDto.layoutId = calLayoutDto.pageId + "_" + j;
                            }
                            calPageDto.setmLayoutArray(oldCalLayoutDtoLists);
                        }
                    }
                    // Saves the repaired item so the month change and the layouts persist beyond
                    // this run.
                    CalendarDB.getInstance().insertEditItem(item);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Runs after the try block whether it succeeded or threw, so the caller's
                // countdown still happens after an error.
                check13MonthCallback.end();

            }
        });
    }

    /**
     * Walks all layouts, skipping cloud ones, and stops at the first local layout whose path is
     * empty or whose file is missing. It then clears the basket check. Any exception is treated
     * the same as a missing file.
     */
    private void checkEmptyLayout(CalEditItem calEditItem) {
        boolean isEmptyLayout = false;
        try {
            String sessionId = calEditItem.getSessionId();
            Log.d(TAG, "sessionId:" + sessionId + " start");
            for (int i = 0; i < calEditItem.getPageArray().size(); i++) {
                CalPageDto calPageDto = calEditItem.getPageArray().get(i);
                ArrayList<CalLayoutDto> calLayoutDtoLists = calPageDto.getmLayoutLists();
                for (int j = 0; j < calLayoutDtoLists.size(); j++) {
                    CalLayoutDto calLayoutDto = calLayoutDtoLists.get(j);
                    if (calLayoutDto.isCloud()) {
                        continue;
                    }
                    if (TextUtils.isEmpty(calLayoutDto.original_path)) {
                        calEditItem.setIsBasketCheck(false, true);
                        isEmptyLayout = true;
                        calEditItem.setEditFinish(false);
                        break;
                    }
                    File f = new File(calLayoutDto.original_path);
                    if (!f.exists()) {
                        calEditItem.setIsBasketCheck(false, true);
                        calEditItem.setEditFinish(false);
                        isEmptyLayout = true;
                        break;
                    }
                }
                if (isEmptyLayout) {
                    break;
                }
            }
            Log.d(TAG, "sessionId:" + sessionId + " end");
        } catch (Exception e) {
            isEmptyLayout = true;
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            // The finally block sets the result in one place: the item is marked edit-finished
            // only when no missing local file was found and nothing threw.
            calEditItem.setEditFinish(!isEmptyLayout);
        }
    }

}
