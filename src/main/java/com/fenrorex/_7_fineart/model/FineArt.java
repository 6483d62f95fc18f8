/*
 * Holds one print order's size and options as a Gson-mapped, Serializable record. It stores cm,
 * inch and pixel sizes, paper, coating, frame and color ids, and product-kind flags, all as
 * strings. Constructors fill it from explicit values, URI query parameters, or a photo frame or
 * interior poster plus a size object. The setFreeSize methods turn cm into inch and pixel values,
 * using the free-size DPI from RequestUpdateChecker's update check. The crop rectangle is kept as
 * a comma-joined string and parsed back on read.
 */
package com.fenrorex._7_fineart.model;

import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenrorex._3_photoframe.PhotoFrame;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseGetInterior;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.Serializable;

public class FineArt implements Serializable {
    @SerializedName("oid")
    public String oid;
    /**
     * The flags hold "Y" or "N". The boolean accessors below test for exactly "Y". Of the
     * constructors here, only the photo-frame and interior-poster ones switch a flag to "Y".
     */
    @SerializedName("is_collage")
    public String is_collage = "N";//기본값은 N
    @SerializedName("is_fineart")
    public String is_fineart = "N";//기본값은 N
    @SerializedName("is_photoframe")
    public String is_photoframe = "N";//기본값은 N
    @SerializedName("is_interiorposter")
    public String is_interiorposter = "N";//기본값은 N
    /**
     * Private, so it is written only through setIsFreeSize or copied by setFreeSize(FineArt), and
     * read through getIs_freesize.
     */
    @SerializedName("is_freesize")
    private String is_freesize;//1,2 (1: 수정본이 아닌 프리사이즈, 2: 프리사이즈 크롭수정본만)
    /**
     * Text in the form "left,top,right,bottom" written by setCropRect. An empty string means no
     * crop.
     */
    @SerializedName("cropRectStr")
    private String cropRectStr;

    /**
     * Every size is a string. cm and inch come in horizontal (H) and vertical (V) pairs, imgPx is
     * the pixel size, and imgMinPx is a minimum pixel size.
     */
    @SerializedName("cmH")
    public String cmH;
    @SerializedName("cmV")
    public String cmV;
    @SerializedName("inchH")
    public String inchH;
    @SerializedName("inchV")
    public String inchV;
    @SerializedName("imgPxH")
    public String imgPxH;
    @SerializedName("imgPxV")
    public String imgPxV;
    @SerializedName("imgMinPxH")
    public String imgMinPxH;
    @SerializedName("imgMinPxV")
    public String imgMinPxV;

    @SerializedName("paperId") //아트용지 ID
    public String paperId;
    @SerializedName("coatingId")
    public String coatingId;
    @SerializedName("frameId")
    public String frameId;
    @SerializedName("colorId")
    public String colorId;
    @SerializedName("frameCateId")
    public String frameCateId;
    @SerializedName("frameKey")
    public String frameKey;
    @SerializedName("title")
    public String title;
    @SerializedName("interiorCode")
    public String interiorCode;//인테리어 포스터용; 인테리어 Key

    public FineArt() {
    }

    public FineArt(String oid, String cmH, String cmV, String inchH, String inchV,
                   String imgPxH, String imgPxV, String imgMinPxH, String imgMinPxV) {
        this.oid = oid;
        this.cmH = cmH;
        this.cmV = cmV;
        this.inchH = inchH;
        this.inchV = inchV;
        this.imgPxH = imgPxH;
        this.imgPxV = imgPxV;

        // Pixels are derived only when imgPx is empty and cm is given, so a passed imgPx always
        // wins. In that case the update check must be loaded and cm must parse as a float.
        // imgMinPx values are stored as given, never derived.
        if (TextUtils.isEmpty(imgPxH) && !TextUtils.isEmpty(cmH)) {
            this.imgPxH = String.valueOf(AndroidUtils.cmToPixel(Float.parseFloat(cmH), RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI()));//imgPx 가 없는 경우 cm > imgPx로 변환
        }
        if (TextUtils.isEmpty(imgPxV) && !TextUtils.isEmpty(cmV)) {
            this.imgPxV = String.valueOf(AndroidUtils.cmToPixel(Float.parseFloat(cmV), RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI()));//imgPx 가 없는 경우 cm > imgPx로 변환
        }

        this.imgMinPxH = imgMinPxH;
        this.imgMinPxV = imgMinPxV;
    }

    public FineArt(Uri uri) {
        // A missing query parameter leaves its field null. The order id is read from the
        // upper-case key "OID". Flags stay "N", and frameKey, title and interiorCode stay unset.
        oid = uri.getQueryParameter("OID");
        cmH = uri.getQueryParameter("cmH");
        cmV = uri.getQueryParameter("cmV");
        inchH = uri.getQueryParameter("inchH");
        inchV = uri.getQueryParameter("inchV");
        imgPxH = uri.getQueryParameter("imgPxH");
        imgPxV = uri.getQueryParameter("imgPxV");
        imgMinPxH = uri.getQueryParameter("imgMinPxH");
        imgMinPxV = uri.getQueryParameter("imgMinPxV");
        paperId = uri.getQueryParameter("paperId");
        coatingId = uri.getQueryParameter("coatingId");
        frameId = uri.getQueryParameter("frameId");
        colorId = uri.getQueryParameter("colorId");
        frameCateId = uri.getQueryParameter("frameCateId");
    }

    //프레임용 생성자
    public FineArt(PhotoFrame photoFrame, FineArtOption.SizeObj sizeObj) {
        // frameId is not set here, only frameKey, colorId and frameCateId. Pixel sizes come from
        // the size object's getters turned into strings.
        paperId = photoFrame.paperId;

        frameKey = photoFrame.frameKey;
        colorId = photoFrame.colorId;
        frameCateId = photoFrame.frameCateId;

        oid = sizeObj.oid;
        title = sizeObj.title;

        cmH = sizeObj.cmH;
        cmV = sizeObj.cmV;
        inchH = sizeObj.inchH;
        inchV = sizeObj.inchV;
        imgPxH = String.valueOf(sizeObj.getImgPxH());
        imgPxV = String.valueOf(sizeObj.getImgPxV());
        imgMinPxH = sizeObj.imgMinPxH;
        imgMinPxV = sizeObj.imgMinPxV;
        is_photoframe = "Y";
    }

    //인테리어 포스터용 생성자
    public FineArt(ResponseGetInterior interior, FineArtOption.SizeObj sizeObj) {
        // Only the paper id and interior code come from the interior. The size fields are filled
        // the same way as in the photo-frame constructor.
        paperId = interior.paperId; //소재 ID
        interiorCode = interior.interiorCode;

        oid = sizeObj.oid;
        title = sizeObj.title;

        cmH = sizeObj.cmH;
        cmV = sizeObj.cmV;
        inchH = sizeObj.inchH;
        inchV = sizeObj.inchV;
        imgPxH = String.valueOf(sizeObj.getImgPxH());
        imgPxV = String.valueOf(sizeObj.getImgPxV());
        imgMinPxH = sizeObj.imgMinPxH;
        imgMinPxV = sizeObj.imgMinPxV;

        is_interiorposter = "Y";
    }

    public String getIs_freesize() {
        // Returns "" for a null or empty value, so callers can compare without a null check. The
        // result is "1", "2" or "".
        return TextUtils.isEmpty(is_freesize) ? "" : is_freesize;
    }

    public void setIsFreeSize(boolean isFreeSize) {
        // Until this is called, is_freesize is unset and the getter gives "".
        if (isFreeSize) {
            is_freesize = "2";//프리사이즈 ud
        } else {
            is_freesize = "1";//프리사이즈 not ud
        }
    }

    public boolean is_interiorposter() {
        // Any other value, including null, reads as false.
        return "Y".equals(is_interiorposter);
    }

    public boolean is_fineart() {
        return "Y".equals(is_fineart);
    }

    public boolean is_photoframe() {
        return "Y".equals(is_photoframe);
    }

    public void setFreeSize(int cmH, int cmV, ResponseUpdateCheck updateCheck, FineItem fineItem) {
        // Example: cmH 30 is stored as "30", and inch and pixel values are computed from 30 cm.
        // The minimum pixel size is set equal to the full pixel size, so the chosen free size is
        // its own minimum.
        this.cmH = cmH + "";
        this.cmV = cmV + "";
        inchH = AndroidUtils.cmToInch((float) cmH) + "";
        inchV = AndroidUtils.cmToInch((float) cmV) + "";
        imgPxH = AndroidUtils.cmToPixel((float) cmH, updateCheck.freeSizeObj.getDPI()) + "";
        imgPxV = AndroidUtils.cmToPixel((float) cmV, updateCheck.freeSizeObj.getDPI()) + "";
        imgMinPxH = AndroidUtils.cmToPixel((float) cmH, updateCheck.freeSizeObj.getDPI()) + "";
        imgMinPxV = AndroidUtils.cmToPixel((float) cmV, updateCheck.freeSizeObj.getDPI()) + "";
        oid = fineItem.oid;
    }

    public void setFreeSize(FineArt f) {
        cmH = f.cmH;
        cmV = f.cmV;
        inchH = f.inchH;
        inchV = f.inchV;
        ResponseUpdateCheck updateCheck = RequestUpdateChecker.getUpdateCheck();
        // Pixels are recomputed from the copied cm at the current DPI rather than copied from f.
        // An empty cm gives 0f, so the pixel value for 0 cm. oid, option ids and flags are not
        // copied.
        imgPxH = AndroidUtils.cmToPixel(getCmH(), updateCheck.freeSizeObj.getDPI()) + "";
        imgPxV = AndroidUtils.cmToPixel(getCmV(), updateCheck.freeSizeObj.getDPI()) + "";
        imgMinPxH = f.imgMinPxH;
        imgMinPxV = f.imgMinPxV;

        is_freesize = f.is_freesize;
    }

    private float getCmH() {
        // A null or empty cm yields 0f. Non-numeric text throws NumberFormatException.
        return !TextUtils.isEmpty(cmH) ? Float.parseFloat(cmH) : 0f;
    }

    private float getCmV() {
        return !TextUtils.isEmpty(cmV) ? Float.parseFloat(cmV) : 0f;
    }

    public void setCropRect(RectF cropRect) {
        // Float formatting keeps fractions, so RectF(10.5, 20, 300, 400) becomes
        // "10.5,20.0,300.0,400.0". Passing null stores "", which getCropRect turns back into null.
        if (cropRect != null)
            cropRectStr = cropRect.left + "," + cropRect.top + "," + cropRect.right + "," + cropRect.bottom;
        else
            cropRectStr = "";
    }

    public RectF getCropRect() {
        if (!TextUtils.isEmpty(cropRectStr)) {
            String[] split = cropRectStr.split(",");
            // Each coordinate is cut to an int before the RectF is built, so "10.5" comes back as
            // 10.0. The string must contain four comma-separated numbers.
            int left = (int) Float.parseFloat(split[0]);
            int top = (int) Float.parseFloat(split[1]);
            int right = (int) Float.parseFloat(split[2]);
            int bottom = (int) Float.parseFloat(split[3]);
            return new RectF(left, top, right, bottom);
        }
        return null;
    }
}
