/*
 * Copies a FineItem's order, frame, size and image fields into a new instance that FineArtBitmap
 * reads when it draws previews. The two-argument constructor also turns the centimetre frame sizes
 * into pixel sizes, using the DPI carried by an update-check response. setSaveFrameData later
 * replaces the frame, category and colour choice with those from a saved frame selection.
 */
package com.fenrorex._7_fineart.util.fine_art_bitmap;

import com.fenrorex._7_fineart.model.SaveFrameData;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.utils.AndroidUtils;

public class DtoFineBitmap extends FineItem {

    /**
     * Copies field by field through FineItem's getters and setters. The crop rectangle is passed
     * as the string returned by getCrop_rectLTWHStr, not as a RectF.
     */
    public DtoFineBitmap(FineItem dto) {
        this.oidFree = dto.getOidFreeStr();
        this.orderKind = dto.getOrderKind();
        this.cartAddOrder = dto.getCartAddOrder();
        setFineOrderKind(dto.getFineOrderKind());
        setMainFineOrderKind(dto.getMainFineOrderKind());

        this.mId = dto.getId();
        this.oid = dto.getOid();
        this.frameId = dto.getFrameId();
        this.frameCateId = dto.getFrameCateId();
        this.frameCateCode = dto.getFrameCateCode();
        this.frameCode = dto.getFrameCode();
        setFrameColorId(dto.getFrameColorId());
        this.cmH = dto.cmH;
        this.cmV = dto.cmV;
        this.frameHVR = dto.getFrameHVR();

        // Concatenating with "" turns the getter's number into the string form these fields hold.
        // FineArtBitmap later tests these strings with TextUtils.isEmpty.
        this.imageWidth = "" + dto.getImageWidth();
        this.imageHeight = "" + dto.getImageHeight();
        this.fileOriginal = dto.getOriginal_path();
        this.fileThumb = dto.getFileThumb();
        setCrop_rect_LTWH(dto.getCrop_rectLTWHStr());
        this.photoCode = dto.getPhotoCode();
        this.orderKind = dto.getOrderKind();
        this.modified = dto.getModified();
    }

    /**
     * Runs the same copy as the one-argument constructor, then a pixel-size step that dereferences
     * res.freeSizeObj.
     */
    public DtoFineBitmap(FineItem dto, ResponseUpdateCheck res) {
        this.oidFree = dto.getOidFreeStr();
        this.orderKind = dto.getOrderKind();
        this.cartAddOrder = dto.getCartAddOrder();
        setFineOrderKind(dto.getFineOrderKind());
        setMainFineOrderKind(dto.getMainFineOrderKind());

        this.mId = dto.getId();
        this.oid = dto.getOid();
        this.frameId = dto.getFrameId();
        this.frameCateId = dto.getFrameCateId();
        this.frameCateCode = dto.getFrameCateCode();
        this.frameCode = dto.getFrameCode();
        setFrameColorId(dto.getFrameColorId());
        this.cmH = dto.cmH;
        this.cmV = dto.cmV;
        this.frameHVR = dto.getFrameHVR();

        this.imageWidth = "" + dto.getImageWidth();
        this.imageHeight = "" + dto.getImageHeight();
        this.fileOriginal = dto.getOriginal_path();
        this.fileThumb = dto.getFileThumb();
        setCrop_rect_LTWH(dto.getCrop_rectLTWHStr());
        this.photoCode = dto.getPhotoCode();
        this.orderKind = dto.getOrderKind();
        this.modified = dto.getModified();

        // 최신의 선택 사이즈 dpi를 반영한 프레임크기 구하기
        cmHPixel = (int) AndroidUtils.cmToPixel(Float.parseFloat(this.cmH), res.freeSizeObj.getDPI());
        cmVPixel = (int) AndroidUtils.cmToPixel(Float.parseFloat(this.cmV), res.freeSizeObj.getDPI());
    }

    /**
     * Requires saveFrameData.getFrame() to be non-null. A null category or colour option stores an
     * empty string for that id, and drawIvFrame passes these ids directly into its frame request
     * parameters.
     */
    public void setSaveFrameData(SaveFrameData saveFrameData) {
        FineArtFrame.Frame frameObj = saveFrameData.getFrame();
        FineArtFrame.OptionCate cateObj = saveFrameData.getOptionCate();
        FineArtFrame.OptionColor colorObj = saveFrameData.getOptionColor();

        this.setFrameId(frameObj.frameId);
        this.setFrameCode(frameObj.frameCode);
        this.setFrameKey(frameObj.frameKey);

        this.setFrameCateCode(cateObj != null ? cateObj.frameCateCode : "");
        this.setFrameCateId(cateObj != null ? cateObj.frameCateId : "");
        this.setFrameColorId(colorObj != null ? colorObj.colorId : "");
    }


}
