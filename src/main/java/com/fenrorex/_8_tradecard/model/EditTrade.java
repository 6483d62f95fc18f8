/*
 * Holds the editing state of one face of a trade card: which face it is, the picture with its
 * orientation and crop, and the template background. Rects are kept as comma-separated strings and
 * parsed into a new RectF on each call. Template and trade card rects use x,y,width,height, while
 * the crop uses left,top,right,bottom. The setters for picture, template and orientation reset the
 * state that depends on them. Image sizes are stored as strings and read back as floats, with 0
 * for missing or unparseable values.
 */
package com.fenrorex._8_tradecard.model;

import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex.utils.utils.AndroidUtils;

public class EditTrade {
    private String TAG = "EditTrade";

    public boolean isChecked; // 멀티 선택된 애들

    /**
     * Set to FRONT or BACK by setFront or setBack.
     */
    public int frontBack; // 앞면/ 뒷면인지
    /**
     * Stored as left,top,right,bottom; an empty string means no crop, which getCropRect reports as
     * null.
     */
    public String cropRect = "";
    private String templateRect = "";// 해당 트레이드카드의 면 정보(x,y,가로,세로) / template상의 크기
    private String tradeCardRect = "";// 해당 트레이드 카드의 면정보 / 인쇄상의 실제크기

    // 이미지는 원본 이미지를 관리... 멀티는 제외
    public String imagePath = "";
    public String imageThumbPath = "";
    public int orderKind = 0;
    public String photoCode = "";
    /**
     * Decimal strings; the getters turn empty or unparseable text into 0.
     */
    public String imageWidth = "0";
    public String imageHeight = "0";

    /**
     * -1 means no face center, and the same -1 is passed as the parsing fallback in getCenterWH.
     */
    public String faceCenterW = "-1";
    public String faceCenterH = "-1";

    // 배경 정보
    public String bgId = "";
    public String bgPath = "";
    public String bgThumbPath = "";
    /**
     * Holds one of the UIImageOrientation constants and is changed through setChangeOrientation.
     */
    public int uiImageOrientation = 0;



    public int card_index;
    public String type = "";

    public String cacheBgPath = "";
    public String glideCacheBgThumb = "";

    public static final int FRONT = 0;
    public static final int BACK = 1;

    /**
     * Values 4 to 7 are the mirrored forms of 0 to 3, in the same order.
     */
    public static final int UIImageOrientationUp = 0;                // 0 degree rotation (default)
    public static final int UIImageOrientationDown = 1;              // 180 degree rotation
    public static final int UIImageOrientationLeft = 2;              // 90 degree CCW
    public static final int UIImageOrientationRight = 3;             // 90 degree CW
    public static final int UIImageOrientationUpMirrored = 4;
    public static final int UIImageOrientationDownMirrored = 5;
    public static final int UIImageOrientationLeftMirrored = 6;
    public static final int UIImageOrientationRightMirrored = 7;

    /**
     * Operation codes for setChangeOrientation; any code other than ROTATE or FLIP_HORI is handled
     * as a vertical flip.
     */
    public static final int UI_IMAGE_ORIENTATION_TYPE_ROTATE = 2;
    public static final int UI_IMAGE_ORIENTATION_TYPE_FLIP_HORI = 3;
    public static final int UI_IMAGE_ORIENTATION_TYPE_FLIP_VERTI = 4;



    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode == null ? "": photoCode;
    }

    public String getPhotoCode() {
        return photoCode == null ? "" : photoCode;
    }

    /**
     * Copies the picture, crop, orientation, template and background fields; frontBack,
     * card_index, type and isChecked keep their own values.
     */
    public void copyData(EditTrade editTrade) {
        cropRect = editTrade.cropRect;
        templateRect = editTrade.templateRect;
        tradeCardRect = editTrade.tradeCardRect;

        setImagePath(editTrade.imagePath);
        faceCenterW = editTrade.faceCenterW;
        faceCenterH = editTrade.faceCenterH;
        imageThumbPath = editTrade.imageThumbPath;
        orderKind = editTrade.orderKind;
        setPhotoCode(editTrade.photoCode);
        imageWidth = editTrade.imageWidth;
        imageHeight = editTrade.imageHeight;

        bgId = editTrade.bgId;
        bgPath = editTrade.bgPath;
        bgThumbPath = editTrade.bgThumbPath;

        uiImageOrientation = editTrade.uiImageOrientation;

        cacheBgPath = editTrade.cacheBgPath;
        glideCacheBgThumb = editTrade.glideCacheBgThumb;

    }

    private void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * setFront and setBack differ only in the face marker they store.
     */
    public void setFront(ResponseTradeInfo.FrontBack.Front front) {
        card_index = front.index;
        type = front.type;
        tradeCardRect = front.rect;
        frontBack = FRONT;
    }

    public void setBack(ResponseTradeInfo.FrontBack.Back back) {
        card_index = back.index;
        type = back.type;
        tradeCardRect = back.rect;
        frontBack = BACK;
    }

    /**
     * Parses x,y,width,height into edges: "10,20,300,400" gives left 10, top 20, right 310, bottom
     * 420. Returns null for an empty string. A string with fewer than four numbers throws, because
     * nothing here catches the error.
     */
    public RectF getTradeCardRectF() {
        if (!TextUtils.isEmpty(tradeCardRect)) {
            String[] split = tradeCardRect.split(",");
            float left = Float.parseFloat(split[0]);
            float top = Float.parseFloat(split[1]);
            float width = Float.parseFloat(split[2]);
            float height = Float.parseFloat(split[3]);
            return new RectF(left, top, left + width, top + height);
        } else {
            return null;
        }
    }

    /**
     * Same x,y,width,height parsing as the trade card rect.
     */
    public RectF getTemplateRectF() {
        if ( templateRect!= null && !TextUtils.isEmpty(templateRect)) {
            String[] split = templateRect.split(",");
            float left = Float.parseFloat(split[0]);
            float top = Float.parseFloat(split[1]);
            float width = Float.parseFloat(split[2]);
            float height = Float.parseFloat(split[3]);
            return new RectF(left, top, left + width, top + height);
        } else {
            return null;
        }
    }

    /**
     * Parse failures are logged and give 0, so callers get 0 for a missing or malformed height.
     */
    public float getImageHeight() {
        float result = 0;
        try {
            if (!TextUtils.isEmpty(imageHeight)) {
                result = Float.parseFloat(imageHeight);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

    public float getImageWidth() {
        float result = 0;
        try {
            if (!TextUtils.isEmpty(imageWidth)) {
                result = Float.parseFloat(imageWidth);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * Swaps width and height when the image is turned sideways: a 4000 by 3000 image at
     * orientation 2 has a UI width of 3000.
     */
    public float getImageWidth_UIMode() {
        boolean bUpDown = isUpDown();
        if (bUpDown) {
            return getImageWidth();
        } else {
            return getImageHeight();
        }
    }

    public float getImageHeight_UIMode() {
        boolean bUpDown = isUpDown();
        if (bUpDown) {
            return getImageHeight();
        } else {
            return getImageWidth();
        }
    }

    // crop value
    public void setCropRect(String cropRect) {
        this.cropRect = cropRect;
    }

    /**
     * Writes edges rather than width and height, in the order getCropRect reads them back.
     */
    public void setCropRect(RectF cropRect) {
        // x,y,r,b
        this.cropRect = cropRect.left + "," + cropRect.top + "," + cropRect.right + "," + cropRect.bottom;
    }

    public RectF getCropRect() {
        if (!TextUtils.isEmpty(cropRect)) {
            String[] split = cropRect.split(",");
            return new RectF(Float.parseFloat(split[0]), Float.parseFloat(split[1]), Float.parseFloat(split[2]), Float.parseFloat(split[3]));
        } else {
            return null;
        }
    }

    /**
     * A null template clears every background field. The cache paths are cleared in both cases, so
     * no cached background from an earlier template stays attached.
     */
    public void setTemplate(ResponseTradeInfo.TradeCardTemplate bg) {
        if (bg != null) {
            bgId = bg.id;
            bgPath = bg.bgImg;
            templateRect = bg.rect;
            bgThumbPath = bg.thumImg;
        } else {
            bgId = "";
            bgPath = "";
            templateRect = "";
            bgThumbPath = "";
        }
        cacheBgPath = "";
        glideCacheBgThumb = "";
    }

    /**
     * Ten percent of the shorter side: a 300 by 400 rect gives 30.
     */
    public float getRadius(RectF RelativeRect) {
        return Math.min(RelativeRect.width(), RelativeRect.height()) * 0.10f;
    }

    public static float getRadiusView(float w, float h) {
        return Math.min(w, h) * 0.10f;
    }

    /**
     * Width over height, e.g. 0.75 for 300 by 400; the trade card rect must be set, because its
     * parser returns null when empty.
     */
    public float getTradeRatio() {
        RectF rect = getTradeCardRectF();
        return rect.width() / rect.height();
    }

    /**
     * Both branches reset face center, crop and orientation, so a new picture never inherits the
     * previous picture's edits; null also sets the picture fields back to their defaults.
     */
    public void setPicture(TradePictureItem pictureItem) {
        if (pictureItem == null) {
            setImagePath("");
            imageThumbPath = "";
            orderKind = 0;
            setPhotoCode("");
            imageWidth = "0";
            imageHeight = "0";
            faceCenterW = "-1";
            faceCenterH = "-1";
            cropRect = "";
            uiImageOrientation = 0;
        } else {
            setImagePath(pictureItem.filePath);
            imageThumbPath = pictureItem.thumbnailPath;
            orderKind = pictureItem.orderKind;
            setPhotoCode(pictureItem.getPhotoCode());
            imageWidth = ""+pictureItem.width;
            imageHeight = ""+pictureItem.height;
            faceCenterW = "-1";
            faceCenterH = "-1";
            cropRect = "";
            uiImageOrientation = 0;

        }
    }

    /**
     * Drops crop and orientation while keeping the picture itself.
     */
    public void removeEditInfo_Pic() {
        cropRect = "";
        uiImageOrientation = 0;
    }

    // ui_mode 상하로 누웠드 세워졌드
    public boolean isUpDown() {
        // True for up, down and their mirrored forms, that is, any orientation not turned by 90
        // degrees.
        return uiImageOrientation == 0 ||uiImageOrientation == 4 || uiImageOrientation == 1 || uiImageOrientation == 5;
    }

    /**
     * The crop is cleared first, because its coordinates were taken in the old orientation. An old
     * value outside 0 to 7 matches no case, so -1 is stored.
     */
    public void setChangeOrientation(int orientationType) {
        int oldOrientation = uiImageOrientation;
        setCropRect(""); // cropRect 초기화
        int newOrientation = -1;

        // Each rotation turns 90 degrees counter-clockwise: 0 to 2 to 1 to 3 and back to 0, and
        // likewise 4 to 6 to 5 to 7 for mirrored values.
        if (orientationType == UI_IMAGE_ORIENTATION_TYPE_ROTATE) {
            switch (oldOrientation) {
                case 0: newOrientation = 2; break;
                case 1: newOrientation = 3; break;
                case 2: newOrientation = 1; break;
                case 3: newOrientation = 0; break;
                case 4: newOrientation = 6; break;
                case 5: newOrientation = 7; break;
                case 6: newOrientation = 5; break;
                case 7: newOrientation = 4; break;
            }

        } else if (orientationType == UI_IMAGE_ORIENTATION_TYPE_FLIP_HORI) {
            // Toggles mirroring and undoes itself when applied twice: 0 pairs with 4, 1 with 5, 2
            // with 7 and 3 with 6.
            switch (oldOrientation) {
                case 0: newOrientation = 4; break;
                case 1: newOrientation = 5; break;
                case 2: newOrientation = 7; break;
                case 3: newOrientation = 6; break;
                case 4: newOrientation = 0; break;
                case 5: newOrientation = 1; break;
                case 6: newOrientation = 3; break;
                case 7: newOrientation = 2; break;
            }
        } else { // UI_IMAGE_ORIENTATION_TYPE_FLIP_VERTI
            // Also undoes itself when applied twice: 0 pairs with 5, 1 with 4, 2 with 6 and 3 with
            // 7.
            switch (oldOrientation) {
                case 0: newOrientation = 5; break;
                case 1: newOrientation = 4; break;
                case 2: newOrientation = 6; break;
                case 3: newOrientation = 7; break;
                case 4: newOrientation = 1; break;
                case 5: newOrientation = 0; break;
                case 6: newOrientation = 2; break;
                case 7: newOrientation = 3; break;
            }
        }
        uiImageOrientation = newOrientation;
    }

    public int getOrderKind() {
        return orderKind;
    }

    public String getImageThumbPath() {
        return imageThumbPath == null ? "" : imageThumbPath;
    }

    public String getImagePath() {
        return imagePath == null ? "" : imagePath;
    }

    public String getBgPath() {
        return AndroidUtils.getStrNotNull(bgPath);
    }

    public String getTemplateRectStr() {
        return templateRect == null ? "" : templateRect;
    }

    public String tradeCardRectStr() {
        return tradeCardRect == null ? "" : tradeCardRect;
    }

    public void putTemplateRect(String rawRect) {
        this.templateRect = rawRect;
    }

    public void putTradeCardRect(String rect) {
        this.tradeCardRect = rect;
    }

    /**
     * Uses the template rect when one exists; otherwise it uses a rect at the origin with the
     * trade card's size, so card "10,20,300,400" gives 0,0,300,400. With no template, the trade
     * card rect must be set.
     */
    public RectF getCropFrameAPIRect() {
        RectF tradeRectF = getTradeCardRectF();
        RectF templateRect = getTemplateRectF();
        float left, top, right, bottom;
        if (templateRect != null) {
            left = templateRect.left;
            top = templateRect.top;
            right = templateRect.right;
            bottom = templateRect.bottom;
        } else {
            left=0;
            top=0;
            right = tradeRectF.width();
            bottom = tradeRectF.height();
        }

       return new RectF(left, top, right, bottom);
    }

    /**
     * Resets the face to no picture and no template.
     */
    public void initPicBg() {
        setPicture(null);
        setTemplate(null);
    }

    /**
     * Both parts are -1 when the face center is unset.
     */
    public Point getCenterWH() {
        int w = getFaceCenterW();
        int h = getFaceCenterH();
        return new Point(w, h);
    }

    private int getFaceCenterW() {
        return AndroidUtils.stringToInt(faceCenterW, -1);
    }

    private int getFaceCenterH() {
        return AndroidUtils.stringToInt(faceCenterH, -1);
    }

    public String getBgId() {
        return AndroidUtils.getStrNotNull(bgId);
    }
}
