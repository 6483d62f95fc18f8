/*
 * Uploads the basket-checked fine-art cart items to the server one at a time, then shows the order
 * result screens. orderUpload gathers the checked items, blanks their stored cart day and builds a
 * NextItem whose UploadItem holds the items that isDoUpload accepts. uploadProcess renders a frame
 * bitmap and then a crop bitmap. upload adds the original image when the order kind needs it, and
 * paramUpload posts a multipart request whose success handler saves the returned ids and calls
 * uploadProcess again. The shared cursor uploadItem.pos moves forward once per posted request, and
 * the loop ends when it reaches the list size, which closes the progress dialog and opens the
 * order info dialog. Clearing inDoOrder, which the progress dialog's back press does, stops the
 * loop after the current response and wipes the upload ids of every order item.
 */
package com.fenrorex._7_fineart.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.util.fine_art_bitmap.DtoFineBitmap;
import com.fenrorex._7_fineart.util.fine_art_bitmap.FineArtBitmap;
import com.fenrorex.data.AppData;
import com.fenrorex.dialog.DialogFineOrderInfo;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.manager.bitmap.GetFileInputStreamManager;
import com.fenrorex.network.model.FineArtUpload;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestStickerLists;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.web.WebViewActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * One instance carries a single order run, because the progress dialog, the option data, the
 * callback and the inDoOrder flag are all instance fields that every step of the chain reads.
 */
public class FineOrder {
    private static String TAG = "FineOrder";
    /**
     * Codes shown in error toasts: 100 when the success response cannot be handled, 101 when the
     * crop step throws, 102 when the frame render fails, 103 when the crop render fails, 104 when
     * a temp image file cannot be opened.
     */
    private static String ErrorCode100 = "100";
    private static String ErrorCode101 = "101";
    private static String ErrorCode102 = "102";
    private static String ErrorCode103 = "103";
    private static String ErrorCode104 = "104";
    /**
     * The first showProgress creates this dialog and later calls reuse it. dismissProgress only
     * dismisses the dialog and keeps the reference.
     */
    private FineOrderProgressDialog fineOrderProgressDialog;
    private DialogFineOrderInfo dialogFineOrderInfo;
    /**
     * orderUpload sets this before any upload step. paramUpload and the progress dialog use it to
     * look up size data by the item's oid.
     */
    private FineArtOption fineArtOption;
    /**
     * Receives the index in the full cart list of the item being uploaded, so the cart screen can
     * scroll to it.
     */
    private Callback_FineOrder callback_fineOrder;

    // 계속 업로드 절차
    public boolean inDoOrder;

    /**
     * Starts an order run. It returns early with nothing shown when no cart item is checked.
     * Otherwise it resets the checked items' cart day and starts the upload chain with inDoOrder
     * set.
     */
    public void orderUpload(ActCartFine mActivity, FineArtOption fineArtOption, Callback_FineOrder callback_fineOrder) {
        this.fineArtOption = fineArtOption;
        this.callback_fineOrder = callback_fineOrder;

        // 후가공 아이템
        int firstPos = 0;
        // The whole cart is loaded because the scroll callback needs positions in the full list,
        // not just in the checked subset.
        List<FineItem> allItems = FineItem.selectAll(0, false);
        List<FineItem> totalOrderItems = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).isBasketCheck) {
                totalOrderItems.add(allItems.get(i));
            }
        }

        if (totalOrderItems.isEmpty()) {
            return;
        }

        // 주문할 아이템의 장바구니 날짜 초기화
        firstPos = totalOrderItems.size();
        // Each ordered item's cart day is blanked both in its stored row and on the object. This
        // happens before NextItem is built, and isDoUpload reads getOrderCartDay when it builds
        // the upload list.
        for (int i = 0; i < totalOrderItems.size(); i++) {
            FineItem fineItem = totalOrderItems.get(i);
            ContentValues cv = new ContentValues();
            cv.put("order_cart_day", "");
            fineItem.setOrderCartDay("");
            fineItem.update(mActivity, cv);

            if (firstPos == totalOrderItems.size()) {
                firstPos = i;
            }
        }

        // allItems is kept for the scroll lookup, and totalOrderItems is kept for restOrder and
        // the web view. inDoOrder is set before the first step so a back press during it can stop
        // the chain.
        NextItem nextItem = new NextItem(allItems, totalOrderItems);
        inDoOrder = true;
        uploadProcess(mActivity, nextItem, callback_fineOrder);
    }

    /**
     * An empty cart day means the item needs an upload. Otherwise the stored millis are compared
     * with now minus six calendar days. An item uploaded 3 days ago falls on or after that cutoff
     * and is skipped, while one uploaded 7 days ago is uploaded again. A non-numeric value makes
     * Long.parseLong throw.
     */
    private boolean isDoUpload(FineItem fineItem) {
        boolean isUpload = true;
        if (!TextUtils.isEmpty(fineItem.getOrderCartDay())) {
            long orderCartDay = Long.parseLong(fineItem.getOrderCartDay());
            Calendar sixDaysAgoCalendar = Calendar.getInstance();
            sixDaysAgoCalendar.setTimeInMillis(System.currentTimeMillis());
            sixDaysAgoCalendar.add(Calendar.DATE, -6);
            Calendar orderCartDayCalendar = Calendar.getInstance();
            orderCartDayCalendar.setTimeInMillis(orderCartDay);
            // 6일 지나면 orderCartDay가 있어도 다시 업로드되어야 한다
            if (orderCartDayCalendar.getTimeInMillis() >=
                    sixDaysAgoCalendar.getTimeInMillis()) {
                isUpload = false;
            }
        }
        return isUpload;
    }

    /**
     *  아이템 이동
     * @param items 아이템 배열
     * @param oldPos 이동시킬 아이템
     * @param newPos 이동할 위치
     */
    public void move(List items, int oldPos, int newPos) {
        // The item is inserted at newPos first and the original copy is removed afterwards, so the
        // list keeps its size.
        if (oldPos < newPos) {
            items.add(newPos, items.get(oldPos));
            items.remove(oldPos);
        } else {
            // When moving toward the front, the insertion shifts the original one place right, so
            // it is removed at oldPos + 1. For example, [A,B,C] with oldPos 2 and newPos 0 becomes
            // [C,A,B,C] and then [C,A,B].
            items.add(newPos, items.get(oldPos));
            items.remove(oldPos + 1);
        }
    }

    /**
     * One step of the chain for the item at uploadItem.pos. When pos equals the list size,
     * including the case where the list was empty from the start, it closes the progress dialog,
     * opens the order info dialog and clears inDoOrder.
     */
    private void uploadProcess(ActCartFine mActivity, NextItem nextItem, Callback_FineOrder callback_fineOrder) {
        if (nextItem.uploadItem.uploadItems.size() == nextItem.uploadItem.pos) {
            endProgress(mActivity, nextItem);
            inDoOrder = false;
            return;
        }

        // This runs on the UI thread because it creates or updates the dialog and views, and the
        // network success callback also calls back into this method.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a cached update-check response, it only requests one and returns, so the
                // chain stops here before any dialog is shown and pos is unchanged.
                ResponseUpdateCheck body = RequestUpdateChecker.getUpdateCheck();
                if (body == null) {
                    RequestUpdateChecker.getUpdateCheck(mActivity, false, null);
                    return;
                }

                // The dialog is shown or refreshed before rendering so its labels describe the
                // item at the current pos.
                showProgress(mActivity, nextItem);

                // 업로드 리스트에서 지금 업로드할 아이템 가져오기
                FineItem fineItem = nextItem.uploadItem.uploadItems.get(nextItem.uploadItem.pos);

                // The item is matched by id against the full cart so the callback gets its index
                // in the visible list, not in the upload subset.
                for (int i = 0; i < nextItem.allItems.size(); i++) {
                    if (nextItem.allItems.get(i).getId() == fineItem.getId()) {
                        callback_fineOrder.scroll(i);
                        break;
                    }
                }

                DtoFineBitmap frameDto = new DtoFineBitmap(fineItem, body);
                // 그릴 이미지 사이즈 구하기
                Point screenSize = new Point();
                mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
                // The frame thumbnail is rendered square at half the screen width. A screen 1080
                // pixels wide gives 540 by 540.
                int targetW = (screenSize.x / 2);
                int targetH = (screenSize.x / 2);
                // 프레임 이미지 그리기
                FineArtBitmap.drawIvFrame(mActivity, frameDto, targetW, targetH, false, true, new FineArtBitmap.Callback_Frame_Bitmap() {
                    @Override
                    public void getBitmap(Bitmap frameBitmap) {
                        // First of the three progress units for this item.
                        nextItem.uploadItem.progressLists.get(nextItem.uploadItem.pos).setFrame(mActivity, nextItem);

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCropBitmap(mActivity, frameDto, false, new Callback_FineOrder_CropBitmap() {
                                    @Override
                                    public void getCropBitmap(Bitmap cropBitmap) {
                                        // A null crop means the crop render failed and code 103
                                        // has already been toasted, so only the dialog is closed.
                                        // pos and inDoOrder are left as they are.
                                        if (cropBitmap != null) {
                                            try {
                                                // Second progress unit. Any exception here or while
                                                // posting the upload runnable is reported as code
                                                // 101.
                                                nextItem.uploadItem.progressLists.get(nextItem.uploadItem.pos).setCrop(mActivity, nextItem);

                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // upload throws FileNotFoundException when a temp
                                                            // JPEG cannot be created, and that is reported as
                                                            // code 104.
                                                            upload(mActivity, nextItem, frameBitmap, cropBitmap);
                                                        } catch (FileNotFoundException e) {
                                                            ToastUtils.toastS(mActivity, "error:" + ErrorCode104);
                                                            dismissProgress(mActivity);
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                                ToastUtils.toastS(mActivity, "error:" + ErrorCode101);
                                                dismissProgress(mActivity);
                                            }
                                        } else {
                                            dismissProgress(mActivity);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        // A frame render failure ends the chain at this item without moving pos
                        // forward.
                        ToastUtils.toastS(mActivity, "error:" + ErrorCode102);
                        dismissProgress(mActivity);
                    }

                    @Override
                    public void getCropRect(RectF cropRect) {

                    }
                });
            }
        });
    }

    /**
     * Builds the request for the item at pos and attaches the original image when needed, then
     * passes it to paramUpload. The guard stops work when the cursor is already past the last
     * item.
     */
    private void upload(ActCartFine mActivity, NextItem nextItem, final Bitmap frameBitmap, final Bitmap cropBitmap) throws FileNotFoundException {
        if (nextItem.uploadItem.uploadItems.size() == nextItem.uploadItem.pos) {
            return;
        }

        FineItem fineItem = nextItem.uploadItem.uploadItems.get(nextItem.uploadItem.pos);

        // The upload endpoint comes from preferences and defaults to an empty string.
        String mFineArtUpload = PrefUtil.getPrefData(mActivity, AppData.data_fine_art_upload, "");

        RequestParams params = new RequestParams();

        // GetFileInputStreamManager resolves the item's final and crop file paths and delivers
        // them to end, where the request is finished.
        new GetFileInputStreamManager(fineItem, new GetFileInputStreamManager.GetFileInputStream() {
            @Override
            public void end(File finalPath, File crop_path) {

                // 주문 종류가 7, 2, 4 인 경우 원본 이미지를 보내지 않는다
                if (fineItem.orderKind == 7 || fineItem.orderKind == 2 || fineItem.orderKind == 4) {
                    try {
                        paramUpload(mActivity, params, fineItem, nextItem, frameBitmap, cropBitmap, "image/jpeg", mFineArtUpload);
                    } catch (FileNotFoundException e) {
                        // end cannot throw checked exceptions, so a temp-file failure is rethrown
                        // unchecked.
                        throw new RuntimeException(e);
                    }
                    return;
                } else {
                    // Other order kinds need an original, so when both paths are missing the run
                    // stops with the dialog closed.
                    if (crop_path == null && finalPath == null) {
                        dismissProgress(mActivity);
                        return;
                    }

                    // The final path is used when present, and the crop path otherwise.
                    File path = Objects.requireNonNullElse(finalPath, crop_path);
                    try {
                        FileInputStream fis = new FileInputStream(path);
                        String NAME_ORIGINAL = "fileOriginal";
                        params.put(NAME_ORIGINAL, fis, "image/jpeg");
                        paramUpload(mActivity, params, fineItem, nextItem, frameBitmap, cropBitmap, "image/jpeg", mFineArtUpload);
                    } catch (IOException e) {
                        e.printStackTrace();
                        dismissProgress(mActivity);
                    }
                }
            }
        });
    }

    private void paramUpload(ActCartFine mActivity, RequestParams params, FineItem fineItem, NextItem nextItem, Bitmap frameBitmap, Bitmap cropBitmap, String MODE_TYPE, String mFineArtUpload) throws FileNotFoundException {
        // Third progress unit. With MAX_NUM at 3, this item now counts as complete in the progress
        // bar.
        nextItem.uploadItem.progressLists.get(nextItem.uploadItem.pos).setOrigin(mActivity, nextItem);

        // 콜라주 스티커 아이디 전달
        Collage db_Collage = CollagePref.getInstance().getDB_Collage_fine(fineItem.getId());
        // Sticker ids are sent only for items that have a stored collage record.
        if (db_Collage != null) {
            String stickerIdsStr = db_Collage.getStickerIdsStr(RequestStickerLists.getStickerApiList());
            params.put("sticker_ids", stickerIdsStr);
        }

        // fileCrop
        String NAME_CROP = "fileCrop";

        // 파일 이름은 원본 경로에서 가져온다
        String cropOutputFileName = AndroidUtils.getFileName(fineItem.getOriginal_path()) + "_crop.jpg";
        // The current millis prefix keeps repeated uploads of the same original from overwriting
        // each other's cache file. The bitmap is written as a quality-100 JPEG before the stream
        // is attached.
        File croppedFile = new File(ZXApplication.getAppContext().getCacheDir(), System.currentTimeMillis() + cropOutputFileName);
        FileOutputStream outStream = new FileOutputStream(croppedFile);
        cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

        // The final true asks RequestParams to close the stream once it has been sent.
        params.put(NAME_CROP, new FileInputStream(croppedFile), MODE_TYPE, MODE_TYPE, true);
        croppedFile.deleteOnExit();

        // fileFrameThum
        String NAME_FRAME = "fileFrameThum";
        // 파일 이름은 원본 경로에서 가져온다
        String frameOutputFileName = AndroidUtils.getFileName(fineItem.getOriginal_path()) + "thum_crop.jpg";
        // The framed thumbnail is saved the same way as the crop, with its own name suffix.
        File frameFile = new File(ZXApplication.getAppContext().getCacheDir(), System.currentTimeMillis() + frameOutputFileName);
        FileOutputStream outFrame = new FileOutputStream(frameFile);
        frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outFrame);

        params.put(NAME_FRAME, new FileInputStream(frameFile), MODE_TYPE, MODE_TYPE, true);
        frameFile.deleteOnExit();

        params.put("is_crop", fineItem.getIs_crop()); // Y/N
        // 크롭 영역은 항상 보낸다
        params.put("crop_rect", fineItem.getCrop_rectLTWHStr());

        params.put("photo_code", fineItem.getPhotoCode());
        params.put("quantity", fineItem.getQuantity());
        params.put("OID", fineItem.getOid());
        params.put("paperId", fineItem.getPaperId());
        params.put("coatingId", fineItem.getCoatingId());
        // An empty frame id and the value "_1" both go out as an empty frameId. Any other id is
        // sent as it is.
        if (TextUtils.isEmpty(fineItem.getFrameId())
                || fineItem.getFrameId().equals("_1")) {
            params.put("frameId", "");
        } else {
            params.put("frameId", fineItem.getFrameId());
        }
        params.put("colorId", fineItem.getFrameColorId());
        params.put("frameCateId", fineItem.getFrameCateId());
        params.put("frameKey", fineItem.getFrameKey());
        // - is_photoframe (포토 프레임 여부) Y/N
        // - is_interiorposter (인테리어 포스터 여부) Y/N
        // - is_fineart (파인 아트 여부) Y/N
        // - is_collage (콜라주 여부) Y/N
        String mainOrder = fineItem.getMainFineOrderKind();
        // Each flag is Y only for its own main kind ("3", "4", "2" or "1"), so at most one is Y,
        // and any other kind sends all four as N.
        if (mainOrder.equals("3")) {
            params.put("is_photoframe", "Y");
        } else {
            params.put("is_photoframe", "N");
        }

        if (mainOrder.equals("4")) {
            params.put("is_interiorposter", "Y");
        } else {
            params.put("is_interiorposter", "N");
        }

        if (mainOrder.equals("2")) {
            params.put("is_fineart", "Y");
        } else {
            params.put("is_fineart", "N");
        }

        if (mainOrder.equals("1")) {
            params.put("is_collage", "Y");
        } else {
            params.put("is_collage", "N");
        }

        // 2.0cm -> 2cm 처럼 0 삭제하기
        float _cmH;
        float _cmV;
        float _inchH;
        float _inchV;

        // The larger of the two cm values becomes cmH and the smaller becomes cmV, whatever their
        // stored names. For example, getCmV "30.0" and getCmH "20.0" give cmH "30" and cmV "20".
        _cmH = Math.max(Float.parseFloat(fineItem.getCmV()), Float.parseFloat(fineItem.getCmH()));
        String cmH = new AndroidUtils().stripZeros(_cmH + "");
        _cmV = Math.min(Float.parseFloat(fineItem.getCmV()), Float.parseFloat(fineItem.getCmH()));
        String cmV = new AndroidUtils().stripZeros(_cmV + "");

        // 자유형식(7320)은 OidFreeObj 에서 인치 정보를 가져온다
        if (fineItem.oid.equals("7320")) {
            FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
            // When the free-size object or the size option is missing, both inch values are sent
            // as 0.
            if (oidFreeObj != null) {
                _inchH = Math.max(Float.parseFloat(oidFreeObj.inchH), Float.parseFloat(oidFreeObj.inchV));
                _inchV = Math.min(Float.parseFloat(oidFreeObj.inchH), Float.parseFloat(oidFreeObj.inchV));
            } else {
                _inchH = 0;
                _inchV = 0;
            }
        } else {
            // Fixed sizes take their inch values from the option list by oid, and these are also
            // sorted larger-first.
            FineArtOption.SizeObj oOption = fineArtOption.getSizeObj(fineItem.oid);
            if (oOption != null) {
                _inchH = Math.max(Float.parseFloat(oOption.inchH), Float.parseFloat(oOption.inchV));
                _inchV = Math.min(Float.parseFloat(oOption.inchH), Float.parseFloat(oOption.inchV));
            } else {
                _inchH = 0;
                _inchV = 0;
            }
        }

        String inchH = new AndroidUtils().stripZeros(_inchH + "");
        String inchV = new AndroidUtils().stripZeros(_inchV + "");

        // The stored orientation is only compared with the rendered crop and a mismatch is only
        // logged. The values sent follow the crop bitmap's shape.
        String HVR = FineArtUtils.getHVR(fineItem);
        int w = cropBitmap.getWidth();
        int h = cropBitmap.getHeight();

        // 크롭 이미지의 가로세로로 방향 확인
        String checkHVR = "";
        // For example, a 1200x800 crop gives "H", 800x1200 gives "V", and 1000x1000 gives "R".
        if (w > h) {
            checkHVR = "H";
        } else if (w < h) {
            checkHVR = "V";
        } else {
            checkHVR = "R";
        }

        if (!HVR.equals(checkHVR)) {
            Log.e(TAG, "!!!!! error hvr different");
        }

        // A landscape or square crop sends the larger size as horizontal. A portrait crop swaps
        // the pairs, so a 30x20 cm item with an 800x1200 crop sends cmH "20" and cmV "30".
        if ((checkHVR.equals("H") || checkHVR.equals("R"))) {
            params.put("cmH", cmH);
            params.put("cmV", cmV);
            params.put("inchH", inchH);
            params.put("inchV", inchV);
        } else {
            params.put("cmH", cmV);
            params.put("cmV", cmH);
            params.put("inchH", inchV);
            params.put("inchV", inchH);
        }

        params.put("frameHVR", checkHVR);

        if (!TextUtils.isEmpty(fineItem.interiorCode)) {
            params.put("interriorCode", fineItem.interiorCode);
        }

        // is_freesize carries a value only for oid "7320" and is an empty string for every other
        // oid.
        params.put("is_freesize", fineItem.oid.equals("7320") ? fineItem.getIs_freesize() : "");

        params.put("uploadTotalCount", nextItem.uploadItem.uploadItems.size());
        // pos is pre-incremented, so uploadIndex is 1-based and the cursor has already moved
        // before the response arrives. With 3 items the third request sends 3, pos becomes 3, and
        // the next uploadProcess call ends the run. pos stays moved even if the request fails.
        params.put("uploadIndex", ++nextItem.uploadItem.pos);
        // The unique_id and cid from the previous response, empty for the first item, tie every
        // upload of the run to the same order.
        params.put("unique_id", nextItem.uploadItem.uniqueId);
        params.put("cid", nextItem.uploadItem.cid);

        final long beforeTime = System.currentTimeMillis();
        // 네트워크 연결 및 결과 처리 핸들러
        ZXRestService.postFineArt(mActivity, mFineArtUpload, params, new ZXTextHttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);

                long afterTime = System.currentTimeMillis();
                long secDiffTime = (afterTime - beforeTime) / 1000; //두 시간에 차 계산
                Log.d(TAG, "time:" + secDiffTime);

                try {
                    Gson gson = new Gson();
                    FineArtUpload fineArtUpload = gson.fromJson(responseString, FineArtUpload.class);

                    // A response with no result ends the run, showing the server's msg if there is
                    // one.
                    if (fineArtUpload.result == null) {
                        if (!TextUtils.isEmpty(fineArtUpload.msg)) {
                            ToastUtils.toastS(mActivity, fineArtUpload.msg);
                        }
                        dismissProgress(mActivity);
                        return;
                    }

                    String counterId = fineArtUpload.result.counter_id;
                    String uniqueId = fineArtUpload.result.unique_id;
                    String cid = fineArtUpload.result.cid;

                    if (!TextUtils.isEmpty(counterId)) {
                        Log.d(TAG, "uploadEnd counterId" + counterId);
                    }

                    // The ids and the upload time are stored both in the row and on the object.
                    // The millis saved as order_cart_day are what isDoUpload compares against the
                    // six-day cutoff.
                    long nowMillis = System.currentTimeMillis();
                    ContentValues cv = new ContentValues();
                    cv.put("unique_id", uniqueId);
                    cv.put("cid", cid);
                    cv.put("counter_id", counterId);
                    cv.put("order_cart_day", nowMillis);
                    fineItem.uniqueId = uniqueId;
                    fineItem.cid = cid;
                    fineItem.counter_id = counterId;
                    fineItem.orderCartDay = nowMillis + "";
                    fineItem.update(mActivity, cv);

                    // These ids go out with the next item's request.
                    nextItem.uploadItem.setNextInfo(counterId, cid, uniqueId);

                    // 업로드가 중단되었으면 주문 정보를 초기화하고 멈춘다
                    if (!inDoOrder) {
                        // The check comes after the item is saved, so restOrder also wipes the
                        // item that was just uploaded.
                        restOrder(mActivity, nextItem);
                        dismissProgress(mActivity);
                        return;
                    }

                    // 계속 업로드 실행
                    uploadProcess(mActivity, nextItem, callback_fineOrder);
                } catch (Exception e) {
                    // Parsing or storage errors are reported to Crashlytics and shown as code 100.
                    // The chain stops at that point.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    ToastUtils.toastS(mActivity, "error:" + ErrorCode100);
                    dismissProgress(mActivity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Network failures only close the dialog. inDoOrder stays true and pos has already
                // moved forward.
                dismissProgress(mActivity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                dismissProgress(mActivity);
            }
        });
    }

    // 주문 대상 아이템의 업로드 정보를 모두 초기화한다
    private void restOrder(ActCartFine mActivity, NextItem nextItem) {
        // Every checked item is cleared, including ones that isDoUpload skipped, both in memory
        // and in the stored row.
        List<FineItem> totalOrderItems = nextItem.totalOrderItems;
        for (int i = 0; i < totalOrderItems.size(); i++) {
            ContentValues cv = new ContentValues();
            FineItem fineItem = totalOrderItems.get(i);
            fineItem.uniqueId = "";
            fineItem.cid = "";
            fineItem.counter_id = "";
            fineItem.orderCartDay = "";
            cv.put("unique_id", "");
            cv.put("cid", "");
            cv.put("counter_id", "");
            cv.put("order_cart_day", "");

            fineItem.update(mActivity, cv);
        }
    }

    /**
     * The callback receives null when the crop render fails.
     */
    public interface Callback_FineOrder_CropBitmap {
        void getCropBitmap(Bitmap cropBitmap);
    }

    /**
     * The crop is rendered at the crop rectangle's own width and height, taken from the third and
     * fourth fields of the left, top, width, height string. For example, "10,20,800,600" gives
     * 800x600. Without a stored rect, the default crop rect's size is used.
     */
    private static void getCropBitmap(Activity activity, DtoFineBitmap frameDto, boolean isThumnailMode, Callback_FineOrder_CropBitmap callback_fineOrder_cropBitmap) {
        int targetW;
        int targetH;

        String crop_rectStr = frameDto.getCrop_rectLTWHStr();

        if (!TextUtils.isEmpty(crop_rectStr)) {
            targetW = (int) Float.parseFloat(crop_rectStr.split(",")[2]);
            targetH = (int) Float.parseFloat(crop_rectStr.split(",")[3]);
        } else {
            RectF cropRect_default = frameDto.getCropRect_Default();
            targetW = (int) cropRect_default.width();
            targetH = (int) cropRect_default.height();
        }
        FineArtBitmap.drawIvFrame(activity, frameDto, targetW, targetH, true, isThumnailMode, new FineArtBitmap.Callback_Frame_Bitmap() {
            @Override
            public void getBitmap(Bitmap cropBitmap) {
                callback_fineOrder_cropBitmap.getCropBitmap(cropBitmap);
            }

            @Override
            public void onFail() {
                // The caller gets null after the toast so it can stop the chain.
                ToastUtils.toastS(activity, "error:" + ErrorCode103);
                callback_fineOrder_cropBitmap.getCropBitmap(null);
            }

            @Override
            public void getCropRect(RectF cropRect_result) {

            }
        });
    }

    /**
     * Implemented by the cart screen. pos is an index into the full cart list.
     */
    public interface Callback_FineOrder {
        void scroll(int pos);
    }

    /**
     * An inner, non-static class, so UploadItem can call isDoUpload and ProgressBoolean can reach
     * the enclosing progress dialog.
     */
    public class NextItem {
        private final List<FineItem> allItems;
        public List<FineItem> totalOrderItems;
        // 지금 업로드 중인 아이템
        public UploadItem uploadItem;

        public NextItem(List<FineItem> allItems, List<FineItem> totalOrderItems) {
            this.allItems = allItems;
            this.totalOrderItems = totalOrderItems;
            uploadItem = new UploadItem(totalOrderItems);
        }

        /**
         * uploadItems and progressLists are parallel lists built in the same loop, so the same
         * index refers to the same item in both. pos indexes both.
         */
        class UploadItem {
            public List<FineItem> uploadItems;
            /**
             * Only paramUpload moves this cursor, by one per posted request.
             */
            public int pos = 0;
            public List<ProgressBoolean> progressLists;
            /**
             * These hold the ids from the latest successful response and start empty for the first
             * request.
             */
            public String counterId = "";
            public String cid = "";
            public String uniqueId = "";

            public UploadItem(List<FineItem> totalOrderItems) {
                uploadItems = new ArrayList<>();
                progressLists = new ArrayList<>();
                for (int i = 0; i < totalOrderItems.size(); i++) {
                    FineItem fineItem = totalOrderItems.get(i);
                    boolean doUpload = isDoUpload(fineItem);
                    if (doUpload) {
                        uploadItems.add(fineItem);
                        progressLists.add(new ProgressBoolean());
                    }
                }
            }

            public void setNextInfo(String counterId, String cid, String uniqueId) {
                this.counterId = counterId;
                this.cid = cid;
                this.uniqueId = uniqueId;
            }

            /**
             * Counts the finished stages of one item: frame, crop and origin. Each adds 1 up to
             * MAX_NUM. Each setter refreshes the shared dialog, which showProgress creates before
             * any stage runs.
             */
            public class ProgressBoolean {

                public int progress = 0;

                public static final int MAX_NUM = 3;

                public void setFrame(Activity activity, NextItem nextItem) {
                    progress++;
                    fineOrderProgressDialog.setProgress(nextItem);
                }

                public void setCrop(Activity activity, NextItem nextItem) {
                    progress++;
                    fineOrderProgressDialog.setProgress(nextItem);
                }

                public void setOrigin(Activity activity, NextItem nextItem) {
                    progress++;
                    fineOrderProgressDialog.setProgress(nextItem);
                }
            }
        }
    }

    class FineOrderProgressDialog extends Dialog {
        private final ActCartFine activity;
        private final NextItem nextItem;
        private RelativeLayout rl_parent;
        private TextView tv_fine_size;
        private TextView tv_fine_paper;
        private TextView tv_fine_frame;
        private TextView tv_progress;
        private ProgressBar pb_line;
        private ImageView iv_circle;

        /**
         * super is not called, so back does not close the dialog. It only asks the chain to stop
         * once the current response arrives.
         */
        @Override
        public void onBackPressed() {
            inDoOrder = false;
        }

        public FineOrderProgressDialog(ActCartFine mActivity, NextItem nextItem) {
            super(mActivity, R.style.Dialog_Full_80);
            this.activity = mActivity;
            this.nextItem = nextItem;
            // Without a window, the constructor returns before the views are bound and before
            // show.
            if (getWindow() == null) return;
            setContentView(R.layout.fine_order_progress_dialog);
            setCancelable(false);
            AndroidUtils.setDialog80(mActivity, this);

            tv_fine_size = findViewById(R.id.tv_fine_size);
            tv_fine_paper = findViewById(R.id.tv_fine_paper);
            tv_fine_frame = findViewById(R.id.tv_fine_frame);
            tv_progress = findViewById(R.id.tv_progress);
            pb_line = findViewById(R.id.pb_line);
            iv_circle = findViewById(R.id.iv_circle);
            Glide.with(getContext()).load(R.drawable.progress).into(iv_circle);

            // The labels are filled once before the first show.
            setProgress(nextItem);

            show();
        }

        /**
         * The bar maximum is items times 3, and the text counts finished items. With 2 items,
         * after the first item's frame and crop the bar is at 2 of 6 and the text reads "0/2".
         * After its origin step it reads 3 of 6 and "1/2".
         */
        public void setProgress(NextItem nextItem) {
            NextItem.UploadItem uploadItem = nextItem.uploadItem;
            List<NextItem.UploadItem.ProgressBoolean> progressLists = uploadItem.progressLists;

            int maxSize = progressLists.size() * NextItem.UploadItem.ProgressBoolean.MAX_NUM;
            int progressNum = 0;

            for (int i = 0; i < progressLists.size(); i++) {
                NextItem.UploadItem.ProgressBoolean itemProgress = progressLists.get(i);
                progressNum += itemProgress.progress;
            }
            pb_line.setMax(maxSize);
            pb_line.setProgress(progressNum);

            Log.d(TAG, "progressNum: " + progressNum + " maxSize: " + maxSize);

            tv_progress.setText(progressNum / NextItem.UploadItem.ProgressBoolean.MAX_NUM
                    + "/" + progressLists.size());

            // The labels describe the item at pos. This is called only while pos is below the list
            // size, because uploadProcess ends before showProgress once pos reaches the end.
            FineItem fineItem = nextItem.uploadItem.uploadItems.get(nextItem.uploadItem.pos);
            FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();

            FineArtOption.SizeObj oOption = fineArtOption.getSizeObj(fineItem.oid);
            // An oid with no size option leaves every label as it was.
            if (oOption == null) {
                return;
            }
            if (!fineItem.getOid().equals("7320")) {
                tv_fine_size.setText(oOption.title);
            } else {
                if (oidFreeObj != null) {
                    String ffTitle = oidFreeObj.cmH + "cm X " + oidFreeObj.cmV + "cm";
                    tv_fine_size.setText(ffTitle);
                }
            }

            if (!TextUtils.isEmpty(fineItem.getPaperTitle())) {
                tv_fine_paper.setText(fineItem.getPaperTitle());

                // coating도 추가한다
                if (!TextUtils.isEmpty(fineItem.getCoatingId())) {
                    // The coating label is appended only when the coating id equals
                    // FineArtUtils.IS_COATING_ON_ID.
                    if (fineItem.getCoatingId().equals(FineArtUtils.IS_COATING_ON_ID)) {
                        tv_fine_paper.append(" | ");
                        tv_fine_paper.append(activity.getResources().getString(R.string.coating));
                    }
                }
            } else {
                tv_fine_paper.setText("");
            }
            if (!TextUtils.isEmpty(fineItem.getFrameTitle())) {
                tv_fine_frame.setText(fineItem.getFrameTitle());
            } else {
                tv_fine_frame.setText("");
            }

            if (!TextUtils.isEmpty(fineItem.getFrameColorTitle())) {
                tv_fine_frame.append(" | " + fineItem.getFrameColorTitle());
            }
            // Each of the three frame category ids appends its own label, and any other id appends
            // nothing.
            if (!TextUtils.isEmpty(fineItem.getFrameCateId())) {
                if (fineItem.getFrameCateId().equals("4020")) {
                    tv_fine_frame.append(" | " + activity.getString(R.string.mat));
                } else if (fineItem.getFrameCateId().equals("4050")) {
                    tv_fine_frame.append(" | " + activity.getString(R.string.box));
                } else if (fineItem.getFrameCateId().equals("4060")) {
                    tv_fine_frame.append(" | " + activity.getString(R.string.plane));
                }
            }


        }
    }

    private void showProgress(ActCartFine mActivity, NextItem nextItem) {
        // The constructor shows the dialog itself, while later calls only refresh the labels and
        // the bar.
        if (fineOrderProgressDialog == null) {
            fineOrderProgressDialog = new FineOrderProgressDialog(mActivity, nextItem);
        } else {
            fineOrderProgressDialog.setProgress(nextItem);
        }
    }

    private void dismissProgress(Activity mActivity) {
        if (fineOrderProgressDialog != null) {
            fineOrderProgressDialog.dismiss();
        }
    }

    // step3. 주문 정보 보여주는 다이얼로그
    // step4. 주문 목록 보여주는 웹뷰
    private void endProgress(ZXBaseSimpleActivity mActivity, NextItem nextItem) {
        // The progress dialog is closed before the info dialog opens over the cart screen.
        dismissProgress(mActivity);
        // step3. 주문 정보 보여주는 다이얼로그
        showDialogFindOrderInfo(mActivity, nextItem);
    }

    private void showDialogFindOrderInfo(ZXBaseSimpleActivity mActivity, NextItem nextItem) {
        // The info dialog is skipped when the activity is finishing, so no window is opened for a
        // closing screen.
        if (!mActivity.isFinishing()) {
            dialogFineOrderInfo = new DialogFineOrderInfo(mActivity, nextItem);
            dialogFineOrderInfo.show();
        }
    }

    public void dismissFindOrder() {
        if (dialogFineOrderInfo != null) {
            dialogFineOrderInfo.dismiss();
        }
    }

    // step4. 주문 목록 보여주는 웹뷰
    public void orderFindOrder(Activity mActivity, List<FineItem> totalOrderItems) {
        // Closes the info dialog, then opens the order web view for the items passed in.
        dismissFindOrder();
        showOrderWebView(mActivity, totalOrderItems);
    }

    private void showOrderWebView(Activity mActivity, List<FineItem> totalOrderItems) {
        // Builds the result URL from the stored base URL plus the collected ids. For example, base
        // B gives "B?device_keychain=<device id>&counter_id=11,12&unique_id=u1,u2".
        dismissProgress(mActivity);

        String find_art_success_url = PrefUtil.getPrefData(mActivity, AppData.data_fine_art_success_url, "");

        StringBuilder counter_ids = new StringBuilder(find_art_success_url);
        // device_keychain is added only when the base URL is non-empty and does not already
        // contain it.
        if (!TextUtils.isEmpty(find_art_success_url)) {
            if (!find_art_success_url.contains("device_keychain")) {
                counter_ids.append("?device_keychain=");
                counter_ids.append(ZXPreferences.getInstance().getDeviceId());
            }
        }
        // &counter_id=50000250&unique_id=

        counter_ids.append("&counter_id=");

        StringBuilder unique_ids = new StringBuilder();
        unique_ids.append("&unique_id=");

        StringBuilder mids = new StringBuilder();

        // Items with an empty counter_id or unique_id were not uploaded and are left out of those
        // lists. Every item's id goes into midArr, uploaded or not.
        for (FineItem fineItem : totalOrderItems) {
            String counter_id = fineItem.getCounter_id();
            // 빈값인건 업로드 안한 상태로 치며, 업로드 한 대상만 보임
            if (!TextUtils.isEmpty(counter_id)) {
                counter_ids.append(counter_id);
                counter_ids.append(",");
            }
            String unique_id = fineItem.getUniqueId();
            if (!TextUtils.isEmpty(unique_id)) {
                unique_ids.append(unique_id);
                unique_ids.append(",");
            }
            mids.append(fineItem.getId());
            mids.append(",");
        }

        // Each list keeps only a trailing comma after the loop, and that comma is removed here.
        int idsLastComma = counter_ids.lastIndexOf(",");
        if (idsLastComma > 0) {
            counter_ids.deleteCharAt(idsLastComma);
        }

        int unique_idsLastComma = unique_ids.lastIndexOf(",");
        if (unique_idsLastComma > 0) {
            unique_ids.deleteCharAt(unique_idsLastComma);
        }

        int midsLastComma = mids.lastIndexOf(",");
        if (midsLastComma > 0) {
            mids.deleteCharAt(midsLastComma);
        }

        counter_ids.append(unique_ids.toString());

        String url = counter_ids.toString();
        Log.d(TAG, url);

        Intent intent = WebViewActivity.getIntent(mActivity, url, 2);
        // The id list is passed to the web view as the midArr extra, next to the URL.
        intent.putExtra("midArr", mids.toString());
        mActivity.startActivity(intent);
    }
}
