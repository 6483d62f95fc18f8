/*
 * Models one framed-art cart or order row and moves it between a content provider and memory:
 * restore fills the fields from a cursor laid out by CONTENT_PROJECTION and the CONTENT_*_COLUMN
 * indexes, and toContentValues writes them back under the same column names. Static helpers query
 * rows and split unordered from ordered items by whether order_complete_time is empty. The
 * setContentValue_* methods apply catalog choices (frame, category, paper, coating, color, size)
 * to the fields and, when given a ContentValues, record the changed columns so update(activity,
 * values) can check the oid and persist them. Free-size dimensions travel packed in the
 * comma-separated oidFree string, which the size getters read whenever oid is "7320", and the crop
 * area is kept as a left,top,width,height string. copy clones a row and, for collages, duplicates
 * the stored collage and its composed image.
 */
package com.fenrorex.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.model.FrameSize;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.db.FineContent;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Most fields are Strings that default to "" so the equals-based change checks in the
 * setContentValue_* methods can run on a fresh instance; fields filled by restore can still be
 * null where the cursor column is null and no fallback is applied.
 */
public class FineItem extends FineContent  implements FineColumn,Serializable {

    /**
     * Positions in CONTENT_PROJECTION that restore reads by; each constant must match the index of
     * its column name there (for example 17 is "frame_id"), so a new column has to be appended to
     * the array and given the next number, 57.
     */
    public static final int CONTENT_ID_COLUMN = 0;
    public static final int CONTENT_CART_ADD_ORDER_COLUMN = 1;
    public static final int CONTENT_QUANTITY_COLUMN = 2;
    public static final int CONTENT_ORDER_KINE_COLUMN = 3;
    public static final int CONTENT_OID_COLUMN = 4;
    public static final int CONTENT_OID_FREE_COLUMN = 5;
    public static final int CONTENT_CM_V_COLUMN = 6;
    public static final int CONTENT_CM_H_COLUMN = 7;
    public static final int CONTENT_INCH_V_COLUMN = 8;
    public static final int CONTENT_INCH_H_COLUMN = 9;
    public static final int CONTENT_IMG_MIN_PX_V_COLUMN = 10;
    public static final int CONTENT_IMG_MIN_PX_H_COLUMN = 11;
    public static final int CONTENT_PAPER_ID_COLUMN = 12;
    public static final int CONTENT_PAPER_TITLE_COLUMN = 13;
    public static final int CONTENT_PRICE_OBJ_COLUMN = 14;
    public static final int CONTENT_COATING_ID_COLUMN = 15;
    public static final int CONTENT_COATING_PRICE_COLUMN = 16;
    public static final int CONTENT_FRAME_ID_COLUMN = 17;
    public static final int CONTENT_FRAME_TITLE_COLUMN = 18;
    public static final int CONTENT_FRAME_CODE_COLUMN = 19;
    public static final int CONTENT_FRAME_KEY_COLUMN = 20;
    public static final int CONTENT_FRAME_CATE_TITLE_COLUMN = 21;
    public static final int CONTENT_FRAME_CATE_COATING_OPTION = 22;
    public static final int CONTENT_FRAME_CATE_ID_COLUMN = 23;
    public static final int CONTENT_FRAME_CATE_CODE_COLUMN = 24;
    public static final int CONTENT_FRAME_INCH_RANGE = 25;
    public static final int CONTENT_FRAME_CATE_PERMIT_PAPER_ID = 26;
    public static final int CONTENT_FRAME_CATE_PAPER_SIZE_OID_LISTS = 27;
    public static final int CONTENT_FRAME_PRICE_COLUMN = 28;
    public static final int CONTENT_FRAME_PRICE_EVENT_COLUMN = 29;
    public static final int CONTENT_FRAME_EVENT_CHECK_COLUMN = 30;
    public static final int CONTENT_FRAME_DISCOUNT_RATE_COLUMN = 31;
    public static final int CONTENT_FRAME_COLOR_TITLE_COLUMN = 32;
    public static final int CONTENT_FRAME_COLOR_ID_COLUMN = 33;
    public static final int CONTENT_FILE_CROP_COLUMN = 34;
    public static final int CONTENT_FILE_ORIGINAL_COLUMN = 35;
    public static final int CONTENT_FILE_FRAME_THUM_COLUMN = 36;
    public static final int CONTENT_IS_CROP_COLUMN = 37;
    public static final int CONTENT_CROP_RECT_COLUMN = 38;
    public static final int CONTENT_PHOTO_CODE_COLUMN = 39;
    public static final int CONTENT_FRAME_HVR_COLUMN = 40;
    public static final int CONTENT_UPLOAD_TOTAL_COUNT_COLUMN = 41;
    public static final int CONTENT_UPLOAD_INDEX_COLUMN = 42;
    public static final int CONTENT_UNIQUE_ID_COLUMN = 43;
    public static final int CONTENT_CID_COLUMN = 44;
    public static final int CONTENT_COUNTER_ID_COLUMN = 45;
    public static final int CONTENT_ORDER_CART_DYA_COLUMN = 46;
    public static final int CONTENT_IMAGE_WIDTH_COLUMN = 47;
    public static final int CONTENT_IMAGE_HEIGHT_COLUMN = 48;
    public static final int CONTENT_FILE_THUMB_COLUMN = 49;
    public static final int CONTENT_FINE_ORDER_KIND = 50;
    public static final int CONTENT_INTERIOR_CODE = 51;
    public static final int CONTENT_ORDER_COMPLETE_TIME = 52;
    public static final int CONTENT_ORDER_OID = 53;
    public static final int CONTENT_IS_FREE_SIZE = 54;
    public static final int CONTENT_MAIN_FINE_ORDER_KIND = 55;
    public static final int CONTENT_BASKET_CHECK = 56;

    /**
     * Copy modes for copy: COPY_CART saves the clone with a cart_add_order one below the
     * original's, COPY_CANCEL saves it with cart_add_order equal to its own new row id, and
     * COPY_DEFAULT, like any other value, returns an unsaved clone.
     */
    public static final int COPY_CART = 1;
    public static final int COPY_CANCEL = 2;
    public static final int COPY_DEFAULT = 3;

    public static transient String TABLE_NAME = "OrderItemFine";
    /**
     * Filled by getResolver on first use from the application context; count looks up its own
     * resolver instead of using this cache.
     */
    private static transient ContentResolver resolver;
    private static transient String TAG = "FineItem";

    /**
     * Projection that makes the provider return one row with the row count in column 0, which
     * count reads.
     */
    protected static final transient String[] COUNT_COLUMNS = {"count(*)"};
    /**
     * Column names in the order the CONTENT_*_COLUMN indexes expect: 57 names, index 0 "_id"
     * through 56 "basket_check". toContentValues writes every one of them except "_id".
     */
    public static final String[] CONTENT_PROJECTION = {"_id", "cart_add_order", "quantity", "order_kind", "oid",
            "oid_free", "cm_v", "cm_h", "inch_v", "inch_h", "img_min_px_v", "img_min_px_h", "paper_id", "title",
            "price_obj", "coating_id", "coating_price", "frame_id", "frame_title", "frame_code", "frame_key",
            "frame_cate_title", "frame_cate_coating_option", "frame_cate_id", "frame_cate_code",
            "frame_cate_inch_range", "frame_cate_permit_paper_id", "frame_cate_permit_size_oid_lists",
            "frame_cate_price", "frame_cate_price_event", "frame_cate_event_chk", "frame_cate_discount_rate",
            "frame_color_title", "frame_color_id", "file_crop", "frame_original", "frame_thum", "is_crop", "crop_rect",
            "photo_code", "frame_hvr", "upload_total_count", "upload_index", "unique_id", "cid", "counter_id",
            "order_cart_day", "image_width", "image_height", "file_thumb", "fine_order_kind", "fine_interior_code",
            "order_complete_time", "order_oid", "is_free_size", "main_fine_order_kind", "basket_check"};

    public int cmHPixel;
    public int cmVPixel;
    /**
     * Kept only in memory: toContentValues does not write it and restore does not read it, so it
     * does not survive a round trip through the provider.
     */
    public long modified;

    /**
     * Gson maps this field from and to the JSON key "orderCartday", which differs in case from the
     * field name; in the database it is the "order_cart_day" column.
     */
    @SerializedName("orderCartday")
    public String orderCartDay = "";
    public String  cartAddOrder = "";
    public  String quantity = "";
    public int orderKind;
    public String fineOrderKind = ""; //액자종류구분 FINE_ORDER_KIND_* 값
    public String oid = "";     //선택된 사이즈 oid
    public String oidFree = "";//자유형 사이즈의 cm,inch,px 값 (콤마 구분)
    public String cmH = "";
    public String cmV = "";
    public String inchH = "";
    public String inchV = "";
    public String imgMinPxH = "";
    public String imgMinPxV = "";
    public String paperId = "";  // 선택된 용지 ID
    public String paperTitle = "";
    public String   priceObj = "";
    public String coatingId = "";//광택/무광 ID
    public String coatingPrice = "";//광택/무광 Price
    public String     frameId = "";
    public String frameTitle =  "";
    public String frameCode = "";//선택된 액자코드
    public String frameKey =  ""; // 선택된 액자키값
    public String frameEventChk =  "";
    public String frameDiscountRate =  "";
    public String framePriceEvent =  "";
    public String frameCateTitle =  "";
    public String frameCateCoatingOption = "";// 코팅옵션
    public String frameCateId =  "";
    public String frameCateCode = "";
    public String frameCateInchRange =  "";
    public String frameCatePermitPaperId = "";
    public String frameCatePermitSizeOidLists = "";
    public String framePrice =  "";//선택된 가격
    public String frameColorTitle = "";//색상이름
    public String frameColorId =  "";//선택된 색상 ID
    public String fileCrop = "";//크롭 이미지 명
    public String fileOriginal = "";
    public String fileExt = "";
    public String fileFrameThum = "";
    public String is_crop = "N";
    /**
     * Crop area as "left,top,width,height" floats, for example "10.0,20.0,100.0,50.0"; written by
     * setCropRect and turned back into a RectF by getCropRect and getCropRect_Default. Empty means
     * no crop area is stored.
     */
    private String crop_rect_ltWH =""; //왼쪽,위,가로길이(width),세로길이(height)
    public String photoCode = "";
    public String frameHVR = "";//가로세로(H:Horizontal,V: Vertical)
    public String uploadTotalCount = "";
    /**
     * Starts at "1", and restore also falls back to "1" when the column is null or empty.
     */
    public String uploadIndex = "1";
    public  String uniqueId = "";
    public String cid = "";
    public String counter_id = "";
    public String imageWidth = "";
    public String imageHeight = "";
    public  String fileThumb = "";
    /**
     * Unlike most fields it has no "" default, so it is null until set or restored.
     */
    public String  interiorCode;
    public String orderCompleteTime = "";
    public String orderOid = "";
    private String is_freesize = "";
    /**
     * Can be null or empty; getMainFineOrderKind then falls back to fineOrderKind, and that
     * fallback is what toContentValues and copy store.
     */
    public String mainFineOrderKind;
    /**
     * Persisted as "1" or "0" in "basket_check"; restore treats anything other than "1", including
     * null, as false.
     */
    public boolean isBasketCheck;

    /**
     * Changes the flag only when it differs from the current value, so a repeated call with the
     * same value writes nothing even if isUpdate is true. With isUpdate the single "basket_check"
     * column is sent through the inherited update(values) at once; otherwise only memory changes
     * and a later save or update must carry it.
     */
    public void setIsBasketCheck(boolean isBasketCheck, boolean isUpdate) {
        if (this.isBasketCheck != isBasketCheck) {
            this.isBasketCheck = isBasketCheck;
            if (isUpdate) {
                ContentValues values = new ContentValues();
                values.put("basket_check", isBasketCheck ? "1" : "0");
                this.update(values);
            }
        }
    }

    /**
     * Builds the clone from the item argument, not from this instance, copying field by field
     * through setters. orderCompleteTime, orderOid, fileExt and modified are not copied, so the
     * clone keeps an empty order_complete_time and falls under SELECTION_NOT_ORDER even when the
     * source was an ordered row. Only COPY_CART and COPY_CANCEL save the clone; any other copyType
     * returns it without a row.
     */
    public FineItem copy(Activity activity, FineItem item, int copyType) {
        FineItem copyItem = new FineItem();
        // Passing false keeps the setter from writing to the database, since the clone has no row
        // yet to update.
        copyItem.setIsBasketCheck(item.isBasketCheck, false);
        copyItem.setCartAddOrder(item.cartAddOrder);
        copyItem.setQuantity(item.quantity);
        copyItem.setOrderKind(item.orderKind);
        copyItem.setOid(item.oid);
        copyItem.setOidFree(item.oidFree);
        copyItem.setCmV(item.cmV);
        copyItem.setCmH(item.cmH);
        copyItem.setInchV(item.inchV);
        copyItem.setInchH(item.inchH);
        copyItem.setImgMinPxV(item.imgMinPxV);
        copyItem.setImgMinPxH(item.imgMinPxH);
        copyItem.setPaperId(item.paperId);
        copyItem.setPaperTitle(item.paperTitle);
        copyItem.setPriceObj(item.priceObj);
        copyItem.setCoatingId(item.coatingId);
        copyItem.setCoatingPrice(item.coatingPrice);
        copyItem.setFrameId(item.frameId);
        copyItem.setFrameTitle(item.frameTitle);
        copyItem.setFrameCode(item.frameCode);
        copyItem.setFrameKey(item.frameKey);
        copyItem.setFrameCateTitle(item.frameCateTitle);
        copyItem.setFrameCateCoatingOption(item.frameCateCoatingOption);
        copyItem.setFrameCateId(item.frameCateId);
        copyItem.setFrameCateCode(item.frameCateCode);
        copyItem.setFrameCateInchRange(item.frameCateInchRange);
        copyItem.setFrameCatePermitPaperId(item.frameCatePermitPaperId);
        copyItem.setFrameCatePermitSizeOidLists(item.frameCatePermitSizeOidLists);
        copyItem.setFramePrice(item.framePrice);
        copyItem.setFrameEventPrice(item.framePriceEvent);
        copyItem.setFrameEventChk(item.frameEventChk);
        copyItem.setFrameDiscountRate(item.frameDiscountRate);
        copyItem.setFrameColorTitle(item.frameColorTitle);
        copyItem.setFrameColorId(item.frameColorId);
        copyItem.setFileCrop(item.fileCrop);
        copyItem.setOriginalPath(item.fileOriginal);
        copyItem.setFileFrameThum(activity, item.fileFrameThum);
        copyItem.setIs_crop(item.is_crop);
        copyItem.setCrop_rect_LTWH(item.crop_rect_ltWH);
        copyItem.setPhotoCode(item.photoCode);
        copyItem.setFrameHVR(item.frameHVR);
        copyItem.setUploadTotalCount(item.uploadTotalCount);
        copyItem.setUploadIndex(item.uploadIndex);
        copyItem.setUniqueId(item.uniqueId);
        copyItem.setCid(item.cid);
        copyItem.setCounter_id(item.counter_id);
        copyItem.setOrderCartDay(item.orderCartDay);
        copyItem.setImageWidth(item.imageWidth);
        copyItem.setImageHeight(item.imageHeight);
        copyItem.setFileThumb(item.fileThumb);
        copyItem.setFineOrderKind(item.fineOrderKind);
        // Uses the getter, so an empty mainFineOrderKind on the source is stored on the clone as
        // the source's fineOrderKind.
        copyItem.setMainFineOrderKind(item.getMainFineOrderKind());
        copyItem.setInteriorCode(item.interiorCode);
        copyItem.setIs_freesize(item.is_freesize);

        if (copyType == COPY_CART) {
            // save must run first so getId returns the new row id for writeCartOrder. The new cart
            // order is the source's minus one, for example 5 becomes 4; getCursor and selectAll
            // sort cart_add_order descending, so the clone sorts directly after its source unless
            // another item already holds that value. A cartAddOrder that is not a whole number
            // makes Long.parseLong throw NumberFormatException. Passing true also sends the values
            // to ZXOrderItem's batch update URI before the row update.
            copyItem.save();
            //원본 바로 앞 순서로 장바구니에 추가
            copyItem.writeCartOrder(copyItem.getId(), Long.parseLong(item.getCartAddOrder()) - 1, true);
            // For collages the stored Collage and the composed image belong to a row id, so both
            // are duplicated for the new id; getFineOrderKind reads an empty kind as the fine-art
            // kind, which skips this branch.
            if (copyItem.getId() != -1 && copyItem.getFineOrderKind().equals(FINE_ORDER_KIND_COLLAGE)) {
                Collage collage = CollagePref.getInstance().getDB_Collage_fine(item.getId());
                CollagePref.getInstance().setDB_Collage_fine(copyItem.getId(), collage);
                // The copied image path replaces both frame_original and file_thumb in memory and
                // in the row. The values carry no "oid" key, so update(activity, values) skips its
                // oid check and passes them straight to update(values).
                String composeImagePath = CollageUtils.copyComposeImageCollage(activity, item);
                ContentValues values = new ContentValues();
                values.put("frame_original", composeImagePath);
                values.put("file_thumb", composeImagePath);
                copyItem.setOriginalPath(composeImagePath);
                copyItem.setFileThumb(composeImagePath);
                copyItem.update(activity, values);
            }
        } else if (copyType == COPY_CANCEL) {
            copyItem.save();
            // Here the cart order becomes the clone's own id, for example id 42 gives
            // cart_add_order "42", and no batch reset is requested.
            copyItem.writeCartOrder(copyItem.getId(), copyItem.getId(), false);
            if (copyItem.getFineOrderKind().equals(FINE_ORDER_KIND_COLLAGE)) {
                Collage collage = CollagePref.getInstance().getDB_Collage_fine(item.getId());
                CollagePref.getInstance().setDB_Collage_fine(copyItem.getId(), collage);
                String composeImagePath = CollageUtils.copyComposeImageCollage(activity, item);
                ContentValues values = new ContentValues();
                values.put("frame_original", composeImagePath);
                values.put("file_thumb", composeImagePath);
                copyItem.setOriginalPath(composeImagePath);
                copyItem.setFileThumb(composeImagePath);
                copyItem.update(activity, values);
            }
        }
        // Returned for every copyType; a COPY_DEFAULT clone has to be saved by the caller if it
        // should persist.
        return copyItem;
    }

    /**
     * Fills this instance from the cursor's current row, which must follow CONTENT_PROJECTION, and
     * returns this. Most string columns are stored as read, so a null column leaves the field
     * null; only the seven frame category columns, the event check and the discount rate are
     * turned into "", and upload_index into "1".
     */
    @Override
    public FineItem restore(Cursor cursor) {
        this.setId(cursor.getLong(CONTENT_ID_COLUMN));
        this.setCartAddOrder(cursor.getString(CONTENT_CART_ADD_ORDER_COLUMN));
        this.setQuantity(cursor.getString(CONTENT_QUANTITY_COLUMN));
        this.setOrderKind(cursor.getInt(CONTENT_ORDER_KINE_COLUMN));
        this.setOid(cursor.getString(CONTENT_OID_COLUMN));
        this.setOidFree(cursor.getString(CONTENT_OID_FREE_COLUMN));
        this.setCmV(cursor.getString(CONTENT_CM_V_COLUMN));
        this.setCmH(cursor.getString(CONTENT_CM_H_COLUMN));
        this.setInchV(cursor.getString(CONTENT_INCH_V_COLUMN));
        this.setInchH(cursor.getString(CONTENT_INCH_H_COLUMN));
        this.setImgMinPxV(cursor.getString(CONTENT_IMG_MIN_PX_V_COLUMN));
        this.setImgMinPxH(cursor.getString(CONTENT_IMG_MIN_PX_H_COLUMN));
        this.setPaperId(cursor.getString(CONTENT_PAPER_ID_COLUMN));
        this.setPaperTitle(cursor.getString(CONTENT_PAPER_TITLE_COLUMN));
        this.setPriceObj(cursor.getString(CONTENT_PRICE_OBJ_COLUMN));
        this.setCoatingId(cursor.getString(CONTENT_COATING_ID_COLUMN));
        this.setCoatingPrice(cursor.getString(CONTENT_COATING_PRICE_COLUMN));
        this.setFrameId(cursor.getString(CONTENT_FRAME_ID_COLUMN));

        this.setFrameTitle(cursor.getString(CONTENT_FRAME_TITLE_COLUMN));
        this.setFrameCode(cursor.getString(CONTENT_FRAME_CODE_COLUMN));
        this.setFrameKey(cursor.getString(CONTENT_FRAME_KEY_COLUMN));


        // Null is mapped to "" here; setContentValue_OptionCate and setContentValue_PermitSizeOID
        // call equals on these fields, which needs a non-null value.
        this.setFrameCateTitle(cursor.getString(CONTENT_FRAME_CATE_TITLE_COLUMN) == null ? "" : cursor.getString(CONTENT_FRAME_CATE_TITLE_COLUMN));
        this.setFrameCateCoatingOption(cursor.getString(CONTENT_FRAME_CATE_COATING_OPTION) == null ? "" : cursor.getString(CONTENT_FRAME_CATE_COATING_OPTION)); //코팅옵션
        this.setFrameCateId(cursor.getString(CONTENT_FRAME_CATE_ID_COLUMN) == null ? "" : cursor.getString(CONTENT_FRAME_CATE_ID_COLUMN));
        this.setFrameCateCode(cursor.getString(CONTENT_FRAME_CATE_CODE_COLUMN) == null ? "" : cursor.getString(CONTENT_FRAME_CATE_CODE_COLUMN));
        this.setFrameCateInchRange(cursor.getString(CONTENT_FRAME_INCH_RANGE) == null ? "" : cursor.getString(CONTENT_FRAME_INCH_RANGE));
        this.setFrameCatePermitPaperId(cursor.getString(CONTENT_FRAME_CATE_PERMIT_PAPER_ID) == null ? "" : cursor.getString(CONTENT_FRAME_CATE_PERMIT_PAPER_ID));
        this.setFrameCatePermitSizeOidLists(cursor.getString(CONTENT_FRAME_CATE_PAPER_SIZE_OID_LISTS) == null ? "" : cursor.getString(CONTENT_FRAME_CATE_PAPER_SIZE_OID_LISTS));

        this.setFramePrice(cursor.getString(CONTENT_FRAME_PRICE_COLUMN));
        this.setFrameEventPrice(cursor.getString(CONTENT_FRAME_PRICE_EVENT_COLUMN));
        this.setFrameEventChk(cursor.getString(CONTENT_FRAME_EVENT_CHECK_COLUMN) == null ? "" : cursor.getString(CONTENT_FRAME_EVENT_CHECK_COLUMN));
        this.setFrameDiscountRate(cursor.getString(CONTENT_FRAME_DISCOUNT_RATE_COLUMN) == null ? "" : cursor.getString(CONTENT_FRAME_DISCOUNT_RATE_COLUMN));
        this.setFrameColorTitle(cursor.getString(CONTENT_FRAME_COLOR_TITLE_COLUMN));
        this.setFrameColorId(cursor.getString(CONTENT_FRAME_COLOR_ID_COLUMN));

        this.setFileCrop(cursor.getString(CONTENT_FILE_CROP_COLUMN));
        this.setOriginalPath(cursor.getString(CONTENT_FILE_ORIGINAL_COLUMN));
        // Assigned directly because setFileFrameThum takes an Activity, which restore does not
        // have.
        this.fileFrameThum = cursor.getString(CONTENT_FILE_FRAME_THUM_COLUMN);
        this.setIs_crop(cursor.getString(CONTENT_IS_CROP_COLUMN));
        this.setCrop_rect_LTWH(cursor.getString(CONTENT_CROP_RECT_COLUMN));
        this.setPhotoCode(cursor.getString(CONTENT_PHOTO_CODE_COLUMN));
        this.setFrameHVR(cursor.getString(CONTENT_FRAME_HVR_COLUMN));
        this.setUploadTotalCount(cursor.getString(CONTENT_UPLOAD_TOTAL_COUNT_COLUMN));
        String uploadIndex = cursor.getString(CONTENT_UPLOAD_INDEX_COLUMN);
        this.setUploadIndex(TextUtils.isEmpty(uploadIndex) ? "1" : uploadIndex);
        this.setUniqueId(cursor.getString(CONTENT_UNIQUE_ID_COLUMN));
        this.setCid(cursor.getString(CONTENT_CID_COLUMN));
        this.setCounter_id(cursor.getString(CONTENT_COUNTER_ID_COLUMN));
        this.setOrderCartDay(cursor.getString(CONTENT_ORDER_CART_DYA_COLUMN));
        this.setImageWidth(cursor.getString(CONTENT_IMAGE_WIDTH_COLUMN));
        this.setImageHeight(cursor.getString(CONTENT_IMAGE_HEIGHT_COLUMN));
        this.setFileThumb(cursor.getString(CONTENT_FILE_THUMB_COLUMN));
        this.setFineOrderKind(cursor.getString(CONTENT_FINE_ORDER_KIND));

        this.setInteriorCode(cursor.getString(CONTENT_INTERIOR_CODE));
        this.setOrderCompleteTime(cursor.getString(CONTENT_ORDER_COMPLETE_TIME));
        this.setOrderOid(cursor.getString(CONTENT_ORDER_OID));
        this.setIs_freesize(cursor.getString(CONTENT_IS_FREE_SIZE));
        // Set directly rather than through setMainFineOrderKind, so it may be null;
        // getMainFineOrderKind handles that.
        this.mainFineOrderKind = cursor.getString(CONTENT_MAIN_FINE_ORDER_KIND);

        // Only the exact string "1" means checked; passing false keeps restore from writing back
        // to the row it is reading.
        setIsBasketCheck("1".equals(cursor.getString(CONTENT_BASKET_CHECK)), false);
        return this;
    }

    /**
     * Builds the full column set for save or update from the current fields. main_fine_order_kind
     * goes through getMainFineOrderKind, so an empty value is stored as fineOrderKind, and the
     * boolean basket flag becomes "1" or "0".
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("cart_add_order", cartAddOrder);
        values.put("quantity", quantity);
        values.put("order_kind", orderKind);
        values.put("oid", oid);
        values.put("oid_free", oidFree);
        values.put("cm_v", cmV);
        values.put("cm_h", cmH);
        values.put("inch_h", inchH);
        values.put("inch_v", inchV);
        values.put("img_min_px_h", imgMinPxH);
        values.put("img_min_px_v", imgMinPxV);
        values.put("paper_id", paperId);
        values.put("title", paperTitle);
        values.put("price_obj", priceObj);
        values.put("coating_id", coatingId);
        values.put("coating_price", coatingPrice);
        values.put("frame_id", frameId);
        values.put("frame_title", frameTitle);
        values.put("frame_code", frameCode);
        values.put("frame_key", frameKey);
        values.put("frame_cate_title", frameCateTitle);
        values.put("frame_cate_coating_option", frameCateCoatingOption);
        values.put("frame_cate_id", frameCateId);
        values.put("frame_cate_code", frameCateCode);
        values.put("frame_cate_inch_range", frameCateInchRange);
        values.put("frame_cate_permit_paper_id", frameCatePermitPaperId);
        values.put("frame_cate_permit_size_oid_lists", frameCatePermitSizeOidLists);
        values.put("frame_cate_price", framePrice);
        values.put("frame_cate_price_event", framePriceEvent);
        values.put("frame_cate_event_chk", frameEventChk);
        values.put("frame_cate_discount_rate", frameDiscountRate);
        values.put("frame_color_title", frameColorTitle);
        values.put("frame_color_id", frameColorId);
        values.put("file_crop", fileCrop);
        values.put("frame_original", fileOriginal);
        values.put("frame_thum", fileFrameThum);
        values.put("is_crop", is_crop);
        values.put("crop_rect", crop_rect_ltWH);
        values.put("photo_code", photoCode);
        values.put("frame_hvr", frameHVR);
        values.put("upload_total_count", uploadTotalCount);
        values.put("upload_index", uploadIndex);
        values.put("unique_id", uniqueId);
        values.put("cid", cid);
        values.put("counter_id", counter_id);
        values.put("order_cart_day", orderCartDay);
        values.put("image_width", imageWidth);
        values.put("image_height", imageHeight);
        values.put("file_thumb", fileThumb);
        values.put("fine_order_kind", fineOrderKind);
        values.put("fine_interior_code", interiorCode);
        values.put("order_complete_time", orderCompleteTime);
        values.put("order_oid", orderOid);
        values.put("is_free_size", is_freesize);
        values.put("main_fine_order_kind", getMainFineOrderKind());
        values.put("basket_check", isBasketCheck ? "1" : "0");
        return values;
    }

    /**
     * Hands the caller an open cursor over unordered items, highest cart_add_order first; the
     * caller must close it.
     */
    public static Cursor getCursor() {
        return getResolver().query(CONTENT_URI, CONTENT_PROJECTION, SELECTION_NOT_ORDER, null, "cart_add_order DESC");
    }

    /**
     * Returns null when no row has that id, and the finally block closes the cursor whether a row
     * was found or not; the item is built by the inherited getContent rather than by restore.
     */
    public static FineItem findById(long id) {
        Cursor cursor = getResolver().query(CONTENT_URI, CONTENT_PROJECTION, "_id=" + id, null, null);
        try {
            if (!cursor.moveToFirst())
                return null;
            return getContent(cursor, FineItem.class);
        } finally {
            cursor.close();
        }
    }

    /**
     * Gets the number of FineItem rows that are not ordered yet
     */
    public static int count() {
        ContentResolver r = ZXApplication.getAppContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = r.query(CONTENT_URI, COUNT_COLUMNS, SELECTION_NOT_ORDER, null, null);
            // An empty result gives 0; any exception raised while querying or reading is printed
            // and also gives 0.
            if (cursor != null && !cursor.moveToFirst())
                return 0;
            return cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Category filters for selectAll: SELECT_ALL adds no order_kind condition, SELECT_ALL_FINE
     * keeps rows whose order_kind is not 1 and SELECT_ALL_COLLAGE only rows whose order_kind is 1.
     */
    public static final int SELECT_ALL = 0;
    public static final int SELECT_ALL_FINE = 1;
    public static final int SELECT_ALL_COLLAGE = 2;

    /**
     * Same flow as count but with SUM_COLUMNS as the projection, so the result is whatever that
     * projection yields in column 0 for unordered rows, or 0 when there is no row or the query
     * fails.
     */
    public static int count_sum() {
        ContentResolver r = getResolver();
        Cursor cursor = null;
        try {
            cursor = r.query(CONTENT_URI, SUM_COLUMNS, SELECTION_NOT_ORDER, null, null);
            if (cursor != null && !cursor.moveToFirst())
                return 0;
            return cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Both selections compare with the empty string, so a row whose order_complete_time is NULL
     * matches neither of them under SQL comparison rules; only rows holding "" count as unordered.
     * copy leaves this field at its "" default, so every saved clone starts out unordered.
     */
    public static final String SELECTION_NOT_ORDER =
            " (order_complete_time ='') "; //주문정보 입력안된 FineItem 조회용

    public static final String SELECTION_IS_ORDERED =
            " (order_complete_time !='') ";//주문정보 입력된 FineItem 조회용

    /**
     * 카테고리 선택시 카테고리에 따른 쿼리로 조회한 결과 중 지정된 _id 목록에 해당하는 항목만 반환한다
     *
     * @param selectKind SELECT_ALL, SELECT_ALL_FINE, SELECT_ALL_COLLAGE
     */

    public static ArrayList<FineItem> selectAll (int selectKind, boolean isOrderedCheck, String[] fineItems) {
        // Runs the category query first, then keeps the rows whose id appears in fineItems. The
        // result follows the query's cart_add_order DESC order, not the order of fineItems; an id
        // listed twice adds the same item twice, an unknown id adds nothing, and a non-numeric
        // entry throws NumberFormatException. Every row re-parses every id, so the work is rows
        // times ids.
        ArrayList<FineItem> items = selectAll(selectKind, isOrderedCheck);
        ArrayList<FineItem> resultItems = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            FineItem fineItem = items.get(i);
            for (String index: fineItems) {
                long _id = Long.parseLong(index);
                if (fineItem.getId() == _id) {
                    resultItems.add(fineItem);
                }
            }
        }

        return resultItems;
    }


    /**
     * Any selectKind other than the three constants leaves selection null, which returns every row
     * whether ordered or not. Each row becomes a new FineItem through restore, in cart_add_order
     * descending order, and the cursor is closed in finally.
     */
    public static ArrayList<FineItem> selectAll(int selectKind, boolean isOrderedCheck) {
        String selection = null;

        ContentResolver r = getResolver();

        if (selectKind == FineItem.SELECT_ALL) {

            if (isOrderedCheck)  selection = FineItem.SELECTION_IS_ORDERED;
            else selection = FineItem.SELECTION_NOT_ORDER;

        } else if (selectKind == FineItem.SELECT_ALL_FINE) {

            // isOrderedCheck swaps only the order_complete_time condition; the order_kind
            // condition stays the same.
            if (isOrderedCheck) selection = "order_kind != 1 AND " + FineItem.SELECTION_IS_ORDERED;
            else selection = "order_kind != 1 AND " + FineItem.SELECTION_NOT_ORDER;

        } else if (selectKind == FineItem.SELECT_ALL_COLLAGE) {

            if (isOrderedCheck) selection = "order_kind = 1 AND " + FineItem.SELECTION_IS_ORDERED;
            else selection = "order_kind = 1 AND " + FineItem.SELECTION_NOT_ORDER;

        }

        Cursor cursor = r.query(CONTENT_URI, FineItem.CONTENT_PROJECTION, selection
                , null, "cart_add_order DESC");
        try {
            ArrayList<FineItem> items = new ArrayList<FineItem>();
            while (cursor != null && cursor.moveToNext()) {
                FineItem item = new FineItem();
                item.restore(cursor);
                items.add(item);
            }
            return items;
        } finally {
            cursor.close();
        }
    }

    /**
     * Like findById but builds the item with restore; returns null when no row matches, closing
     * the cursor in finally.
     */
    public static FineItem select(long _id) {
        ContentResolver r = getResolver();
        String selection = "_id = " + _id;
        Cursor cursor = r.query(CONTENT_URI, CONTENT_PROJECTION, selection, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    FineItem item = new FineItem();
                    item.restore(cursor);
                    return item;
                }
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    //장바구니 순서값 갱신
    public int writeCartOrder(long id, long cartAddOrderId, boolean isNeedResetAll) {
        // Returns -1 without touching the database when this instance's id is -1; otherwise the
        // number of rows the provider reports changed. The row updated is the one named by the id
        // argument, while the guard uses this instance's own id.
        int changeCount = -1;
        if (this.getId() != -1) {
            ContentValues values = new ContentValues();
            values.put("cart_add_order", String.valueOf(cartAddOrderId));
            values.put("_id", String.valueOf(id));

            // With isNeedResetAll the same values, including "_id", are sent first to
            // ZXOrderItem's batch update URI, selected by the same "_id=" condition.
            if (isNeedResetAll) { //전체 순번 일괄 갱신
                ZXApplication.getAppContext().getContentResolver().update(ZXOrderItem.CONTENT_UPDATE_FINE_BATCH_URI, values, "_id=" + id, null);
            }
            // The in-memory cart order is set before the row update and stays set even if the
            // update changes no row.
            this.setCartAddOrder(String.valueOf(cartAddOrderId));

            changeCount = ZXApplication.getAppContext().getContentResolver().update(this.getUri(), values, "_id=" + id, null);
        }
        return changeCount;
    }

    /**
     * Deletes this row by id through the inherited delete; only when at least one row was removed
     * and orderKind is 6 does it also remove the item's collage images through CollageUtils.
     */
    public int delete(){
        int changeCount = super.delete("_id=" + this.getId());
        if(changeCount > 0){
            if(this.getOrderKind() == 6){
                CollageUtils.removeImage_collage_fine(this);
            }
        }
        return changeCount;
    }

    public String getCartAddOrder() {
        return cartAddOrder;
    }

    public void setCartAddOrder(String cartAddOrder) {
        this.cartAddOrder = cartAddOrder;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getOrderKind() {
        return orderKind;
    }

    public void setOrderKind(int orderKind) {
        this.orderKind = orderKind;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * A null or empty oidFree comes back as "", so this getter never returns null.
     */
    public String getOidFreeStr() {
        if(TextUtils.isEmpty(oidFree)) return "";
        return oidFree;
    }

    /**
     * Splits oidFree into six parts in the order cmH,cmV,inchH,inchV,imgMinPxH,imgMinPxV; for
     * example "30,40,11.8,15.7,3543,4724" gives cmH "30" and imgMinPxV "4724". Returns null for an
     * empty string. Fewer than six parts throw ArrayIndexOutOfBoundsException, and String.split
     * drops trailing empty parts, so "30,40,,,," yields only two.
     */
    public OidFreeObj getOidFreeObj(){
        if(TextUtils.isEmpty(oidFree)) return null;
        String[] o_arr = oidFree.split(",");
        return new OidFreeObj(o_arr[0],o_arr[1],o_arr[2],o_arr[3],o_arr[4],o_arr[5]);
    }

    /**
     * Builds the same six-part string as setOidFree(FineArt) from a FineArt without changing this
     * item.
     */
    public String getOidFreeStr(FineArt freeSizeObj) {
        return freeSizeObj.cmH + "," + freeSizeObj.cmV +"," +
                freeSizeObj.inchH +"," + freeSizeObj.inchV +"," + freeSizeObj.imgMinPxH +","+ freeSizeObj.imgMinPxV;
    }

    /**
     * Only rewrites the packed string; oid and the separate cm and inch fields keep their values,
     * unlike setOidFree(OidFreeObj).
     */
    public void setOidFree(FineArt freeSizeObj) {
        this.oidFree = freeSizeObj.cmH + "," + freeSizeObj.cmV +"," +
        freeSizeObj.inchH +"," + freeSizeObj.inchV +"," + freeSizeObj.imgMinPxH +","+ freeSizeObj.imgMinPxV;
        //자유형사이즈 오브젝트 값으로 세팅
    }

    /**
     * Marks the item as free size by setting oid to "7320", the value the size getters check
     * before reading oidFree. The cm and inch fields are mirrored as well, but imgMinPxH and
     * imgMinPxV are kept only inside the packed string.
     */
    public void setOidFree(OidFreeObj oidFreeObj){
        setOid("7320");
        setInchH(oidFreeObj.inchH);
        setInchV(oidFreeObj.inchV);
        setCmH(oidFreeObj.cmH);
        setCmV(oidFreeObj.cmV);

        this.oidFree = oidFreeObj.cmH + "," + oidFreeObj.cmV +"," +
                oidFreeObj.inchH +"," + oidFreeObj.inchV +"," + oidFreeObj.imgMinPxH +","+ oidFreeObj.imgMinPxV;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public long getModified() {
        return modified;
    }

    /**
     * Copies the size id and pricing from a frame option size into memory only; nothing is
     * recorded for the database, unlike setContentValue_FrameSize.
     */
    public void setOptionSize(FineArtFrame.OptionSize sizeObj){
        oid =  sizeObj.OID;
        framePrice = sizeObj.price;
        framePriceEvent = sizeObj.price_event;
        frameDiscountRate = sizeObj.discountRate;
        frameEventChk = sizeObj.eventChk;
    }

    /**
     * Same as setOptionSize, for a category size object.
     */
    public void setSize(FineArtFrame.OptionCate.Size size){
        oid =  size.OID;
        framePrice = size.price;
        framePriceEvent = size.price_event;
        frameDiscountRate = size.discountRate;
        frameEventChk = size.eventChk;
    }

    /**
     * Re-derives this item's frame selection from the catalog objects, looking things up by the
     * item argument's category, paper, size and color ids, then applies them through the
     * setContentValue_* helpers in a fixed order: permit sizes, category, paper and coating,
     * color, size and prices, then frame. A null values is replaced only when isAll is true; with
     * a null values and isAll false the fields still change but null is returned. The paper step
     * prices with the oid held before the later size step runs.
     */
    public ContentValues getContentValues(ContentValues values, FineItem item, FineArtFrame fineartFrame, FineArtOption fineartOption, boolean isAll){
        if(values == null && isAll ){
            values = new ContentValues();
        }
        FineArtFrame.Frame selectFrameObj = fineartFrame.getFrame();
        FineArtFrame.OptionCate selectCateObj = fineartFrame.getOptionCate_OfCateId(item.frameCateId);
        ArrayList<FineArtFrame.OptionCate> cateLists = fineartFrame.getOptionCateLists();
        // Each pass sets the permit fields from that category's paper matching this.paperId, or
        // clears them when it has none; the passes overwrite each other, so the last category in
        // the list decides what is left before setContentValue_OptionCate may set them again.
        for (int i = 0; i <  cateLists.size() ; i++) {
            //cateId 에 따른Paper->permitSizeOID 갱신하기위해
            FineArtFrame.OptionCate cateObj = cateLists.get(i);
            setContentValue_PermitSizeOID(values, cateObj.getPaper_ofPaperId(paperId));
        }

        FineArtOption.PaperObj selectPaperObj = fineartOption.getPaperObj_ofPaperId(item.paperId);
        FineArtFrame.OptionCate.Size selectCateSizeObj = null;

        // The category and its size are applied only when both the paper and the category were
        // found; selectFrameObj must be non-null here since its frameId is read.
        if(selectPaperObj != null && selectCateObj != null ){
            selectCateSizeObj = fineartFrame.getSize_OfOidCateId(item.oid, item.frameCateId);
            // ContentValues 에 집어넣기
            setContentValue_OptionCate(values,selectCateObj, selectFrameObj.frameId);
        }

        if(selectPaperObj != null ){
            setContentValue_PaperObj_coatingOption(values, selectPaperObj, selectCateObj, null);
        }

        FineArtFrame.OptionColor selectColorObj = fineartFrame.getOptionColor_OfColorId(item.frameColorId);
        FineArtFrame.OptionSize selectSizeObj = fineartFrame.getOptionSize_OfOID(item.oid);

        if(selectColorObj != null){
            setContentValue_OptionColor(values, selectColorObj);
        }

        // FrameSize combines the frame-level option size and the category size found above, either
        // of which is null when its lookup found nothing.
        setContentValue_FrameSize(values, new FrameSize(selectSizeObj, selectCateSizeObj));
        setContentValue_Frame(values, selectFrameObj);
        return values;
    }

    /**
     * A null colorObj clears both color fields and writes "" for both columns; otherwise each
     * field is written only when it differs, so an unchanged color adds nothing to values.
     * frameColorId and frameColorTitle must be non-null for the comparison.
     */
    public void setContentValue_OptionColor(ContentValues values, FineArtFrame.OptionColor colorObj ){
        if(colorObj == null){
            if(values != null)
                values.put("frame_color_id","");
            setFrameColorId("");
            if(values != null)
                values.put("frame_color_title","");
            setFrameColorTitle("");
        }else{
            if(!this.frameColorId.equals(colorObj.colorId)){
                if(values != null)
                    values.put("frame_color_id",colorObj.colorId);
                setFrameColorId(colorObj.colorId);
            }
            if(!this.frameColorTitle.equals(colorObj.title)){
                if(values != null)
                    values.put("frame_color_title",colorObj.title);
                setFrameColorTitle(colorObj.title);
            }
        }

    }

    /**
     * values is used here without a null check, so both values and selectCoatingObj must be
     * non-null. A null coatingId or coatingPrice field is left as it is rather than replaced.
     */
    public  void setContentValue_CoatingOption(ContentValues values, FineArtOption.PaperObj.CoatingOption selectCoatingObj){

        if(coatingId != null) {
            if (!this.coatingId.equals(selectCoatingObj.coatingId)) {
                values.put("coating_id", selectCoatingObj.coatingId);
                this.coatingId = selectCoatingObj.coatingId;
            }
        }
        if(this.coatingPrice != null){
            if(!this.coatingPrice.equals(selectCoatingObj.coatingPrice)){
                values.put("coating_price", selectCoatingObj.coatingPrice);
                this.coatingPrice = selectCoatingObj.coatingPrice;
            }
        }
    }

    /**
     * The "_1" frame id, which isNoFrame treats as no frame, clears all seven category fields and
     * writes them unconditionally. Otherwise a null category clears id, code, inch range and
     * coating option only where they are not already empty, and a category object sets those four
     * where they differ; frameCateTitle is never set from the category here. In every branch the
     * permit fields are then recomputed for the current paperId, so a non-null category can refill
     * them even after the "_1" clearing.
     */
    public void setContentValue_OptionCate(ContentValues values, FineArtFrame.OptionCate cateObj, String selectFrameId) {

        if(selectFrameId.equals("_1")){
            if(values != null){
                values.put("frame_cate_id", "");
                values.put("frame_cate_code", "");
                values.put("frame_cate_inch_range", "");
                values.put("frame_cate_coating_option", "");
                values.put("frame_cate_title", "");
                values.put("frame_cate_permit_paper_id", "");
                values.put("frame_cate_permit_size_oid_lists", "");
            }

            frameCateId = "";
            frameCateCode = "";
            frameCateInchRange = "";
            frameCateCoatingOption = "";
            frameCateTitle = "";
            frameCatePermitPaperId = "";
            frameCatePermitSizeOidLists = "";

        }else{
            if (cateObj == null) {//관련 액자 선택된값 초기화
                if(!this.frameCateId.equals("")) {
                    if (values != null) values.put("frame_cate_id", "");
                    frameCateId = "";
                }if(!this.frameCateCode.equals("")){
                    if(values != null) values.put("frame_cate_code", "");
                    frameCateCode = "";
                }if(!this.frameCateInchRange.equals("")){
                    if(values != null) values.put("frame_cate_inch_range", "");
                    frameCateInchRange = "";
                }if(!this.frameCateCoatingOption.equals("")){
                    if(values != null) values.put("frame_cate_coating_option", "");
                    frameCateCoatingOption = "";
                }
            }else{
                if(!this.frameCateId.equals(cateObj.frameCateId)) {
                    if (values != null) values.put("frame_cate_id", cateObj.frameCateId);
                    frameCateId = cateObj.frameCateId;
                }
                if(!this.frameCateCode.equals(cateObj.frameCateCode)) {
                    if (values != null)values.put("frame_cate_code", cateObj.frameCateCode);
                    frameCateCode = cateObj.frameCateCode;
                }
                if(!this.frameCateInchRange.equals(cateObj.inchRange)){
                    if(values != null)values.put("frame_cate_inch_range", cateObj.inchRange);
                    frameCateInchRange = cateObj.inchRange;
                }
                if(!this.frameCateCoatingOption.equals(cateObj.coatingOption)){
                    if(values != null) values.put("frame_cate_coating_option", cateObj.coatingOption);
                    frameCateCoatingOption = cateObj.coatingOption;
                }
            }
        }

        if(cateObj != null) setContentValue_PermitSizeOID(values, cateObj.getPaper_ofPaperId(paperId));

        else setContentValue_PermitSizeOID(values, null);
    }

    /**
     * A null paper clears both permit fields. Otherwise the permit list comes from the paper, and
     * the permit paper id becomes this.paperId only when that list is non-empty; for example an
     * empty list with paperId "12" leaves both fields "". Each field is written to values only
     * when it changes.
     */
    private void setContentValue_PermitSizeOID(ContentValues values, FineArtFrame.OptionCate.Paper paper){
        if(paper != null){
            String currentPermitSize = paper.getPerMitSizeOIDListsStr();
            String currentPermitPaperId = TextUtils.isEmpty(currentPermitSize)? "" : paperId;
            if(!frameCatePermitSizeOidLists.equals(currentPermitSize)) {
                if (values != null) values.put("frame_cate_permit_size_oid_lists", currentPermitSize);
                frameCatePermitSizeOidLists = currentPermitSize;
            }if(!frameCatePermitPaperId.equals(currentPermitPaperId)){
                if(values != null) values.put("frame_cate_permit_paper_id", currentPermitPaperId);
                frameCatePermitPaperId = currentPermitPaperId;
            }
        }else{
            if(!frameCatePermitSizeOidLists.equals("")) {
                if (values != null) values.put("frame_cate_permit_size_oid_lists", "");
                frameCatePermitSizeOidLists = "";
            }if(!frameCatePermitPaperId.equals("")){
                if(values != null) values.put("frame_cate_permit_paper_id", "");
                frameCatePermitPaperId = "";
            }
        }
    }


    /**
     * The "_1" frame id resets title, code and key to "" and writes all four columns every time;
     * any other frame writes each column only when it differs. frameObj must be non-null.
     */
    public void setContentValue_Frame(ContentValues values, FineArtFrame.Frame frameObj){
        if(frameObj.frameId.equals("_1")){
            frameId = "_1";
            frameTitle = "";
            frameCode = "";
            frameKey = "";

            if(values != null){
                values.put("frame_id","_1");
                values.put("frame_title","");
                values.put("frame_code","");
                values.put("frame_key","");
            }
        }else{
            if(!this.frameId.equals(frameObj.frameId)) {
                frameId = frameObj.frameId;
                if(values != null)
                values.put("frame_id",frameObj.frameId);
            }
            if(!this.frameTitle.equals(frameObj.title)) {
                frameTitle = frameObj.title;
                if(values != null)
                values.put("frame_title", frameObj.title);
            }
            if(!this.frameCode.equals(frameObj.frameCode)) {
                if(values != null)
                values.put("frame_code", frameObj.frameCode);
                frameCode = frameObj.frameCode;
            }
            if(!this.frameKey.equals(frameObj.frameKey)) {
                if(values != null)
                values.put("frame_key", frameObj.frameKey);
                frameKey = frameObj.frameKey;
            }
        }
    }

    /**
     * Updates memory only. The "_1" frame becomes an empty frameId here, while
     * setContentValue_Frame keeps "_1"; isNoFrame accepts both.
     */
    public void setFrame(FineArtFrame.Frame frameObj){
        if(!this.frameId.equals(frameObj.frameId)) frameId = frameObj.frameId;

        if(!this.frameTitle.equals(frameObj.title))  frameTitle = frameObj.title;

        if(!this.frameCode.equals(frameObj.frameCode))  frameCode = frameObj.frameCode;

        if(!this.frameKey.equals(frameObj.frameKey))  frameKey = frameObj.frameKey;

        if(frameObj.frameId.equals("_1")){
            frameKey = "";
            frameCode = "";
            frameTitle = "";
            frameId = "";
        }

    }

    /**
     * Writes each of oid, price, event price, event check and discount rate only when it differs
     * from the FrameSize value; the current fields must be non-null for the comparisons.
     */
    public void setContentValue_FrameSize(ContentValues values, FrameSize sizeObj ){

        if(!this.oid.equals(sizeObj.OID)) {
            if(values != null)
                values.put("oid", sizeObj.OID);
            this.oid = sizeObj.OID;
        }

        if(!this.framePrice.equals(sizeObj.price)) {
            if(values != null)
                values.put("frame_cate_price", sizeObj.price);
            this.framePrice = sizeObj.price;
        }
        if(!this.framePriceEvent.equals(sizeObj.price_event)) {
            if(values != null)
                values.put("frame_cate_price_event", sizeObj.price_event);
            this.framePriceEvent = sizeObj.price_event;
        }
        if(!this.frameEventChk.equals(sizeObj.eventChk)) {
            if(values != null)
                values.put("frame_cate_event_chk", sizeObj.eventChk);
            this.frameEventChk = sizeObj.eventChk;
        }

        if(!this.frameDiscountRate.equals(sizeObj.discountRate)) {
            if(values != null)
                values.put("frame_cate_discount_rate", sizeObj.discountRate);
            this.frameDiscountRate = sizeObj.discountRate;
        }

    }

    /**
     * Applies a paper size option field by field, writing only changed columns, then lets
     * setCollageSizeObjWH reorient the dimensions. That reorientation changes only the fields;
     * values keeps the sizes as sizeObj gave them.
     */
    public void setContentValue_SizeObj(ContentValues values, FineArtOption.SizeObj sizeObj ){

        if(!this.oid.equals(sizeObj.oid)) {
            if(values != null)
                values.put("oid", sizeObj.oid);
            this.oid = sizeObj.oid;
        }
        if(!this.cmH.equals(sizeObj.cmH)) {
            if(values != null)
                values.put("cm_h", sizeObj.cmH);
            this.cmH = sizeObj.cmH;
        }
        if(!this.cmV.equals(sizeObj.cmV)) {
            if(values != null)
                values.put("cm_v", sizeObj.cmV);
            this.cmV = sizeObj.cmV;
        }
        if(!this.inchH.equals(sizeObj.inchH)) {
            if(values != null)
                values.put("inch_h", sizeObj.inchH);
            this.inchH = sizeObj.inchH;
        }
        if(!this.inchV.equals(sizeObj.inchV)) {
            if(values != null)
                values.put("inch_v", sizeObj.inchV);
            this.inchV = sizeObj.inchV;
        }
        if(!this.imgMinPxH.equals(sizeObj.imgMinPxH)) {
            if(values != null)
                values.put("img_min_px_h", sizeObj.imgMinPxH);
            this.imgMinPxH = sizeObj.imgMinPxH;
        }
        if(!this.imgMinPxV.equals(sizeObj.imgMinPxV)) {
            if(values != null)
                values.put("img_min_px_v", sizeObj.imgMinPxV);
            this.imgMinPxV = sizeObj.imgMinPxV;
        }
        setCollageSizeObjWH();
    }

    /**
     * Only for fineOrderKind "1": sorts each cm, inch and pixel pair so the larger value goes to
     * the side matching the image's longer side. For an image 4000 by 3000 with cmH "30" and cmV
     * "40", cmH becomes "40.0" and cmV "30.0", since float-to-string adds ".0". A square or
     * portrait image gets the smaller value horizontally. All eight source strings must parse as
     * floats, or NumberFormatException is thrown.
     */
    public void setCollageSizeObjWH(){
        if(fineOrderKind.equals("1")){
            float imageWidth50 = Float.parseFloat(this.imageWidth);
            float imageHeight50 = Float.parseFloat(this.imageHeight);
            float h_cm = Float.parseFloat(this.cmH);
            float v_cm = Float.parseFloat(this.cmV);
            float min_cm = Math.min(h_cm, v_cm);
            float max_cm = Math.max(h_cm, v_cm);
            float h_inch = Float.parseFloat(this.inchH);
            float v_inch = Float.parseFloat(this.inchV);
            float min_inch = Math.min(h_inch, v_inch);
            float max_inch = Math.max(h_inch, v_inch);
            float h_px = Float.parseFloat(this.imgMinPxH);
            float v_px = Float.parseFloat(this.imgMinPxV);
            float min_px = Math.min(h_px, v_px);
            float max_px = Math.max(h_px, v_px);
            if (imageWidth50 > imageHeight50) {
                this.cmH = max_cm + "";
                this.cmV = min_cm + "";
                this.inchH = max_inch + "";
                this.inchV = min_inch + "";
                this.imgMinPxH = max_px + "";
                this.imgMinPxV = min_px + "";
            } else {
                this.cmH = min_cm + "";
                this.cmV = max_cm + "";
                this.inchH = min_inch + "";
                this.inchV = max_inch + "";
                this.imgMinPxH = min_px + "";
                this.imgMinPxV = max_px + "";
            }
        }
    }

    /**
     * Wraps the two catalog size objects in a FrameSize and applies it with
     * setContentValue_FrameSize.
     */
    public void setContentValue_FrameSize_width_Size_OptionSize(ContentValues values, FineArtFrame.OptionSize fineartOptionSize, FineArtFrame.OptionCate.Size cateSizeObj ){
        FrameSize frameSize = new FrameSize(fineartOptionSize,cateSizeObj);
        setContentValue_FrameSize(values,frameSize);
    }

    /**
     * Does nothing when selectPaperObj is null. Otherwise it sets paper id and title where they
     * differ, reprices from the paper for the current oid, then picks the coating.
     * curbalCoatingObj, when given, is the preferred coating, but the category's coating option
     * can override it.
     */
    public void setContentValue_PaperObj_coatingOption(ContentValues values, FineArtOption.PaperObj selectPaperObj, FineArtFrame.OptionCate selectCateObj, FineArtOption.PaperObj.CoatingOption curbalCoatingObj) {

        if(selectPaperObj != null){
            if(!this.paperId.equals(selectPaperObj.paperId)) {
                if(values != null)
                    values.put("paper_id", selectPaperObj.paperId);
                this.paperId =  selectPaperObj.paperId; }
            if(!this.paperTitle.equals(selectPaperObj.title)) {
                if(values != null)
                    values.put("title", selectPaperObj.title);
                this.paperTitle = selectPaperObj.title;}

            // The price is looked up with this.oid, so the size has to be set before the paper for
            // the price to match the new size.
            String curbalPrice = selectPaperObj.getPrice_OfOid(this.oid);//가격 갱신

            // An empty priceObj is always rewritten even when the new price is also empty, so a
            // first selection always records price_obj.
            if(TextUtils.isEmpty(priceObj) || !this.priceObj.equals(curbalPrice)) {
                if(values != null)
                    values.put("price_obj", curbalPrice);
                this.priceObj = curbalPrice;
            }

            if(selectPaperObj.getCoatingLists().size() > 1){  //1개이하면 코팅 선택이 없음
                // With several coatings the default is the one for FineArtUtils.IS_COATING_OFF_ID.
                // A category whose coatingOption is COATING_OPTION_FORCE picks IS_COATING_ON_ID,
                // COATING_OPTION_UNABLE keeps the off coating, and any other option takes the
                // passed coating or else the current coatingId. Without a category only a passed
                // coating replaces the default. When the lookup finds a coating, both columns are
                // written without a change check; when it finds none, the old coating stays.
                FineArtOption.PaperObj.CoatingOption coatingObj = selectPaperObj.getCoating_of01(FineArtUtils.IS_COATING_OFF_ID);//무광기본값
                if(selectCateObj != null){
                    if(selectCateObj.coatingOption.equals(FineArtUtils.COATING_OPTION_FORCE)){
                        coatingObj = selectPaperObj.getCoating_of01(FineArtUtils.IS_COATING_ON_ID);
                    }else if(selectCateObj.coatingOption.equals(FineArtUtils.COATING_OPTION_UNABLE)){
                        coatingObj = selectPaperObj.getCoating_of01(FineArtUtils.IS_COATING_OFF_ID);
                    }else{
                        if(curbalCoatingObj != null){
                            coatingObj = selectPaperObj.getCoating_of01(curbalCoatingObj.coatingId);
                        }else{
                            coatingObj = selectPaperObj.getCoating_of01(coatingId);
                        }
                    }
                }else{
                    if(curbalCoatingObj != null){
                        coatingObj = selectPaperObj.getCoating_of01(curbalCoatingObj.coatingId);
                    }
                }

                if(coatingObj != null){
                    if(values != null)
                        values.put("coating_id", coatingObj.coatingId);
                    this.coatingId = coatingObj.coatingId;

                    if(values != null)
                        values.put("coating_price", coatingObj.coatingPrice);
                    coatingPrice = coatingObj.coatingPrice;
                }
            }else{//코팅 옵션이 하나 이하일 때 빈값으로 세팅
                if(values != null)
                    values.put("coating_id", "");
                coatingId = "";

                if(values != null)
                    values.put("coating_price", "");
                coatingPrice = "";
            }

        }

    }

    /**
     * oid 값이 비어있으면 토스트를 띄우고 저장하지 않는다
     */
    public int update(Activity activity,ContentValues values){      //UI상에서 데이터업데이트시 유효성체크
        // Only a values set containing "oid" is checked: null, empty or the text "NULL" in any
        // letter case is rejected with -1 and nothing is written. The toast is skipped when the
        // activity is finishing, but -1 is still returned. A non-String "oid" value makes the cast
        // throw ClassCastException. Otherwise the values go to the inherited update(values) and
        // its result is returned.
        if(values.containsKey("oid")){
            String oid= (String) values.get("oid");
            if(TextUtils.isEmpty(oid) || oid.equalsIgnoreCase("NULL")){
                if(!activity.isFinishing()){
                    ToastUtils.showToastCenter(activity , activity.getResources().getString(R.string.no_oid));
                }
                return -1;
            }
        }
        return update(values);
    }


    /**
     * Memory-only counterpart of setContentValue_PaperObj_coatingOption: sets id, title and price
     * for the current oid without change checks and leaves the coating alone.
     */
    public void setPaperObj(FineArtOption.PaperObj paperObj){
        this.paperId =  paperObj.paperId;
        this.paperTitle = paperObj.title;
        this.priceObj = paperObj.getPrice_OfOid(this.oid);
    }

    /**
     * Writes mId directly; restore calls it so the instance keeps its row id for update, delete
     * and writeCartOrder.
     */
    public void setId( long id){
        mId = id;
    }

     /**
      * Plain float division of the parsed sizes: 4000 by 3000 gives about 1.333, and a missing or
      * unparsable height yields 0 and so an infinite or NaN ratio.
      */
     public float getImageRatioWH() {
        return this.getImageWidth() / this.getImageHeight();
    }


    /**
     * 액자없이 크롭하여 선택된 경우
     */
    public boolean isNoFrame(){
        // Covers both the "" that setFrame leaves and the "_1" that setContentValue_Frame keeps.
        return TextUtils.isEmpty(getFrameId()) || getFrameId().equals("_1");
    }


    public void setInteriorCode(String interiorCode) {
        this.interiorCode = interiorCode;
    }


    /**
     * For free size ("7320") the width comes from oidFree, 0 when it is empty, and a non-numeric
     * free-size cmH still throws. Otherwise cmH is parsed with any failure turned into 0.
     */
    public float getCmHFloat(){
        if(oid != null && oid.equals("7320")){
            OidFreeObj freeSizeObj = getOidFreeObj();
            return freeSizeObj != null ? Float.parseFloat(freeSizeObj.cmH) : 0;
        }
        try{
            if(!TextUtils.isEmpty(cmH)) return Float.parseFloat(cmH);
        }catch (Exception e){ }
        return 0;
    }

    public String getCmH(){
        if(oid != null && oid.equals("7320")){
            OidFreeObj freeSizeObj = getOidFreeObj();
            return freeSizeObj != null ? freeSizeObj.cmH : "";
        }
        try{
            if(!TextUtils.isEmpty(cmH)) return cmH;
        }catch (Exception e){ }
        return "";
    }

    public void setCmH(String cmH){
        this.cmH = cmH;
    }


    /**
     * Same as getCmHFloat except the non-free path has no try, so a non-numeric cmV throws
     * NumberFormatException instead of giving 0.
     */
    public float getCmVFloat(){
        if(oid != null && oid.equals("7320")){
            OidFreeObj freeSizeObj = getOidFreeObj();
            return freeSizeObj != null ? Float.parseFloat(freeSizeObj.cmV) : 0;
        }
        return !TextUtils.isEmpty(cmV) ? Float.parseFloat(cmV) : 0;
    }

    /**
     * In free size the value is parsed and turned back into text, so "40" comes back as "40.0" and
     * unparsable text as "0.0", while getCmH returns the stored text as is.
     */
    public String getCmV(){
        if(oid != null && oid.equals("7320")){
            OidFreeObj freeSizeObj = getOidFreeObj();
            return freeSizeObj != null ?  freeSizeObj.getCMV()+"" : "";
        }
        return !TextUtils.isEmpty(cmV) ? cmV : "";
    }

    public void setCmV(String cmV){
        this.cmV = cmV;
    }

    /**
     * For free size this returns null, not "", when oidFree is empty; the other path returns the
     * raw field. getInchV, getImgMinPxV and getImgMinPxH follow the same pattern.
     */
    public String getInchH(){
        if(oid != null && oid.equals("7320")){
            OidFreeObj freeSizeObj = getOidFreeObj();
            return freeSizeObj != null ? freeSizeObj.inchH : null;
        }
        return inchH;
    }

    public void setInchH(String inchH){
        this.inchH = inchH;
    }


    public String getInchV(){
        if(oid != null && oid.equals("7320")){
            OidFreeObj freeSizeObj = getOidFreeObj();
            return freeSizeObj != null ? freeSizeObj.inchV : null;
        }
        return inchV;
    }

    public void setInchV(String inchV){
        this.inchV = inchV;
    }


    public String getImgMinPxV(){
        if(oid != null && oid.equals("7320")){
            OidFreeObj freeSizeObj = getOidFreeObj();
            return  freeSizeObj != null ?freeSizeObj.imgMinPxV : null;
        }
        return imgMinPxV;
    }

    public void setImgMinPxV(String imgMinPxV){
        this.imgMinPxV = imgMinPxV;
    }


    public String getImgMinPxH(){
        if(oid.equals("7320")){
            OidFreeObj freeSizeObj = getOidFreeObj();
            return freeSizeObj != null ? freeSizeObj.imgMinPxH : null;
        }
        return imgMinPxH;
    }

    public void setImgMinPxH(String imgMinPxH){
        this.imgMinPxH = imgMinPxH;
    }


    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getFrameCateCoatingOption(){
        return frameCateCoatingOption;
    }

    public void setFrameCateCoatingOption(String option){
        frameCateCoatingOption = option;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
    }


    /**
     * Null or empty gives 0; non-numeric text throws NumberFormatException. getFrameDiscountRate,
     * getFramePriceEvent and getFramePrice follow the same rule.
     */
    public float getPriceObj() {
        if(TextUtils.isEmpty(priceObj)) return 0;
        return Float.parseFloat(priceObj);
    }

    public void setPriceObj(String priceObj) {
        this.priceObj = priceObj;
    }


    public String getCoatingId() {
        return coatingId;
    }

    public void setCoatingId(String coatingId) {
        this.coatingId = coatingId;
    }

    public String getCoatingPrice() {
        return coatingPrice;
    }

    public void setCoatingPrice(String coatingPrice) {
        this.coatingPrice = coatingPrice;
    }

    public String getFrameId() {
        return frameId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public String getFrameTitle() {
        return frameTitle;
    }

    public void setFrameTitle(String frameTitle) {
        this.frameTitle = frameTitle;
    }

    public void setFrameKey(String frameKey) {
        this.frameKey = frameKey;
    }

    public String getFrameKey() {
        return frameKey;
    }


    public String getFrameCode() {
        return frameCode;
    }

    public String getFrameEventChk() {
        return frameEventChk;
    }


    public void setFrameCatePermitPaperId(String frameCatePermitPaperId) {
        this.frameCatePermitPaperId = frameCatePermitPaperId;
    }

    public void setFrameCatePermitSizeOidLists(String frameCatePermitSizeOidLists) {
        this.frameCatePermitSizeOidLists = frameCatePermitSizeOidLists;
    }

    public void setFrameEventPrice(String framePriceEvent) {
        this.framePriceEvent = framePriceEvent;
    }

    public void setFrameEventChk(String frameEventChk) {
        this.frameEventChk = frameEventChk;
    }

    public float getFrameDiscountRate() {
        if(TextUtils.isEmpty(frameDiscountRate)) return 0;
        return Float.parseFloat(frameDiscountRate);
    }

    public String getFrameDiscountRateStr() {
        return frameDiscountRate;
    }
    public void setFrameDiscountRate(String frameDiscountRate) {
        this.frameDiscountRate = frameDiscountRate;
    }

    public void setOidFree(String oidFree) {
        this.oidFree = oidFree;
    }

    public void setFrameCode(String frameCode) {
        this.frameCode = frameCode;
    }

    public String getFrameCateTitle() {
        return frameCateTitle;
    }

    public void setFrameCateTitle(String frameCateTitle) {
        this.frameCateTitle = frameCateTitle;
    }

    public String getFrameCateId() {
        return frameCateId;
    }

    public void setFrameCateId(String frameCateId) {
        this.frameCateId = frameCateId;
    }

    public String getFrameCateCode() {
        return frameCateCode;
    }

    public void setFrameCateCode(String frameCateCode) {
        this.frameCateCode = frameCateCode;
    }

    public void setFrameCateInchRange(String frameCateInchRange) {
        this.frameCateInchRange = frameCateInchRange;
    }

    public float  getFramePriceEvent() {
        if(TextUtils.isEmpty(framePriceEvent)) return 0;
        return Float.parseFloat(framePriceEvent);
    }

    /**
     * Null or empty gives the text "0"; any other text is returned as is. getFramePriceStr does
     * the same for framePrice.
     */
    public String  getFramePriceEventStr() {
        if(TextUtils.isEmpty(framePriceEvent)) return "0";
        return framePriceEvent;
    }


    public float  getFramePrice() {
        if(TextUtils.isEmpty(framePrice)) return 0;
        return Float.parseFloat(framePrice);
    }

    public String  getFramePriceStr() {
        if(TextUtils.isEmpty(framePrice)) return "0";
        return framePrice;
    }

    public void setFramePrice(String framePrice) {
        this.framePrice = framePrice;
    }

    public String getFrameColorTitle() {
        return frameColorTitle;
    }

    public void setFrameColorTitle(String frameColorTitle) {
        this.frameColorTitle = frameColorTitle;
    }

    public String getFrameColorId() {
        return frameColorId;
    }

    public void setFrameColorId(String frameColorId) {
        this.frameColorId = frameColorId;
    }


    public String getFileCrop() {
        return fileCrop;
    }

    public void setFileCrop(String fileCrop) {
        this.fileCrop = fileCrop;
    }

    /**
     * Getter and setter use different names for the same fileOriginal field, stored in the
     * "frame_original" column.
     */
    public String getOriginal_path() {
        return fileOriginal;
    }

    public void setOriginalPath(String fileOriginal) {
        this.fileOriginal = fileOriginal;
    }


    /**
     * Falls back to fineOrderKind when the field is null or empty, so a row with an empty
     * main_fine_order_kind reports its own kind. The Log calls write an empty debug message on
     * each access.
     */
    public String getMainFineOrderKind() {
        Log.d(TAG, "");
        if (TextUtils.isEmpty(mainFineOrderKind)) return fineOrderKind;
        return mainFineOrderKind;
    }

    public void setMainFineOrderKind(String mainFineOrderKind) {
        Log.d(TAG, "");
        this.mainFineOrderKind = mainFineOrderKind;
    }

    public void setFineOrderKind(String fineOrderKind){
        this.fineOrderKind = fineOrderKind;
    }

    /**
     * Null or empty reads as FINE_ORDER_KIND_FINE_ART, so copy's collage branch does not run for
     * an item with no kind; setCollageSizeObjWH reads the raw field instead.
     */
    public String getFineOrderKind(){
        if(TextUtils.isEmpty(fineOrderKind)) return FINE_ORDER_KIND_FINE_ART;
        return fineOrderKind;
    }

    /**
     * Values of fineOrderKind and mainFineOrderKind; setCollageSizeObjWH compares against the
     * literal "1" rather than this constant.
     */
    public static final String FINE_ORDER_KIND_COLLAGE= "1"; //포토콜라주
    public static final String FINE_ORDER_KIND_FINE_ART = "2"; //일반 액자

    public static final String FINE_ORDER_KIND_PHOTO_FRMAE = "3"; //사진액자
    public static final String FINE_ORDER_KIND_INTERIOR_POSTER = "4"; //인테리어 포스터



    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getFileFrameThum() {
        return fileFrameThum;
    }

    public void setFileFrameThum(Activity activity,String fileFrameThum) {
        this.fileFrameThum = fileFrameThum;
    }

    public String getIs_crop() {
        return is_crop;
    }

    public void setIs_crop(String is_crop) {
        this.is_crop = is_crop;
    }

    /**
     * Returns the stored crop area when there is one; otherwise computes the largest rectangle
     * with the selected print's aspect ratio centred in the image. For an image 4000 by 3000 and a
     * 20 by 30 cm size, the landscape image gets 1133.9 by 755.9 px, ratio 1.5; the image ratio
     * 1.333 is smaller, so the height becomes 4000 / 1.5 = 2666.7 and top 166.7, giving RectF(0,
     * 166.7, 4000, 2833.3). Returns null when a regular size has a zero dimension.
     */
    public RectF getCropRect_Default(){    //사이즈만 적용된 크기

        String cropRectStr = getCrop_rectLTWHStr();     //크롭영역이 지정되어있을경우 그 크롭영역 값 반환


        if(!TextUtils.isEmpty(cropRectStr)){
            // Unlike getCropRect there is no check for four parts, so a malformed stored string
            // throws here instead of falling through to the computed rectangle.
            String[] ltwh = cropRectStr.split(",");
            float left = Float.parseFloat(ltwh[0]);
            float top = Float.parseFloat(ltwh[1]);
            float width = Float.parseFloat(ltwh[2]);
            float height = Float.parseFloat(ltwh[3]);
            return new RectF( left, top, width + left, height + top);       //왼쪽상단꼭지점과 가로세로길이를 이용한 LTRB 형태로 변경하여 반환
        }

        //1. 이미지 Rect, 2.선택한 사이즈 Rect
        float image_w = getImageWidth();
        float image_h = getImageHeight();
        float image_ratio = image_w/ image_h;   //이미지 가로세로 비율

        float oid_w_px =  0, oid_h_px = 0;

        // The free-size branch has no zero check and needs a non-empty oidFree, since
        // getOidFreeObj returns null for an empty one; a zero cm value gives a zero or infinite
        // ratio below.
        if(getOid().equals("7320")){      //자유형상 일시
            OidFreeObj freeOid = getOidFreeObj();
            oid_w_px = (freeOid.getCMH() *  37.795277f);  //cm -> px
            oid_h_px = (freeOid.getCMV() *  37.795277f);
        } else {//자유형상 아닌 일반적인 경우
            // The cm-to-px factor scales both sides equally, so only their ratio affects the
            // result.
            float h_cm = getCmHFloat() * 37.795277f;
            float v_cm = getCmVFloat() * 37.795277f;
            if(h_cm == 0 || v_cm == 0) return null;
            float width_px_max = Math.max(h_cm, v_cm);
            float height_px_min = Math.min(h_cm, v_cm);
            // 원본이 세로방향이면 세로값을, 가로방향(정사각형 포함)이면 가로값을 크게 처리한다
            boolean isOriVertical = isOriPaperVertical( image_w , image_h );//현재 선택한 이미지 원본 자체가 세로방향인지에 대한 여부
            if(isOriVertical){
                oid_w_px = height_px_min;
                oid_h_px = width_px_max;
            }else{
                oid_w_px = width_px_max;
                oid_h_px = height_px_min;
            }
        }

        // Only the ratio of the target size is used; the crop keeps the image's full width or full
        // height and trims the other side evenly.
        float oid_ratio = oid_w_px / oid_h_px;

        float new_oid_w = image_w;
        float new_oid_h = image_h;
        float left = 0;
        float top = 0;

        if(image_ratio > oid_ratio){        //이미지 비율이 더 가로로 긴 경우
            // The full height is kept and the width shrinks to height times the target ratio; for
            // a 4000 by 3000 image and a square size that is 3000 × 1.0 = 3000, leaving left 500.
            new_oid_w = image_h * oid_ratio;
            float gap_w = image_w - new_oid_w;
            left = gap_w/2f;
        }else{        //이미지 비율이 더 세로로 긴 경우
            // The full width is kept and the height shrinks to width divided by the target ratio,
            // centred by half the spare height.
            new_oid_h = image_w / oid_ratio;
            float gap_h = image_h - new_oid_h;
            top = gap_h/2f;
        }
        return new RectF(  left, top, new_oid_w + left ,  new_oid_h + top);
    }


    /**
     * A square image counts as not vertical, so it takes the wider orientation; each call logs
     * which case was hit.
     */
    private static boolean isOriPaperVertical(float imgWidth ,float imgHeight ){

        if(imgWidth > imgHeight) {//가로사진
            Log.d(TAG, "가로 사진");
            return false;
        }else if(imgWidth < imgHeight){
            Log.d(TAG, "세로 사진");
            return true;
        }else{
            Log.d(TAG,"정사각형 사진");
            return false;
        }
    }

    /**
     * Returns null for an empty string or anything other than exactly four comma-separated parts,
     * and turns width and height back into right and bottom. Non-numeric parts still throw
     * NumberFormatException.
     */
    public RectF getCropRect(){
        if(!TextUtils.isEmpty(crop_rect_ltWH)){
            String[] ltwh = crop_rect_ltWH.split(",");
            if(ltwh.length == 4){
                float left = Float.parseFloat(ltwh[0]);
                float top = Float.parseFloat(ltwh[1]);
                float width = Float.parseFloat(ltwh[2]);
                float height = Float.parseFloat(ltwh[3]);
                return new RectF( left, top, width + left, height + top);
            }
        }
        return null;
    }

    /**
     * Maps a null field to "", so callers that split or test with TextUtils.isEmpty always get a
     * string.
     */
    public String getCrop_rectLTWHStr() {
        return crop_rect_ltWH==null?"":crop_rect_ltWH;
    }

    public void setCrop_rect_LTWH(String crop_rect_ltWH) {
        this.crop_rect_ltWH = crop_rect_ltWH;
    }


    /**
     * Stores the inverse of getCropRect: RectF(10, 20, 110, 70) becomes "10.0,20.0,100.0,50.0".
     * Null clears the crop area to "".
     */
    public void setCropRect(RectF cropRect){
        if(cropRect == null) {
            this.crop_rect_ltWH = "";
        }else {
            //LT,WH 형태로 변경하여 저장
            this.crop_rect_ltWH = cropRect.left + "," + cropRect.top + "," + cropRect.width() + "," + cropRect.height();
        }
    }


    public String getPhotoCode() {
        return photoCode;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public String getFrameHVR() {
        return frameHVR;
    }

    public void setFrameHVR(String frameHVR) {
        this.frameHVR = frameHVR;
    }


    public String getUploadTotalCount() {
        return uploadTotalCount;
    }

    public void setUploadTotalCount(String uploadTotalCount) {
        this.uploadTotalCount = uploadTotalCount;
    }

    public String getUploadIndex() {
        return uploadIndex;
    }

    public void setUploadIndex(String uploadIndex) {
        this.uploadIndex = uploadIndex;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Null is returned as "", so this getter never returns null.
     */
    public String getCid() {
        return cid == null? "" : cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }


    /**
     * The text goes through AndroidUtils.stripZeros before parsing; empty text gives 0, and any
     * exception on the way is swallowed and also gives 0. getImageHeight works the same way.
     */
    public float getImageWidth() {
        if(!TextUtils.isEmpty(imageWidth)) {
            try{
                return Float.parseFloat(new AndroidUtils().stripZeros(imageWidth));     //소수점자리 제거
            }catch (Exception e){}
        }
        return 0;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public float getImageHeight() {
        if(!TextUtils.isEmpty(imageHeight)) {
            try{
                return Float.parseFloat(new AndroidUtils().stripZeros(imageHeight));     //소수점자리 제거
            }catch (Exception e){}
        }
        return 0;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getFileThumb() {
        return fileThumb;
    }

    public void setFileThumb(String fileThumb) {
        this.fileThumb = fileThumb;
    }

    public String getCounter_id() {
        return counter_id;
    }

    public void setCounter_id(String counter_id) {
        this.counter_id = counter_id;
    }

    public String getOrderCartDay() {
        return orderCartDay;
    }

    public void setOrderCartDay(String orderCartDay) {
        this.orderCartDay = orderCartDay;
    }

    public String getOrderCompleteTime() {
        return orderCompleteTime;
    }

    public void setOrderCompleteTime(String orderCompleteTime) {
        this.orderCompleteTime = orderCompleteTime;
    }

    public String getOrderOid() {
        return orderOid;
    }

    public void setOrderOid(String orderOid) {
        this.orderOid = orderOid;
    }

    /**
     * Null or empty comes back as "", so this getter never returns null.
     */
    public String getIs_freesize() {
        if(TextUtils.isEmpty(is_freesize)) return "";
        return is_freesize;
    }

    public void setIs_freesize(String is_freesize) {
        this.is_freesize = is_freesize;
    }

    /**
     * Fetches the application ContentResolver on the first call and keeps it in the static field
     * for later calls.
     */
    private static ContentResolver getResolver() {
        if (resolver == null) {
            resolver = ZXApplication.getAppContext().getContentResolver();
        }
        return resolver;
    }


    /**
     * Debug text of the persisted fields plus fileExt and modified; mainFineOrderKind and
     * isBasketCheck are not included.
     */
    @Override
    public String toString() {
        return "FineItem{" +
                "cartAddOrder='" + cartAddOrder + '\'' +
                ", quantity='" + quantity + '\'' +
                ", orderKind=" + orderKind +
                ", oid='" + oid + '\'' +
                ", oidFree='" + oidFree + '\'' +
                ", cmH='" + cmH + '\'' +
                ", cmV='" + cmV + '\'' +
                ", inchH='" + inchH + '\'' +
                ", inchV='" + inchV + '\'' +
                ", imgMinPxH='" + imgMinPxH + '\'' +
                ", imgMinPxV='" + imgMinPxV + '\'' +
                ", paperId='" + paperId + '\'' +
                ", paperTitle='" + paperTitle + '\'' +
                ", priceObj='" + priceObj + '\'' +
                ", coatingId='" + coatingId + '\'' +
                ", coatingPrice='" + coatingPrice + '\'' +
                ", frameId='" + frameId + '\'' +
                ", frameTitle='" + frameTitle + '\'' +
                ", frameCode='" + frameCode + '\'' +
                ", frameKey='" + frameKey + '\'' +
                ", frameEventChk='" + frameEventChk + '\'' +
                ", frameDiscountRate='" + frameDiscountRate + '\'' +
                ", framePriceEvent='" + framePriceEvent + '\'' +
                ", frameCateTitle='" + frameCateTitle + '\'' +
                ", frameCateCoatingOption='" + frameCateCoatingOption + '\'' +
                ", frameCateId='" + frameCateId + '\'' +
                ", frameCateCode='" + frameCateCode + '\'' +
                ", frameCateInchRange='" + frameCateInchRange + '\'' +
                ", frameCatePermitPaperId='" + frameCatePermitPaperId + '\'' +
                ", frameCatePermitSizeOidLists='" + frameCatePermitSizeOidLists + '\'' +
                ", framePrice='" + framePrice + '\'' +
                ", frameColorTitle='" + frameColorTitle + '\'' +
                ", frameColorId='" + frameColorId + '\'' +
                ", fileCrop='" + fileCrop + '\'' +
                ", fileOriginal='" + fileOriginal + '\'' +
                ", fileExt='" + fileExt + '\'' +
                ", fileFrameThum='" + fileFrameThum + '\'' +
                ", is_crop='" + is_crop + '\'' +
                ", crop_rect='" + crop_rect_ltWH + '\'' +
                ", photo_code='" + photoCode + '\'' +
                ", frameHVR='" + frameHVR + '\'' +
                ", uploadTotalCount='" + uploadTotalCount + '\'' +
                ", uploadIndex='" + uploadIndex + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", cid='" + cid + '\'' +
                ", counter_id='" + counter_id + '\'' +
                ", orderCartday='" + orderCartDay + '\'' +
                ", imageWidth='" + imageWidth + '\'' +
                ", imageHeight='" + imageHeight + '\'' +
                ", fileThumb='" + fileThumb + '\'' +
                ", fineOrderKind='" + fineOrderKind+ '\'' +
                ", interiorCode='" + interiorCode + '\'' +
                ", orderCompleteTime='" + orderCompleteTime + '\'' +
                ", orderOid='" + orderOid + '\'' +
                ", is_freesize='" + is_freesize + '\'' +
                ", modified=" + modified +
                '}';
    }

    /**
     * Six-part free size in text form, in the same order as the comma-separated oidFree string.
     * The FineArt and SizeObj constructors take only the cm values and derive inch and pixel sizes
     * through AndroidUtils, using the DPI from RequestUpdateChecker's update check, which must
     * therefore be available with a freeSizeObj.
     */
    public static class OidFreeObj{
        public String cmH = "";//실제 입력된 cm,inch 크기를 나타냄,
        public String cmV = "";
        public String inchH = "";
        public String inchV = "";
        public String imgMinPxH = "";
        public String imgMinPxV = "";

        /**
         * Leaves all six parts at "".
         */
        public OidFreeObj(){};
        /**
         * cm values are copied as text, while inch and pixel values are converted from the parsed
         * cm, so unparsable cm text turns into 0 in those derived values.
         */
        public OidFreeObj(FineArt fineArtFree){
            cmH =  fineArtFree.cmH;
            cmV = fineArtFree.cmV;
            inchH = AndroidUtils.cmToInch(getCMH()) + "";
            inchV = AndroidUtils.cmToInch(getCMV()) + "";

            imgMinPxH = AndroidUtils.cmToPixel(getCMH(), RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI()) + "";
            imgMinPxV = AndroidUtils.cmToPixel(getCMV(), RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI()) + "";
        }

        /**
         * Same derivation as the FineArt constructor, starting from a catalog size option's cm
         * values.
         */
        public OidFreeObj(FineArtOption.SizeObj freeOptionSize){
            cmH =  freeOptionSize.cmH;
            cmV = freeOptionSize.cmV;
            inchH = AndroidUtils.cmToInch(getCMH()) + "";
            inchV = AndroidUtils.cmToInch(getCMV()) + "";

            imgMinPxH = AndroidUtils.cmToPixel(getCMH(), RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI()) + "";
            imgMinPxV = AndroidUtils.cmToPixel(getCMV(), RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI()) + "";
        }

        /**
         * Stores the six parts exactly as given, without parsing; getOidFreeObj uses it after
         * splitting oidFree.
         */
        public OidFreeObj(String cmH,String cmV,String inchH,String inchV,String imgMinPxH,String imgMinPxV){
            this.cmH = cmH;
            this.cmV = cmV;
            this.inchH = inchH;
            this.inchV = inchV;
            this.imgMinPxH = imgMinPxH;
            this.imgMinPxV = imgMinPxV;

        }

        /**
         * Empty or unparsable text gives 0 rather than an exception; getCMV follows the same rule.
         */
        public float getCMH(){
            if(!TextUtils.isEmpty(cmH)){
                try{
                    return Float.parseFloat(cmH);
                }catch (Exception e){
                }
            }
            return 0;
        }
        /**
         * Empty gives 0, but non-numeric text throws NumberFormatException, unlike getCMH and
         * getCMV; getImgMinPxH behaves the same.
         */
        public float getImgMinPxV(){
            if(TextUtils.isEmpty(imgMinPxV)){
                return 0;
            }
            return Float.parseFloat(imgMinPxV);
        }
        public float  getImgMinPxH(){
            if(TextUtils.isEmpty(imgMinPxH)){
                return 0;
            }
            return Float.parseFloat(imgMinPxH);
        }

        public float getCMV(){
            if(!TextUtils.isEmpty(cmV)){
                try{
                    return Float.parseFloat(cmV);
                }catch (Exception e){
                }
            }
            return 0;
        }

    }


}
