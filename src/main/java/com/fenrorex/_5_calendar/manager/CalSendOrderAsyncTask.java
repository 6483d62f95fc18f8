/*
 * Uploads one or more edited calendars as a print order. init() requests calendar metadata and
 * emoji data, then a worker thread requests an order number and counter id for each basket item in
 * order, passing each item the previous item's counter id, and finally starts the AsyncTask.
 * doInBackground renders every page to a bitmap and uploads the single pages and the composed
 * spreads. It then uploads a thumbnail and a JSON description of each item, blocking on
 * CountDownLatch objects while network callbacks run on OkHttp or UI threads. Failures from those
 * callbacks reach the worker only through the shared isFail and e fields, which are rethrown so
 * that onPostExecute can choose between returning RESULT_OK and showing an error popup.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_upload.UploadNetworkUtils;
import com.fenrorex._5_calendar.activity.CalSendOrderActivity;
import com.fenrorex._5_calendar.calendarutil.CalLayoutPreviewBitmapUtil;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalStickerDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.CalTextPositionDto;
import com.fenrorex._5_calendar.data.CalTextPositionManager;
import com.fenrorex._5_calendar.data.CalendarSendProgress;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._5_calendar.network.response.ResponseCalendarUploadUrl;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;
import com.fenrorex._5_calendar.network.response.ZXResponseUploadJsonUrl;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.network.request.GetEmojiManager;
import com.fenrorex.network.response.ResponseEmoji;
import com.fenrorex.network.response.ZXResponseBase;
import com.fenrorex.network.utils.httpclient.ProgressRequestBody;
import com.fenrorex.network.utils.okhttp.OKHttpUtils;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result is true only when every basket item was rendered and uploaded without a recorded failure;
 * the Boolean decides the branch taken in onPostExecute.
 */
public class CalSendOrderAsyncTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Message of the exception that uploadImage passes to fail() when OkHttp reports a transport
     * failure.
     */
    public static String NETWORK_ERROR = "networkError";
    private static final String TAG = CalSendOrderAsyncTask.class.getSimpleName();
    /**
     * Receives progress percentages and composed bitmaps. It must be set before execute(), because
     * the render progress callbacks and uploadComposeImage call it without a null check.
     */
    SendOrderImageCallback sendOrderImageCallback;

    /**
     * Failure flag written by network callbacks on other threads and read by
     * sendImage_inBackground after each latch wait. It is reset only at the start of
     * doInBackground, so a failure stays set for the rest of the run.
     */
    private boolean isFail;
    /**
     * Last failure recorded by a callback; sendImage_inBackground throws it when isFail is set.
     * This field is shadowed by the catch variables and callback parameters named e.
     */
    private Exception e;

    /**
     * Only asks the page renderer to cancel its image work; the AsyncTask itself is not cancelled
     * here.
     */
    public void cancelAsyncTask() {
        makeBitmapUtils.imageTaskCancel();
    }

    /**
     * Implemented by the sending screen to show each composed spread and the overall progress.
     */
    public interface SendOrderImageCallback {
        /**
         * The implementation must eventually call pageAnimationCallback.end(). Until it does, the
         * latch passed to uploadComposeImage stays open and the worker thread blocks.
         */
        void getImage(Bitmap leftBackBitmap, Bitmap rightFrontBitmap, PageAnimationCallback pageAnimationCallback);

        /**
         * Values come from CalendarSendProgress slices, computed per basket item and per page
         * index.
         */
        void progress(int percent);
    }

    /**
     * Must be called before execute(); see the field above.
     */
    public void setCallbackImage(SendOrderImageCallback sendOrderImageCallback) {
        this.sendOrderImageCallback = sendOrderImageCallback;
    }

    /**
     * Maps a basket index and a page index to an overall progress value, so that each page owns
     * the slice between its own end value and the next page's end value.
     */
    private CalendarSendProgress calendarSendProgress;
    private CalSendOrderActivity mActivity;
    /**
     * Sum of the order counts of all basket items, sent with every order-number request as
     * total_quantity.
     */
    private int totalQuantity;
    /**
     * Items loaded from CalendarDB in the order of the comma-separated session string. That order
     * decides the counter_id chaining and the upload order.
     */
    private ArrayList<CalEditItem> basketLists;
    private CalLayoutPreviewBitmapUtil makeBitmapUtils;
    /**
     * The following URLs are empty or null until afterStickerApiInit copies them from the
     * make-calendar response, so execute() must not run before that point.
     */
    private String upload_img_url;
    private String upload_index_url;
    private String price_pop_url;
    private String upload_json_url;
    private String success_url;
    private String cal_uniqid;

    /**
     * Loads every session listed in the activity's comma-separated sessionArrStr. For example,
     * "a,b" gives two items, and totalQuantity becomes the sum of their order counts.
     */
    public CalSendOrderAsyncTask(CalSendOrderActivity mActivity) {
        this.mActivity = mActivity;
        makeBitmapUtils = new CalLayoutPreviewBitmapUtil();
        upload_img_url = "";
        success_url = "";
        totalQuantity = 0;

        // Split on commas with no trimming or empty-entry filtering; each piece is passed to
        // selectEditItem as it stands.
        String[] split = mActivity.sessionArrStr.split(",");
        basketLists = new ArrayList<>();
        for(String session : split) {
            CalEditItem calEditItem = CalendarDB.getInstance().selectEditItem(session);
            basketLists.add(calEditItem);
            // Dereferences the returned item directly, so every listed session must exist in the
            // database.
            totalQuantity += calEditItem.getsOrderCnt();
        }
        calendarSendProgress = new CalendarSendProgress(basketLists);
    }


    /**
     * Entry point that must run on the UI thread. It shows a progress dialog and chains the
     * make-calendar request, then the emoji request, then afterStickerApiInit, which later calls
     * execute().
     */
    public void init() {
        // Year, month and goods id for the make-calendar request come only from the first basket
        // item, so the basket must not be empty.
        CalEditItem first = basketLists.get(0);
        AndroidUtils.showProgress(mActivity);

        // The three values are converted to strings by concatenating them with an empty string.
        RequestMakeCalendarManager.requestMakeCalendar(
                mActivity,
                first.getStart_year() + "",
                first.getStart_month() + "",
                first.getGoods_id() + "",
                new RequestMakeCalendarManager.MakeCalendarCallback() {
                    @Override
                    public void makeCalendar(
                            ResponseMakeCalendar response,
                            String errMsg) {
                        // A null response means the request failed. The user sees the weak-network
                        // toast, the dialog is closed, and nothing further runs.
                        if (response == null) {
                            ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                            AndroidUtils.dismissProgress();
                            return;
                        }
                        // The emoji list is fetched before any upload starts. Its result is not
                        // used here; only success versus failure decides whether sending
                        // continues.
                        GetEmojiManager.getEmoji(response, new GetEmojiManager.GetEmojiManagerCallback() {
                            @Override
                            public void success(ResponseEmoji responseEmoji) {
                                afterStickerApiInit(response);
                            }

                            @Override
                            public void fail() {
                                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                                AndroidUtils.dismissProgress();
                            }
                        });
                    }
                });
    }

    /**
     * Stores the endpoint URLs and cal_uniqid used later by uploadImage, uploadImageCompose and
     * sendOrderData. It then obtains order numbers on a plain thread, because each request is
     * awaited in turn.
     */
    private void afterStickerApiInit(ResponseMakeCalendar response) {
        upload_index_url = response.result.upload_index_url;
        upload_img_url = response.result.upload_img_url;
        success_url = response.result.success_url;
        upload_json_url = response.result.upload_json_url;
        price_pop_url = response.result.price_pop_url;
        cal_uniqid = response.result.cal_uniqid;

        // A separate thread is needed because the loop blocks on latches, and blocking the UI
        // thread would stop the runOnUiThread work that starts each request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < basketLists.size(); i++) {
                    // One latch per item, so items are processed strictly one after another. Both
                    // the success path and every failure path count it down, so a failed request
                    // does not stop the loop.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    CalEditItem calEditItem = basketLists.get(i);

                    // The first item sends an empty counter_id. Each later item sends the
                    // counter_id of the item before it, which that item's request just set. For
                    // example, item 2 sends the value returned for item 1.
                    String counter_id = "";
                    if (i > 0) {
                        counter_id = basketLists.get(i-1).counter_id;
                    }
                    // This call returns at once; the latch is counted down later from an OkHttp
                    // callback.
                    setOrderNoItemLists_InBackground(response, calEditItem, counter_id, countDownLatch);

                    try {
                        // An interruption is wrapped in RuntimeException, which ends this thread
                        // without closing the progress dialog or calling execute().
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                // AsyncTask.execute must be called from the main thread, so the task is started
                // through runOnUiThread once every item has been processed.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.dismissProgress();
                        execute();
                    }
                });

            }
        }).start();
    }

    /**
     * Posts the order-number request for one item and counts down countDownLatch once it finishes,
     * whatever the outcome. On success the item receives its counter id and order number, which
     * later uploads send.
     */
    private void setOrderNoItemLists_InBackground(ResponseMakeCalendar response, CalEditItem calEditItem, String counter_id, CountDownLatch countDownLatch) {
        // The request is only built on the UI thread; enqueue sends it in the background, and its
        // callbacks run on an OkHttp thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All items post to the same upload_url from the make-calendar response and are
                // told apart by their own goods, start date and quantity fields.
                String upload_url = response.result.upload_url;
                OkHttpClient client = getOkHttpClient_();
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("member_id", ZXPreferences.getInstance().getMemberId());
                builder.addFormDataPart("goods_id", calEditItem.getGoods_id());
                builder.addFormDataPart("start_year", "" + calEditItem.getStart_year());
                builder.addFormDataPart("start_month", "" + calEditItem.getStart_month());
                builder.addFormDataPart("quantity", "" + calEditItem.getsOrderCnt());
                builder.addFormDataPart("total_quantity", "" + totalQuantity);
                // Empty for the first item; otherwise the previous item's counter id, as chosen in
                // afterStickerApiInit.
                builder.addFormDataPart("counter_id", counter_id);
                MultipartBody body = builder.build();
                Request request = new Request.Builder().url(upload_url).post(body).build();
                // The callbacks never set isFail, so a failed request leaves this item's counter
                // id and order number unchanged and the run goes on.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // This is the only place that counts the latch down on failure; the other
                        // failure paths route here.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        Log.d(TAG, "");
                        // A non-2xx status, a null body, or a parse exception (recorded to
                        // Crashlytics) all end in onFailure(null, null).
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                try {
                                    String result = body.string();
                                    ResponseCalendarUploadUrl responseUpload = new Gson().fromJson(result, ResponseCalendarUploadUrl.class);
                                    // Both values are read from the parsed JSON before the latch
                                    // is released, so the waiting thread sees them when it passes
                                    // to the next item.
                                    calEditItem.setCounterId(responseUpload.counter_id);
                                    calEditItem.setOrderNo(responseUpload.orderno);
                                    countDownLatch.countDown();
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                            // Reached when parsing throws or the body is null; it passes nulls,
                            // which onFailure ignores.
                            onFailure(null, null);
                            return;
                        }
                        onFailure(null, null);
                    }
                });
            }
        });

    }


    /**
     * Runs on the AsyncTask background thread and processes the basket items one after another.
     * Any exception thrown by sendImage_inBackground, including a rethrown callback failure, stops
     * the remaining items and returns false.
     */
    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // Cleared so that a failure from an earlier run does not fail this one at once.
            isFail = false;
            // The basket index is passed so that progress reporting can place this item's pages in
            // its own slice.
            for (int i = 0; i < basketLists.size(); i++) {
                sendImage_inBackground(basketLists.get(i), i);
            }

        } catch (Exception e) {

            // The exception is only logged; onPostExecute shows a generic network popup for any
            // failure.
            AndroidUtils.Log(e);
            return false;
        }
        return true;
    }

    /**
     * Runs on the UI thread with the result of doInBackground.
     */
    @Override
    protected void onPostExecute(Boolean resultValue) {
        super.onPostExecute(resultValue);

        // Closes the dialog in both branches, before the result is handed back or the popup is
        // shown.
        AndroidUtils.dismissProgress();
        if (resultValue) {
            int index = 0;
            for (int i = 0; i < basketLists.size(); i++) {
                CalEditItem item = basketLists.get(i);
                Log.d(TAG, "i: " + i + "\t캘린더 전송 확인 결과\t https://www.calendar-shop.example/calendar/__images_list_new_v2.php?orderno=" + item.getOrderno() + "\tcounterId: " + item.getCounterId());
            }
            // Picks the last basket item, whose counter id was built by chaining through all
            // earlier items. The clamp to 0 only matters for an empty list, and in that case
            // get(0) would still fail.
            index = basketLists.size() - 1;

            if (index < 0) {
                index = 0;
            }

            // Only the last item's counter id is returned to the caller, together with the
            // original session string and the two URLs from the make-calendar response.
            String counterId = basketLists.get(index).getCounterId();
            Intent intent = new Intent();
            intent.putExtra("calSessionArr", mActivity.sessionArrStr);
            intent.putExtra("counter_id", counterId);
            intent.putExtra("price_pop_url", price_pop_url);
            intent.putExtra("success_url", success_url);

            // The activity is given its result here but is not finished in this method.
            mActivity.setResult(Activity.RESULT_OK, intent);
            // Sets the activity's isCalledOnBackPressed flag and forces portrait orientation once
            // the result has been set.
            mActivity.isCalledOnBackPressed = true;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // The single button finishes the activity without setting a result; the empty second
            // label and null listener leave the second button with no text or action.
            PopupUtil.showBasicPopup(
                    mActivity,
                    mActivity.getString(R.string.zx_send_network_disconnect),
                    mActivity.getString(R.string.zx_ok),
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.finish();
                        }
                    },
                    null,
                    PopupBase.UI_MODE_OPTION);
        }
    }

    /**
     * Formats a rect as "left,top,width,height" using float string forms. For example,
     * (100,50,700,650) gives "100.0,50.0,600.0,600.0". A null rect gives "0,0,0,0".
     */
    private String getRectLTWH_Str(RectF layoutRectF) {
        if (layoutRectF == null) return "0,0,0,0";
        return layoutRectF.left + "," + layoutRectF.top + "," + layoutRectF.width() + "," + layoutRectF.height();
    }

    /**
     * Formats a rect as "left,top,right,bottom", for example "-100.0,-50.0,300.0,150.0". A null
     * rect gives "0,0,0,0".
     */
    private String getRectLTRB_Str(RectF layoutRectF) {
        if (layoutRectF == null) return "0,0,0,0";
        return layoutRectF.left + "," + layoutRectF.top + "," + layoutRectF.right + "," + layoutRectF.bottom;
    }


    /**
     * Renders and uploads every page of one calendar, then a thumbnail, then its JSON, blocking on
     * a latch after each asynchronous upload. Failures signalled by callbacks become an exception
     * thrown from isFail checks, which doInBackground turns into a false result.
     */
    private void sendImage_inBackground(
            final CalEditItem mCalEditItem,
            final int basketIndex)
            throws Exception {
        // Server index for each composed image; it goes up by one after the prologue, after each
        // back/front pair and after the epilogue.
        int composeImageIndex = 1;
        // Month used in uploaded file names. It advances once per back/front pair, so the prologue
        // uses the month before the start month and the epilogue uses the month after the last
        // pair.
        int cur_month = mCalEditItem.getStart_month();

        // Full-size rendering at scale 1.0 for uploads; the thumbnail below uses its own fixed
        // size with scale 0.1.
        float[] pageSize = {CalendarUtils.IMAGE_WIDTH, CalendarUtils.IMAGE_HEIGHT};
        float[] thumbnailSize = {165.4F, 119.7F};
        float scaleSize = 1.0F;
        float thumbScaleSize = 0.1F;

        // Remembers the prologue page for the thumbnail rendered after the loop. It stays null if
        // the item has no prologue page.
        CalPageDto cpages = null;
        for (int i = 0; i < mCalEditItem.getPageArray().size(); i++) {
            CalPageDto dayPageItem = mCalEditItem.getPageArray().get(i);
            // Pages are handled by type. A back page consumes itself and the next page as its
            // front. Pages of any other type are only counted in progress at the end of the
            // iteration.
            if (dayPageItem.isPrologue()) {
                CountDownLatch prologueCountDownlatch = new CountDownLatch(1);
                int finalI1 = i;
                Bitmap BitmapOfPrologue = makeBitmapUtils.getPageBitmap(
                        mActivity,
                        pageSize,
                        mCalEditItem,
                        dayPageItem,
                        scaleSize,
                        false,
                        null,
                        true,
                        new CalLayoutPreviewBitmapUtil.LayoutPreviewBitmapUtilProgressCallback() {
                            @Override
                            public void getProgress(int progress, int maxImageInCal) {
                                // The render callback maps progress into this page's slice, from
                                // the end value of page i to that of page i+1.
                                int startProgress = calendarSendProgress.getEndPageProgress(basketIndex, mCalEditItem.getPageArray().size(), finalI1);
                                int endProgress = calendarSendProgress.getEndPageProgress(basketIndex, mCalEditItem.getPageArray().size(), finalI1+1);

                                int rangeProgress = endProgress - startProgress;

                                // Progress is divided by 5, so the slice fills when progress
                                // reaches 5 whatever maxImageInCal is. For example, with a slice
                                // of 10..20 and progress 2, the reported value is 10 + (int)(0.4 ×
                                // 10) = 14.
                                float devideProgress = progress / 5.0f;

                                rangeProgress = (int) (devideProgress * rangeProgress);
                                sendOrderImageCallback.progress(startProgress + rangeProgress);
                            }
                        });

                // The prologue is named after the month before the start month; for example, start
                // month 3 gives "photo2b.jpg".
                String image_name = "photo" + (cur_month - 1) + "b.jpg";

                int finalComposeImageIndex = composeImageIndex;
                // Uploaded with index 0. On success, the same bitmap is composed as the right half
                // of a spread, and the latch is released only after the screen's page animation
                // ends.
                uploadImage(mActivity, upload_img_url, BitmapOfPrologue, image_name, 0, mCalEditItem.getOrderno(),  mCalEditItem.getCounterId(), new GetCalendarUploadImageCallback() {
                    @Override
                    public void success() {
                        // Left is null here, so the left half of the composed image stays white.
                        uploadComposeImage(null, BitmapOfPrologue, mCalEditItem, finalComposeImageIndex, image_name, "prologue", prologueCountDownlatch);
                    }

                    @Override
                    public void fail(Exception e) {
                        isFail = true;
                        CalSendOrderAsyncTask.this.e = e;
                        prologueCountDownlatch.countDown();
                    }
                });

                // Checked right after the asynchronous upload is enqueued, before waiting on the
                // latch.
                if (isFail) throw e;

                Log.d(TAG, " FilterCalendarLog index: 0 prologue:" + image_name);
                // Waits until the compose upload and animation finish or the image upload fails.
                prologueCountDownlatch.await();
                composeImageIndex++;
                // Only the prologue is kept; the thumbnail is rendered from it after the loop.
                cpages = dayPageItem;
            }
            else if (dayPageItem.isBack()) {
                // Resets the shared ratios so that the progress of the previous pair does not
                // carry into this pair's slice.
                innerRatio1 = 0;
                innerRatio2 = 0;

                int finalI = i;

                // Advances the loop index so that the front page is not processed again as a
                // separate iteration; the list must contain a page after every back page.
                i++;
                CalPageDto frontDayPageItem = mCalEditItem.getPageArray().get(i);
                Bitmap frontBitmap = makeBitmapUtils.getPageBitmap(
                        mActivity,
                        pageSize,
                        mCalEditItem,
                        frontDayPageItem,
                        scaleSize,
                        false, null, true
                        , new CalLayoutPreviewBitmapUtil.LayoutPreviewBitmapUtilProgressCallback() {
                            @Override
                            public void getProgress(int progress, int maxImageInCal) {
                                // Each render contributes at most half of the slice (progress
                                // divided by twice the maximum), and the two halves are added. For
                                // example, with max 4, front progress 4 and back progress 2 over a
                                // slice of 20, the reported value is start + 10 + 5.
                                innerRatio1 = progress / (maxImageInCal * 2.0f);
                                int startProgress = calendarSendProgress.getEndPageProgress(basketIndex, mCalEditItem.getPageArray().size(), finalI);
                                int endProgress = calendarSendProgress.getEndPageProgress(basketIndex, mCalEditItem.getPageArray().size(), finalI+1);

                                int rangeProgress = endProgress - startProgress;


                                int innerProgress1 = (int) (innerRatio1 * rangeProgress);
                                int innerProgress2 = (int) (innerRatio2 * rangeProgress);

                                sendOrderImageCallback.progress(startProgress + innerProgress1 + innerProgress2);
                            }
                        });

                Bitmap backBitmap = makeBitmapUtils.getPageBitmap(
                        mActivity,
                        pageSize,
                        mCalEditItem,
                        dayPageItem,
                        scaleSize,
                        false, null, true
                        , new CalLayoutPreviewBitmapUtil.LayoutPreviewBitmapUtilProgressCallback() {
                            @Override
                            public void getProgress(int progress, int maxImageInCal) {
                                innerRatio2 = progress / (maxImageInCal * 2.0f);
                                int startProgress = calendarSendProgress.getEndPageProgress(basketIndex, mCalEditItem.getPageArray().size(), finalI);
                                int endProgress = calendarSendProgress.getEndPageProgress(basketIndex, mCalEditItem.getPageArray().size(), finalI+1);

                                int rangeProgress = endProgress - startProgress;

                                int innerProgress1 = (int) (innerRatio1 * rangeProgress);
                                int innerProgress2 = (int) (innerRatio2 * rangeProgress);

                                sendOrderImageCallback.progress(startProgress + innerProgress1 + innerProgress2);
                            }
                        });

                /** B (Back) 이미지 먼저 업로드 */
                /** 업로드 끝엔 countDown 필수! 실패 떄도 countDown 처리 해야함! */
                final CountDownLatch finalCountDownLatch = new CountDownLatch(1);

                // Back and front share the current month and differ by the "b" and "a" suffixes.
                // For example, month 5 gives photo5b.jpg and photo5a.jpg.
                String image_name_back = "photo" + cur_month + "b.jpg";
                Bitmap finalBackBitmap = backBitmap;

                // Server index of the pair. With a prologue at page 0, the back at page 1 gives 1
                // and the back at page 3 gives 2.
                int imageNumber = (finalI / 2) + 1;

                // Success and failure both only release the latch; a failure is recorded in isFail
                // and e and checked after composing.
                uploadImage(mActivity, upload_img_url, backBitmap, image_name_back, imageNumber, mCalEditItem.getOrderno(), mCalEditItem.getCounterId(), new GetCalendarUploadImageCallback() {
                    @Override
                    public void success() {
                        finalCountDownLatch.countDown();
                    }

                    @Override
                    public void fail(Exception e) {
                        isFail = true;
                        CalSendOrderAsyncTask.this.e = e;
                        finalCountDownLatch.countDown();
                    }
                });
                Log.d(TAG, " FilterCalendarLog index: " + imageNumber + " back: " + image_name_back);

                // Waits for the back upload before the front upload starts, so the two images are
                // sent in order.
                finalCountDownLatch.await();

                /** F (Front) 이미지 업로드 */
                final CountDownLatch finalCountDownLatch2 = new CountDownLatch(1);
                String image_name_front = "photo" + cur_month + "a.jpg";

                Bitmap finalFrontBitmap = frontBitmap;
                // Same index as the back image; the server tells the two apart by file name.
                uploadImage(mActivity, upload_img_url, frontBitmap, image_name_front, imageNumber, mCalEditItem.getOrderno(), mCalEditItem.getCounterId(), new GetCalendarUploadImageCallback() {
                    @Override
                    public void success() {
                        finalCountDownLatch2.countDown();
                    }

                    @Override
                    public void fail(Exception e) {
                        isFail = true;
                        CalSendOrderAsyncTask.this.e = e;
                        finalCountDownLatch2.countDown();
                    }
                });
                Log.d(TAG, " FilterCalendarLog index: " + imageNumber + " front: " + image_name_front);

                finalCountDownLatch2.await();

                // Zero-based pair number, passed as the compose label "i:n" for the empty
                // toastDebug.
                int IparamValue = finalI / 2;
                String iStr = ("i:" + IparamValue);

                /* uploadComposeImage 는 메인쓰레드에서 호출한다. */
                /** F 와 B 이미지 업로드가 완료되면 compose (합성 이미지를 만들어주는 부분) */
                CountDownLatch composeOfContentsCountDownLatch = new CountDownLatch(1);

                int finalComposeImageIndex1 = composeImageIndex;
                // uploadComposeImage starts its own thread, so posting it to the UI thread does
                // not block the UI thread on the network.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // uploadImageCompose 는 2가지 bitmap 이 매개변수로 오는데 활용은 밑의 method에서 처리한다.
                        // left = leftBackBitmap
                        // right = rightFrontBitmap
                        uploadComposeImage(finalBackBitmap, finalFrontBitmap, mCalEditItem, finalComposeImageIndex1, "inner.jpg", iStr,
                                composeOfContentsCountDownLatch);
                    }
                });

                // Waits until the spread is uploaded and its animation ends, or until the compose
                // upload fails.
                composeOfContentsCountDownLatch.await();

                // Raises any failure recorded during the back, front or compose upload of this
                // pair.
                if (isFail) throw e;
                composeImageIndex++;
                // Moves to the next month only after a full pair, so the next pair's file names
                // use month + 1.
                cur_month++;
            }
            else if (dayPageItem.isEpilogue()) {
                int finalI = i;
                CountDownLatch epilogueCountDownLatch = new CountDownLatch(1);
                // Uses cur_month after all pair increments. For example, start month 3 with twelve
                // pairs gives "photo15b.jpg".
                String image_name = "photo" + cur_month + "b.jpg";

                Bitmap BitmapOfEpilogue = makeBitmapUtils.getPageBitmap(
                        mActivity,
                        pageSize,
                        mCalEditItem,
                        dayPageItem,
                        scaleSize,
                        false, null, true
                        , new CalLayoutPreviewBitmapUtil.LayoutPreviewBitmapUtilProgressCallback() {
                            @Override
                            public void getProgress(int progress, int maxImageInCal) {
                                int startProgress = calendarSendProgress.getEndPageProgress(basketIndex, mCalEditItem.getPageArray().size(), finalI);
                                int endProgress = calendarSendProgress.getEndPageProgress(basketIndex, mCalEditItem.getPageArray().size(), finalI+1);

                                int rangeProgress = endProgress - startProgress;

                                // Unlike the prologue, progress is scaled by maxImageInCal. For
                                // example, progress 3 of 6 over a slice of 10 adds 5.
                                rangeProgress = (int) ((progress / (float) maxImageInCal) * rangeProgress);

                                sendOrderImageCallback.progress(startProgress + rangeProgress);
                            }
                        });

                /** B (Back) 이미지 먼저 업로드 */
                int imageNumber = (i / 2) + 1;
                // The loop index i is used directly, because no pair increment applies here.
                int finalComposeImageIndex = composeImageIndex;
                // On success, the epilogue bitmap is composed as the left half, with a white right
                // half.
                uploadImage(mActivity, upload_img_url, BitmapOfEpilogue, image_name, imageNumber, mCalEditItem.getOrderno(), mCalEditItem.getCounterId(), new GetCalendarUploadImageCallback() {
                    @Override
                    public void success() {
                        uploadComposeImage(BitmapOfEpilogue, null, mCalEditItem, finalComposeImageIndex, image_name, "epilogue",
                                epilogueCountDownLatch);
                    }

                    @Override
                    public void fail(Exception e) {
                        isFail = true;
                        CalSendOrderAsyncTask.this.e = e;
                        epilogueCountDownLatch.countDown();
                    }
                });
                Log.d(TAG, " FilterCalendarLog index: " + imageNumber + " epilogue: " + image_name);
                // Waits for the compose upload and animation, or for the image upload to fail.
                epilogueCountDownLatch.await();
                composeImageIndex++;
                if (isFail) throw e;
            }

            // Reports the end of the slice for the last page handled. After a pair, i already
            // points at the front page, so this covers both pages.
            int endProgress = calendarSendProgress.getEndPageProgress(basketIndex, mCalEditItem.getPageArray().size(), i+1);

            sendOrderImageCallback.progress(endProgress);

        }
        // Rendered from the prologue page at thumbnail size with scale 0.1. The sixth argument is
        // true, while every page render above passes false.
        Bitmap BitmapThumNail = makeBitmapUtils.getPageBitmap(
                mActivity,
                thumbnailSize,
                mCalEditItem,
                cpages,
                thumbScaleSize,
                true,
                null,
                true,
                null);
        CountDownLatch thumbPrologueCountDownlatch = new CountDownLatch(1);
        // Uploaded with index 100 under a fixed name, after all page images of the item.
        uploadImage(mActivity, upload_img_url, BitmapThumNail, "thumb_prologue.jpg", 100, mCalEditItem.getOrderno(), mCalEditItem.getCounterId(), new GetCalendarUploadImageCallback() {
            @Override
            public void success() {
                thumbPrologueCountDownlatch.countDown();
            }

            @Override
            public void fail(Exception e) {
                isFail = true;
                CalSendOrderAsyncTask.this.e = e;
                thumbPrologueCountDownlatch.countDown();
            }
        });
        // Only waits here; a thumbnail failure is raised by the isFail check at the end.
        thumbPrologueCountDownlatch.await();

        CountDownLatch jsonCountDownLatch = new CountDownLatch(1);
        // Sends the page JSON for this item; the method counts the latch down on every path it
        // takes.
        sendOrderData(mActivity, mCalEditItem, jsonCountDownLatch);

        jsonCountDownLatch.await();
        // Raises a failure recorded by the thumbnail or JSON upload, or left over from an earlier
        // step of this item.
        if (isFail) throw e;
    }

    /**
     * Starts a thread that composes and uploads a spread. On success it hands the bitmaps to the
     * screen and counts down only when the screen reports the page animation has ended.
     */
    private void uploadComposeImage(Bitmap leftBackBitmap, Bitmap rightFrontBitmap, CalEditItem mCalEditItem, int finalComposeImageIndex, String composeFileName, String toastMsg,
                                    CountDownLatch countDownLatch) {
        // A new thread is required because uploadImageCompose uses a blocking execute() call, and
        // this method is called on the UI thread, both from uploadImage callbacks and from
        // runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                uploadImageCompose(mActivity, leftBackBitmap, rightFrontBitmap, composeFileName, mCalEditItem, finalComposeImageIndex, new GetCalendarUploadImageComposeCallback() {
                    @Override
                    public void success() {
                        // The latch depends on the receiver calling end(); the upload alone does
                        // not release it.
                        sendOrderImageCallback.getImage(leftBackBitmap, rightFrontBitmap, new PageAnimationCallback() {
                            @Override
                            public void end() {
                                toastDebug(toastMsg);
                                // Counting down only after the animation keeps the next page's
                                // upload from starting while the current spread is still being
                                // shown.
                                countDownLatch.countDown();
                            }
                        });


                    }

                    @Override
                    public void fail(Exception e) {
                        // Sets isFail but leaves e unchanged, so the exception thrown later is
                        // whatever e last held.
                        isFail = true;
                        countDownLatch.countDown();
                    }
                });
            }
        });

        thread.start();

    }

    /**
     * Builds a landscape image twice the page height wide from up to two portrait pages, with each
     * page turned sideways. It uploads the image synchronously to upload_index_url and reports
     * through the callback on the calling thread.
     */
    private void uploadImageCompose(Activity mActivity,
                                    Bitmap imageBitmapLeft,
                                    Bitmap imageBitmapRight,
                                    String image_name,
                                    CalEditItem mCalEditItem,
                                    int index,
                                    GetCalendarUploadImageComposeCallback getCalendarUploadImageCallback) {

        // Size is taken from the right bitmap when present, otherwise from the left, so both
        // halves are assumed to share one page size.
        int composeLineWidth = 0;
        int composeLineHeight = 0;
        if (imageBitmapRight != null) {
            composeLineWidth = imageBitmapRight.getWidth();
            composeLineHeight = imageBitmapRight.getHeight();
        } else if (imageBitmapLeft != null) {
            composeLineWidth = imageBitmapLeft.getWidth();
            composeLineHeight = imageBitmapLeft.getHeight();
        }
        // Records a failure when neither bitmap has a size, but does not return here.
        if (composeLineWidth == 0 || composeLineHeight == 0) {
            e = new Exception("right, left bitmap null");
            isFail = true;
        }

        /** 양쪽 비트맵 합성을 위한 Canvas 이미지를 만든다.
         *  전체 가로길이는 페이지 높이의 2배를 준다. */
        Bitmap imageBitmapContents = Bitmap.createBitmap(composeLineHeight * 2, composeLineWidth, Bitmap.Config.ARGB_8888);
        // The canvas is width = 2 × page height and height = page width. For example, an 800×1200
        // page gives a 2400×800 canvas, filled with white so that a missing half stays blank.
        Canvas canvas = new Canvas(imageBitmapContents);
        canvas.drawColor(mActivity.getResources().getColor(R.color.white));
        if (imageBitmapRight != null) {
            Matrix matrix = new Matrix();
            // Rotated -90 degrees, the right page becomes 1200×800 in the example. It is drawn at
            // x = its rotated width (1200), which fills the right half.
            matrix.postRotate(-90);
            Bitmap rotatedBitmapRight = Bitmap.createBitmap(imageBitmapRight, 0, 0, imageBitmapRight.getWidth(), imageBitmapRight.getHeight(), matrix, true);
            BitmapUtils.drawBitmap(canvas, rotatedBitmapRight, rotatedBitmapRight.getWidth(), 0, null);
        }

        if (imageBitmapLeft != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap rotatedBitmapLeft = Bitmap.createBitmap(imageBitmapLeft, 0, 0, imageBitmapLeft.getWidth(), imageBitmapLeft.getHeight(), matrix, true);
            // Rotated 90 degrees and drawn at the origin, which fills the left half.
            BitmapUtils.drawBitmap(canvas, rotatedBitmapLeft, 0, 0, null);
        }

        OkHttpClient client = getOkHttpClient_();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Identifies the spread by cal_uniqid, member, goods, order number and composeImageIndex;
        // app is fixed at "2".
        builder.addFormDataPart("cal_uniqid", cal_uniqid);
        builder.addFormDataPart("z_member_uid", ZXPreferences.getInstance().getMemberId());
        builder.addFormDataPart("goods_id", mCalEditItem.getGoods_id());
        builder.addFormDataPart("orderno", mCalEditItem.getOrderno());
        builder.addFormDataPart("index", String.valueOf(index));
        // The part name "file" carries the file name passed in: "inner.jpg" for pairs, or the
        // image's own name for the prologue and epilogue.
        builder.addFormDataPart("app", "2");

        builder.addFormDataPart("file", image_name, createBitmapRequestBody(imageBitmapContents, "image/jpeg", new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long max, long uploaded) {

            }
        }));
        MultipartBody body = builder.build();
        Request request = new Request.Builder().url(upload_index_url).post(body).build();
        Response response = null;
        Exception exception = new Exception("network connection error");
        try {
            // Blocking call, valid only off the UI thread, which is why uploadComposeImage runs
            // this on its own thread.
            response = client.newCall(request).execute();

            if (response.isSuccessful()) {
                ResponseBody body1 = response.body();
                if (body1 != null) {

                    try {
                        String result = body1.string();
                        ZXResponseBase response1 = new Gson().fromJson(result, ZXResponseBase.class);
                        // Success requires rtncode "200" in the parsed body. Any other code, a
                        // non-2xx status or a null body falls through to fail with the generic
                        // "network connection error" exception.
                        if (response1 != null && !TextUtils.isEmpty(response1.rtncode) && response1.rtncode.equals("200")) {
                            getCalendarUploadImageCallback.success();
                            return;
                        }
                    } catch (Exception e) {
                        getCalendarUploadImageCallback.fail(e);
                        return;
                    }
                }
            }
        } catch (IOException e) {
            getCalendarUploadImageCallback.fail(e);
            return;
        }
        // Reached for non-2xx responses, null bodies and non-200 return codes.
        getCalendarUploadImageCallback.fail(exception);

    }

    /**
     * Uploads one page bitmap asynchronously to upload_img_url. Success and failure callbacks are
     * both posted to the UI thread, so callers that block on a latch must not be running on the UI
     * thread.
     */
    private void uploadImage(CalSendOrderActivity mActivity,
                             String upload_img_url,
                             Bitmap bitmap,
                             String image_name,
                             int index,
                             String orderno,
                             String counterId,
                             GetCalendarUploadImageCallback getCalendarUploadImageCallback) {

        OkHttpClient client = getOkHttpClient_();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The order number and counter id come from the order-number request made before
        // execute().
        builder.addFormDataPart("index", String.valueOf(index));
        builder.addFormDataPart("orderno", orderno);
        builder.addFormDataPart("counter_id", counterId);
        builder.addFormDataPart("cal_image", image_name, createBitmapRequestBody(bitmap, "image/jpeg", new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long max, long uploaded) {

            }
        }));
        MultipartBody body = builder.build();
        Request request = new Request.Builder().url(upload_img_url).post(body).build();
        Call call = client.newCall(request);
        // Returns at once; the caller waits on its own latch.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures are reported as an exception whose message is NETWORK_ERROR,
                // and the OkHttp exception is dropped.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCalendarUploadImageCallback.fail(new Exception(NETWORK_ERROR));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Default failure with an empty message, used when the status is not 2xx or the
                // body is null.
                Exception tempE = new Exception("");
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String result = body.string();
                        try {
                            ZXResponseBase base = new Gson().fromJson(result, ZXResponseBase.class);
                            // Only rtncode "200" counts as success.
                            if (base != null && !TextUtils.isEmpty(base.rtncode) && base.rtncode.equals("200")) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCalendarUploadImageCallback.success();
                                    }
                                });
                                return;
                            } else {
                                // A parsed response with any other code fails with the
                                // "upload_image_url_passing" message.
                                tempE = new Exception("upload_image_url_passing");
                            }
                        } catch (Exception e) {
                            tempE = e;
                        }
                    }
                }
                Exception finalTempE = tempE;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A parse exception is passed through as the failure cause.
                        getCalendarUploadImageCallback.fail(finalTempE);
                    }
                });
            }
        });
    }

    /**
     * Compresses the whole bitmap to an in-memory JPEG at quality 100 and wraps it in a
     * ProgressRequestBody. The listeners passed in by this class have empty bodies.
     */
    private static RequestBody createBitmapRequestBody(final Bitmap bitmapImage, String contentType, final ProgressRequestBody.ProgressListener progressListener) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();
        RequestBody requestBaseBody = RequestBody.create(MediaType.parse(contentType), bytes);
        return new ProgressRequestBody(requestBaseBody, progressListener);
    }

    /**
     * The compose path and the single-image path use separately named callbacks with the same
     * shape.
     */
    interface GetCalendarUploadImageComposeCallback {
        void success();
        void fail(Exception e);
    }

    interface GetCalendarUploadImageCallback {
        void success();
        void fail(Exception e);
    }

    /**
     * Passed to the screen with each composed spread; end() releases the latch held for that
     * spread.
     */
    public interface PageAnimationCallback {
        void end();
    }

    /**
     * Render progress of the front (1) and back (2) bitmaps of the current pair, each from 0 to
     * 0.5. Both are written by their own render callbacks and reset at the start of each pair.
     */
    float innerRatio1 = 0f;
    float innerRatio2 = 0f;

    /**
     * Serializes every page of the item (labels, text cells, photo layouts, stickers and
     * background) into {"data":[...]} and posts it with the order number to upload_json_url. The
     * latch is counted down on every path so that the caller does not block forever.
     */
    public void sendOrderData(Activity activity,
                              final CalEditItem mCalEditItem,
                              CountDownLatch countDownLatchJsonData) {

        // Each page becomes one object in the "data" array, in page-array order.
        final JSONObject optionObj = new JSONObject();
        try {
            JSONArray dataArr = new JSONArray();

            ArrayList<CalPageDto> mArrPages = mCalEditItem.getPageArray();

            for (int i = 0; i < mArrPages.size(); i++) {
                JSONObject obj = new JSONObject();
                CalPageDto calEditPage = mArrPages.get(i);
                // The label is the page's month title, resolved with the activity's resources.
                obj.put("label", calEditPage.getMonthTitle(activity));


                CalTextPositionManager calTextPositionManager = calEditPage.calTextPositionManager;
                // "contents" is added only when the page has a text-position list, so pages
                // without one have no contents key.
                if (calTextPositionManager != null && calTextPositionManager.calTextPositionDtoLists != null) {
                    JSONArray contentsArr = new JSONArray();

                    ArrayList<CalTextPositionDto> textIndexLists = calTextPositionManager.calTextPositionDtoLists;

                    for (int j = 0; j < textIndexLists.size(); j++) {
                        CalTextPositionDto calTextPosition = textIndexLists.get(j);
                        // Text for a cell is looked up by the cell's year, month and day string; a
                        // missing entry produces the empty defaults below.
                        CalTextDto calText = mCalEditItem.getTextDto(calTextPosition.getYear(), calTextPosition.getMonth(), calTextPosition.getDayStr());

                        JSONObject contentObj = new JSONObject();
                        contentObj.put("solar", calTextPosition.getDayStr());
                        contentObj.put("StickerRect", calTextPosition.getEmojiRectStr());
                        // isLunar is always "false" and FontSize is always 24.0; the "lunar" field
                        // below repeats the solar day string.
                        contentObj.put("isLunar","false");
                        contentObj.put("TextRect", calTextPosition.getTextRectStr());
                        contentObj.put("FontSize", 24.0);
                        contentObj.put("LayoutRect", calTextPosition.getLayoutRectStr());
                        if (calText != null) {
                            contentObj.put("FontName", calText.sTextFontEng);

                            int textColor = calText.getnTextColor();
                            int r = Color.red(textColor);
                            int g = Color.green(textColor);
                            int b = Color.blue(textColor);
                            Color.alpha(textColor);

                            // Packs the color with red in the low byte and blue in the high byte,
                            // ignoring alpha. For example, pure red gives "255" and pure blue
                            // gives "16711680".
                            long iColor = (long) r | (long) g << 8 | (long) b << 16;
                            contentObj.put("Color", iColor + "");
                            contentObj.put("Sticker", calText.emojiID);
                            contentObj.put("Text", calText.getsText());
                        } else {
                            // Empty cells still send every key, with empty strings and color "0".
                            contentObj.put("FontName", "");
                            contentObj.put("Color", "0");
                            contentObj.put("Sticker", "");
                            contentObj.put("Text", "");
                        }
                        contentObj.put("lunar", calTextPosition.getDayStr());
                        contentObj.put("Alignment", "left");

                        contentsArr.put(contentObj);
                    }


                    obj.put("contents", contentsArr);
                }

                JSONArray arrImg = new JSONArray();
                ArrayList<CalLayoutDto> mLayoutLists = calEditPage.getmLayoutLists();
                // Each photo slot of the page becomes one entry in "images".
                for (int j = 0; j < mLayoutLists.size(); j++) {
                    JSONObject mObj = new JSONObject();
                    CalLayoutDto calEditLayout = mLayoutLists.get(j);

                    float borderRound = calEditLayout.getBorderRound();
                    // borderRadius is sent only for rounded slots; square slots omit the key.
                    if(borderRound > 0) {
                        mObj.put("borderRadius", calEditLayout.getBorderRound());
                    }

                    mObj.put("FilePath", calEditLayout.getFilePath());
                    RectF layoutRectF = calEditLayout.getLayoutRectF();
                    float layoutRectFWidth = layoutRectF.width();
                    float layoutRectFHeight = layoutRectF.height();

                    float imageWidth_UIMode = calEditLayout.getImageWidth_UIMode();
                    float imageHeight_UIMode = calEditLayout.getImageHeight_UIMode();

                    // imageWidth_UIMode / imageHeight_UIMode 가 0 이면 crop rect 0 0 0 0 / image rect 0 0 0 0 으로 처리
                    if (imageWidth_UIMode != 0 && imageHeight_UIMode != 0) {
                        // A slot without a stored crop gets a default crop from CalendarUtils,
                        // based on the image size and the slot size.
                        RectF cropRectF = calEditLayout.getCropRectF();
                        if (cropRectF == null) {
                            cropRectF = CalendarUtils.getDefaultCropRect(
                                    imageWidth_UIMode,
                                    imageHeight_UIMode,
                                    layoutRectFWidth,
                                    layoutRectFHeight);
                        }

                        // Written as left, top, width, height. For example, a crop of
                        // (100,50,700,650) on a 1000×800 image gives "100.0,50.0,600.0,600.0".
                        mObj.put("CropRect", getRectLTWH_Str(cropRectF));

                        // ImageRect is the image's placement relative to the crop: the negated
                        // left and top, and the image size minus the crop's right and bottom. In
                        // the example this is "-100.0,-50.0,300.0,150.0".
                        float imageLeft = -cropRectF.left;
                        float imageTop = -cropRectF.top;
                        float imageRight = imageWidth_UIMode - cropRectF.right;
                        float imageBottom = imageHeight_UIMode - cropRectF.bottom;
                        RectF imageRectF = new RectF(imageLeft, imageTop, imageRight, imageBottom);
                        mObj.put("ImageRect", getRectLTRB_Str(imageRectF));

                    } else {
                        // Used when the image's UI width or height is 0, so that neither rect
                        // depends on the image size.
                        mObj.put("CropRect", "0,0,0,0");
                        mObj.put("ImageRect", "0,0,0,0");
                    }

                    mObj.put("ImageRotateType", calEditLayout.imageRotateType);
                    mObj.put("LayoutRect", calEditLayout.getLayoutRectStr());
                    mObj.put("FileName", calEditLayout.getFileName());
                    arrImg.put(mObj);
                }

                obj.put("images", arrImg);




                JSONArray stickerJsonAry = new JSONArray();

                ArrayList<CalStickerDto> mStickerLists = calEditPage.getmStickerLists();
                // Each sticker sends its image URL and layout rect.
                for (int j = 0; j < mStickerLists.size(); j++) {
                    JSONObject mObj = new JSONObject();
                    CalStickerDto calEditSticker = mStickerLists.get(j);

                    mObj.put("img_url", calEditSticker.getUrl());

                    mObj.put("LayoutRect",calEditSticker.getRectFStr());
                    stickerJsonAry.put(mObj);
                }
                obj.put("stickers", stickerJsonAry);

                // The page's calendar background URL.
                obj.put("background", calEditPage.getCalendarUrl());

                dataArr.put(obj);
            }

            // Everything above can throw JSONException, which skips the upload and goes to the
            // catch at the end.
            optionObj.put("data", dataArr);

            // Re-parsed with Gson only to pretty-print the JSON text that is sent.
            JsonObject jsonObject = JsonParser.parseString(optionObj.toString()).getAsJsonObject();
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String result = gson.toJson(jsonObject);
            OkHttpClient client = getOkHttpClient_();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The JSON is sent as a plain form field, not as a file part.
            builder.addFormDataPart("json", result);
            builder.addFormDataPart("orderno", mCalEditItem.getOrderno());
            MultipartBody body = builder.build();
            Request request = new Request.Builder().url(upload_json_url).post(body).build();
            Call call = client.newCall(request);
            // Returns at once; sendImage_inBackground waits on countDownLatchJsonData.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure is recorded so that the final isFail check in
                    // sendImage_inBackground throws.
                    isFail = true;
                    CalSendOrderAsyncTask.this.e = e;
                    if (countDownLatchJsonData != null) {
                        countDownLatchJsonData.countDown();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Gson gson = new Gson();
                    try {
                        // Success means a 2xx status with a body that parses; file_path is only
                        // logged.
                        if (response.isSuccessful() && response.body() != null) {
                            String body = response.body().string();

                            ZXResponseUploadJsonUrl result = gson.fromJson(body, ZXResponseUploadJsonUrl.class);
                            Log.d(TAG, ":" + result.file_path);

                            Log.d(TAG, "upload_json_url 캘린더 전송 확인 JSON calendar_temp: " + result.file_path);


                            if (countDownLatchJsonData != null) {
                                countDownLatchJsonData.countDown();
                            }
                            return;
                        }
                        // A non-2xx status or a missing body is routed through onFailure, which
                        // sets isFail, sets e to null, and counts down.
                        onFailure(null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    // A second countDown after onFailure has no effect, because the latch is
                    // already at zero; after a parse exception this is the only release.
                    if (countDownLatchJsonData != null) {
                        countDownLatchJsonData.countDown();
                    }
                }
            });
        } catch (JSONException e) {
            // A build error is recorded to Crashlytics, and the latch is released so that the
            // caller moves on.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            if (countDownLatchJsonData != null) {
                countDownLatchJsonData.countDown();
            }
        }
    }

    /**
     * Every request in this class gets its client here. A Wi-Fi-only client is used when
     * needMobileWarningPopup returns true for the activity's popup_is_allowed_lte flag, and a
     * retrying client otherwise; both receive 60.
     */
    private OkHttpClient getOkHttpClient_() {
        return UploadNetworkUtils.needMobileWarningPopup(mActivity.popup_is_allowed_lte) ? OKHttpUtils.getOnLyWifiOkHttpClient(60) : OKHttpUtils.getRetryOkHttpClient(60);
    }


    /**
     * Called with the compose label after each page animation ends; its body is empty.
     */
    private void toastDebug(String s) {
    }
}
