/*
 * Static helpers for the photo ordering flow. They compute order counts and prices against a
 * limited discount quota, and they turn cart items into the order request JSON, deriving shooting
 * date, trim, crop and EXIF rotation per item. They also reconcile stored items' upload state
 * against the current upload host, comb id and a six-day cart age, and write the photo codes of
 * selected items to an internal file. The remaining helpers relay collage editor results, route
 * cart buttons and animate counters. Shared state comes from the ZXPreferences singleton (gloss
 * option, comb id, upload host, resend flag) and from static fields of the collage, calendar and
 * trade editors, which getLastInfo reads.
 */
package com.fenrorex.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenrorex.LastPositionInfo;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._0_photo_select._0_3photo_storage.adapter.OrderItemStorageAdapter;
import com.fenrorex._0_upload.CheckImageExif;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex.data.PriceCnt;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.request.ZXRequestOrder;
import com.fenrorex.network.response.ZXResponsePhotoPriceMap;
import com.fenrorex.utils.exif.ExifUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.Commons;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PhotoUtils {
    private static final String TAG = PhotoUtils.class.getSimpleName();

    /**
     * Request codes for activity results and permission requests; each value is distinct, so
     * result handlers can tell the callers apart.
     */
    public static final int REQ_COLLAGE_GALLERY = 0x807E;
    public static final int REQ_COLLAGE_COME_BACK = 0x807F;
    public static final int REQ_CODE_FREE_SIZE = 0x8080;
    public static final int REQ_CLOUD_UPLOAD = 0x1AC3;
    public static final int REQ_CODE_PERMISSION = 0x03E9;
    public static int REQ_LOGIN = 0xBF19;


    /**
     * Pairs the path of the written photo code file with a map from each photo code to the item
     * that supplied it; the path is empty when no code was collected.
     */
    static public class PhotoCode {
        String filePath;
        HashMap<String, Object> photoCodeListMap;

        public PhotoCode(String filePath, HashMap<String, Object> photoCodeListMap) {
            this.filePath = filePath;
            this.photoCodeListMap = photoCodeListMap;

        }

        public String getFilePath() {
            return this.filePath;
        }
    }


    /**
     * Matching is by substring on the lower-cased extension, so "HEIC", "heic" and any extension
     * containing "heic" all return true.
     */
    public static boolean isContainHeic(String imgPath) {
        String ext = AndroidUtils.getFileExt(imgPath).toLowerCase();
        if (!TextUtils.isEmpty(ext) && ext.contains("heic")) {
            return true;
        }
        return false;
    }


    /**
     * Returns null when no price result is given; otherwise sums quantities and prices over all
     * items. Flagged sizes share one quota of discounted units across the whole list, and units
     * beyond it fall back to sale or regular price. Example: quota 10 at price 10, item A 6
     * flagged units, item B 7 flagged units at regular 300. A: 6 <= 10, adds 60, used 6. B: 13 >
     * 10, so 4 units add 40, used 10, and 3 units add 900. Result is count 13, price 1000.
     */
    static public PriceCnt getTotalCntPrice(ZXResponsePhotoPriceMap.Result priceResult, List<ZXOrderItem> list) {
        if (priceResult == null) {
            return null;
        }
        int _10wonCnt = priceResult.get10TotalCnt();
        int _10wonPrice = priceResult.get_10wonPrice();

        int _totalCnt = 0;
        int totalPrice = 0;
        int currentDiscntCnt = 0;

        for (ZXOrderItem item : list) {
            String orderSize = item.getOrderSize();
            // Sizes are upper-cased before lookup, so the map keys are expected in upper case; a
            // size missing from the map still adds its quantity to the count but nothing to the
            // price.
            ZXResponsePhotoPriceMap.Result.Data paperdata = priceResult.priceMap.get(orderSize.toUpperCase());
            // The quantity string is parsed as an int, so a non-numeric value throws
            // NumberFormatException and aborts the whole total.
            int orderNum = Integer.parseInt(item.getOrderNumber());
            _totalCnt += orderNum;
            if (paperdata != null) {
                if (!TextUtils.isEmpty(paperdata.is_10won_size) && paperdata.is_10won_size.equalsIgnoreCase("Y")) {
                    if ((currentDiscntCnt + orderNum) <= _10wonCnt) {
                        totalPrice += orderNum * _10wonPrice;
                        currentDiscntCnt += orderNum;
                    } else {
                        // Units still left in the quota; once the quota is used up this is 0 and
                        // the whole quantity is priced normally.
                        int _10wonTmpNum = _10wonCnt - currentDiscntCnt;
                        totalPrice += _10wonTmpNum * _10wonPrice;
                        currentDiscntCnt += _10wonTmpNum;
                        int _orderNoneDisNum = orderNum - _10wonTmpNum;
                        if (paperdata.is_sale.equalsIgnoreCase("Y")) {
                            totalPrice += _orderNoneDisNum * Integer.parseInt(paperdata.price_sale);
                        } else {
                            totalPrice += _orderNoneDisNum * Integer.parseInt(paperdata.price);
                        }
                    }
                } else {
                    if (paperdata.is_sale.equalsIgnoreCase("Y")) {
                        totalPrice += orderNum * Integer.parseInt(paperdata.price_sale);
                    } else {
                        totalPrice += orderNum * Integer.parseInt(paperdata.price);
                    }
                }
            }
        }

        return new PriceCnt(_totalCnt, totalPrice);

    }


    //storage

    public static boolean isAbleMoveBasket_ofStorage(OrderItemStorageAdapter adapter) {
        // Moving to the basket is allowed only when at least one storage entry is checked.
        if (adapter.getCheckedCount() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Builds one request entry per item in list order and serializes the request with Gson. An
     * empty list yields an empty string instead of JSON.
     */
    public static String makeOrderJson(Activity con, ArrayList<ZXOrderItem> zxOrderItems) {
        if (zxOrderItems.isEmpty()) {
            return "";
        }
        ZXRequestOrder zxRequestOrder = new ZXRequestOrder();

        if (zxOrderItems != null && zxOrderItems.size() > 0) {
            zxRequestOrder.data = new ZXRequestOrder.ZXRequestOrderData[zxOrderItems.size()];
        }
        int index = 0;
        for (int i = 0; i < zxOrderItems.size(); i++) {
            ZXOrderItem item = zxOrderItems.get(i);
            zxRequestOrder.data[index] = new ZXRequestOrder.ZXRequestOrderData();

            zxRequestOrder.data[index].qty = item.getOrderNumber();
            // "q" marks brightness correction only when the item's bright flag is exactly "1". The
            // gloss option is a global preference, so every entry gets the same value.
            zxRequestOrder.data[index].revise = item.getOrderBright().equals("1") ? "q" : "";
            zxRequestOrder.data[index].gloss = ZXPreferences.getInstance().isGlossyOpt() ? "1" : "0";


            //put date..
            //상단 타입 - 각 모듈의 업데이트 버전에 따라 촬영일의 타입이 달라짐
            if (item.getUpdateVersion().equals("1")) {
                // For update version "1" the stored image date wins and the taken time from the
                // media cursor is the fallback. "shot" is "1" only when the order date flag is "1"
                // and one of those dates exists. Example: empty image date, cursor has a time,
                // order date "1" gives shooting = cursor date and shot = "1".
                AndroidUtils.TakenTimeCursor takenTimeCursor = AndroidUtils.getTakenTimeCursor(con, item.getOriginal_path(), item.getOrderKind());
                boolean isExifValue = takenTimeCursor != null && takenTimeCursor.isTimeExists();
                if (!TextUtils.isEmpty(item.getImageDate())) {
                    zxRequestOrder.data[index].shooting = item.getImageDate();
                } else {
                    if (isExifValue) {
                        zxRequestOrder.data[index].shooting = takenTimeCursor.getParseDate();
                    } else {
                        zxRequestOrder.data[index].shooting = "";
                    }
                }
                boolean isDateCheck = false;
                boolean isShooting = false;
                if (TextUtils.isEmpty(item.getImageDate()) && isExifValue == false) {
                    isDateCheck = false;
                } else {
                    isDateCheck = true;
                }
                if (item.getOrderDate().equals("1") && isDateCheck) {
                    isShooting = true;
                }
                if (isShooting) {
                    zxRequestOrder.data[index].shot = "1";
                } else {
                    zxRequestOrder.data[index].shot = "";
                }
            } else {
                // Other versions ignore the media cursor: shooting and shot depend only on the
                // stored image date.
                if (!TextUtils.isEmpty(item.getImageDate())) {
                    zxRequestOrder.data[index].shooting = item.getImageDate();
                } else {
                    zxRequestOrder.data[index].shooting = "";
                }

                boolean isDateCheck = false;
                boolean isShooting = false;
                if (TextUtils.isEmpty(item.getImageDate())) {
                    isDateCheck = false;
                } else {
                    isDateCheck = true;
                }

                if (item.getOrderDate().equals("1") && isDateCheck) {
                    isShooting = true;
                }
                if (isShooting) {
                    zxRequestOrder.data[index].shot = "1";
                } else {
                    zxRequestOrder.data[index].shot = "";
                }
            }

            zxRequestOrder.data[index].size = item.getOrderSize();
            zxRequestOrder.data[index].width = item.getImageWidth();
            zxRequestOrder.data[index].height = item.getImageHeight();
            zxRequestOrder.data[index].fileext = item.getFileExt();

            zxRequestOrder.data[index].filesize = String.valueOf(item.getFileSize());
            zxRequestOrder.data[index].uploadHost = item.getUploadHost();
            zxRequestOrder.data[index].uniqueId = item.getUniqueId();
            zxRequestOrder.data[index].albumID = item.getAlbumId();

            zxRequestOrder.data[index].photoCode = item.getPhotoCode();
            zxRequestOrder.data[index].cate = item.getCategory();
            // Crop fields start as "no crop" and are overwritten below only for full-paper orders
            // with a trim record.
            zxRequestOrder.data[index].is_crop = "N";
            zxRequestOrder.data[index].crop_rect = "0";
            // Order kind 6 is sent as a collage.
            zxRequestOrder.data[index].is_collage = item.getOrderKind() == 6 ? "Y" : "N";

            zxRequestOrder.data[index].triminfo = String.valueOf(item.getCenter());
            // The trim record is looked up by item id and size; its non-empty order type overrides
            // the item's own paper type.
            TrimItem trimItem = TrimItem.findByIdAndSize(item.getId(), item.getOrderSize());
            if (trimItem != null && !TextUtils.isEmpty(trimItem.getOrderType())) {
                zxRequestOrder.data[index].paper_film = trimItem.getOrderType();
            } else {
                zxRequestOrder.data[index].paper_film = item.getOrderType();
            }

            //trimItem의 정보는 꽉채움 사이즈에만 기록됨
            if (ZXOrderItem.isPaperFull(zxRequestOrder.data[index].paper_film)) {
                // Full-paper orders start from the item's center and use the trim center unless it
                // is 0. The crop rectangle and is_crop "Y" are sent only when the trim has a crop
                // rect. Other paper types always send triminfo "0" and no crop, replacing the
                // value set above.
                zxRequestOrder.data[index].triminfo = String.valueOf(item.getCenter());
                if (trimItem != null) {
                    int center = trimItem.getCenter();
                    if (center != 0) {
                        zxRequestOrder.data[index].triminfo = String.valueOf(center);
                    }
                    if (trimItem.getCropRect() != null) {
                        zxRequestOrder.data[index].crop_rect = trimItem.getCropRectStr();
                        zxRequestOrder.data[index].is_crop = "Y";
                    } else {
                        zxRequestOrder.data[index].is_crop = "N";
                        zxRequestOrder.data[index].crop_rect = "0";
                    }
                } else {
                    zxRequestOrder.data[index].is_crop = "N";
                    zxRequestOrder.data[index].crop_rect = "0";
                }
            } else {
                zxRequestOrder.data[index].triminfo = "0";
                zxRequestOrder.data[index].is_crop = "N";
                zxRequestOrder.data[index].crop_rect = "0";
            }
            // Rotation: HEIC files and network order kinds send "0". Local files read EXIF from
            // the original path. Uncropped items send "0" when CheckImageExif reports an error,
            // and cropped items always use the EXIF upload rotation.
            if (isContainHeic(item.getOriginal_path())) {
                zxRequestOrder.data[index].ROTATE = "0";
            } else {
                try {
                    if (AndroidUtils.isNetwork(item.getOrderKind())) { // network is must me 0
                        zxRequestOrder.data[index].ROTATE = String.valueOf(0);
                    } else {
                        ExifInterface exif = new ExifInterface(item.getOriginal_path());
                        if (zxRequestOrder.data[index].is_crop.equalsIgnoreCase("N")) {
                            CheckImageExif checkImageExif = new CheckImageExif(item, exif);
                            if (checkImageExif.isError) {
                                zxRequestOrder.data[index].ROTATE = String.valueOf(0);
                            } else {
                                zxRequestOrder.data[index].ROTATE = String.valueOf(ExifUtils.getExifUploadRotate(exif, false));
                            }
                        } else {
                            zxRequestOrder.data[index].ROTATE = String.valueOf(ExifUtils.getExifUploadRotate(exif, false));
                        }
                    }
                } catch (IOException e) {
                    Log.d(TAG, "");
                    FirebaseCrashlytics.getInstance().recordException(e);
                    zxRequestOrder.data[index].ROTATE = String.valueOf(0);
                }
            }
            // Every entry carries the same fixed VERSION string; index advances once per item, so
            // it always equals i.
            zxRequestOrder.data[index].VERSION = "201";

            index++;
        }

        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        // convert json to string && return
        return gson.toJson(zxRequestOrder);
    }

    //=== 업로드 상태를 검사해서 주문 아이템 리스트를 반환
    public static ArrayList<ZXOrderItem> getSelectDtoLists(int orderMode) {
        // Mode 3 and 8 load items with selectAll(4, false), and every other mode uses selectAll(0,
        // false). An uploaded item stays uploaded only when no resend is requested, its host and
        // unique id are non-empty and equal the current preferences, and a cart day is set.
        // Otherwise its file_upload is reset to 0 both in memory and in the database. Items are
        // not removed from the returned list; only their state changes.
        boolean isResend;
        // 메타 데이터 관련 처리
        String combId = ZXPreferences.getInstance().getCombId();
        String uploadHost = ZXPreferences.getInstance().getUploadHost();

        ArrayList<ZXOrderItem> results = null;
        if (orderMode == 3) {
            results = ZXOrderItem.selectAll(4, false);
        } else if (orderMode == 8) {
            results = ZXOrderItem.selectAll(4, false);
        } else {
            results = ZXOrderItem.selectAll(0, false);
        }

        isResend = ZXPreferences.getInstance().getReSendPic();

        for (ZXOrderItem item : results) {
            if (item.getFileUpload() == 1) { // 업로드 된 경우
                String itemHost = item.getUploadHost();                     //업로드 호스트 정보를 체크하자
                String itemUniqueId = item.getUniqueId();

                if (!isResend
                        && (TextUtils.isEmpty(itemHost) || itemHost.equals(uploadHost))
                        && (TextUtils.isEmpty(itemUniqueId) || item.getUniqueId().equals(combId))
                        && !TextUtils.isEmpty(itemHost) && !TextUtils.isEmpty(item.getUniqueId())
                        && !TextUtils.isEmpty(item.getOrderCartDay())) {
                    //카트에 담긴지 6일이 넘은 것은 file upload 0로 변경하자
                    // 리스트에서 자동으로 사라지게 함
                    if (!TextUtils.isEmpty(item.getOrderCartDay())) {
                        long cartDay = 0;
                        String cart = item.getOrderCartDay();
                        if (!TextUtils.isEmpty(cart)) {
                            cartDay = Long.parseLong(cart);
                        }
                        // The cart day is epoch milliseconds as a string, and the limit is now
                        // minus six calendar days. Example: an item added 7 days ago falls before
                        // the limit and is reset to 0; one added 5 days ago keeps its uploaded
                        // state.
                        Calendar limit = Calendar.getInstance();
                        limit.setTimeInMillis(System.currentTimeMillis());
                        limit.add(Calendar.DATE, -6);
                        Calendar cartCal = Calendar.getInstance();
                        cartCal.setTimeInMillis(cartDay);
                        if (cartCal.getTimeInMillis() < limit.getTimeInMillis()) {
                            item.setFileUpload(0);
                            ContentValues cv = new ContentValues();
                            cv.put("file_upload", 0);
                            item.update(cv);
                        }
                    }
                } else {
                    Log.e(TAG, "unmatched comb id and upload host!!!");
                    item.setFileUpload(0);
                    ContentValues cv = new ContentValues();
                    cv.put("file_upload", 0);
                    item.update(cv);
                }
            } else {
                //비활성화
                if (item.getFileUpload() == -1 || item.getFileUpload() == 2) {
                    item.setFileUpload(0);
                    ContentValues cv = new ContentValues();
                    cv.put("file_upload", 0);
                    item.update(cv);
                }
            }
        } // end of for
        // The resend request is consumed by this call, so the next call keeps uploaded items
        // again.
        ZXPreferences.getInstance().setReSendPic(false);

        return results;
    }


    /**
     * True when the marker appears anywhere in the URL, query or otherwise.
     */
    static public boolean isAirBridgeDeepLink(String url) {
        if (url.contains("airbridge_deeplink=zzixxphoto")) {
            return true;
        }
        return false;
    }

    /**
     * Formats epoch milliseconds with colons as date separators, the layout EXIF date tags use,
     * e.g. "2020:03:15 14:05:09", in the device's default time zone.
     */
    public static String getDateTimeFormat(long date) { // EXIF DATE FORMAT
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", AndroidUtils.locale);
        Date date1 = new Date();
        date1.setTime(date);
        return dateFormat.format(date1);
    }

    static public String getCartSizeArr(String size) {
        // The size must be a key of the order size paper map; the returned label is the string
        // resource stored in opt2.
        RequestPhotoPriceMap.PaperData data = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(size);
        return ZXApplication.getAppContext().getString(data.opt2);
    }


    static public void actBtnCart_photoSelect(ZXBaseSimpleActivity activity, int activityReqCode, int orderKind) {

        // Order kinds 0 and 2 go to the photo cart, and the local file list passes the extra code
        // 1003. All other kinds open the fine cart.
        if (orderKind == 0 || orderKind == 2) {
            if (activity instanceof ActImageLocalFileList) {
                activity.actionCartItem(1003, activityReqCode);
            } else {
                activity.actionCartItem(activityReqCode);
            }
        } else {
            activity.actionCartFine(TAG, 0);
        }
    }


    /**
     * Returns the size unchanged when it is one of the listed codes and "" otherwise; matching is
     * case-sensitive, so "a4" gives "".
     */
    static public String getSizeType(String size) {
        String paper_type = "";
        switch (size) {
            case "WALLET":
                paper_type = "WALLET";
                break;
            case "A3":
                paper_type = "A3";
                break;
            case "A4":
                paper_type = "A4";
                break;
            case "D4":
                paper_type = "D4";
                break;
            case "3X5":
                paper_type = "3X5";
                break;
            case "4X4":
                paper_type = "4X4";
                break;
            case "4X6":
                paper_type = "4X6";
                break;
            case "5X7":
                paper_type = "5X7";
                break;
            case "6X8":
                paper_type = "6X8";
                break;
            case "PL3":
                paper_type = "PL3";
                break;
            case "8X10":
                paper_type = "8X10";
                break;
            case "10X15":
                paper_type = "10X15";
                break;
            case "11X14":
                paper_type = "11X14";
                break;

            default:
                paper_type = "";
        }
        return paper_type;
    }

    static public void shareSheetMoveMain(ZXBaseSimpleActivity activity) {
        // The progress dialog is dismissed before the activity finishes so it does not outlive its
        // window.
        AndroidUtils.dismissProgress(); //stop
        activity.finish();
    }

    /**
     * Counts from 0 to defCnt over one second, slowing near the end, with digit grouping, e.g.
     * 12345 shows as "12,345"; the separator follows the default locale.
     */
    static public void countAnimation(final TextView textView, int defCnt) {
        ValueAnimator vAnim = ValueAnimator.ofInt(0, defCnt);
        vAnim.setDuration(1000);
        vAnim.setInterpolator(new DecelerateInterpolator());
        final DecimalFormat formatter = new DecimalFormat("###,###,###");
        vAnim.addUpdateListener(valueAnimator -> {
            int animValue = (int) valueAnimator.getAnimatedValue();
            textView.setText(formatter.format(animValue));
        });
        vAnim.start();
    }

    static public void broadCastOrderComplete(RequestUpdateChecker.UpdateCheckInterface observer) {
        // Announces order completion app-wide first, then starts an update check that reports to
        // the given observer.
        ZXApplication.getAppContext().sendBroadcast(new Intent(ZXApplication.ACTION_ORDER_COMPLETED));
        RequestUpdateChecker.getUpdateCheck(ZXApplication.getAppContext(), true, observer);
    }

    public static boolean isPolaroid_Wallet(String size) { //폴라로이드, 월렛 여부
        // Exact, case-sensitive match on "PL3" or "WALLET" only.
        return size.equals("PL3") || size.equals("WALLET") ? true : false;
    }



    /**
     * Collects photo codes only from items of order kind 2 across the four item types; trade items
     * without an image path are skipped. Duplicate codes collapse to one key, with the last item
     * winning. Other object types are ignored.
     */
    public static PhotoCode getFilePathOfPhotoCodeLists(Activity activity, List<?> orderItems) throws Exception {
        HashMap<String, Object> photoCodeListsMap = new HashMap<>();
        for (Object obj : orderItems) {
            if (obj instanceof ZXOrderItem) {
                ZXOrderItem item = (ZXOrderItem) obj;
                if (2 == item.getOrderKind()) {
                    if (item.getPhotoCode() != null) {
                        photoCodeListsMap.put(item.getPhotoCode(), item);
                    }
                }
            } else if (obj instanceof FineItem) {
                FineItem item = (FineItem) obj;
                if (2 == item.orderKind) {
                    if (item.photoCode != null) {
                        photoCodeListsMap.put(item.photoCode, item);
                    }
                }
            } else if (obj instanceof CollagePictureItem) {
                CollagePictureItem item = (CollagePictureItem) obj;
                if (2 == item.orderKind) {
                    if (item.photoCode != null) {
                        photoCodeListsMap.put(item.photoCode, item);
                    }
                }
            } else if (obj instanceof EditTrade) {
                EditTrade item = (EditTrade) obj;
                if (TextUtils.isEmpty(item.imagePath)) {
                    continue;
                }
                if (2 == item.orderKind) {
                    if (item.photoCode != null) {
                        photoCodeListsMap.put(item.photoCode, item);
                    }
                }
            }
        }

        ArrayList<String> keys = new ArrayList<>(photoCodeListsMap.keySet());
        // Joins keys by stripping the list brackets and spaces, e.g. [A1, B2] becomes "A1,B2"; key
        // order follows the HashMap and is not guaranteed.
        String photoCodes = keys.toString().replace("[", "").replace("]", "").replace(" ", "");


        String picturePath = "";
        // No file is written when no code was found, and the returned path stays empty; a failed
        // write throws so the caller cannot proceed with a missing file.
        if (!TextUtils.isEmpty(photoCodes)) {
            picturePath = Commons.saveImageInternalStorage(activity, "photocode.txt", photoCodes.getBytes());
            if (TextUtils.isEmpty(picturePath)) {
                throw new Exception("fail saveFail");
            }
        }

        Log.d("TAG", "photoCodes:" + photoCodes + "");

        return new PhotoCode(picturePath, photoCodeListsMap);
    }

    public interface StartCollageIntent {
        void getResultIntent(Intent resultIntent);
    }

    static public void onActivityResult_Collage(Activity activity, Intent data, StartCollageIntent collageResult) {
        // Acts only when the result carries a collage picture list. It rebuilds the collage with
        // its fine art and last position from the extras, and passes an editor intent to the
        // callback; mode defaults to -1.
        if (data != null && data.getSerializableExtra("collagePictureLists") != null) {
            ArrayList<CollagePictureItem> list = (ArrayList<CollagePictureItem>) data.getSerializableExtra("collagePictureLists");
            int mode = data.getIntExtra("orderMode", -1);
            Collage collage = (Collage) data.getSerializableExtra("collage");
            LastPositionInfo info = (LastPositionInfo) data.getSerializableExtra("lastPositionInfo");
            collage.fineArt = (FineArt) data.getSerializableExtra("fine_art"); // fineArt 정보 초기화..

            collage.setCollageLastPositionInfo(info);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("collagePictureLists", list);
            Intent imageEditIntent = ActEditCollage.getIntent(activity, collage, collage.fineArt, list, -1, -1, mode, TAG);
            collageResult.getResultIntent(imageEditIntent);
        }
    }

    static public LastPositionInfo getLastInfo(int orderKind) {
        // Frame kinds and kind 3 read the collage editor's static collage, 7 reads the calendar
        // editor, and 9 reads the trade editor. Kind 2 and all others return null.
        LastPositionInfo info = null;
        if (isFrame(orderKind) || orderKind == 3) {
            if (ActEditCollage.collage != null) {
                info = ActEditCollage.collage.lastPositionInfo;
            }
        } else if (orderKind == 2) {

        } else if (orderKind == 7) {
            if (CalEditActivity1.sCalEditItem != null) {
                info = CalEditActivity1.sCalEditItem.lastPositionInfo;
            }
        } else if (orderKind == 9) {
            if (ActTrade.lastPositionInfo != null) {
                info = ActTrade.lastPositionInfo;
            }
        }
        return info;
    }

    static public boolean isFrame(int orderKind) {
        // Order kinds 4, 5, 6 and 8 are frames.
        return orderKind == 4 ||
                orderKind == 5 ||
                orderKind == 6 ||
                orderKind == 8;
    }

}
