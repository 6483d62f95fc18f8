/*
 * Parses a trade-card server response into three parts: the tradeCard object keyed by slot
 * numbers, the tradeCardInfo object and the tradeCardTemplate array. It then turns them into typed
 * views on demand. The constructor only keeps the raw JSON, and each getter rebuilds fresh objects
 * from it on every call, so nothing is cached. Slot entries become FrontBack objects whose Front
 * and Back expose rect strings as RectF, and a Back can also list per-type image rects. Almost
 * every parse step catches its own exceptions and reports them to Crashlytics, returning partial
 * or empty results instead of throwing.
 */
package com.fenrorex._8_tradecard.model;

import android.graphics.RectF;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.utils.json.JSONObjectUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTradeInfo {
    private final String TAG = "ResponseTradeInfo";
    /**
     * Raw sections kept from the response; each stays null if the constructor failed before
     * reaching it.
     */
    private JSONObject tradeCardJsonObject, tradeCardInfoJsonObject;
    /**
     * Holds the tradeCardTemplate array that getTradeCardTemplateLists walks.
     */
    private JSONArray tradeCardTemplateJsonObject;

    /**
     * Sections are read in the order tradeCard, tradeCardInfo, tradeCardTemplate; a missing or
     * malformed one stops the rest, so later fields stay null and the getters that use them return
     * empty or partial results.
     */
    public ResponseTradeInfo(String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            tradeCardJsonObject = jsonObject.getJSONObject("tradeCard");
            tradeCardInfoJsonObject = jsonObject.getJSONObject("tradeCardInfo");
            tradeCardTemplateJsonObject = jsonObject.getJSONArray("tradeCardTemplate");
        } catch (Exception e) {
            // Failure is reported, not thrown, so construction always yields an object.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns the first slot, in ascending slot order, whose front type is "indexInfo", or null
     * when none matches or nothing parsed.
     */
    public FrontBack getIndexFrontBack() {
        ArrayList<ResponseTradeInfo.FrontBack> frontBackLists = getFrontBackLists();
        for (int i = 0; i < frontBackLists.size(); i++) {
            FrontBack frontBack = frontBackLists.get(i);
            FrontBack.Front front = frontBack.getFront();
            // Putting the constant first keeps a front whose type failed to parse, and so is null,
            // from throwing.
            if ("indexInfo".equals(front.type)) {
                return frontBack;
            }
        }
        return null;
    }

    /**
     * Looks up a slot by its number as a string key, e.g. 3 reads key "3"; returns null when the
     * key is absent or the section was not parsed.
     */
    public JSONObject getFrontBackObject(int index) {
        JSONObject jsonObject = null;
        try {
            jsonObject = tradeCardJsonObject.getJSONObject(index + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Collects slots "1" through "9", skipping each missing key after reporting it, then sorts
     * them by slot number.
     */
    public ArrayList<FrontBack> getFrontBackLists() {
        ArrayList<FrontBack> frontBacks = new ArrayList<>();
        try {
            for (int i = 1; i <= 9; i++) {
                // Each key is tried on its own so one missing slot does not drop the others.
                try {
                    JSONObject jsonObject = tradeCardJsonObject.getJSONObject(i + "");
                    frontBacks.add(new FrontBack(i, jsonObject));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // The list is filled in increasing i, so the sort only pins the order to the index
            // field.
            Collections.sort(frontBacks, new Comparator<FrontBack>() {
                @Override
                public int compare(FrontBack o1, FrontBack o2) {
                    // Indexes are 1 to 9, so the difference cannot overflow.
                    return o1.index - o2.index;
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return frontBacks;
    }

    /**
     * Reads the same slots 1 to 9 as getFrontBackLists, but keys them by slot number in a map with
     * no ordering step.
     */
    public HashMap<Integer, FrontBack> getTradeCardMap() {
        HashMap<Integer, FrontBack> map = new HashMap<>();
        try {
            for (int i = 1; i <= 9; i++) {
                try {
                    JSONObject jsonObject = tradeCardJsonObject.getJSONObject(i + "");
                    FrontBack frontBack = new FrontBack(i, jsonObject);
                    // getFront and getBack are called only for their side effect: each catches and
                    // reports its own parse errors, so a malformed side is logged here while the
                    // slot is still added to the map.
                    frontBack.getFront();
                    frontBack.getBack();
                    map.put(i, frontBack);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return map;
    }

    /**
     * Copies each tradeCardInfo string; getString throws on the first missing key, so fields after
     * it stay null while earlier ones keep their values, and the partly filled object is still
     * returned.
     */
    public TradeCardInfo getTradeCardInfo() {

        TradeCardInfo tradeCardInfo = new TradeCardInfo();
        try {
            tradeCardInfo.uploadHost = tradeCardInfoJsonObject.getString("uploadHost");
            tradeCardInfo.widthPx = tradeCardInfoJsonObject.getString("widthPx");
            tradeCardInfo.heightPx = tradeCardInfoJsonObject.getString("heightPx");

            tradeCardInfo.eventYN = tradeCardInfoJsonObject.getString("eventYN");
            tradeCardInfo.price = tradeCardInfoJsonObject.getString("price");
            tradeCardInfo.priceEvent = tradeCardInfoJsonObject.getString("priceEvent");

            tradeCardInfo.frontBg = tradeCardInfoJsonObject.getString("frontBg");
            tradeCardInfo.backBg = tradeCardInfoJsonObject.getString("backBg");

            tradeCardInfo.FIRST_MAXPIXEL = tradeCardInfoJsonObject.getString("FIRST_MAXPIXEL");
            tradeCardInfo.FIRST_MINPIXEL = tradeCardInfoJsonObject.getString("FIRST_MINPIXEL");

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return tradeCardInfo;
    }

    /**
     * Plain holder for one template entry; rect stays a string here.
     */
    public class TradeCardTemplate {
        public String id, rect, sort, bgImg, thumImg;
    }

    /**
     * Builds one TradeCardTemplate per array element in array order; the try wraps the whole loop,
     * so the first element that is not an object or lacks rect, sort, bgImg or thumImg ends
     * parsing and the templates read so far are returned.
     */
    public ArrayList<TradeCardTemplate> getTradeCardTemplateLists() {
        ArrayList<TradeCardTemplate> lists = new ArrayList<>();
        try {
            for (int i = 0; i < tradeCardTemplateJsonObject.length(); i++) {
                TradeCardTemplate tradeCardTemplate = new TradeCardTemplate();
                JSONObject jsonObject = (JSONObject) tradeCardTemplateJsonObject.get(i);

                // id is read through the helper with a fallback value, so an entry without id is
                // kept, unlike the getString fields below.
                tradeCardTemplate.id = JSONObjectUtils.getStringNotNull(jsonObject, "id", "");
                tradeCardTemplate.rect = jsonObject.getString("rect");
                tradeCardTemplate.sort = jsonObject.getString("sort");
                tradeCardTemplate.bgImg = jsonObject.getString("bgImg");
                tradeCardTemplate.thumImg = jsonObject.getString("thumImg");
                lists.add(tradeCardTemplate);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return lists;
    }

    /**
     * All values are kept as the raw strings from the response, including pixel sizes and prices.
     */
    public class TradeCardInfo {
        public String uploadHost, widthPx, heightPx, eventYN, price, priceEvent, frontBg, backBg, FIRST_MAXPIXEL, FIRST_MINPIXEL;

        /**
         * True only for exactly "Y"; null, "N" or any other text gives false.
         */
        public boolean isEvent() {
            if (eventYN != null && eventYN.equals("Y")) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Passes eventYN through AndroidUtils.getStrNotNull rather than returning it raw.
         */
        public String getEventYN() {
            return AndroidUtils.getStrNotNull(eventYN);
        }
    }

    /**
     * One slot of the tradeCard section, holding its front and back JSON; Front and Back views are
     * rebuilt on each getter call.
     */
    public class FrontBack {
        public int index;
        public JSONObject frontJsonObject, backJsonObject;

        /**
         * index is assigned first so it is set even when front or back is missing; a missing front
         * leaves both JSON fields null, a missing back leaves only backJsonObject null.
         */
        public FrontBack(int index, JSONObject jsonObject) {
            try {
                this.index = index;
                frontJsonObject = jsonObject.getJSONObject("front");
                backJsonObject = jsonObject.getJSONObject("back");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        /**
         * Returns a Front even on failure; with null or incomplete front JSON, rect or type stays
         * null while index is still set.
         */
        public Front getFront() {
            Front front = new Front();
            try {
                front.index = index;
                front.rect = frontJsonObject.getString("rect");
                front.type = frontJsonObject.getString("type");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return front;
        }

        /**
         * Works like getFront; indexListImgRect is optional and read with the nullable helper.
         */
        public Back getBack() {
            Back back = new Back();
            try {
                back.index = index;
                back.rect = backJsonObject.getString("rect");
                back.type = backJsonObject.getString("type");
                back.indexListImgRectJsonObject = JSONObjectUtils.getJSONObjectNullAble(backJsonObject, "indexListImgRect");
                // The list is built and discarded, which reports any missing or malformed rect
                // entries to Crashlytics when the Back is created.
                back.getIndexListImageRectLists();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return back;
        }

        /**
         * Back face of a slot; its rect parses like Front's, and it may carry up to eight extra
         * image rect pairs keyed "1" to "8".
         */
        public class Back {
            public int index;
            public String rect;
            public String type;
            public JSONObject indexListImgRectJsonObject;

            /**
             * One left/right rect pair; type is the key it was read under, kept as a string.
             */
            public class IndexListImageRect {
                public String type;
                public String leftRect;
                public String rightRect;

                /**
                 * Parses leftRect as "left,top,width,height" and converts it to edges; e.g.
                 * "10,20,100,50" gives left 10, top 20, right 110, bottom 70. It throws on fewer
                 * than four parts or non-numeric values.
                 */
                public RectF getLeftRectF_Front() {
                    String[] split = leftRect.split(",");
                    float left = Float.parseFloat(split[0]);
                    float top = Float.parseFloat(split[1]);
                    float width = Float.parseFloat(split[2]);
                    float height = Float.parseFloat(split[3]);
                    return new RectF(left, top, left + width, top + height);
                }

                /**
                 * Same conversion as getLeftRectF_Front, applied to rightRect.
                 */
                public RectF getRightRectF_Back() {
                    String[] split = rightRect.split(",");
                    float left = Float.parseFloat(split[0]);
                    float top = Float.parseFloat(split[1]);
                    float width = Float.parseFloat(split[2]);
                    float height = Float.parseFloat(split[3]);
                    return new RectF(left, top, left + width, top + height);
                }

                public int getType() {
                    // Converts the key string to a number, e.g. "3" to 3, with 0 passed as the
                    // fallback.
                    return AndroidUtils.stringToInt(type, 0);
                }
            }

            /**
             * Same "left,top,width,height" conversion; nothing is caught here, so a null or short
             * rect string throws to the caller.
             */
            public RectF getRectF() {
                String[] split = rect.split(",");
                float left = Float.parseFloat(split[0]);
                float top = Float.parseFloat(split[1]);
                float width = Float.parseFloat(split[2]);
                float height = Float.parseFloat(split[3]);
                return new RectF(left, top, left + width, top + height);
            }

            /**
             * Reads keys "1" to "8" from indexListImgRect and gives an empty list when that object
             * is absent; a missing key or field skips only that entry after reporting it.
             */
            public ArrayList<IndexListImageRect> getIndexListImageRectLists() {
                ArrayList<IndexListImageRect> lists = new ArrayList<>();
                if (indexListImgRectJsonObject != null) {
                    for (int i = 1; i < 9; i++) {
                        try {
                            JSONObject jsonObject = indexListImgRectJsonObject.getJSONObject(i + "");
                            IndexListImageRect indexListImageRect = new IndexListImageRect();
                            indexListImageRect.type = i + "";
                            indexListImageRect.leftRect = jsonObject.getString("leftRect");
                            // The right rect is read from the key spelled "rightRrect", which the
                            // response must use exactly.
                            indexListImageRect.rightRect = jsonObject.getString("rightRrect");
                            lists.add(indexListImageRect);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        // Compares types as integers rather than strings, so "10" would follow
                        // "9"; an unparsable type counts as equal.
                        Collections.sort(lists, new Comparator<IndexListImageRect>() {
                            @Override
                            public int compare(IndexListImageRect o1, IndexListImageRect o2) {
                                try {
                                    int type1 = Integer.parseInt(o1.type);
                                    int type2 = Integer.parseInt(o2.type);
                                    return type1 - type2;
                                } catch (Exception e) {
                                    return 0;
                                }
                            }
                        });
                    }
                }
                return lists;
            }
        }

        /**
         * Front face of a slot: its rect string and its type, where "indexInfo" marks the slot
         * getIndexFrontBack looks for.
         */
        public class Front {
            public int index;
            public String rect;
            public String type;

            /**
             * Same conversion as Back.getRectF; e.g. "0,0,300,200" gives a RectF from (0,0) to
             * (300,200).
             */
            public RectF getRectF() {
                String[] split = rect.split(",");
                float left = Float.parseFloat(split[0]);
                float top = Float.parseFloat(split[1]);
                float width = Float.parseFloat(split[2]);
                float height = Float.parseFloat(split[3]);
                return new RectF(left, top, left + width, top + height);
            }
        }
    }
}
