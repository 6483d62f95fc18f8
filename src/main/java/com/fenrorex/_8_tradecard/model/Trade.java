/*
 * Holds one saved trade-card order: the per-side edit data, basket state, quantity, times and the
 * paths of rendered front, back, thumbnail and basket images. getContentValue flattens it into a
 * row for the trade_item table, storing the edit list as a JSON string built with the
 * TradeEditColumn keys, and getTradeLists_JsonArrayStr turns such a string back into EditTrade
 * objects. The edit list is laid out in pairs, with the front at position 2i and the back at 2i+1
 * for card i, which setIsExistsEmptyLayoutCart and getEditTradeBundleLists rely on. Image getters
 * read files relative to the app's files directory, and deleteFile removes them.
 */
package com.fenrorex._8_tradecard.model;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex.utils.json.JSONObjectUtils;
import com.fenrorex.utils.utils.Commons;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trade {
    /**
     * Highest 0-based card index, so cards run 0 to 7, eight in all, and the edit list needs at
     * least 16 entries.
     */
    public transient static final int TRADE_CARD_MAX_INDEX = 7;

    /**
     * Values for basketMode; the field starts at BASKET_MODE_NONE.
     */
    public static final int BASKET_MODE_NONE = 0;
    public static final int BASKET_MODE_BASKET = 1;
    public static final int BASKET_MODE_KEEP = 2;

    private static String TAG = "Trade";
    @SerializedName("editTradeLists")
    public ArrayList<EditTrade> editTradeLists; // 편집창에서 편집한 데이터
    /**
     * Derived list, transient so Gson leaves it out; filled by setIsExistsEmptyLayoutCart.
     */
    public transient ArrayList<Integer> emptyLayoutIndexLists;

    @SerializedName("dbId")
    public long dbId = -1;
    @SerializedName("basketMode")
    public int basketMode = 0;

    @SerializedName("isBasketCheck")
    private boolean isBasketCheck;
    @SerializedName("quantity")
    public int quantity = 1;
    @SerializedName("saveTime")
    public long saveTime;
    @SerializedName("orderTime")
    public long orderTime;

    /**
     * Absolute file paths of rendered images; the image getters expect them to lie under the app's
     * files directory. basket has no default and may be null.
     */
    public String front = "";
    public String back = "";
    public String thum = "";
    public String basket;

    /**
     * Does nothing when the value is unchanged; otherwise stores it and, if isUpdate is set,
     * writes only the BASKET_CHECK column as "1" or "0" for row dbId.
     */
    public void setIsBasketCheck(boolean isCheck, boolean isUpdate) {
        if (this.isBasketCheck != isCheck) {
            this.isBasketCheck = isCheck;
            if (isUpdate) {
                ContentValues cv = new ContentValues();
                cv.put(TradeColumn.BASKET_CHECK, isCheck ? "1" : "0");
                TradeDao.getInstance().update(cv, dbId);
            }
        }
    }

    public boolean getIsBasketCheck() {
        return isBasketCheck;
    }

    /**
     * Rebuilds the list from scratch: for each card 0 to 7 it adds the 1-based card number when
     * the front or back imagePath is null or empty. E.g. card 2 with a photo only on the front
     * adds 3. editTradeLists must hold at least 16 entries or get throws.
     */
    public void setIsExistsEmptyLayoutCart() {
        emptyLayoutIndexLists = new ArrayList<>();

        for (int i = 0; i <= Trade.TRADE_CARD_MAX_INDEX; i++) {
            EditTrade editTradeFront = editTradeLists.get(i * 2);
            EditTrade editTradeBack = editTradeLists.get(i * 2 + 1);
            if (TextUtils.isEmpty(editTradeFront.imagePath) || TextUtils.isEmpty(editTradeBack.imagePath)) {
                emptyLayoutIndexLists.add(i + 1);
            }
        }
    }

    /**
     * Returns an empty list, not null, when setIsExistsEmptyLayoutCart has not run.
     */
    public ArrayList<Integer> getEmptyLayoutIndexLists() {
        if (emptyLayoutIndexLists == null) {
            emptyLayoutIndexLists = new ArrayList<>();
        }
        return emptyLayoutIndexLists;
    }

    /**
     * Builds the full row except DB_ID; the basket check is stored as "1" or "0" and the edit list
     * as JSON text, or as null when that text could not be built.
     */
    public ContentValues getContentValue() {
        ContentValues cv = new ContentValues();
        cv.put(TradeColumn.SAVE_TIME, saveTime);
        cv.put(TradeColumn.ORDER_TIME, orderTime);
        cv.put(TradeColumn.BASKET_MODE, basketMode);

        cv.put(TradeColumn.QUANTITY, getQuantity());
        cv.put(TradeColumn.FRONT, front);
        cv.put(TradeColumn.BACK, back);
        cv.put(TradeColumn.THUM, thum);
        cv.put(TradeColumn.BASKET, basket);
        String strJson = getEditTradeListsJSON(this);
        cv.put(TradeColumn.DB_TRADE_EDIT_JSON, strJson);
        cv.put(TradeColumn.BASKET_CHECK, getIsBasketCheck() ? "1" : "0");
        return cv;
    }

    private int getQuantity() {
        return quantity;
    }

    /**
     * Writes one JSON object per EditTrade in list order using the TradeEditColumn keys, which
     * getTradeLists_JsonArrayStr reads back; returns "" if any put fails.
     */
    public String getJSONArrayStr_EditTradeList() {
        JSONArray jArray = new JSONArray();
        try {
            for (int i = 0; i < editTradeLists.size(); i++) {
                EditTrade editTrade = editTradeLists.get(i);
                JSONObject jObject = new JSONObject();
                jObject.put(TradeEditColumn.CROP_RECT, editTrade.cropRect);
                jObject.put(TradeEditColumn.TEMPLATE_RECT, editTrade.getTemplateRectStr());
                jObject.put(TradeEditColumn.TRADE_CARD_RECT, editTrade.tradeCardRectStr());
                jObject.put(TradeEditColumn.IMAGE_PATH, editTrade.imagePath);
                jObject.put(TradeEditColumn.IMAGE_THUMB_PATH, editTrade.getImageThumbPath());
                jObject.put(TradeEditColumn.ORDER_KIND, editTrade.getOrderKind());
                jObject.put(TradeEditColumn.IMAGE_WIDTH, editTrade.imageWidth);
                jObject.put(TradeEditColumn.IMAGE_HEIGHT, editTrade.imageHeight);
                jObject.put(TradeEditColumn.FACE_CENTER_W, editTrade.faceCenterW);
                jObject.put(TradeEditColumn.FACE_CENTER_H, editTrade.faceCenterH);
                jObject.put(TradeEditColumn.PHOTO_CODE, editTrade.photoCode);
                jObject.put(TradeEditColumn.BG_ID, editTrade.getBgId());
                jObject.put(TradeEditColumn.BG_PATH, editTrade.bgPath);
                jObject.put(TradeEditColumn.BG_THUMB_PATH, editTrade.bgThumbPath);
                jObject.put(TradeEditColumn.UI_IMAGE_ORIENTATION, editTrade.uiImageOrientation);
                jObject.put(TradeEditColumn.TYPE, editTrade.type);
                jObject.put(TradeEditColumn.FRONT_BACK, editTrade.frontBack);
                jObject.put(TradeEditColumn.CARD_INDEX, editTrade.card_index);
                // The positional put keeps array order equal to list order, so front/back pairing
                // survives the round trip.
                jArray.put(i, jObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jArray.toString();
    }

    /**
     * Null or empty input gives an empty list, and text that is not a JSON array gives an empty
     * list after printing the trace. Each element is parsed on its own, so an element with a
     * non-numeric order_kind or a missing ui_image_orientation, front_back or card_index is
     * reported and dropped while the rest are kept.
     */
    public static ArrayList<EditTrade> getTradeLists_JsonArrayStr(String jArrayStr) {
        if (TextUtils.isEmpty(jArrayStr)) {
            return new ArrayList<>();
        } else {
            ArrayList<EditTrade> editTradeLists = new ArrayList<>();
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jArrayStr);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        EditTrade editTrade = new EditTrade();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        editTrade.cropRect = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.CROP_RECT);
                        editTrade.putTemplateRect(JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.TEMPLATE_RECT));
                        editTrade.putTradeCardRect(JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.TRADE_CARD_RECT));
                        editTrade.imagePath = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.IMAGE_PATH);
                        editTrade.imageThumbPath = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.IMAGE_THUMB_PATH);
                        editTrade.orderKind = Integer.parseInt(JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.ORDER_KIND));
                        editTrade.imageWidth = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.IMAGE_WIDTH);
                        editTrade.imageHeight = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.IMAGE_HEIGHT);
                        editTrade.faceCenterW = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.FACE_CENTER_W);
                        editTrade.faceCenterH = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.FACE_CENTER_H);
                        editTrade.setPhotoCode(JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.PHOTO_CODE));
                        editTrade.bgId = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.BG_ID);
                        editTrade.bgPath = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.BG_PATH);
                        editTrade.bgThumbPath = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.BG_THUMB_PATH);
                        editTrade.uiImageOrientation = obj.getInt(TradeEditColumn.UI_IMAGE_ORIENTATION);
                        editTrade.type = JSONObjectUtils.getStringNotNull(obj, TradeEditColumn.TYPE);
                        editTrade.frontBack = obj.getInt(TradeEditColumn.FRONT_BACK);
                        editTrade.card_index = obj.getInt(TradeEditColumn.CARD_INDEX);
                        // Only fully parsed elements are added, so one dropped element shifts the
                        // positions of all later ones.
                        editTradeLists.add(editTrade);
                    } catch (Exception e) {
                        Log.d(TAG, "error:");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return editTradeLists;
        }
    }

    /**
     * Works on the given trade rather than on this one, and turns the "" failure result into null
     * so the column is stored as null.
     */
    public String getEditTradeListsJSON(Trade trade) {
        String jsonArrayStr_editTradeList = trade.getJSONArrayStr_EditTradeList();
        if (!TextUtils.isEmpty(jsonArrayStr_editTradeList)) {
            return jsonArrayStr_editTradeList;
        } else {
            return null;
        }
    }

    /**
     * Gson round trip for a single EditTrade, separate from the TradeEditColumn format used for
     * the database.
     */
    public static EditTrade gsonToTrade(String tradeStr) {
        return new Gson().fromJson(tradeStr, EditTrade.class);
    }

    public static String EditTradeToJson(EditTrade trade) {
        return new Gson().toJson(trade);
    }

    public void setEditTradeLists(ArrayList<EditTrade> editTradeLists) {
        this.editTradeLists = editTradeLists;
    }

    /**
     * Replaces the list with one parsed from stored JSON; the result is never null.
     */
    public void setEditTradeLists(String jsonArrayStr) {
        this.editTradeLists = getTradeLists_JsonArrayStr(jsonArrayStr);
    }

    /**
     * index is the 0-based card number; e.g. index 1 returns the entries at positions 2 and 3 as
     * [front, back].
     */
    public ArrayList<EditTrade> getEditTradeBundleLists(int index) {
        EditTrade editTradeFront = editTradeLists.get(index * 2);
        EditTrade editTradeBack = editTradeLists.get((index) * 2 + 1);

        ArrayList<EditTrade> bundleEditTradeLists = new ArrayList<>();
        bundleEditTradeLists.add(editTradeFront);
        bundleEditTradeLists.add(editTradeBack);
        return bundleEditTradeLists;
    }

    /**
     * Builds a new list of new EditTrade objects filled by copyData, so replacing entries in the
     * copy leaves editTradeLists as it is.
     */
    public ArrayList<EditTrade> getCopyEditTradeLists() {
        ArrayList<EditTrade> copyEditTradeLists = new ArrayList<>();
        for (int i = 0; i < editTradeLists.size(); i++) {
            EditTrade editTrade = editTradeLists.get(i);
            EditTrade copy = new EditTrade();
            copy.copyData(editTrade);
            copyEditTradeLists.add(copy);
        }

        return copyEditTradeLists;
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public ArrayList<EditTrade> getEditTradeLists() {
        return editTradeLists;
    }

    /**
     * Returns the first back-side entry whose type string equals the rect's type, its key "1" to
     * "8", or null if none matches.
     */
    public EditTrade getEditTradeBack(ResponseTradeInfo.FrontBack.Back.IndexListImageRect indexListImageRect) {
        for (int i = 0; i < editTradeLists.size(); i++) {
            EditTrade editTrade = editTradeLists.get(i);
            if (editTrade.frontBack == EditTrade.BACK) {
                if (editTrade.type.equals(indexListImageRect.type)) {
                    return editTrade;
                }
            }
        }
        return null;
    }

    /**
     * Same search as getEditTradeBack, for front-side entries.
     */
    public EditTrade getEditTradeFront(ResponseTradeInfo.FrontBack.Back.IndexListImageRect indexListImageRect) {
        for (int i = 0; i < editTradeLists.size(); i++) {
            EditTrade editTrade = editTradeLists.get(i);
            if (editTrade.frontBack == EditTrade.FRONT) {
                if (editTrade.type.equals(indexListImageRect.type)) {
                    return editTrade;
                }
            }
        }
        return null;
    }

    /**
     * Strips the files-directory prefix from the stored path and loads the remaining relative path
     * from internal storage, e.g. "<filesDir>/a/b.png" yields "a/b.png". The path must contain
     * filesDir plus the separator, or split[1] is out of bounds.
     */
    public byte[] getBasketImage(Activity activity) {
        String filesPath = activity.getFilesDir() + File.separator;
        String[] split = basket.split(filesPath);
        return Commons.loadImageInternalStorage(activity, split[1]);
    }

    /**
     * Same as getBasketImage, for the back path.
     */
    public byte[] getBackImage(Activity activity) {
        String filesPath = activity.getFilesDir() + File.separator;
        String[] split = back.split(filesPath);
        return Commons.loadImageInternalStorage(activity, split[1]);
    }

    /**
     * Same as getBasketImage, for the thumbnail path.
     */
    public byte[] getThumImage(Activity activity) {
        String filesPath = activity.getFilesDir() + File.separator;
        String[] split = thum.split(filesPath);
        return Commons.loadImageInternalStorage(activity, split[1]);
    }

    /**
     * Same as getBasketImage, for the front path.
     */
    public byte[] getFrontImage(Activity activity) {
        String filesPath = activity.getFilesDir() + File.separator;
        String[] split = front.split(filesPath);
        return Commons.loadImageInternalStorage(activity, split[1]);
    }

    /**
     * Tries to delete each image file; a failed delete is silent and only successes are logged.
     * basket is skipped when null, while front, back and thum start as "" rather than null.
     */
    public void deleteFile() {
        File frontFile = new File(front);
        if (frontFile.delete()) {
            Log.d(TAG, "deleteFile: frontDelete");
        }
        File backFile = new File(back);
        if (backFile.delete()) {
            Log.d(TAG, "deleteFile: backDelete");
        }
        File thumFile = new File(thum);
        if (thumFile.delete()) {
            Log.d(TAG, "deleteFile: thumDelete");
        }
        File basketFile = basket != null ? new File(basket) : null;
        if (basketFile != null && basketFile.delete()) {
            Log.d(TAG, "deleteFile: basketDelete");
        }
    }
}
