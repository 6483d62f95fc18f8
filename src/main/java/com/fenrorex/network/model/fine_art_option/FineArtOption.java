/*
 * Turns one option response into size and paper objects, reading a "paperObj" array and a
 * "sizeObj" object keyed by OID. The constructor or the two setters only store the raw JSON, and
 * each getter parses it again on every call, so callers get fresh objects each time and edits to
 * them are not written back. SizeObj keeps its dimensions as strings and can reorder them into
 * landscape or portrait. PaperObj keeps its own raw sub-objects for print-only sizes, coatings,
 * prices and discounts, and parses them on request. Both raw fields are transient, so after Java
 * deserialization they are null until the setters are called again.
 */
package com.fenrorex.network.model.fine_art_option;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.utils.json.JSONObjectUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FineArtOption implements Serializable {
    private String TAG = "FineArtOption";
    /**
     * Dimensions stay as the strings from the response and are parsed by each getter or reorder
     * method, so a non-numeric value fails only when it is used.
     */
    public static class SizeObj implements Serializable {
        public String oid, title;
        public String cmH, cmV, inchH, inchV;
        public String imgMinPxH, imgMinPxV, maxCut, sort, sizeFlag;
        public String collage;
        public CollageInfo collageInfo;
        public FineArtInfo fineArtInfo;

        /**
         * Sorts each dimension pair into min and max and writes landscape (larger side horizontal)
         * unless displayMode is 1. Any other value, including 2, gives landscape. Example: cmH
         * "30", cmV "40" with mode 2 gives cmH "40.0" and cmV "30.0". A null or non-numeric
         * dimension makes Float.parseFloat throw before any field changes.
         */
        public void setHvr(int displayMode) {
            float _cmH = Float.parseFloat(cmH);
            float _cmV = Float.parseFloat(cmV);
            float _cmMin = Math.min(_cmH, _cmV);
            float _cmMax = Math.max(_cmH, _cmV);

            float _inchH = Float.parseFloat(inchH);
            float _inchV = Float.parseFloat(inchV);
            float _inchMin = Math.min(_inchH, _inchV);
            float _inchMax = Math.max(_inchH, _inchV);

            // This is read before imgPxH is reassigned, so an empty imgPxH falls back to a value
            // computed from the original cmH.
            float _imgPxH = getImgPxH();
            float _imgPxV = getImgPxV();
            float _imgPxMin = Math.min(_imgPxH, _imgPxV);
            float _imgPxMax = Math.max(_imgPxH, _imgPxV);

            float _imgMinPxH = Float.parseFloat(imgMinPxH);
            float _imgMinPxV = Float.parseFloat(imgMinPxV);
            float _imgMinPxMin = Math.min(_imgMinPxH, _imgMinPxV);
            float _imgMinPxMax = Math.max(_imgMinPxH, _imgMinPxV);

            int displayMode_V = 1; // 세로 (V, Vertical)

            // 기본은 가로로 셋팅한다.
            cmH = "" + _cmMax;
            cmV = "" + _cmMin;
            inchH = "" + _inchMax;
            inchV = "" + _inchMin;
            imgPxH = "" + _imgPxMax;
            imgPxV = "" + _imgPxMin;
            imgMinPxH = "" + _imgMinPxMax;
            imgMinPxV = "" + _imgMinPxMin;

            if (displayMode == displayMode_V) {
                cmH = "" + _cmMin;
                cmV = "" + _cmMax;
                inchH = "" + _inchMin;
                inchV = "" + _inchMax;
                imgPxH = "" + _imgPxMin;
                imgPxV = "" + _imgPxMax;
                imgMinPxH = "" + _imgMinPxMin;
                imgMinPxV = "" + _imgMinPxMax;
            }
        }

        /**
         * "V" gives portrait and "R" gives landscape. Any other string leaves every field
         * unchanged, and a null rotate throws NullPointerException.
         */
        public void setRotate_HVR_FineArt(String rotate) {
            if (rotate.equals("V")) {
                setHvr(1); // 1이면 세로 모드로 셋팅한다.
            } else if (rotate.equals("R")) {
                setHvr(2); // 2이면 가로(회전) 모드로 셋팅한다.
            }
        }

        // 콜라지 전용
        private String imgPxH, imgPxV;
        /**
         * Overwrites oid with the fixed "7320", clears title and copies sizes from the free-size
         * object and maxCut from sizeObj. The cm values are copied first, so if imgPxH or imgPxV
         * is still empty, the pixel fallback uses the new cm; a non-empty earlier pixel value is
         * kept as is. sort, sizeFlag and collage are not touched.
         */
        public void setCollageWH(FineItem.OidFreeObj oidFreeObj, SizeObj sizeObj) {
            oid = "7320";
            title = "";

            cmH = oidFreeObj.cmH;
            cmV = oidFreeObj.cmV;

            inchH = oidFreeObj.inchH;
            inchV = oidFreeObj.inchV;

            imgMinPxH = oidFreeObj.imgMinPxH;
            imgMinPxV = oidFreeObj.imgMinPxV;

            maxCut = sizeObj.maxCut;

            imgPxH = String.valueOf(getImgPxH());
            imgPxV = String.valueOf(getImgPxV());
        }

        /**
         * Only the comparison of the two arguments matters; their values are never stored. The
         * current stored values are reordered to match. Example: stored cm 20 x 30 with arguments
         * 50, 40 gives cmH "30.0" and cmV "20.0".
         */
        public void setCollageWH(float _cmH, float _cmV) {

            // 가로세로 확인
            float _cmH2 = Float.parseFloat(cmH);
            float _cmV2 = Float.parseFloat(cmV);
            float _cmMin = Math.min(_cmH2, _cmV2);
            float _cmMax = Math.max(_cmH2, _cmV2);

            // 가로세로 확인
            float _inchH2 = Float.parseFloat(inchH);
            float _inchV2 = Float.parseFloat(inchV);
            float _inchMin = Math.min(_inchH2, _inchV2);
            float _inchMax = Math.max(_inchH2, _inchV2);

            // 가로세로 확인
            float _imgPxH2 = getImgPxH();
            float _imgPxV2 = getImgPxV();
            float _imgPxMin = Math.min(_imgPxH2, _imgPxV2);
            float _imgPxMax = Math.max(_imgPxH2, _imgPxV2);

            // 가로세로 확인
            float _imgMinPxH2 = Float.parseFloat(imgMinPxH);
            float _imgMinPxV2 = Float.parseFloat(imgMinPxV);
            float _imgMinPxMin = Math.min(_imgMinPxH2, _imgMinPxV2);
            float _imgMinPxMax = Math.max(_imgMinPxH2, _imgMinPxV2);

            // The test is strictly greater, so equal arguments take the portrait branch.
            if (_cmH > _cmV) { // 가로
                cmH = _cmMax + "";
                cmV = _cmMin + "";
                inchH = _inchMax + "";
                inchV = _inchMin + "";
                imgPxH = _imgPxMax + "";
                imgPxV = _imgPxMin + "";
                imgMinPxH = _imgMinPxMax + "";
                imgMinPxV = _imgMinPxMin + "";

            } else { // 세로
                cmH = _cmMin + "";
                cmV = _cmMax + "";
                inchH = _inchMin + "";
                inchV = _inchMax + "";
                imgPxH = _imgPxMin + "";
                imgPxV = _imgPxMax + "";
                imgMinPxH = _imgMinPxMin + "";
                imgMinPxV = _imgMinPxMax + "";
            }
        }

        /**
         * A null or empty maxCut gives 0. Non-integer text, such as "3.0", throws
         * NumberFormatException.
         */
        public int getMaxCut() {
            return (TextUtils.isEmpty(maxCut)) ? 0 : Integer.parseInt(maxCut);
        }
        /**
         * When imgPxV is empty, the value comes from getCMV converted at the DPI of
         * RequestUpdateChecker's free-size object, so it depends on that update-check data.
         */
        public float getImgPxV() {
            if (TextUtils.isEmpty(imgPxV)) {
                float updateDPI = RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI();

                return AndroidUtils.cmToPixel(getCMV(), updateDPI);
            }
            return Float.parseFloat(imgPxV);
        }
        /**
         * Same fallback as getImgPxV, using the horizontal cm.
         */
        public float getImgPxH() {
            if (TextUtils.isEmpty(imgPxH)) {
                float updateDPI = RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI();

                return AndroidUtils.cmToPixel(getCMH(), updateDPI);
            }
            return Float.parseFloat(imgPxH);
        }

        /**
         * A null or empty cmH counts as 0 instead of throwing.
         */
        public float getCMH() {
            if (TextUtils.isEmpty(cmH)) return 0;
            return Float.parseFloat(cmH);
        }
        public float getCMV() {
            if (TextUtils.isEmpty(cmV)) return 0;
            return Float.parseFloat(cmV);
        }
    }

    /**
     * Inside this file the name CollageInfo means this inner class, not the package-level one;
     * unlike that one, it also has detail_img. As a non-static inner class, each instance keeps a
     * reference to its FineArtOption, which is serialized along with it.
     */
    public class CollageInfo implements Serializable {
        public String size_name;
        public String cm_name;
        public String badge_image;
        public String is_badge;
        public String detail_img;
        public String text;
        public String text_color;
        public String price;
        public String price_sale;
    }

    /**
     * Non-static inner class, so serializing it also serializes the enclosing FineArtOption.
     */
    public class FineArtInfo implements Serializable {
        public String size_name;
        public String cm_name;
        public String badge_image;
        public String is_badge;
        public String detail_img;
        public String text;
        public String text_color;
        public String price;
        public String price_sale;
        @Deprecated
        public String freeSizeWebView;
        public String isOtherSize; // 2면 안나옴
    }

    /**
     * One paper type. Its optional sub-objects stay as raw JSON and are parsed again on each
     * getter call.
     */
    public static class PaperObj implements Serializable {
        public String paperId, title, titleEN, is_badge, badge_image, category;
        @SerializedName("titleSub")
        public String tagName;
        public String detailUrl;
        /**
         * These defaults only last until getPaperObjList runs, because there both keys are
         * required and overwritten.
         */
        public String eventChk = "N";
        public String discountRate = "";

        /**
         * These stay null when the key is missing, JSON null or an empty string in the response.
         */
        private JSONObject onlyPrintSizeJsonObject;
        private JSONObject coatingOptionJsonObj;
        private JSONObject priceObjJsonObject; // OID별 가격
        public JSONObject discountRateOtherJsonObject; // rate, rateSize 를 가짐


        /**
         * Only JSONException is caught, so a null discountRateOtherJsonObject throws
         * NullPointerException; callers must check it first. If "rate" is missing, the method
         * returns with both fields unset, because rateSize is read after it.
         */
        public DiscountRateOther getDiscountRateOther() {
            DiscountRateOther discountRateOther = new DiscountRateOther();
            try {
                discountRateOther.rate = discountRateOtherJsonObject.getString("rate");
                discountRateOther.rateSizeJsonArray = discountRateOtherJsonObject.getJSONArray("rateSize");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return discountRateOther;
        }
        public class DiscountRateOther {
            public String rate;
            private JSONArray rateSizeJsonArray;
            /**
             * A null array throws NullPointerException inside the try, which is recorded, and an
             * empty list is returned. An element that fails stops the loop, but the entries before
             * it are kept.
             */
            public ArrayList<String> getRateSizeLists() {
                ArrayList<String> rateSizeLIsts = new ArrayList<>();

                try {
                    for (int i = 0; i < rateSizeJsonArray.length(); i++) {
                        String oid = rateSizeJsonArray.getString(i);
                        rateSizeLIsts.add(oid);
                    }
                } catch (Exception e) {

                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                return rateSizeLIsts;
            }

            /**
             * A null or empty rate gives 0. Non-numeric text throws NumberFormatException.
             */
            public float getRate() {
                if (!TextUtils.isEmpty(this.rate)) {
                    return Float.parseFloat(this.rate);
                }
                return 0;
            }
        }

        public class OnlyPrintSize {
            public String OID;
        }
        /**
         * Order follows the JSONObject key iteration. An entry that is not an object, or has no
         * "OID", stops the loop and returns the entries gathered so far.
         */
        public ArrayList<OnlyPrintSize> getOnlyPrintSizeLists() {
            ArrayList<OnlyPrintSize> onlyPrintSizeLists = new ArrayList<>();

            try {
                if (onlyPrintSizeJsonObject != null) {
                    Iterator<String> iterKey = onlyPrintSizeJsonObject.keys();
                    while (iterKey.hasNext()) {
                        String key = iterKey.next();
                        JSONObject object = onlyPrintSizeJsonObject.getJSONObject(key);

                        OnlyPrintSize obj = new OnlyPrintSize();
                        obj.OID = object.getString("OID");
                        onlyPrintSizeLists.add(obj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return onlyPrintSizeLists;
        }

        /**
         * The whole list is rebuilt from JSON on every call before this linear search.
         */
        public OnlyPrintSize getOnlyPrintSize_OfOid(String oid) { // 출력전용 사이즈인지 여부, null아니면 출력전용 사이즈임
            ArrayList<OnlyPrintSize> onlyPrintSizeLists = getOnlyPrintSizeLists();

            for (int i = 0; i < onlyPrintSizeLists.size(); i++) {
                OnlyPrintSize obj = onlyPrintSizeLists.get(i);
                if (obj.OID.equals(oid)) {
                    return obj;
                }
            }

            return null;
        }

        /**
         * index holds the JSON key of the entry and is used only for sorting.
         */
        public class CoatingOption implements Serializable {
            public String index, coatingId, comment, coatingPrice;
        }

        /**
         * Any parse error is recorded, and the partial list is still sorted and returned. Keys are
         * compared as integers, so "2", "10", "1" sort to 1, 2, 10 rather than text order. A
         * non-numeric key makes Integer.parseInt throw out of the sort, outside the try.
         */
        public ArrayList<CoatingOption> getCoatingLists() {
            ArrayList<CoatingOption> coatingLists = new ArrayList<>();

            try {
                if (coatingOptionJsonObj != null) {
                    Iterator<String> iterKey = coatingOptionJsonObj.keys();
                    while (iterKey.hasNext()) {
                        String key = iterKey.next();
                        JSONObject object = (JSONObject) coatingOptionJsonObj.get(key);

                        CoatingOption obj = new CoatingOption();
                        obj.index = key;
                        obj.coatingId = object.getString("coatingId");
                        obj.comment = object.getString("comment");
                        obj.coatingPrice = object.getString("coatingPrice");

                        coatingLists.add(obj);
                    }
                }
            } catch (Exception e) {
                Throwable throwable = new Exception(Log.getStackTraceString(e));
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }

            Collections.sort(coatingLists, new Comparator<CoatingOption>() {
                @Override
                public int compare(FineArtOption.PaperObj.CoatingOption c1, FineArtOption.PaperObj.CoatingOption c2) {
                    int index1 = Integer.parseInt(c1.index);
                    int index2 = Integer.parseInt(c2.index);

                    if (index1 != index2) {
                        return index1 - index2;
                    }

                    return 0;
                }
            });

            return coatingLists;
        }

        /**
         * Returns the first coating whose coatingId matches, or null when none does or parsing
         * fails.
         */
        public CoatingOption getCoating_of01(String coatingId) {
            try {
                ArrayList<CoatingOption> coatingOptionArrayList = getCoatingLists();

                for (int i = 0; i < coatingOptionArrayList.size(); i++) {
                    CoatingOption coatingOption = coatingOptionArrayList.get(i);
                    if (coatingOption.coatingId.equals(coatingId)) {
                        return coatingOption;
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            return null;
        }

        // 사이즈별 가격
        public String getPrice_OfOid(String oid) {
            try {
                return priceObjJsonObject.getString(oid);
            } catch (Exception e) {
                return "0";
            }
        }
    }

    /**
     * paperObj is read first. If it is missing, neither field is set; if only sizeObj is missing,
     * just the paper array is kept. Either way the error is only printed, and the list getters
     * later throw NullPointerException on the unset field.
     */
    public FineArtOption(JSONObject optionJsonObj) {
        try {
            setPaperJsonArr(optionJsonObj.getJSONArray("paperObj"));
            setSizeJsonObj(optionJsonObj.getJSONObject("sizeObj"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two setters must be called before any list getter, or it throws NullPointerException.
     */
    public FineArtOption() {

    }

    // 사이즈별 정보
    private transient JSONObject sizeJsonObj = null;

    public void setSizeJsonObj(JSONObject sizeJsonObj) {
        this.sizeJsonObj = sizeJsonObj;
    }

    /**
     * Keeps sizes whose sizeFlag is "Y" unless fineArtInfo.isOtherSize is "2", then sorts them by
     * the numeric sort field, smallest first. Entries that getSizeObj cannot parse are skipped.
     * Collections.sort is stable, so equal sort values keep key-iteration order.
     */
    public ArrayList<SizeObj> getSizeObjLists_Sorted_flagY() {
        ArrayList<SizeObj> lists = new ArrayList<>();

        Iterator<String> iterKey = sizeJsonObj.keys();
        while (iterKey.hasNext()) {
            String key = iterKey.next();
            SizeObj obj = getSizeObj(key);

            if (obj != null) {
                if (obj.sizeFlag.equals("Y")) {
                    if (obj.fineArtInfo != null) {
                        if (!TextUtils.isEmpty(obj.fineArtInfo.isOtherSize)
                                && obj.fineArtInfo.isOtherSize.equals("2")) {
                            // isOtherSize 가 "2"면 목록에서 제외
                        } else {
                            lists.add(obj);
                        }
                    } else {
                        lists.add(obj);
                    }

                }
            }
        }

        Collections.sort(lists, new Comparator<SizeObj>() {
            @Override
            public int compare(SizeObj s1, SizeObj s2) {
                // A non-numeric sort value throws NumberFormatException out of this method.
                int sort1 = Integer.parseInt(s1.sort);
                int sort2 = Integer.parseInt(s2.sort);

                if (sort1 != sort2) {
                    return sort1 - sort2;
                }

                return 0;
            }
        });

        return lists;
    }

    /**
     * Same as the flag-filtered version, but keeps every size that parses, whatever its sizeFlag
     * or isOtherSize.
     */
    public ArrayList<SizeObj> getSizeObjLists_Sorted() {
        ArrayList<SizeObj> lists = new ArrayList<>();

        Iterator<String> iterKey = sizeJsonObj.keys();
        while (iterKey.hasNext()) {
            String key = iterKey.next();

            SizeObj obj = getSizeObj(key);
            if (obj != null) {
                lists.add(obj);
            }
        }

        Collections.sort(lists, new Comparator<SizeObj>() {
            @Override
            public int compare(SizeObj s1, SizeObj s2) {
                int sort1 = Integer.parseInt(s1.sort);
                int sort2 = Integer.parseInt(s2.sort);

                if (sort1 != sort2) {
                    return sort1 - sort2;
                }

                return 0;
            }
        });

        return lists;
    }

    /**
     * Returns null when the OID lookup or any required field throws JSONException, so a partly
     * filled object is never returned.
     */
    public SizeObj getSizeObj(String oid) {
        SizeObj obj = null;

        try {
            // A missing OID throws JSONException, which the catch turns into null. A value that is
            // not an object throws ClassCastException, which is not caught.
            JSONObject jsonObject = (JSONObject) sizeJsonObj.get(oid);

            obj = new SizeObj();
            obj.oid = oid;
            obj.title = jsonObject.getString("title");
            obj.cmH = jsonObject.getString("cmH");
            obj.cmV = jsonObject.getString("cmV");
            obj.inchH = jsonObject.getString("inchH");
            obj.inchV = jsonObject.getString("inchV");

            obj.imgMinPxH = jsonObject.getString("imgMinPxH");
            obj.imgMinPxV = jsonObject.getString("imgMinPxV");
            // Pixel sizes are required keys here, though the getters also handle an empty string.
            obj.imgPxH = jsonObject.getString("imgPxH");
            obj.imgPxV = jsonObject.getString("imgPxV");

            obj.maxCut = jsonObject.getString("maxCut");
            obj.sort = jsonObject.getString("sort");
            obj.sizeFlag = jsonObject.getString("sizeFlag");

            obj.collage = jsonObject.getString("collage");
            // collageInfo is optional, but when present, each of its nine keys is required; one
            // missing key nulls the whole size.
            JSONObject collageObj = JSONObjectUtils.getJSONObjectNullAble(jsonObject, "collageInfo");
            if (collageObj != null) {
                obj.collageInfo = new CollageInfo();
                obj.collageInfo.size_name = collageObj.getString("size_name");
                obj.collageInfo.cm_name = collageObj.getString("cm_name");
                obj.collageInfo.badge_image = collageObj.getString("badge_image");
                obj.collageInfo.is_badge = collageObj.getString("is_badge");
                obj.collageInfo.detail_img = collageObj.getString("detail_img");
                obj.collageInfo.text = collageObj.getString("text");
                obj.collageInfo.text_color = collageObj.getString("text_color");
                obj.collageInfo.price = collageObj.getString("price");
                obj.collageInfo.price_sale = collageObj.getString("price_sale");
            }

            JSONObject fineartObj = JSONObjectUtils.getJSONObjectNullAble(jsonObject, "fineArtInfo");
            if (fineartObj != null) {
                obj.fineArtInfo = new FineArtInfo();
                obj.fineArtInfo.size_name = fineartObj.getString("size_name");
                obj.fineArtInfo.cm_name = fineartObj.getString("cm_name");
                obj.fineArtInfo.badge_image = fineartObj.getString("badge_image");
                obj.fineArtInfo.is_badge = fineartObj.getString("is_badge");
                obj.fineArtInfo.detail_img = fineartObj.getString("detail_img");
                obj.fineArtInfo.text = fineartObj.getString("text");
                obj.fineArtInfo.text_color = fineartObj.getString("text_color");
                obj.fineArtInfo.price = fineartObj.getString("price");
                obj.fineArtInfo.price_sale = fineartObj.getString("price_sale");

                obj.fineArtInfo.freeSizeWebView = JSONObjectUtils.getStringNotNull(fineartObj, "freeSizeWebView");
                // isOtherSize and freeSizeWebView are read through getStringNotNull, while the
                // other keys are required.
                obj.fineArtInfo.isOtherSize = JSONObjectUtils.getStringNotNull(fineartObj, "isOtherSize");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }

        return obj;
    }

    // 종류별 정보
    private transient JSONArray paperJsonArr = null;

    /**
     * Entries that throw are recorded and skipped, so the list can be shorter than the array, but
     * otherwise it keeps array order. A null paperJsonArr throws outside the try.
     */
    public ArrayList<PaperObj> getPaperObjList() {
        ArrayList<PaperObj> paperObjLists = new ArrayList<>();

        for (int i = 0; i < paperJsonArr.length(); i++) {
            try {
                PaperObj obj = new PaperObj();
                JSONObject jsonObject = (JSONObject) paperJsonArr.get(i);
                obj.paperId = jsonObject.getString("paperId");
                obj.titleEN = jsonObject.getString("titleEN");
                obj.title = jsonObject.getString("title");
                obj.tagName = jsonObject.getString("titleSub");
                obj.detailUrl = jsonObject.getString("detailUrl");
                obj.is_badge = jsonObject.getString("is_badge");
                obj.badge_image = jsonObject.getString("badge_image");
                obj.eventChk = jsonObject.getString("eventChk");
                obj.discountRate = jsonObject.getString("discountRate");

                // isNull is true both for a missing key and for JSON null, so either one leaves
                // the field unset.
                if (!jsonObject.isNull("category")) {
                    obj.category = jsonObject.getString("category");
                }
                if (!jsonObject.isNull("onlyPrintSize")) {
                    String onlyPrintSizeStr = jsonObject.getString("onlyPrintSize");
                    if (!TextUtils.isEmpty(onlyPrintSizeStr)) { // null아닌데 빈칸일때도있
                        // A non-empty value that is not a JSON object throws here, and the catch
                        // below drops the whole paper entry.
                        obj.onlyPrintSizeJsonObject = jsonObject.getJSONObject("onlyPrintSize");
                    }
                }
                if (!jsonObject.isNull("discountRateOther")) {
                    String discountRateOtherStr = jsonObject.getString("discountRateOther");
                    if (!TextUtils.isEmpty(discountRateOtherStr)) { // null아닌데 빈칸일때도있
                        obj.discountRateOtherJsonObject = jsonObject.getJSONObject("discountRateOther");
                    }
                }
                if (!jsonObject.isNull("coatingOption")) {
                    String coatingOptionStr = jsonObject.getString("coatingOption");
                    if (!TextUtils.isEmpty(coatingOptionStr)) {
                        obj.coatingOptionJsonObj = jsonObject.getJSONObject("coatingOption");
                    }
                }
                if (!jsonObject.isNull("priceObj")) {
                    String priceObjStr = jsonObject.getString("priceObj");
                    if (!TextUtils.isEmpty(priceObjStr)) {
                        obj.priceObjJsonObject = jsonObject.getJSONObject("priceObj");
                    }
                }

                paperObjLists.add(obj);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }

        return paperObjLists;
    }

    /**
     * The paper list is parsed again on each call and the first matching paperId is returned. A
     * null paperId throws NullPointerException.
     */
    public PaperObj getPaperObj_ofPaperId(String paperId) {
        ArrayList<PaperObj> paperObjLists = getPaperObjList();
        if (paperObjLists != null) {
            for (int i = 0; i < paperObjLists.size(); i++) {
                PaperObj obj = paperObjLists.get(i);
                if (paperId.equals(obj.paperId)) {
                    return obj;
                }
            }
        }

        return null;
    }

    /**
     * Returns null when either the paper or the coating is not found.
     */
    public PaperObj.CoatingOption getCoatingOption(String paperId, String coatingId) {
        PaperObj paperObj = getPaperObj_ofPaperId(paperId);
        return paperObj == null ? null : paperObj.getCoating_of01(coatingId);
    }

    public void setPaperJsonArr(JSONArray paperJsonArr) {
        this.paperJsonArr = paperJsonArr;
    }
}
