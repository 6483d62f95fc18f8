/*
 * Helpers for the fine-art print order flow. They classify paper categories, frame option
 * categories (mat and box) and numeric size ids, work out orientation (H, V, R) and cut-inclusive
 * centimetre sizes, and test image pixels against minimums. They also build styled price and size
 * titles and fill or repair a FineItem's frame, paper, coating and price. makeOrderFineItem builds
 * a FineItem on a worker thread, fetches frames on the UI thread through RequestFineArtFrame,
 * applies setDefaultFrame and then calls back on the UI thread. setDefaultFrame and setPrice
 * gather columns in a ContentValues only when isDBSave is true and persist them through
 * FineItem.update. Most size logic switches to FineItem.OidFreeObj when the oid is OID_FREE_7320.
 */
package com.fenrorex._7_fineart.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._7_fineart._1_frame.ActFineFrame;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart._4_free.ActFreeSize;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.model.SaveFrameData;
import com.fenrorex._7_fineart.network.RequestFineArtFrame;
import com.fenrorex.data.AppData;
import com.fenrorex.kotlin.FineArtUtilsKt;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseGetInterior;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.exif.RotateWH;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.FirebaseUtil;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.utils.utils.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Nearly every member is static; setInitFineItem and setPrice are instance methods, reached
 * through getInstance.
 */
public class FineArtUtils {
    /**
     * Tag for the Log.d calls in setDefaultFrame and setPrice.
     */
    private static String TAG = "FineArtUtils";

    /**
     * Returns the shared object in fineArtUtils. The field initializer below already creates it,
     * so the null check creates a new one only if that field has been cleared.
     */
    public static FineArtUtils getInstance() {
        if (fineArtUtils == null) {
            fineArtUtils = new FineArtUtils();
        }
        return fineArtUtils;
    }

    public void arShow(Activity mActivity, Object orderObject, FineArt fineArt) { }

    private static FineArtUtils instance;
    private static FineArtUtils fineArtUtils = new FineArtUtils();
    /**
     * Long-side pixel count at which both resolution checks stop reporting an error: an image
     * whose longer side is 9600 or more never fails, whatever minimum was asked for.
     */
    public final static int _9600 = 9600;
    /**
     * Longest side in centimetres that still allows a frame. isFrameExceed and setDefaultFrame
     * compare with a strict greater-than, so 120 passes and 120.5 does not.
     */
    public final static int FRAME_EXCEED = 120;
    /**
     * Category names matched exactly and case-sensitively by isPaperPremium and isPaperAdvanced.
     */
    public final static String PAPER_CATE_HANEMULE = "하네뮬레";
    public final static String PAPER_CATE_STANDARD = "Standard";
    public final static String PAPER_CATE_SPECIAL = "Special";
    public final static String PAPER_CATE_CANVAS = "Canvas";
    /**
     * The mat pair is what isShowOptMat accepts and the box pair what isShowOptBox accepts;
     * setDefaultFrameKey uses MAT_OFF_CATE_ID as the default option category.
     */
    public final static String MAT_ON_CATE_ID = "4020";
    public final static String MAT_OFF_CATE_ID = "4010";
    public final static String BOX_ON_CATE_ID = "4050";
    public final static String BOX_OFF_CATE_ID = "4060";
    public final static String FORCE_COATING = "1";
    public final static String FORCE_COATING_NON = "";
    /**
     * Colour id applied only when setDefaultFrameKey picks the BASIC default frame.
     */
    private final static String BROWN_COLOR = "2030";
    public final static float CENTI_TO_PIXEL = 37.795277f;
    public static float FINE_DPI = 300f;
    /**
     * Orientation codes returned by getHVR: H when the width side is longer, V when the height
     * side is longer, R for equal sides and for the fallback cases.
     */
    public final static String HVR_H = "H";
    public final static String HVR_V = "V";
    public final static String HVR_R = "R";
    /**
     * Size ids are numeric strings. isBelowOID_8X10_contain, isAboveA4_contain and
     * isBelowOID_A3_not_contain compare them as integers, so a numerically smaller id counts as a
     * smaller size. OID_8_10 equals OID_8X10_7060, and OID_A3 equals OID_A3_7110.
     */
    public final static String OID_4X6_7010 = "7010";
    public final static String OID_5X7_7020 = "7020";
    public final static String OID_8X10_7060 = "7060";
    public final static String OID_8_10 = "7060";
    public final static String OID_A4 = "7070";
    public final static String OID_A3 = "7110";
    public final static String OID_A3_7110 = "7110";
    public final static String OID_40_60_7150 = "7150";
    public final static String OID_A2_7170 = "7170";
    public final static String OID_50_60_7180 = "7180";
    public final static String OID_50_75_7220 = "7220";
    public final static String OID_A1_7250 = "7250";
    public final static String OID_FREE_7320 = "7320";
    public final static String OID_40_50_7330 = "7330";
    public final static String OID_50_70_7340 = "7340";
    /**
     * Frame keys compared by isFrameNotMust_ExistsOnlyPrintSize, isNewFrame and
     * isAbleMatOfFreeSize.
     */
    private static String ACRYLICEDGE = "ACRYLICEDGE";
    private static String FRAMELESSACRYLIC = "FRAMELESSACRYLIC";
    private static String SLIMBEZEL = "SLIMBEZEL";
    private static String ACRYLICMETAL = "ACRYLICMETAL";
    private static String SLIMMETAL_FRAME_FRAME_KEY = "SLIMMETAL";
    private static String WOOD_FRAME_FRAME_KEY = "WOOD";
    private static String MODERN_FRAME_FRAME_KEY = "MODERN";
    /**
     * Default frame keys that setDefaultFrameKey looks for in the frame list. Each one also picks
     * the paper it applies: POLISH_PAPER for BASIC, and DEFAULT_PAPER_KEY_ACRYLICPOLISH_COLLAGE
     * for the two acrylic keys.
     */
    public static String DEFAULT_FRAME_KEY_BASIC_OF_FINE_FRAME = "BASIC";
    public static String DEFAULT_FRAME_KEY_ACRYLICMETAL_COLLAGE_8_10_DOWN = "ACRYLICMETAL";
    public static String DEFAULT_FRAME_KEY_ACRYLICEDGE_COLLAGE_A4_UP = "ACRYLICEDGE";
    public static String DEFAULT_PAPER_KEY_ACRYLICPOLISH_COLLAGE = "39";
    private static String POLISH_PAPER = "40";
    /**
     * IS_COATING_OFF_ID is the coating setDefaultFrame picks when it falls back to the standard
     * non-glossy paper.
     */
    public static String IS_COATING_ON_ID = "100";
    public static String IS_COATING_OFF_ID = "101";
    public static String COATING_OPTION_FORCE = "1";
    public static String COATING_OPTION_UNABLE = "2";
    public static String COATING_OPTION_CLICK_ABLE = "3";
    public static final String[] A3_Below_OID_Lists = {"7010", "7020", "7030", "7060", "7050", "7070", "7080"};
    public static final String[] _8_10_Below_OID_Lists = {"7010", "7020", "7030", "7060", "7050"};
    public static final String OPTION_NO_FRAME_STR = "선택안함";
    /**
     * Marker stored in frameId for an order without a frame. setDefaultFrame writes it, and
     * isAbleFrame and isValidColor accept it as orderable.
     */
    public static final String OPTION_NO_FRAME_ID = "_1";
    public static final String CANVAS_GLOSSY = "5_50";
    public static final String CANVAS_NON_GLOSSY = "5_51";
    public static final String STANDARD_GLOSSY = "4_50";
    /**
     * STANDARD_NON_GLOSSY is the paper getStandardNonGloosy looks up and setDefaultFrame uses when
     * the item has no paper yet.
     */
    public static final String STANDARD_NON_GLOSSY = "4_51";
    public static String SAVE_AR_PATH = "ar_preve_path";


    /**
     * Only an exact match with PAPER_CATE_HANEMULE counts. A null category throws a
     * NullPointerException, because equals is called on it.
     */
    public static boolean isPaperPremium(String paperCate) {
        if (paperCate.equals(FineArtUtils.PAPER_CATE_HANEMULE)) {
            return true;
        }
        return false;
    }

    /**
     * True for any of the three other categories. As in isPaperPremium, a null argument throws
     * rather than returning false.
     */
    public static boolean isPaperAdvanced(String paperCate) {
        if (paperCate.equals(FineArtUtils.PAPER_CATE_SPECIAL) || paperCate.equals(FineArtUtils.PAPER_CATE_STANDARD) || paperCate.equals(FineArtUtils.PAPER_CATE_CANVAS)) {
            return true;
        }
        return false;
    }

    /**
     * Both the mat-on and mat-off ids count as showing the mat option; null gives false.
     */
    public static boolean isShowOptMat(String frameCate) {
        if (frameCate == null) return false;
        if (frameCate.equals(MAT_ON_CATE_ID) || frameCate.equals(MAT_OFF_CATE_ID)) {
            return true;
        } else return false;
    }

    /**
     * Same test on the category's frameCateId. Only a null category is guarded; the id itself is
     * dereferenced.
     */
    public static boolean isShowOptMat(FineArtFrame.OptionCate frameCate) {
        if (frameCate == null) return false;
        if (frameCate.frameCateId.equals(MAT_ON_CATE_ID) || frameCate.frameCateId.equals(MAT_OFF_CATE_ID)) {
            return true;
        } else return false;
    }

    /**
     * Both the box-on and box-off ids count as showing the box option; null gives false.
     */
    public static boolean isShowOptBox(String frameCate) {
        if (frameCate == null) return false;

        if (frameCate.equals(BOX_ON_CATE_ID) || frameCate.equals(BOX_OFF_CATE_ID)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test on the option category's frameCateId; only a null category gives false.
     */
    public static boolean isShowOptBox(FineArtFrame.OptionCate optionCate) {
        if (optionCate == null) return false;

        if (optionCate.frameCateId.equals(BOX_ON_CATE_ID) || optionCate.frameCateId.equals(BOX_OFF_CATE_ID)) {
            return true;
        } else {
            return false;
        }
    }

    // 이전에 선택한 옵션이 신규로 바꾼 프레임에 있더라도 같은 종류(mat끼리, box끼리)만 유지.
    // 다른 프레임으로 변경 시, 선택한 옵션이 같은 내용물인지 구분하기 위해서.
    public static boolean isOptSameType_ExistsOpt(String frameCateId, FineArtFrame.OptionCate fineOptionCate) {
        // Box is checked before mat. A mat id paired with a box category, or a null on either
        // side, falls through to false.
        if (isShowOptBox(frameCateId) && isShowOptBox(fineOptionCate)) {
            return true;
        } else if (isShowOptMat(frameCateId) && isShowOptMat(fineOptionCate)) {
            return true;
        }
        return false;
    }

    /**
     * Linear search that returns the first category whose frameCateId equals the given id. A null
     * list or no match gives null.
     */
    public static FineArtFrame.OptionCate getMatOpt(ArrayList<FineArtFrame.OptionCate> optionCateArrayList, String frameCateId) {
        if (optionCateArrayList == null) {
            return null;
        }
        for (int i=0; i<optionCateArrayList.size(); i++) {
            FineArtFrame.OptionCate fineOptionCate = optionCateArrayList.get(i);
            if (fineOptionCate.frameCateId.equals(frameCateId)) {
                return fineOptionCate;
            }
        }
        return null;
    }

    /**
     * Same first-match search as getMatOpt; nothing here restricts the result to box categories.
     */
    public static FineArtFrame.OptionCate getBoxOpt(ArrayList<FineArtFrame.OptionCate> optionCateArrayList, String frameCateId) {
        if (optionCateArrayList == null) {
            return null;
        }
        for (int i=0; i<optionCateArrayList.size(); i++) {
            FineArtFrame.OptionCate fineOptionCate = optionCateArrayList.get(i);
            if (fineOptionCate.frameCateId.equals(frameCateId)) {
                return fineOptionCate;
            }
        }
        return null;
    }

    // 프레임에 기본으로 지정한 matId가 있다.
    public static FineArtFrame.OptionCate getMatDefault(FineArtFrame.OptionCate[] optionCateLists, String matCateId) {
        // First-match search over an array. Unlike getMatOpt, a null array is not guarded and
        // throws.
        for(int i=0; i<optionCateLists.length; i++) {
            FineArtFrame.OptionCate fineOptionCate = optionCateLists[i];
            if (fineOptionCate.frameCateId.equals(matCateId)) {
                return fineOptionCate;
            }
        }
        return null;
    }

    public static String getHVR(FineItem fineItem) {
        String hvr = HVR_R;
        float imgWidth = fineItem.getImageWidth();
        float imgHeight = fineItem.getImageHeight();
        // A square print size always gives R, before the crop or the image is looked at.
        if (fineItem.getCmHFloat() == fineItem.getCmVFloat()) {
            return HVR_R; // width : height == 1 : 1
        }

        // A default crop decides orientation by its truncated pixel sides, so a 100.4 by 100.9
        // crop becomes 100 by 100 and gives R.
        RectF rect = fineItem.getCropRect_Default();
        if (rect != null) {
            int r_width = (int) rect.width();
            int r_height = (int) rect.height();

            if (r_width > r_height) {
                hvr = HVR_H;
            } else if (r_width < r_height) {
                hvr = HVR_V;
            } else if (r_width == r_height){
                hvr = HVR_R;
            } else {
                hvr = HVR_R;
            }
        } else {
            // Without a crop, fixed sizes follow the image's pixel width and height: 4000 by 3000
            // gives H and 3000 by 4000 gives V.
            if (!fineItem.getOid().equals(FineArtUtils.OID_FREE_7320)) {
                if (imgWidth > imgHeight) {
                    hvr = HVR_H;
                } else if (imgWidth < imgHeight) {
                    hvr = HVR_V;
                } else {
                    hvr = HVR_R;
                }
            } else {
                // Free size uses the typed centimetres. For example, cmH "30" and cmV "40" give V.
                // Float.parseFloat throws on a non-numeric string.
                FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
                if (oidFreeObj != null) {
                    float freeCMH = Float.parseFloat(oidFreeObj.cmH);
                    float freeCMV = Float.parseFloat(oidFreeObj.cmV);
                    if (freeCMH == freeCMV) {
                        hvr = HVR_R;
                    } else if (freeCMH > freeCMV) {
                        hvr = HVR_H;
                    } else if (freeCMH < freeCMV){
                        hvr = HVR_V;
                    }
                } else {
                    hvr = HVR_R; // 에러 시, 기본으로 rectangle
                }
            }
        }
        return hvr;
    }

    /**
     * With isRotWH true the sides are compared short to short and long to long, so a rotated image
     * passes. With it false, receiveW must cover freeH and receiveH must cover freeV. For a 1800
     * by 1200 minimum, a 1200 by 1800 image passes when rotation is allowed; otherwise 1200 < 1800
     * flags an error. Either way no error is raised once the long side reaches _9600.
     */
    public static boolean isErrorResolution(boolean isRotWH, float freeH, float freeV,
                                            float receiveW, float receiveH) {
        float freeShort = Math.min(freeH, freeV);
        float freeLong = Math.max(freeH, freeV);
        float receiveShort = Math.min(receiveW, receiveH);
        float receiveLong = Math.max(receiveW, receiveH);

        if (isRotWH) {
            if (receiveShort < freeShort || receiveLong < freeLong) {
                if (receiveLong < FineArtUtils._9600) {
                    return true;
                }
            }
        } else {
            if (receiveW < freeH || receiveH < freeV) {
                if (receiveLong < FineArtUtils._9600) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as isErrorResolution with the minimum named width and height. The unrotated case
     * checks receiveW against freeW and receiveH against freeH, and the _9600 cap still lets very
     * large images through.
     */
    public static boolean isErrorResolution_FreeSize(boolean isRotWH, float freeW, float freeH,
                                                     float receiveW, float receiveH) {
        float freeShort = Math.min(freeW, freeH);
        float freeLong = Math.max(freeW, freeH);
        float receiveShort = Math.min(receiveW, receiveH);
        float receiveLong = Math.max(receiveW, receiveH);

        if (isRotWH) {
            if (receiveShort < freeShort || receiveLong < freeLong) {
                if (receiveLong < FineArtUtils._9600) {
                    return true;
                }
            }
        } else {
            if (receiveW < freeW || receiveH < freeH) {
                if (receiveLong < FineArtUtils._9600) {
                    return true;
                }
            }
        }
        return false;
    }

    // 장소마다 cutting mm 가 다르있으니 mm을 파라메터로 받아야.
    // crop, hvr 고려
    public static PointF getCentiFrame(FineItem fineItem, float cutting_mm) {
        // Cutting is given in millimetres and added to each side in centimetres (mm / 10). Sides
        // are kept times ten so that they can be rounded to one decimal below.
        float item_cmHFloat = 0;
        float item_cmVFloat = 0;
        // Free size with no OidFreeObj leaves both sides at 0, and the method then returns null
        // further down.
        if (!fineItem.getOid().equals(FineArtUtils.OID_FREE_7320)) {
            item_cmHFloat = (Float.parseFloat(fineItem.cmH) + (cutting_mm/10)) * 10f ;
            item_cmVFloat = (Float.parseFloat(fineItem.cmV) + (cutting_mm/10)) * 10f ;
        } else {
            FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
            if (oidFreeObj != null) {
                float freeCMH = Float.parseFloat(oidFreeObj.cmH);
                float freeCMV = Float.parseFloat(oidFreeObj.cmV);
                item_cmHFloat = (freeCMH + (cutting_mm/10)) * 10f;
                item_cmVFloat = (freeCMV + (cutting_mm/10)) * 10f;
            }
        }
        // Rounds to one decimal and removes float noise. For example, cmH "20.3" with 5 mm gives
        // (20.3 + 0.5) * 10 = 207.99998, which rounds to 208 and becomes 20.8.
        item_cmHFloat = Math.round(item_cmHFloat) / 10f;
        item_cmVFloat = Math.round(item_cmVFloat) / 10f;

        float itemCm_Long = 0;
        float itemCm_Short = 0;
        // Only the long and short values are kept, so the sides can be reassigned by orientation.
        // In the returned PointF, x is the horizontal side and y the vertical side.
        itemCm_Long = Math.max(item_cmHFloat, item_cmVFloat);
        itemCm_Short = Math.min(item_cmHFloat, item_cmVFloat);

        float imgWidth = fineItem.getImageWidth();
        float imgHeight = fineItem.getImageHeight();
        RectF rectF = fineItem.getCropRect_Default();
        if (rectF == null) {
            // Here the free cmH and cmV are parsed as floats, as in the size computed above.
            if (fineItem.getOid().equals(FineArtUtils.OID_FREE_7320)) {
                // 프리 사이즈. 가로, 세로 구분하기.
                FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
                if (oidFreeObj != null) {
                    float freeCMH = Float.parseFloat(oidFreeObj.cmH);
                    float freeCMV = Float.parseFloat(oidFreeObj.cmV);
                    if (freeCMH > freeCMV) {
                        return new PointF(itemCm_Long, itemCm_Short);
                    } else {
                        return new PointF(itemCm_Short, itemCm_Long);
                    }
                } else {
                    // Free size without its OidFreeObj has no orientation to apply, so callers
                    // must handle null.
                    return null;
                }
            }  else {
                if (imgWidth > imgHeight) {
                    return new PointF(itemCm_Long, itemCm_Short);
                } else {
                    return new PointF(itemCm_Short, itemCm_Long);
                }
            }

        } else {
            // A crop that is wider than tall gives landscape. A square crop takes the second
            // branch and puts the short side in x.
            if (rectF.width() > rectF.height()) {
                return new PointF(itemCm_Long, itemCm_Short);
            } else {
                return new PointF(itemCm_Short, itemCm_Long);
            }
        }
    }

    /**
     * Reads the JSON saved by setFineLastOrder and maps it back with Gson. Gson returns null for a
     * null string, so callers must handle a missing last order.
     */
    public static LastOrder getFineLastOrder(Activity mActivity) {
        String orderDataJson = PrefUtil.getPrefDataJson(mActivity, AppData.fine_last_paper_coating);
        Gson gson = new Gson();
        return gson.fromJson(orderDataJson, LastOrder.class);
    }

    /**
     * Saves a snapshot of the item's paper, coating and frame choices under the same preference
     * key that getFineLastOrder reads.
     */
    public static void setFineLastOrder(FineItem fineItem) {
        PrefUtil.getInstance().setPrefDataObjectToJson(AppData.fine_last_paper_coating, new LastOrder(fineItem.getPaperId(), fineItem.getPaperTitle(), fineItem.getCoatingId(),
                fineItem.getFrameId(), fineItem.getFrameCateId(), fineItem.getFrameCateCode(), fineItem.getFrameCateCoatingOption(), fineItem.getFrameCateTitle()));
    }

    /**
     * Holder serialized by Gson through its field names. Renaming a field would stop previously
     * saved JSON from filling it.
     */
    public static class LastOrder {
        public String paperId;
        public String paperTitle;
        public String coatingId;
        public String frameId;
        public String frameCateId;
        public String frameCateCode;
        public String frameCateCoatingOption;
        public String frameCateTitle;

        public LastOrder(String paperId, String paperTitle, String coatingId, String frameId, String frameCateId,
                         String frameCateCode, String frameCateCoatingOption, String frameCateTitle
        ) {
            this.paperId = paperId;
            this.paperTitle = paperTitle;
            this.coatingId = coatingId;
            this.frameId = frameId;
            this.frameCateId = frameCateId;
            this.frameCateCode = frameCateCode;
            this.frameCateCoatingOption = frameCateCoatingOption;
            this.frameCateTitle = frameCateTitle;
        }
    }

    /**
     * frame 없는 사이즈.
     * 프레임 없어도 하드 주문이 있는 사이즈. 프레임 중에서 판형 그대로 제작하는 것들이 있다.
     */
    public static boolean isFrameNotMust_ExistsOnlyPrintSize(FineArtOption option, String paperId, String oid, String frameKey) {
        // Acrylic-edge and frameless-acrylic frames count as print-size products from A3 upward. A
        // non-numeric oid also passes, because isBelowOID_A3_not_contain returns false for it.
        if (!TextUtils.isEmpty(frameKey) && !isBelowOID_A3_not_contain(oid)
                && (frameKey.equals(ACRYLICEDGE) || frameKey.equals(FRAMELESSACRYLIC))) {
            return true;
        }
        // Otherwise the paper decides: the size is frameless only if the paper lists the oid among
        // its print-only sizes. If the paper id is unknown, the method falls through to true.
        FineArtOption.PaperObj paperObj = option.getPaperObj_ofPaperId(paperId);
        if (paperObj != null) {
            // onlyPrintSize_none oid가 포함되어있으면 프레임 없는 사이즈.
            if (paperObj.getOnlyPrintSize_OfOid(oid) != null) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 제작 사이즈 &lt;= 10 X 8
     */
    public static boolean isBelowOID_8X10_contain(String oid) {
        try {
            // Compares with Integer.parseInt, so "7020" is true and "7070" is false. A null or
            // non-numeric oid throws inside the try and gives false.
            if (Integer.parseInt(oid) <= Integer.parseInt(FineArtUtils.OID_8X10_7060)) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * A4 이상
     */
    public static boolean isAboveA4_contain(String oid) {
        try {
            // The lower bound is inclusive, so OID_A4 and the numerically larger OID_FREE_7320
            // both give true. A non-numeric oid gives false.
            if (Integer.parseInt(oid) >= Integer.parseInt(FineArtUtils.OID_A4)) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }


    /**
     * A3 미만 사이즈
     */
    public static boolean isBelowOID_A3_not_contain(String oid) {
        try {
            // Strictly below OID_A3: "7070" is true, and "7110" and the free-size id are false. A
            // non-numeric oid gives false.
            if (Integer.parseInt(oid) < Integer.parseInt(FineArtUtils.OID_A3)) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Takes the option's sorted size list and keeps the entries that come before OID_A3. The parse
     * check on each oid throws NumberFormatException out of the method, because nothing here
     * catches it.
     */
    private static ArrayList<FineArtOption.SizeObj> getA3BelowLists(FineArtOption fineArtOption) {
        ArrayList<FineArtOption.SizeObj> sizeObjLists = fineArtOption.getSizeObjLists_Sorted();
        ArrayList<FineArtOption.SizeObj> a3BelowLists = new ArrayList<>();
        for (int i=0; i<sizeObjLists.size(); i++) {
            FineArtOption.SizeObj sizeObj = sizeObjLists.get(i);
            // oid 가 숫자가 아니면 예외
            Integer.parseInt(sizeObj.oid);
            // The cut is by position, not by value: entries sorted after the first A3 entry are
            // dropped, and if A3 is absent the whole list is returned.
            if (sizeObj.oid.equals(FineArtUtils.OID_A3)) {
                break;
            }
            a3BelowLists.add(sizeObj);
        }
        return a3BelowLists;
    }


    /**
     * Applies the first frame whose key equals defaultFrameKey, together with the mat-off option
     * category, the item's size object and the option size for the oid. contentValues is null when
     * setDefaultFrame runs without isDBSave and is passed on unchanged to the FineItem setters.
     * Any exception is caught and sent to Firebase, so changes made before the failure stay on the
     * item.
     */
    public static void setDefaultFrameKey(ContentValues contentValues, FineArtOption option, ArrayList<FineArtFrame> fineArtFrameArrayList,
                                          FineItem fineItem, String defaultFrameKey) {
        try {
            for(int i=0; i< fineArtFrameArrayList.size(); i++) {
                FineArtFrame fineArtFrame = fineArtFrameArrayList.get(i);
                FineArtFrame.Frame frame = fineArtFrame.getFrame();
                float imgWidth = fineItem.getImageWidth();
                float imgHeight = fineItem.getImageHeight();
                boolean isDefaultFrameKey = frame.frameKey.equals(defaultFrameKey);
                if (isDefaultFrameKey) {
                    fineItem.setContentValue_Frame(contentValues, frame);

                    FineArtFrame.OptionCate optionCate = fineArtFrame.getOptionCate_OfCateId(MAT_OFF_CATE_ID);
                    // 기본 matCate
                    fineItem.setContentValue_OptionCate(contentValues, optionCate, frame.frameId);

                    // SizeObj set
                    String oid = fineItem.getOid();
                    FineArtOption.SizeObj sizeObj = option.getSizeObj(oid);
                    // The size object takes the image width and height before it is written to the
                    // item, so the collage dimensions travel with it.
                    sizeObj.setCollageWH(imgWidth, imgHeight);
                    fineItem.setContentValue_SizeObj(contentValues, sizeObj);

                    if (optionCate != null) {
                        FineArtFrame.OptionCate.Size optionOidSize = optionCate.getSize_ofOID(oid);
                        // 기본 width_size
                        if (optionOidSize != null) {
                            fineItem.setContentValue_FrameSize_width_Size_OptionSize(contentValues, null, optionOidSize);
                        }
                    }
                    //코팅 폴리싱. ->폴리 유광
                    if (defaultFrameKey.equals(FineArtUtils.DEFAULT_FRAME_KEY_BASIC_OF_FINE_FRAME)) {
                        FineArtOption.PaperObj paperObj_1 = option.getPaperObj_ofPaperId(POLISH_PAPER);
                        fineItem.setContentValue_PaperObj_coatingOption(contentValues, paperObj_1, optionCate, null);

                        FineArtFrame.OptionColor optionColor = fineArtFrame.getOptionColor_OfColorId(BROWN_COLOR);
                        fineItem.setContentValue_OptionColor(contentValues, optionColor);
                    } else if (defaultFrameKey.equals(FineArtUtils.DEFAULT_FRAME_KEY_ACRYLICMETAL_COLLAGE_8_10_DOWN)) {
                        // 이 프레임 8X10 이하. 이런 경우 코팅 고급으로.
                        FineArtOption.PaperObj paperObj_1 = option.getPaperObj_ofPaperId(DEFAULT_PAPER_KEY_ACRYLICPOLISH_COLLAGE);
                        fineItem.setContentValue_PaperObj_coatingOption(contentValues, paperObj_1, optionCate, null);
                    } else if (defaultFrameKey.equals(DEFAULT_FRAME_KEY_ACRYLICEDGE_COLLAGE_A4_UP)) {
                        // 이 프레임 A4 이상. 이런 경우 코팅 고급으로.
                        FineArtOption.PaperObj paperObj_1 = option.getPaperObj_ofPaperId(DEFAULT_PAPER_KEY_ACRYLICPOLISH_COLLAGE);
                        fineItem.setContentValue_PaperObj_coatingOption(contentValues, paperObj_1, optionCate, null);
                    }
                    // Only the first frame with the default key is applied.
                    break;
                }
            }
        } catch (Exception e) {
            // The stack trace is turned into message text before the exception is reported through
            // FirebaseUtil.
            Exception ex = new Exception(AndroidUtils.getExceptionToLog(e));
            FirebaseUtil.sendException(ex);
        }

    }

    /**
     * Builds a styled price line followed by " | " and the size. When both prices are set and
     * differ, isShowBasePrice shows only the event price in the event colour; otherwise the
     * struck-through base price is followed by the bold, coloured event price. With a single price
     * it is shown in black. With no price, the line starts directly with the separator.
     */
    public static SpannableStringBuilder getSalePrice(Activity mActivity, final ResponseGetInterior responseData, boolean isShowBasePrice) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(responseData.price) && !TextUtils.isEmpty(responseData.price_event) && !responseData.price.equals(responseData.price_event)) {
            // Both amounts are formatted by FormatterUtil.commaSetting and end with the unit
            // string resource.
            String priceString = new FormatterUtil().commaSetting(responseData.price) + mActivity.getResources().getString(R.string.zx_unit_price);
            String event_priceString = new FormatterUtil().commaSetting(responseData.price_event) + mActivity.getResources().getString(R.string.zx_unit_price);
            if (isShowBasePrice) {
                ssb.append(event_priceString);
                int themeColor = mActivity.getResources().getColor(R.color.event_price_text_color);
                ssb.setSpan(new ForegroundColorSpan(themeColor), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                int startPriceMarkSpan = 0;
                ssb.append(priceString);
                int endPriceMarkSpan = ssb.length();
                ssb.append(" ");
                ssb.append(event_priceString);
                int endEventMakerSpan = ssb.length();

                StrikethroughSpan strikeThrough = new StrikethroughSpan();
                ssb.setSpan(strikeThrough, startPriceMarkSpan, endPriceMarkSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int color = mActivity.getResources().getColor(R.color.event_price_text_color);
                Typeface bold = ResourcesCompat.getFont(mActivity, R.font.notosanskr_bold);
                // 공백부터 이벤트 가격 끝까지 강조
                ssb.setSpan(new StyleSpan(bold.getStyle()), endPriceMarkSpan, endEventMakerSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(color), endPriceMarkSpan, endEventMakerSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (!TextUtils.isEmpty(responseData.price)) {
            String priceString = new FormatterUtil().commaSetting(responseData.price) + mActivity.getResources().getString(R.string.zx_unit_price);
            int black = mActivity.getResources().getColor(R.color.black);
            ssb.append(priceString);
            ssb.setSpan(new ForegroundColorSpan(black), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The size part is appended in every case, even when no price was shown.
        String sizeTitleString = responseData.size;
        int startWall = ssb.length();
        ssb.append(" | ");
        int endWall = ssb.length();
        int wallColor = mActivity.getResources().getColor(R.color.event_price_delemeter_color);
        ssb.setSpan(new ForegroundColorSpan(wallColor), startWall, endWall, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startSize = ssb.length();
        ssb.append(sizeTitleString);
        int endSize = ssb.length();
        int sizeColor = mActivity.getResources().getColor(R.color.event_price_text_color3);
        ssb.setSpan(new ForegroundColorSpan(sizeColor), startSize, endSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Holds a paper's event flag, its default discount rate, a per-size override and a price
     * string.
     */
    public static class EventSale {
        public String paperEventCheck;
        public String discountRate;
        public final FineArtOption.PaperObj.DiscountRateOther discountRateOther;
        public final String price;
        public EventSale(String paperEventCheck, String discountRate, FineArtOption.PaperObj.DiscountRateOther discountRateOther, String price) {
            this.paperEventCheck = paperEventCheck;
            this.discountRate = discountRate;
            this.discountRateOther = discountRateOther;
            this.price = price;
        }

        /** 사이즈별 paper 할인율 가져온다. */
        public float getPaperEventRate(FineItem fineItem) {
            // If the item's oid is in the override's size list, the override rate wins. Otherwise
            // discountRate is parsed, which throws when it is null or not a number.
            ArrayList<String> rateSizeArrayList = this.discountRateOther.getRateSizeLists();
            for(int k=0; k<rateSizeArrayList.size(); k++) {
                String rateSizeOid = rateSizeArrayList.get(k);
                if (fineItem.getOid().equals(rateSizeOid)) {
                    return this.discountRateOther.getRate();
                }
            }
            return Float.parseFloat(this.discountRate);
        }

        public float getPrice() {
            // An empty or null price counts as 0, so callers can add it without a check.
            if (TextUtils.isEmpty(this.price)) {
                return 0f;
            }
            return Float.parseFloat(this.price);
        }
    }

    /**
     * Collects the inputs from the item and delegates. It passes the current crop and the frame
     * HVR, not the default crop that getHVR uses.
     */
    public static SpannableStringBuilder getSizeTitle(Activity mActivity, FineItem fineItem, FineArtOption fineArtOption) {
        String oid = fineItem.oid;
        FineItem.OidFreeObj oidFree = fineItem.getOidFreeObj();
        String hvr = fineItem.getFrameHVR();
        RectF rectCropF = fineItem.getCropRect();
        float imageWidth = fineItem.getImageWidth();
        float imageHeight = fineItem.getImageHeight();
        return getSizeTitle(mActivity, oid, oidFree, hvr, rectCropF, imageWidth, imageHeight, fineArtOption);
    }
    public static SpannableStringBuilder getSizeTitle(Activity mActivity, String oid, FineItem.OidFreeObj oidFreeObj, String hvr, RectF rectCropF, float imageWidth, float imageHeight, FineArtOption fineArtOption) {
        String emptySizeTitle = "";

        FineArtOption.SizeObj sizeObj = fineArtOption.getSizeObj(oid);

        SpannableStringBuilder title = new SpannableStringBuilder();
        if (sizeObj == null) {
            title.append(emptySizeTitle);
        }
        // Fixed sizes use the option's title text; a missing size object adds nothing here.
        if (!oid.equals(FineArtUtils.OID_FREE_7320)) {
            if (sizeObj != null) {
                title.append(sizeObj.title);
            }
        } else {
            if (oidFreeObj != null) {
                // Free-size centimetres are cut to whole numbers, so 30.7 by 45.2 shows as 30cm X
                // 45cm.
                int freeCMH = (int) oidFreeObj.getCMH();
                int freeCMV = (int) oidFreeObj.getCMV();
                int freeShort = Math.min(freeCMH, freeCMV);
                int freeLong = Math.max(freeCMH, freeCMV);
                if (rectCropF == null) {
                    // Without a crop, the free size is shown exactly as typed, horizontal first.
                    title.append(freeCMH + "cm X " + freeCMV + "cm");
                } else {
                    String hvrShow = "";
                    if (!TextUtils.isEmpty(hvr)) {
                        // Any HVR other than "H" (V or R) shows the short side first. When HVR is
                        // empty, the image's pixel shape decides instead.
                        if (hvr.equals("H")) {
                            hvrShow = freeLong + "cm X " + freeShort + "cm";
                        } else {
                            hvrShow = freeShort + "cm X " + freeLong + "cm";
                        }
                    } else {
                        if (imageWidth > imageHeight) {
                            hvrShow = freeLong + "cm X " + freeShort + "cm";
                        } else {
                            hvrShow = freeShort + "cm X " + freeLong + "cm";
                        }
                    }
                    title.append(hvrShow);
                }
            } else {
                title.append(emptySizeTitle);
            }
        }
        if (sizeObj != null) {
            // "N" marks a sold-out size. The text before the suffix turns grey and the suffix
            // itself is bold.
            if (sizeObj.sizeFlag.equals("N")) {
                int startNo = title.length();
                title.append(" (");
                title.append(mActivity.getResources().getString(R.string.sold_out));
                title.append(")");
                int endNo = title.length();
                title.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.text_base_gray)), 0, startNo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setSpan(new StyleSpan(Typeface.BOLD), startNo, endNo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        return title;
    }







    /**
     * 장바구니에 들어있는 프레임이 주문 가능한지 검사한다.
     */
    public static boolean isAbleFrame(FineItem fineItem, ArrayList<FineArtFrame> fineArtFrameArrayList) {
        // Without a frame list there is nothing to check against, so the item is accepted.
        if (fineArtFrameArrayList == null) {
            return true;
        }
        // 프레임 필터링 한다. unable 필터링
        ArrayList<FineArtFrame> fineArtFrameAbleArrayList = new ArrayList<>();
        for (int i=0; i<fineArtFrameArrayList.size(); i++) {
            FineArtFrame fineArtFrame = fineArtFrameArrayList.get(i);
            FineArtFrame.Frame frame = fineArtFrame.getFrame();
            // Only frames flagged "Y" are kept as orderable.
            if (frame.flag.equals("Y")) {
                fineArtFrameAbleArrayList.add(fineArtFrame);
            }
        }

        // 프레임 미주문이면 예외사항
        if (TextUtils.isEmpty(fineItem.frameId) || fineItem.frameId.equals(OPTION_NO_FRAME_ID)) {
            return true;
        }
        // flag=Y 프레임이 0개이면 주문하지 말아야
        if (fineArtFrameAbleArrayList.isEmpty()) {
            return false;
        }
        // The item passes only if its frameId matches an orderable frame. A frame that is listed
        // but not flagged "Y" gives false.
        for (int i=0; i< fineArtFrameAbleArrayList.size(); i++) {
            FineArtFrame fineAbleArtFrame = fineArtFrameAbleArrayList.get(i);
            FineArtFrame.Frame ableFrame = fineAbleArtFrame.getFrame();
            if (fineItem.getFrameId().equals(ableFrame.frameId)) {
                if (ableFrame.flag.equals("Y")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * oid 에서 able, unable 구분하여 사용하기.
     */
    public static boolean isAbleSize(String oid, FineArtOption fineArtOption) {
        // A missing option, a missing size or any flag other than "Y" makes the size unorderable.
        if (fineArtOption == null) {
            return false;
        } else {
            FineArtOption.SizeObj sizeObj = fineArtOption.getSizeObj(oid);
            if (sizeObj == null) {
                return false;
            }
            return sizeObj.sizeFlag.equals("Y");
        }
    }

    public static boolean isNewFrame(String frameKey) {
        if (frameKey != null) {
            // Exactly these three keys count as new frames; null gives false.
            if (frameKey.equals(ACRYLICEDGE) || frameKey.equals(SLIMBEZEL) || frameKey.equals(ACRYLICMETAL)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isFrameExceed(FineItem fineItem) {
        // Uses the larger of the two centimetre sides. For example, 100 by 121 exceeds
        // FRAME_EXCEED and 100 by 120 does not.
        float width = fineItem.getCmHFloat();
        float height = fineItem.getCmVFloat();
        float longSide = Math.max(width, height);

        if (longSide > FineArtUtils.FRAME_EXCEED) {
            return true;
        }
        return false;
    }

    public static boolean isAbleMatOfFreeSize(String oid, FineItem.OidFreeObj oidFreeObj, String matKey) {
        // An empty frame key is never accepted.
        if (TextUtils.isEmpty(matKey)) {
            return false;
        }
        // frame available free_size
        if (FineArtUtils.OID_FREE_7320.equals(oid) && oidFreeObj != null) {
            // The size limits apply only to free size with one of these four frame keys: the short
            // side may be at most 60.9 cm and the long side at most 91.4 cm. For example, 60 by 90
            // is accepted, 61 by 80 fails on the short side and 50 by 92 fails on the long side.
            // Every other combination is accepted.
            if (matKey.equals(DEFAULT_FRAME_KEY_BASIC_OF_FINE_FRAME) || matKey.equals(MODERN_FRAME_FRAME_KEY) || matKey.equals(WOOD_FRAME_FRAME_KEY) || matKey.equals(SLIMMETAL_FRAME_FRAME_KEY)) {
                float cmH = oidFreeObj.getCMH();
                float cmV = oidFreeObj.getCMV();
                float short_frame_available_cm = Math.min(cmH, cmV);
                float long_frame_available_cm = Math.max(cmH, cmV);

                if (short_frame_available_cm > 60.9f) {
                    return false;
                } else if ( long_frame_available_cm > 91.4f) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }



    /**
     * Adds each item's sale total over its quantity, priced against the cached option from
     * RequestFineArtOption. The sum is kept as a float and truncated once at the end, so 1000.6 +
     * 1000.6 gives 2001, not 2000. An empty list gives 0.
     */
    public static int getTotalPrice(List<FineItem> fineItemArrayList) {
        float total = 0;
        for (int i=0; i<fineItemArrayList.size(); i++) {
            FineItem fineItem = fineItemArrayList.get(i);
            PriceObj priceObj = new PriceObj(fineItem, RequestFineArtOption.getFineArtOption());
            total += priceObj.getSalePriceTotalQuantity();
        }
        return (int) total;
    }

    // freeSize
    public static FineArt getFineArtFree7320(Collage collage) {
        // Copies the collage's centimetre, inch and pixel sizes into a FineArt under the free-size
        // id.
        return new FineArt(
                FineArtUtils.OID_FREE_7320, collage.cmH, collage.cmV,
                collage.inchH, collage.inchV, collage.imgPxH, collage.imgPxV,
                collage.imgMinPxH, collage.imgMinPxV);
    }

    public static boolean isFreeSize(String oid) {
        // A null oid throws, because equals is called on it.
        return (oid.equals(FineArtUtils.OID_FREE_7320));
    }
    public static boolean isFreeSize_InPhotoSelect(FineArt fineArt) {
        // Null-safe variant: a null FineArt gives false.
        if (fineArt != null) {
            return (fineArt.oid.equals(FineArtUtils.OID_FREE_7320));
        } else {
            return false;
        }
    }

    public static boolean isErrorResolution_(FineArt fineArt, ZXImageItem zxImageItem) {
        boolean isErrorResolution= false;
        // Free size is checked by the Kotlin helper against the update-check response. If that
        // response has not been loaded, no error is reported.
        if (fineArt != null && fineArt.oid.equals(FineArtUtils.OID_FREE_7320)) { // free size order
            ResponseUpdateCheck responseUpdateCheck = RequestUpdateChecker.getUpdateCheck();
            if (responseUpdateCheck != null) {
                isErrorResolution = FineArtUtilsKt.isErrorResolutionFreeSize(zxImageItem.width, zxImageItem.height, responseUpdateCheck);
            }
        } else if (fineArt != null) {
            // Other sizes pass isRotWH as true, so a rotated image meets the minimum pixel sides.
            // The minimums are parsed from strings, and a null FineArt gives false.
            isErrorResolution = FineArtUtils.isErrorResolution(
                    true,
                    Float.parseFloat(fineArt.imgMinPxH),
                    Float.parseFloat(fineArt.imgMinPxV),
                    zxImageItem.width,
                    zxImageItem.height);
        }

        return isErrorResolution;
    }

    // 프리 사이즈 FineItem 을 만든 뒤 프리 사이즈 화면을 연다.
    public static void startFreeSize(final Activity mActivity, ZXImageItem zxImageItem, String albumId, final int mOrderKind,
                                     final int mOrderMode, String defaultFrameKey, FineArt fineArt) {
        // The progress dialog is dismissed in both outcomes. A null item means the photo was
        // rejected or could not be read, and that case shows the network toast.
        makeOrderFineItem(mActivity, zxImageItem, albumId, fineArt, defaultFrameKey, null, new MakeOrderFineItemCallback() {
            @Override
            public void makeOrderFineEnd(FineItem fineItem) {
                AndroidUtils.dismissProgress();
                if (fineItem == null) {
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                    return;
                }
                Intent intent = ActFreeSize.getIntent(mActivity, fineItem, mOrderMode, mOrderKind);
                // The result comes back to this activity's onActivityResult under request code
                // 32896.
                mActivity.startActivityForResult(intent, 32896);
            }
        });
    }

    /**
     * 백그라운드 스레드에서 FineItem 을 만들고 UI 스레드에서 callback 한다.
     */
    public static void makeOrderFineItem(final Activity mActivity, ZXImageItem collageImageItem, final String albumId, final FineArt fineArt, final String defaultFrameKey, final String oidHVR,
                                         final MakeOrderFineItemCallback makeOrderFineItemCallback) {
        // Runs on a new thread because makeOrderFineItem_ blocks until the frame callback fires.
        // The callback is then posted back to the UI thread with the item, or with null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FineItem fineItem = makeOrderFineItem_(mActivity, collageImageItem, albumId, defaultFrameKey, fineArt, oidHVR);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        makeOrderFineItemCallback.makeOrderFineEnd(fineItem);
                    }
                });
            }
        }).start();
    }

    // 프레임 정보를 받을 때까지 호출 스레드를 막는다.
    public static FineItem makeOrderFineItem_(final Activity mActivity, ZXImageItem collageImageItem, final String albumId, final String defaultFrameKey, final FineArt fineArt, final String oidHVR) {
        // fineArt must be non-null, because its oid is read unconditionally below.
        // collageImageItem may be null, in which case no image fields are set.
        final FineItem fineItem_ = new FineItem();
        if (collageImageItem != null) {
            fineItem_.setOriginalPath(collageImageItem.getOriginal_path());

            String fileExt;

            // Storage type 1 takes the file name through getFileNameFromWebUrl. Type 0 and any
            // other value use getFileName, and only type 0 lowercases the extension.
            switch ( collageImageItem.imageStorageType ) {
                case 0:
                    fileExt = AndroidUtils.getFileExt(AndroidUtils.getFileName(collageImageItem.getOriginal_path())).toLowerCase();
                    break;
                case 1:
                    fileExt =  AndroidUtils.getFileExt(AndroidUtils.getFileNameFromWebUrl(collageImageItem.getOriginal_path()));
                    break;
                default:
                    fileExt =  AndroidUtils.getFileExt(AndroidUtils.getFileName(collageImageItem.getOriginal_path()));
            }

            // Returns null for an unsupported extension, taken from the full path, or for an empty
            // extension. makeOrderFineItem passes that null on to its callback.
            if (AndroidUtils.unableExtPhoto(AndroidUtils.getFileExt(collageImageItem.getOriginal_path()))) {
                return null;
            }

            if (TextUtils.isEmpty(fileExt)) {
                return null;
            }

            // getWidthHeight
            RotateWH.setImageRotateWH(mActivity, collageImageItem);

            fineItem_.setImageWidth(new AndroidUtils().stripZeros("" + collageImageItem.width));
            fineItem_.setImageHeight(new AndroidUtils().stripZeros("" + collageImageItem.height));
            fineItem_.setFileThumb(collageImageItem.thumbnailPath);
            fineItem_.setOrderKind(collageImageItem.orderKind);
            fineItem_.setPhotoCode(collageImageItem.photoCode);
            fineItem_.setInteriorCode(collageImageItem.interiorCode);
        }

        // Fields from the FineArt are copied only when they are non-empty, so values already set
        // on the item are not wiped by blanks. The sizes are copied unconditionally.
        fineItem_.setOid(fineArt.oid);

        if (fineArt.oid.equals(FineArtUtils.OID_FREE_7320)) {
            fineItem_.setOidFree(fineArt);
        }

        if(!TextUtils.isEmpty(fineArt.paperId)) {
            fineItem_.setPaperId(fineArt.paperId);
        }

        if(!TextUtils.isEmpty(fineArt.coatingId)) {
            fineItem_.setCoatingId(fineArt.coatingId);
        }

        if(!TextUtils.isEmpty(fineArt.frameKey)) {
            fineItem_.setFrameKey(fineArt.frameKey);
        }
        if(!TextUtils.isEmpty(fineArt.frameId)) {
            fineItem_.setFrameId(fineArt.frameId);
        }
        if(!TextUtils.isEmpty(fineArt.colorId)) {
            fineItem_.setFrameColorId(fineArt.colorId);
        }
        if(!TextUtils.isEmpty(fineArt.frameCateId)) {
            fineItem_.setFrameCateId(fineArt.frameCateId);
        }
        if(fineArt.getCropRect() != null) {
            fineItem_.setCropRect(fineArt.getCropRect());
        }
        if(!TextUtils.isEmpty(fineArt.interiorCode)) {
            fineItem_.setInteriorCode(fineArt.interiorCode);
        }


        fineItem_.setCmH(fineArt.cmH);
        fineItem_.setCmV(fineArt.cmV);
        fineItem_.setInchH(fineArt.inchH);
        fineItem_.setInchV(fineArt.inchV);
        fineItem_.setImgMinPxH(fineArt.imgMinPxH);
        fineItem_.setImgMinPxV(fineArt.imgMinPxV);
        fineItem_.setIs_freesize(fineArt.getIs_freesize());
        // Free size, or an unset oid, takes its sizes from the OidFreeObj, which overrides the
        // copies just made.
        if (fineItem_.getOid() == null || fineItem_.getOid().equals(FineArtUtils.OID_FREE_7320)) {
            FineItem.OidFreeObj oidFreeObj = fineItem_.getOidFreeObj();
            if (oidFreeObj != null) {
                fineItem_.oid = FineArtUtils.OID_FREE_7320;
                fineItem_.cmH = oidFreeObj.cmH;
                fineItem_.cmV = oidFreeObj.cmV;
                fineItem_.inchV = oidFreeObj.inchV;
                fineItem_.setInchV(oidFreeObj.inchV);
                fineItem_.setInchH(oidFreeObj.inchH);
                fineItem_.imgMinPxH = oidFreeObj.imgMinPxH;
                fineItem_.imgMinPxV = oidFreeObj.imgMinPxV;
            }
        }

        // get mainOrderKind
        if (!TextUtils.isEmpty(fineArt.is_collage) && fineArt.is_collage.equals("Y")) {
            fineItem_.setMainFineOrderKind("1");
            ZXPreferences.getInstance().setSelectCollageSize("1", fineArt.oid);
        } else if (!TextUtils.isEmpty(fineArt.is_fineart) && fineArt.is_fineart.equals("Y")) {
            fineItem_.setMainFineOrderKind("2");
            ZXPreferences.getInstance().setSelectCollageSize("2", fineArt.oid);
        } else if (!TextUtils.isEmpty(fineArt.is_photoframe) && fineArt.is_photoframe.equals("Y")) {
            fineItem_.setMainFineOrderKind("3");
            ZXPreferences.getInstance().setSelectCollageSize("3", fineArt.oid);
        } else if (!TextUtils.isEmpty(fineArt.is_interiorposter) && fineArt.is_interiorposter.equals("Y")) {
            fineItem_.setMainFineOrderKind("4");
            ZXPreferences.getInstance().setSelectCollageSize("4", fineArt.oid);
        }
        // Free size becomes kind "2" and everything else "1". setDefaultFrame applies a default
        // frame key only to kind "1".
        if (!TextUtils.isEmpty(fineItem_.getOidFreeStr())) {
            fineItem_.setFineOrderKind("2");
        } else {
            fineItem_.setFineOrderKind("1");
        }

        // 수량 초기값
        fineItem_.setQuantity("1");

        if (!TextUtils.isEmpty(oidHVR)) {
            fineItem_.setFrameHVR(oidHVR);
        }
        // The frame request must start on the UI thread. This worker thread waits on the latch
        // until the callback has finished setDefaultFrame.
        final CountDownLatch latch = new CountDownLatch(1);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RequestFineArtFrame.getFineArtFrame(mActivity, fineItem_, new RequestFineArtFrame.GetFineArtFrameCallBack() {
                    @Override
                    public void getFineArtFrame(ArrayList<FineArtFrame> fineArtFrameArrayList, String s) {
                        // isDBSave is false, so this call only sets fields on the in-memory item
                        // and writes nothing to the database.
                        setDefaultFrame(mActivity, fineArtFrameArrayList, RequestFineArtOption.getFineArtOption(), fineItem_, defaultFrameKey, false);
                        latch.countDown();
                    }
                });
            }
        });
        try {
            // An interrupt is rethrown unchecked. That ends the worker thread before the UI
            // callback is posted.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return fineItem_;
    }


    // frames
    public static void setDefaultFrame(Activity mActivity, ArrayList<FineArtFrame> fineArtFrameArrayList, FineArtOption fineArtOption, FineItem fineItem_, String defaultFrameKey, boolean isDBSave) {
        ContentValues contentValues = null;
        if (isDBSave) {
            contentValues = new ContentValues();
        }

        // All four conditions must hold. For example, a kind-"1" 7060 item with no frame key and
        // default "BASIC" takes the default frame; a 7110 item does not.
        if (fineItem_.getFineOrderKind().equals("1") &&
                isBelowOID_A3_not_contain(fineItem_.oid) &&
                TextUtils.isEmpty(fineItem_.getFrameKey()) &&
                !TextUtils.isEmpty(defaultFrameKey)){
            setDefaultFrameKey(contentValues, fineArtOption, fineArtFrameArrayList, fineItem_, defaultFrameKey);
        } else {
            if(TextUtils.isEmpty(fineItem_.getFrameKey()) && TextUtils.isEmpty(fineItem_.getFrameId())) {
                if (contentValues != null) contentValues.put("frame_id", FineArtUtils.OPTION_NO_FRAME_ID);
                fineItem_.frameId = FineArtUtils.OPTION_NO_FRAME_ID;
                if (contentValues != null) contentValues.put("frame_key", "");
                fineItem_.frameKey = "";
            } else {
                if (!TextUtils.isEmpty(fineItem_.getFrameKey()) && !fineItem_.getFrameId().equals(FineArtUtils.OPTION_NO_FRAME_ID)) {
                    for(int i=0; i<fineArtFrameArrayList.size(); i++) {
                        FineArtFrame fineArtFrame = fineArtFrameArrayList.get(i);
                        FineArtFrame.Frame ableFrame = fineArtFrame.getFrame();
                        // A frame matches by key or by id, and the first match in list order is
                        // applied.
                        if (ableFrame.frameKey.equals(fineItem_.getFrameKey()) || ableFrame.frameId.equals(fineItem_.getFrameId())) {
                            fineItem_.getContentValues(contentValues, fineItem_, fineArtFrame, fineArtOption, isDBSave);
                            break;
                        }
                    }
                }
            }
            // paperId
            if (TextUtils.isEmpty(fineItem_.paperId)) {
                // With no paper chosen, the standard non-glossy paper is set together with its
                // coating-off option.
                FineArtOption.PaperObj paperObj = getStandardNonGloosy(); // 1) 스탠다드 무광
                    if(contentValues != null) contentValues.put("paper_id", paperObj.paperId);
                    if(contentValues != null) contentValues.put("title", paperObj.title);
                    fineItem_.paperId =  paperObj.paperId;
                    fineItem_.paperTitle =  paperObj.title;
                FineArtOption.PaperObj.CoatingOption off_CoatingOption = paperObj.getCoating_of01(IS_COATING_OFF_ID);
                if (off_CoatingOption != null) {
                    if(contentValues != null) contentValues.put("coating_id", off_CoatingOption.coatingId);
                    if(contentValues != null) contentValues.put("coating_price", off_CoatingOption.coatingPrice);
                    fineItem_.coatingId = off_CoatingOption.coatingId;
                    fineItem_.coatingPrice = off_CoatingOption.coatingPrice;
                }
            } else {
                // An existing paper id is looked up again in the cached option to refresh its
                // title. The coating is refreshed only if the item already has one and the paper
                // still offers it.
                FineArtOption.PaperObj paperObj = RequestFineArtOption.getFineArtOption().getPaperObj_ofPaperId(fineItem_.paperId);
                    if(contentValues != null) contentValues.put("paper_id", paperObj.paperId);
                    if(contentValues != null) contentValues.put("title", paperObj.title);
                    fineItem_.paperId =  paperObj.paperId;
                    fineItem_.paperTitle =  paperObj.title;

                if (!TextUtils.isEmpty(fineItem_.coatingId)) {
                    FineArtOption.PaperObj.CoatingOption coatingOption = paperObj.getCoating_of01(fineItem_.coatingId);
                        if (coatingOption != null) {
                            if (contentValues != null)
                                contentValues.put("coating_id", coatingOption.coatingId);
                            if (contentValues != null)
                                contentValues.put("coating_price", coatingOption.coatingPrice);
                            fineItem_.coatingId = coatingOption.coatingId;
                            fineItem_.coatingPrice = coatingOption.coatingPrice;
                    }
                }
                Log.d(TAG, "");
            }
        }

        // Only the larger of the two sides matters here.
        float height = fineItem_.getCmHFloat();
        float width = fineItem_.getCmVFloat();
        float longSide = Math.max(height, width);
        // 긴 변이 FRAME_EXCEED 를 넘으면 프레임 제거
        if (TextUtils.isEmpty(fineItem_.getFrameId()) || longSide > FRAME_EXCEED) {
            SaveFrameData saveFrameData = new SaveFrameData();
            if (!TextUtils.isEmpty(fineItem_.getFrameId()) && !fineItem_.getFrameId().equals(OPTION_NO_FRAME_ID)) {
                saveFrameData.isFrameRemove = OPTION_NO_FRAME_ID;
                // The ContentValues is replaced by the one saveFrameDB returns, and only that one
                // reaches the update below.
                contentValues = ActFineFrame.saveFrameDB(fineArtOption, fineItem_, saveFrameData, isDBSave);
            }
        }

        if (contentValues != null) {
            if (contentValues.size() > 0) {
                fineItem_.update(mActivity, contentValues);
            }
        }
    }

    /**
     * Searches the cached option for STANDARD_NON_GLOSSY and returns null if the option does not
     * list it.
     */
    public static FineArtOption.PaperObj getStandardNonGloosy() {
        FineArtOption fineArtOption = RequestFineArtOption.getFineArtOption();
        ArrayList<FineArtOption.PaperObj> arrayList = fineArtOption.getPaperObjList();
        for(int i=0; i<arrayList.size(); i++) {
            FineArtOption.PaperObj paperObj = arrayList.get(i);
            if (paperObj.paperId.equals(FineArtUtils.STANDARD_NON_GLOSSY)) {
                return paperObj;
            }
        }
        return null;
    }

    /**
     * makeOrderFineItem calls this on the UI thread, passing null when no FineItem could be built.
     */
    public interface MakeOrderFineItemCallback {
        void makeOrderFineEnd(FineItem fineItem);
    }

    /**
     * 프레임 목록을 받은 뒤 호출된다.
     */
    public interface SetInitFineItemCallback {
        void end(ArrayList<FineArtFrame> fineArtFrameArrayList);
    }


    public void setInitFineItem(final Activity mActivity, final FineArtOption fineArtOption, final FineItem fineItem,
                                final boolean isDBSave, final SetInitFineItemCallback setInitFineItemCallback) {
        // The same free-size normalisation as in makeOrderFineItem_, so the frame request sees the
        // free dimensions.
        if (fineItem.getOid() == null || fineItem.getOid().equals(FineArtUtils.OID_FREE_7320)) {
            FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
            if (oidFreeObj != null) {
                fineItem.oid = FineArtUtils.OID_FREE_7320;
                fineItem.cmH = oidFreeObj.cmH;
                fineItem.cmV = oidFreeObj.cmV;
                fineItem.inchV = oidFreeObj.inchV;
                fineItem.setInchV(oidFreeObj.inchV);
                fineItem.setInchH(oidFreeObj.inchH);
                fineItem.imgMinPxH = oidFreeObj.imgMinPxH;
                fineItem.imgMinPxV = oidFreeObj.imgMinPxV;
            }
        }
        // Unlike makeOrderFineItem_, this does not block: the work continues in the callback.
        // setPrice runs after setDefaultFrame because it reads the frame key and category that
        // setDefaultFrame may have set.
        RequestFineArtFrame.getFineArtFrame(mActivity, fineItem, new RequestFineArtFrame.GetFineArtFrameCallBack() {
            @Override
            public void getFineArtFrame(final ArrayList<FineArtFrame> fineArtFrameArrayList, String msg) {
                setDefaultFrame(mActivity, fineArtFrameArrayList, fineArtOption, fineItem, FineArtUtils.DEFAULT_FRAME_KEY_BASIC_OF_FINE_FRAME, isDBSave);
                setPrice(mActivity, fineArtFrameArrayList, fineItem, isDBSave);
                setInitFineItemCallback.end(fineArtFrameArrayList);
            }
        });
    }

    // 가격 업데이트
    public void setPrice(Activity mActivity, ArrayList<FineArtFrame> fineArtFrameArrayList, FineItem fineItem_, boolean isDBSave) {
        ContentValues contentValues = null;
        if (isDBSave) {
            contentValues = new ContentValues();
        }

       if(!TextUtils.isEmpty(fineItem_.getFrameKey())) {
           // There is no break, so every frame with a matching key is applied in list order.
           for(int i=0; i<fineArtFrameArrayList.size(); i++) {
               FineArtFrame fineArtFrame = fineArtFrameArrayList.get(i);
               String frame_key = fineArtFrame.getFrame().frameKey;
               boolean isEqFrameKey = frame_key.equals(fineItem_.getFrameKey());
               if (isEqFrameKey) {
                   FineArtFrame.OptionSize optionSize = null;
                   FineArtFrame.OptionCate.Size optionCateSizeObj = null;

                   if (fineArtFrame.getOptionCateLists().size() > 0) { // cate 가 있으면
                       optionCateSizeObj = fineArtFrame.getSize_OfOidCateId(fineItem_.oid, fineItem_.frameCateId);
                   } else {
                       optionSize = fineArtFrame.getOptionSize_OfOID(fineItem_.oid);
                   }
                   if (optionSize != null || optionCateSizeObj != null) {
                       fineItem_.setContentValue_FrameSize_width_Size_OptionSize(contentValues, optionSize, optionCateSizeObj);
                   }
               } else {
                   Log.d(TAG, "asdf");
               }
           }
       }
        if (contentValues != null) {
            if (contentValues.size() > 0) {
                fineItem_.update(mActivity, contentValues);
            }
        }
    }

    public static boolean isValidColor(FineItem fineItem, ArrayList<FineArtFrame> fineArtFrameArrayList) {
        // Without a frame list nothing can be checked, so the colour is accepted.
        if (fineArtFrameArrayList == null) {
            return true;
        }
        String frameColorId = fineItem.getFrameColorId();
        // no frame 이거나 frameColorId 가 없으면 정상
        if (fineItem.getFrameId().equals(FineArtUtils.OPTION_NO_FRAME_ID)) {
            return true;
        } else if (TextUtils.isEmpty(frameColorId)) {
            return true;
        }
        // 프레임 아이디 리스트 돌린다.
        FineArtFrame fineArtFrame = null;
        for (int i=0; i< fineArtFrameArrayList.size(); i++) {
            FineArtFrame fineArtFrame_ = fineArtFrameArrayList.get(i);
            String frameId = fineArtFrame_.getFrame().frameId;
            if (frameId.equals(fineItem.frameId)) {
                fineArtFrame = fineArtFrame_;
                break;
            }
        }
        // A frame id missing from the list, or a colour the frame does not offer, is reported to
        // Crashlytics and treated as invalid.
        if (fineArtFrame == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("fineArtFrame == null"));
            return false;
        } else {
            FineArtFrame.OptionColor optionColor = fineArtFrame.getOptionColor_OfColorId(fineItem.frameColorId);
            if (optionColor == null) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("optionColor == null "));
                return false;
            }
            return true;
        }
    }

    /**
     * Replaces the item's paper when its frame no longer permits it. If the frame id is not in the
     * list, nothing changes.
     */
    public static void fixPaper(ActCartFine activity, FineItem fineItem_, ArrayList<FineArtFrame> fineArtFrameArrayList, FineArtOption fineArtOption) {
        ContentValues contentValues;
        // find fineArtFrame
        FineArtFrame fineArtFrame = null;
        for(int i=0; i<fineArtFrameArrayList.size(); i++) {
            FineArtFrame fineArtFrame_ = fineArtFrameArrayList.get(i);
            String frame_id_ = fineArtFrame_.getFrame().frameId;
            if (frame_id_.equals(fineItem_.getFrameId())) {
                fineArtFrame = fineArtFrame_;
                break;
            }
        }

        if (fineArtFrame == null) {
            return;
        }

        //paper fix policy => available 한 paper 로 바꾼다.
        ArrayList<FineArtFrame.OptionCate> optionCateLists = fineArtFrame.getOptionCateLists();
        ArrayList<FineArtFrame.OptionPaper> optionPaperArrayList = fineArtFrame.getOptionPaperLists();

        boolean isCheckOptionCate = false;
        // First test: in any option category, the current paper has a non-empty list of permitted
        // sizes that omits the item's oid. An empty or null list means no size restriction.
        for(int i=0; i<optionCateLists.size(); i++) {
            FineArtFrame.OptionCate optionCate = optionCateLists.get(i);
            FineArtFrame.OptionCate.Paper paper = optionCate.getPaper_ofPaperId(fineItem_.getPaperId());
            if (paper == null) {
                continue;
            }
            ArrayList<String> perMitSizeOIDs = paper.getPerMitSizeOIDLists();
            boolean isExistsSizeOIDs = false;
            if (perMitSizeOIDs != null && perMitSizeOIDs.size() > 0) {
                isExistsSizeOIDs = true;
            }
            boolean isExistsPerMitOID = paper.isExistsPerMitSizeOID(fineItem_.oid);
            if (isExistsSizeOIDs && !isExistsPerMitOID) {
                isCheckOptionCate = true;
                break;
            }
        }

        // Second test, run only if the first passes: the paper is missing both from the item's own
        // category and from the frame's paper list.
        boolean isCheckOptionCate_ = false;
        if (!isCheckOptionCate) {
            FineArtFrame.OptionCate frameCate = fineArtFrame.getOptionCate_OfCateId(fineItem_.getFrameCateId());
            FineArtFrame.OptionCate.Paper paper = null;
            if (frameCate != null) {
                paper = frameCate.getPaper_ofPaperId(fineItem_.getPaperId());
            }
            FineArtFrame.OptionPaper optionPaper = fineArtFrame.getOptionPaper_OfPaperId(fineItem_.getPaperId());
            if (paper == null && optionPaper == null) {
                isCheckOptionCate_ = true;
            }
        }

        if (isCheckOptionCate || isCheckOptionCate_) {
            // 첫번째 paper 로 변경하기.
            contentValues = new ContentValues();
            for(int i=0; i<optionCateLists.size(); i++) {
                FineArtFrame.OptionCate optionCate = optionCateLists.get(i);
                ArrayList<FineArtFrame.OptionCate.Paper> paperLists = optionCate.getPaperLists();
                for (int j = 0; j< paperLists.size(); j++) {
                    FineArtFrame.OptionCate.Paper paper = paperLists.get(j);
                    // Candidate papers unknown to the option are skipped, so the first known paper
                    // in category order is chosen.
                    FineArtOption.PaperObj checkPaperObj = fineArtOption.getPaperObj_ofPaperId(paper.paperId);
                    if (checkPaperObj == null) {
                        continue;
                    }
                    // A paper without coatings is valid; it gets no coating, as in the fallback below.
                    ArrayList<FineArtOption.PaperObj.CoatingOption> checkCoatingLists = checkPaperObj.getCoatingLists();
                    FineArtOption.PaperObj.CoatingOption firstCoating = checkCoatingLists.isEmpty() ? null : checkCoatingLists.get(0);
                    boolean isExistsPerMitSizeOID = paper.isExistsPerMitSizeOID(fineItem_.oid);
                    // Either branch applies the paper in hand, so the first paper found in the
                    // option is used with its first coating, if any. The method returns
                    // after one update.
                    if (!paper.isExistsPerMitSizeOID(fineItem_.oid)) {
                        // fix paper coating
                        FineArtOption.PaperObj paperObj = fineArtOption.getPaperObj_ofPaperId(paper.paperId);
                        fineItem_.setContentValue_PaperObj_coatingOption(contentValues, paperObj, optionCate, firstCoating);
                        fineItem_.update(activity, contentValues);
                        return;
                    } else if (isExistsPerMitSizeOID) {
                        FineArtOption.PaperObj paperObj = fineArtOption.getPaperObj_ofPaperId(paper.paperId);
                        fineItem_.setContentValue_PaperObj_coatingOption(contentValues, paperObj, optionCate, firstCoating);
                        fineItem_.update(activity, contentValues);
                        return;
                    }
                }
            }
            // optionCate 에 paper 가 없으면 optionPaper 첫번째로 변경
            if (optionPaperArrayList != null && !optionPaperArrayList.isEmpty()) {
                FineArtFrame.OptionPaper fineArtFramePaper = optionPaperArrayList.get(0);

                // fix paper coating
                FineArtOption.PaperObj paperObj = fineArtOption.getPaperObj_ofPaperId(fineArtFramePaper.paperId);
                // If that paper is unknown to the option, the item is left unchanged.
                if (paperObj == null) {
                    return;
                }
                ArrayList<FineArtOption.PaperObj.CoatingOption> coatingOptionArrayList = paperObj.getCoatingLists();
                FineArtOption.PaperObj.CoatingOption coatingOption = null;
                if (coatingOptionArrayList != null && !coatingOptionArrayList.isEmpty()) {
                    coatingOption = coatingOptionArrayList.get(0);
                }
                fineItem_.setContentValue_PaperObj_coatingOption(contentValues, paperObj, null, coatingOption);

                fineItem_.update(activity, contentValues);
            }
        }
    }

    public static float getCutMM(String frameKey) {
        // Any frame key gives 5 and no key gives 3. For example, with key "WOOD",
        // getCentiFrame(item, 5) would add 0.5 cm to each side.
        if (!TextUtils.isEmpty(frameKey)) {
            return 5f;
        } else {
            return 3f;
        }
    }

    public static void showTvWarning(final Activity appCompatActivity, TextView tvWarning, String frameKey) {
        // A null activity leaves the view untouched. Otherwise the message is chosen with the same
        // frame-key test as getCutMM, and the view is made visible but never hidden here.
        if (appCompatActivity == null) {
            return;
        }
        if (!TextUtils.isEmpty(frameKey)) {
            tvWarning.setText(appCompatActivity.getResources().getString(R.string.fine_cutting_warning_frame));
        } else {
            tvWarning.setText(appCompatActivity.getResources().getString(R.string.fine_cutting_warning_paper));
        }
        tvWarning.setVisibility(View.VISIBLE);
    }
}
