/*
 * Checks the cloud photos used by the selected calendar items against the server and updates the
 * local data to match. doInBackground first keeps only the items that have at least one cloud
 * layout. It sends one request per such item with all of its cloud photo codes and sorts the reply
 * into deleted codes and codes whose URLs changed. It then writes the changed URLs into layouts
 * and stored pictures, clears the layouts and pictures whose code was deleted, and finally
 * recomputes whether any empty layout remains. onPostExecute passes both flags to the callback on
 * the main thread.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex.ZXPreferences;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex.model.RetrofitService;
import com.fenrorex.network.response.ResponseCheckStorageImg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Photo코드중에 사진정보가  삭제된것이 있는지 체크한다.
 * photo코드와  사진 URL이 변경되었는지 체크한다.
 */
public class CheckImageStorageAsync extends AsyncTask<Void, Void, Void> {

    /**
     * Receives two results on the main thread: whether any checked code was reported deleted, and
     * whether any selected item still has an empty image slot after the cleanup.
     */
    interface CheckImageStorageAsyncCallback {
        void notifyAdapter(boolean isCloudEmptyImageExists, boolean isEmptyLayoutExists);
    }

    private final Activity mActivity;
    private final ArrayList<CalEditItem> selectBasketItems;
    private final CheckImageStorageAsyncCallback checkImageStorageAsyncCallback;

    /**
     * Set when any returned photo code is treated as deleted. It stays set across all items'
     * server checks.
     */
    private boolean isCloudEmptyImageExists;

    /**
     * Holds the server entries with status "1" from all items. Each entry is applied to every
     * checked item whose cloud layout or picture has that code, not only to the item whose request
     * returned it. This list and the next two are recreated at the start of each doInBackground.
     */
    ArrayList<ResponseCheckStorageImg.ZXPhotoCodeData> changeUrlLists;
    /**
     * Holds the items whose own reply contained at least one status "0" code; only these items are
     * cleared afterwards.
     */
    ArrayList<CalEditItem> cloudEmptyExistsCalEditItemLists;
    /**
     * Holds the deleted codes from all replies combined, so each item in
     * cloudEmptyExistsCalEditItemLists is checked against every code here, including codes first
     * reported for another item.
     */
    ArrayList<String> deletedPhotoCods;
    /**
     * Set only at the end of a run in which nothing throws; it stays false if any earlier step
     * throws.
     */
    private boolean isEmptyLayoutExists;

    public CheckImageStorageAsync(Activity activity, ArrayList<CalEditItem> selectBasketItems, CheckImageStorageAsyncCallback checkImageStorageAsyncCallback) {
        mActivity = activity;
        this.selectBasketItems = selectBasketItems;
        this.checkImageStorageAsyncCallback = checkImageStorageAsyncCallback;

        isCloudEmptyImageExists = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d(TAG, "테스트 로그	CheckImageStorageAsync start");
    }

    /**
     * This is an instance field, so it is already initialised when onPreExecute logs with it, even
     * though it is declared below that method.
     */
    private String TAG = "Check_PageAbleManager";

    @Override
    protected Void doInBackground(Void... params) {
        // Any exception, including a network timeout, is caught below. The lists and flags keep
        // whatever they held at that point, and onPostExecute still reports them.
        try {
            //클라우드로 된것만 남김
            ArrayList<CalEditItem> oneCloudCalEditLists = new ArrayList<>();
            for (int i = 0; i < selectBasketItems.size(); i++) {
                //데이터들을 살펴보면서 클라우드로 된것이 있는지 체크
                CalEditItem calEditItem = selectBasketItems.get(i);
                // An item is added at most once: the inner break stops at its first cloud layout,
                // and this flag ends the page loop. Pictures in the database are not consulted
                // when choosing items here.
                boolean isOneCloud = false;
                for (CalPageDto calPageDto : calEditItem.getPageArray()) {
                    for (CalLayoutDto calLayoutDto : calPageDto.getmLayoutLists()) {
                        if (calLayoutDto.isCloud()) {
                            //클라우드 데이터임
                            isOneCloud = true;
                            oneCloudCalEditLists.add(calEditItem);
                            break;
                        }

                    }
                    if (isOneCloud) {
                        break;
                    }
                }

            }

            cloudEmptyExistsCalEditItemLists = new ArrayList<>();
            deletedPhotoCods = new ArrayList<>();
            changeUrlLists = new ArrayList<>();


            for (int i = 0; i < oneCloudCalEditLists.size(); i++) {
                CalEditItem calEditItem = oneCloudCalEditLists.get(i);

                // Codes come first from the item's cloud layouts and then from its cloud pictures
                // in the database, so a code found in both places is sent twice.
                ArrayList<String> photoCodeLists = new ArrayList<>();

                for (CalPageDto calPageDto : calEditItem.getPageArray()) {

                    for (CalLayoutDto calLayoutDto : calPageDto.getmLayoutLists()) {
                        if (calLayoutDto.isCloud() && !TextUtils.isEmpty(calLayoutDto.photo_code)) {
                            photoCodeLists.add(calLayoutDto.photo_code);
                        }
                    }
                }
                ArrayList<PictureDto> pictureLists = CalendarDB.getInstance().selectPicture(calEditItem.getSessionId());
                for (PictureDto p : pictureLists) {
                    if (p.isCloud() && !TextUtils.isEmpty(p.photoCode)) {
                        photoCodeLists.add(p.photoCode);
                    }
                }


                // Joins the codes with commas and no trailing separator; for example,
                // ["a1","b2","c3"] becomes "a1,b2,c3". An item with no non-empty code still sends
                // an empty string.
                StringBuilder photoCodeStr = new StringBuilder();
                for (int k = 0; k < photoCodeLists.size(); k++) {
                    photoCodeStr.append(photoCodeLists.get(k));
                    if (k != photoCodeLists.size() - 1) {
                        photoCodeStr.append(",");
                    }
                }

                // A new client with 15-second read and connect timeouts, and a new Retrofit
                // instance, are built for every item.
                OkHttpClient client = new OkHttpClient.Builder()
                        .readTimeout(15, TimeUnit.SECONDS)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .build();

                final Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://m.photocalendar.example")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();

                final RetrofitService service = retrofit.create(RetrofitService.class);
                Call<ResponseCheckStorageImg> call = service.requestImageStorageImageCheck(ZXPreferences.getInstance().getDeviceId(), photoCodeStr.toString());
                // Makes a blocking request, which works here because doInBackground runs off the
                // main thread; each item waits for the previous item's request to finish.
                Response<ResponseCheckStorageImg> response = call.execute();
                ResponseCheckStorageImg responseCheckStorageImg = response.body();

                boolean isItemCloudEmptyImageExists = false;
                // A null body, or a return code other than "200" (compared ignoring case), leaves
                // this item unmarked and adds nothing to the lists.
                if (responseCheckStorageImg != null && responseCheckStorageImg.rtncode.equalsIgnoreCase("200")) {

                    for (int k = 0; k < responseCheckStorageImg.data.length; k++) {
                        ResponseCheckStorageImg.ZXPhotoCodeData v = responseCheckStorageImg.data[k];

                        // Status "0" marks a code as deleted and status "1" marks it as moved to
                        // new URLs; any other status is ignored.
                        if (v.status.equalsIgnoreCase("0")) {
                            deletedPhotoCods.add(v.photo_code);
                            isCloudEmptyImageExists = true;
                            isItemCloudEmptyImageExists = true;
                        }
                        if (v.status.equalsIgnoreCase("1")) {
                            changeUrlLists.add(v);

                        }
                    }
                }


                if (isItemCloudEmptyImageExists) {
                    cloudEmptyExistsCalEditItemLists.add(calEditItem);
                }
            }


            //변경된것이 있다면, 변경된 url로 담는다.
            Log.d(TAG, "테스트 로그	checkCloud start");
            // Each changed entry is matched against every cloud layout of every checked item. A
            // layout is rewritten and saved only when its original or thumbnail path differs from
            // the server's img_url or slide_url.
            for (ResponseCheckStorageImg.ZXPhotoCodeData z : changeUrlLists) {

                for (int i = 0; i < oneCloudCalEditLists.size(); i++) {
                    CalEditItem calEditItem = oneCloudCalEditLists.get(i);
                    for (CalPageDto calPageDto : calEditItem.getPageArray()) {
                        for (CalLayoutDto calLayoutDto : calPageDto.getmLayoutLists()) {
                            if (calLayoutDto.isCloud() && !TextUtils.isEmpty(calLayoutDto.photo_code) && calLayoutDto.photo_code.equals(z.photo_code)) {
                                if (!(calLayoutDto.original_path.equals(z.img_url)) || !(calLayoutDto.thumb_path.equals(z.slide_url))) {
                                    calLayoutDto.original_path = z.img_url;
                                    calLayoutDto.thumb_path = z.slide_url;

                                    //업데이트 하는 부분
                                    CalendarDB.getInstance().insertLayoutDto(calLayoutDto);
                                }
                            }
                        }
                    }

                    //order도 다시 업데이트 하라.
                    ArrayList<PictureDto> picLists = CalendarDB.getInstance().selectPicture(calEditItem.getSessionId());
                    // Matching pictures in the same session are updated in memory and written back
                    // in one insertPicture call. sessionId is taken from the updated pictures, so
                    // the call is made only when at least one picture changed.
                    ArrayList<PictureDto> updateLists = new ArrayList<>();
                    String sessionId = "";
                    for (int k = 0; k < picLists.size(); k++) {
                        PictureDto v = picLists.get(k);
                        if (v.isCloud() && !TextUtils.isEmpty(v.photoCode) && v.photoCode.equals(z.photo_code)) {
                            if (!(v.getOriginal_path().equals(z.img_url)) || !v.thumbnailPath.equals(z.slide_url)) {
                                v.setOriginalPath(z.img_url);
                                v.thumbnailPath = z.slide_url;
                                sessionId = v.sessionId;
                                updateLists.add(v);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(sessionId))
                        CalendarDB.getInstance().insertPicture(sessionId, updateLists, true);
                }
            }

            // For each marked item and each deleted code, matching layouts are reset to an empty
            // slot (orderKind 0, empty paths and code, taken date 0, crop "0,0,0,0"). Each reset
            // layout is saved, and the item is marked as no longer finished editing.
            for (CalEditItem calEditItem : cloudEmptyExistsCalEditItemLists) {

                for (String photoCode : deletedPhotoCods) {
                    for (int i = 0; i < calEditItem.getPageArray().size(); i++) {
                        for (int j = 0; j < calEditItem.getPageArray().get(i).getmLayoutLists().size(); j++) {
                            String photo_code = calEditItem.getPageArray().get(i).getmLayoutLists().get(j).photo_code;

                            if (!TextUtils.isEmpty(photo_code)) {

                                //photo code값이 있는경우에
                                if (photo_code.equals(photoCode)) {
                                    calEditItem.getPageArray().get(i).getmLayoutLists().get(j).orderKind = 0;
                                    calEditItem.getPageArray().get(i).getmLayoutLists().get(j).original_path = "";
                                    calEditItem.getPageArray().get(i).getmLayoutLists().get(j).photo_code = "";
                                    calEditItem.getPageArray().get(i).getmLayoutLists().get(j).setTakenDate(0L);
                                    calEditItem.getPageArray().get(i).getmLayoutLists().get(j).thumb_path = "";
                                    calEditItem.getPageArray().get(i).getmLayoutLists().get(j).cropRectStr = "0,0,0,0";

                                    //업데이트
                                    CalendarDB.getInstance().insertLayoutDto(calEditItem.getPageArray().get(i).getmLayoutLists().get(j));
                                    calEditItem.setEditFinish(false);
                                }
                            }
                        }
                    }

                    //삭제된 사진을 picture 목록에서도 지운다.
                    ArrayList<PictureDto> picLists = CalendarDB.getInstance().selectPicture(calEditItem.getSessionId());
                    // Pictures in that session with the deleted code are collected by their
                    // original path and removed with one deletePicture call; the call is skipped
                    // when no picture matches.
                    ArrayList<String> updateLists = new ArrayList<>();
                    String sessionId = "";
                    for (int k = 0; k < picLists.size(); k++) {
                        PictureDto v = picLists.get(k);
                        if (v.isCloud() && !TextUtils.isEmpty(v.photoCode) && v.photoCode.equals(photoCode)) {
                            sessionId = v.sessionId;
                            updateLists.add(v.getOriginal_path());
                        }
                    }
                    if (!TextUtils.isEmpty(sessionId))
                        CalendarDB.getInstance().deletePicture(sessionId, updateLists, true);
                }
            }
            Log.d(TAG, "테스트 로그	checkCloud end");
            // Evaluated after the cleanup, so the layouts just cleared count as empty here.
            isEmptyLayoutExists = CalendarUtils.isExistEmptyImage(selectBasketItems);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Log.d(TAG, "테스트 로그	CheckImageStorageAsync end");
        // Both values reflect however far doInBackground got before it returned or threw.
        checkImageStorageAsyncCallback.notifyAdapter(isCloudEmptyImageExists, isEmptyLayoutExists);
    }


}
